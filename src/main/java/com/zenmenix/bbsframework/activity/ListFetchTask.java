package com.zenmenix.bbsframework.activity;

import com.zenmenix.bbsframework.parser.ListParser;
import com.zenmenix.bbsframework.task.WeakTask;

import java.util.ArrayList;

/**
 * 异步加载列表数据项。
 * 
 */
final class ListFetchTask extends WeakTask {

    /**
     * Fetches list entries in the background and passes them to BBSListActivity.
     */
    public ListFetchTask(BBSListActivity activity) {
        super(activity);
    }

    @Override
    protected Object runInBackground(Object o, Object[] os) {
        // Uses only the first ListParser passed to the task.
        return ((ListParser[]) os)[0].getEntries();
    }

    /**
     * Marks the activity as loading until onFinish runs.
     */
    @Override
    protected void onStart(Object o) {
        ((BBSListActivity) o).loading = true;
    }

    @Override
    protected void onFinish(Object o, Object o1) {
        BBSListActivity activity = (BBSListActivity) o;
        ArrayList result = (ArrayList) o1;
        // Cleared before applyItems, so applyItems sees that loading has ended.
        activity.loading = false;
        activity.applyItems(result);
    }
}
