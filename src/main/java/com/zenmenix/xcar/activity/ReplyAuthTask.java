/*
 * Logs the shared client in on a background thread, with an optional captcha code, while a
 * progress dialog is shown. Status 0 sends the held reply, status 1 opens the login captcha
 * dialog, and any other value shows the client's error message.
 */
package com.zenmenix.xcar.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public final class ReplyAuthTask extends AsyncTask {

	final ReplyActivity replyActivity;
	
    private ProgressDialog progress;
    
	public ReplyAuthTask(ReplyActivity activity, Context context) {
		super();
		replyActivity = activity;
		progress = new ProgressDialog(context);
	}
	
    @Override
	protected final Object doInBackground(Object[] params) {
        // params is the String array passed to execute. Its first entry is the captcha code, which
        // is null on the first attempt from submitReply.
        String args[] = (String[])params;
        String purecode = args[0];
        return this.replyActivity.session.login(purecode);
    }

    @Override
	protected final void onPostExecute(Object result) {
        Integer status = (Integer)result;
        progress.dismiss();
        if (status == 0)
        {
        	this.replyActivity.sendReply(replyActivity.target);
            return;
        }
        if (status == 1){
        	this.replyActivity.onReplyResult(0);
        	return;        	
        }
        this.replyActivity.showError();
    }

    @Override
	protected final void onPreExecute() {
        progress.show();
        super.onPreExecute();
    }

}
