package com.zenmenix.bbsframework.activity;

import android.content.DialogInterface;

final class ThreadReloadClickListener implements DialogInterface.OnClickListener {
	
	final BBSThreadActivity activity;
	
	ThreadReloadClickListener(BBSThreadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.reloadPage();
	}
}
