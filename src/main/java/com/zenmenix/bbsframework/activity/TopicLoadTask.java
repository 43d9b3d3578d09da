/*
 * Loads one page of topic posts for BBSTopicActivity and merges it into the activity's list. The
 * background step takes the URL from the first parameter and fetches the posts, the page info for
 * the current page number and, while the list is refreshing, the extra entries, all bundled in a
 * TopicLoadResult. onFinish then updates the pager info, channels, footer and list items.
 */
package com.zenmenix.bbsframework.activity;

import com.zenmenix.bbsframework.adapter.FooterState;
import com.zenmenix.bbsframework.task.WeakTask;

final class TopicLoadTask extends WeakTask {

    public TopicLoadTask(BBSTopicActivity activity) {
        super(activity);
    }

    @Override
    protected Object runInBackground(Object target, Object[] params) {
        BBSTopicActivity activity = (BBSTopicActivity) target;
        // Without a loader the result is null, and onFinish reports that as a failed load.
        if (activity.loader == null) {
            return null;
        } else {
            String url = (String) params[0];
            TopicLoadResult result = new TopicLoadResult();
            result.posts = activity.loader.findEntries(url);
            result.topic = activity.loader.getTopic(activity.pageNumber);
            if (activity.adapter.getFooterState() == FooterState.Adapter_Refreshing) {
                result.extras = activity.loader.getEntries();
            }
            return result;
        }
    }

    @Override
    protected void onStart(Object target) {
    }

    @Override
    protected void onFinish(Object target, Object loadResult) {
        BBSTopicActivity activity = (BBSTopicActivity) target;
        TopicLoadResult result = (TopicLoadResult) loadResult;
        // A missing result or an empty post list counts as a failure: the user is told to pull
        // down and refresh again, and the pull-to-refresh view is released.
        if (result == null || result.posts == null || result.posts.size() <= 0) {
            activity.showMessage("获取帖子列表失败，请下拉再次刷新试试。");
            activity.pullToRefresh.onRefreshComplete();
        } else {
            activity.pager = result.topic;
            if (activity.adapter.getFooterState() == FooterState.Adapter_Refreshing) {
                // clear all items if reloading
                activity.items.clear();
                activity.pullToRefresh.onRefreshComplete();
            }
            // Channels come from the extras only while the activity has none yet.
            if (activity.channels == null || activity.channels.size() <= 0) {
                activity.channels = result.extras;
                activity.updateChannelView();
            }
            // The footer stays enabled only when page info with content came back.
            activity.adapter.setFooterEnabled(activity.pager != null && activity.pager.getContent() != null);
            if (result.posts != null && result.posts.size() > 0) {
                activity.items.addAll(result.posts);
            }
            activity.adapter.setFooterState(FooterState.Adapter_Normal);
            activity.listView.invalidateViews();
            result.posts = null;
            result.extras = null;
            result.topic = null;
        }
    }
}
