/*
 * Opens a login dialog over the thread screen whatever dialog button was pressed; which is never
 * read.
 */
package com.zenmenix.bbsframework.activity;

import android.content.DialogInterface;

import com.zenmenix.bbsframework.widget.LoginDialog;

final class ThreadLoginClickListener implements DialogInterface.OnClickListener {
	
	final BBSThreadActivity activity;
	
	ThreadLoginClickListener(BBSThreadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A new LoginDialog is built per click, so nothing carries over between attempts.
		LoginDialog login = new LoginDialog(activity);
		login.setOnLoginListener(new ThreadRefreshListener(activity));
		login.show();
	}
}
