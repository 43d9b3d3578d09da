/*
 * Hides the soft keyboard first and only then finishes the reply activity.
 */
package com.zenmenix.bbsframework.activity;

import android.view.View;

/**
 * {@link BBSReplyActivity}中取消按钮的监听器。
 * 
 */
final class ReplyCancelClickListener implements View.OnClickListener {
    final BBSReplyActivity activity;

    ReplyCancelClickListener(BBSReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BBSReplyActivity.hideSoftInput(activity);
        activity.finish();
    }
}
