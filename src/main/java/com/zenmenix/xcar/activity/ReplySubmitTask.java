/*
 * Posts the reply text and a captcha code for the activity's current item on a background thread,
 * behind a progress dialog. Status 0 shows a success toast and closes the reply screen. Status 1
 * shows the error and opens a posting captcha dialog, and any other value only shows the error.
 */
package com.zenmenix.xcar.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public final class ReplySubmitTask extends AsyncTask {

	final ReplyActivity replyActivity;
	
    private ProgressDialog progress;
	
	public ReplySubmitTask(ReplyActivity activity, Context context) {
		super();
		replyActivity = activity;
		progress = new ProgressDialog(context);
	}
	
    @Override
	protected final Object doInBackground(Object[] params) {
        // execute is called with the message first and the captcha code second.
        String args[] = (String[])params;
        String message = args[0];
        String verifyCode = args[1];
        return replyActivity.session.postReply(message, replyActivity.currentItem, verifyCode);
    }

    @Override
	protected final void onPostExecute(Object result) {
        Integer status = (Integer)result;
        progress.dismiss();
        if (status == 0)
        {
            Toast.makeText(replyActivity, "回帖成功，你的发言可能需要等几秒钟才会显示。", Toast.LENGTH_LONG).show();
            replyActivity.finish();
            return;
        }
        if (status == 1)
        {
        	this.replyActivity.showError();
            // Mode 1 makes the dialog's callback call postReply again with the entered code.
            replyActivity.onReplyResult(1);
            return;
        }
        replyActivity.showError();
    }

    @Override
	protected final void onPreExecute() {
        progress.show();
        super.onPreExecute();
    }
}
