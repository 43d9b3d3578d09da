/*
 * Calls returnTopicResult first and finish second, so whatever result it sets is in place before
 * the activity closes.
 */
package com.zenmenix.bbsframework.activity;

import android.view.View;

/**
 * 内置的子帖子列表界面确认点击事件监听器。
 */
final class SubTopicFinishClickListener implements View.OnClickListener {
    final BBSSubTopicActivity activity;

    SubTopicFinishClickListener(BBSSubTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnTopicResult();
        activity.finish();
    }
}
