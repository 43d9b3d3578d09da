/*
 * Routes a topic-page event back to the BBSTopicActivity that sent it, calling its onSubItemClick
 * with the position and sub-position unchanged.
 */
package com.zenmenix.bbsframework.activity;

import com.zenmenix.bbsframework.listener.OnTopicPageListener;

/**
 * 内置帖子列表的页面监听器。
 * 
 * @see {@link com.zenmenix.bbsframework.listener.OnTopicPageListener}
 */
final class TopicPageListener implements OnTopicPageListener {
    final BBSTopicDoubleActivity activity;

    TopicPageListener(BBSTopicDoubleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopicPage(BBSTopicActivity sender, int position, int subPosition) {
        sender.onSubItemClick(position, subPosition);
    }
}
