/*
 * Submit handler for the reply screen: it hides the soft keyboard, then passes the edit box's
 * current text, as a String, to submitReply.
 */
package com.zenmenix.bbsframework.activity;

import android.view.View;

final class ReplySubmitClickListener implements View.OnClickListener {
    final BBSReplyActivity activity;

    ReplySubmitClickListener(BBSReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BBSReplyActivity.hideSoftInput(activity);
        activity.submitReply(activity.contentEdit.getText().toString());
    }
}
