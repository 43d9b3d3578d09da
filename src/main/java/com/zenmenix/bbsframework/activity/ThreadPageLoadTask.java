/*
 * Loads one page of a thread's posts for the activity. runInBackground fetches through
 * threadController at currentPage. On a non-empty result it copies the controller's paging,
 * author, image and parameter data into the activity and its threadItem, then records threadItem
 * in HistoryStore. onStart shows progress with the page number, onFinish renders the posts or
 * shows the load error and always hides progress, and onCancel cancels the controller.
 */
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
	protected final Object runInBackground(Object obj, Object... args) {
		final BBSThreadActivity activity = (BBSThreadActivity) obj;
		final String url = (String) args[0];
        ArrayList list = null;

        if (activity.threadController != null) {
            // The controller is told which page to fetch, and after a successful load currentPage
            // is taken back from it.
            activity.threadController.pageNumber = activity.currentPage;
            list = activity.threadController.loadPosts(url);

            if ((list != null) && (list.size() > 0)) {
                activity.pager = activity.threadController.topic;

                if (activity.pager != null) {
                    // threadItem stores the pager's current page as its like count and the total
                    // pages as its reply count.
                    activity.threadItem.setLikeCount(activity.pager.getCurrentPage());
                    activity.threadItem.setReplyCount(activity.pager.getTotalPages());
                }
                
                activity.imageUrls = activity.threadController.getImageUrls();
                activity.threadItem.setAuthor(activity.threadController.author);
                activity.currentPage = activity.threadController.pageNumber;
                activity.lastPage = activity.threadController.pageCount;
                activity.previousVC = activity.threadController.getPreviousVC();
                activity.threadItem.setFloor(activity.currentPage);
                
                Map properties = activity.threadController.getParams();
                if (properties != null) activity.threadItem.setExtras(properties);
                
                // The loaded url is stored through setLastTime before the item is added to
                // history.
                activity.threadItem.setLastTime(url);
                HistoryStore.getInstance().addRecord(activity.threadItem);
            }
        }

        // Null when there is no controller; a null or empty list leaves the activity's fields
        // untouched.
        return list;
	}
	
	@Override
	protected final void onStart(Object obj) {
		final BBSThreadActivity activity = (BBSThreadActivity) obj;
		activity.showProgress(String.format("正在下载第 %d 页...", activity.currentPage));
	}
	
	@Override
	protected final void onFinish(Object obj, Object result) {
		final BBSThreadActivity activity = (BBSThreadActivity) obj;
		final ArrayList items = (ArrayList) result;
        if ((items != null) && (items.size() > 0)) {
            activity.renderPosts(items);
        } else {
        	activity.showLoadError();
        }
        activity.hideProgress();
	}

	@Override
	protected final void onCancel(Object obj) {
		final BBSThreadActivity activity = (BBSThreadActivity) obj;
		if (activity.threadController != null) {
			activity.threadController.cancel();
		}
	}
}
