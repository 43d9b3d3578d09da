package com.zenmenix.bbsframework.activity;

import com.zenmenix.bbsframework.data.HistoryStore;
import com.zenmenix.bbsframework.task.WeakTask;

import java.util.ArrayList;
import java.util.Map;

final class ThreadPageLoadTask extends WeakTask {
	public ThreadPageLoadTask(BBSThreadActivity activity) {
		super(activity);
	}
	
	@Override
	protected final Object doInBackground2(Object obj, Object[] args) {
		final BBSThreadActivity activity = (BBSThreadActivity) obj;
		final String url = ((String[]) args)[0];
        ArrayList list = null;

        if (activity.threadController != null) {
            activity.threadController.setPage(activity.currentPage);
            list = activity.threadController.loadPosts(url);

            if ((list != null) && (list.size() > 0)) {
                activity.pager = activity.threadController.pager;

                if (activity.pager != null) {
                    activity.threadRecord.setCurrentPage(activity.pager.getCurrentPage());
                    activity.threadRecord.setTotalPages(activity.pager.getTotalPages());
                }
                
                activity.threadData = activity.threadController.getThreadData();
                activity.threadRecord.setTitle(activity.threadController.title);
                activity.threadRecord.setAuthor(activity.threadController.author);
                activity.currentPage = activity.threadController.pageState.getPageNumber();
                activity.lastPage = activity.threadController.pageState.getLastPage();
                activity.previousVC = activity.threadController.getPreviousVC();
                activity.threadRecord.setLastReadPage(activity.currentPage);
                
                Map properties = activity.threadController.getProperties();
                if (properties != null) activity.threadRecord.setProperties(properties);
                
                activity.threadRecord.setUrl(url);
                HistoryStore.getInstance().addRecord(activity.threadRecord);
            }
        }

        return list;
	}
	
	@Override
	protected final void onStart(Object obj) {
		final BBSThreadActivity activity = (BBSThreadActivity) obj;
		activity.updateLoadingDialog(String.format("正在下载第 %d 页...", activity.currentPage));
	}
	
	@Override
	protected final void onFinish(Object obj, Object result) {
		final BBSThreadActivity activity = (BBSThreadActivity) obj;
		final ArrayList items = (ArrayList) result;
        if ((items != null) && (items.size() > 0)) {
            activity.showPosts(items);
        } else {
        	activity.onLoadFailed();
        }
        activity.dismissLoadingDialog();
	}

	@Override
	protected final void onCancel(Object obj) {
		final BBSThreadActivity activity = (BBSThreadActivity) obj;
		activity.dismissLoadingDialog();
		if (activity.threadController != null) {
			activity.threadController.cancel();
		}
	}
}
