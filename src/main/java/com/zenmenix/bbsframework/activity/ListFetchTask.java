/*
 * Loads list entries for BBSListActivity in the background. The activity's loading flag is set
 * while the task runs, and the entries are then cleared from that flag and handed to applyItems.
 */
package com.zenmenix.bbsframework.activity;

import com.zenmenix.bbsframework.parser.ListParser;
import com.zenmenix.bbsframework.task.WeakTask;

import java.util.ArrayList;

/**
 * 异步加载列表数据项。
 * 
 */
final class ListFetchTask extends WeakTask {

    public ListFetchTask(BBSListActivity activity) {
        super(activity);
    }

    @Override
    protected Object runInBackground(Object target, Object[] params) {
        // The cast works only if params really is a ListParser array with at least one element;
        // its first parser supplies the entries.
        return ((ListParser[]) params)[0].getEntries();
    }

    @Override
    protected void onStart(Object target) {
        ((BBSListActivity) target).loading = true;
    }

    @Override
    protected void onFinish(Object target, Object result) {
        BBSListActivity activity = (BBSListActivity) target;
        ArrayList items = (ArrayList) result;
        activity.loading = false;
        activity.applyItems(items);
    }
}
