package com.zenmenix.bbsframework.activity;

import com.zenmenix.bbsframework.task.WeakTask;

import java.util.ArrayList;

/**
 * 异步追加更多的列表数据项。
 * 
 */
final class ListAppendTask extends WeakTask {

    /**
     * Append task for BBSListActivity that sets loadingMore while it runs.
     */
    public ListAppendTask(BBSListActivity activity) {
        super(activity);
    }

    @Override
    protected Object runInBackground(Object target, Object[] params) {
        // nothing is loaded in the background; the result is always null
        return null;
    }

    /**
     * Stays true until onFinish clears it.
     */
    @Override
    protected void onStart(Object target) {
        ((BBSListActivity) target).loadingMore = true;
    }

    @Override
    protected void onFinish(Object target, Object result) {
        BBSListActivity activity = (BBSListActivity) target;
        ArrayList items = (ArrayList) result;
        // Cleared before appendItems is called.
        activity.loadingMore = false;
        activity.appendItems(items);
    }
}
