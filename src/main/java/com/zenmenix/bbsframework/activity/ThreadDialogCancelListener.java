/*
 * Dialog button listener that takes no action on click; it only stores the thread activity passed
 * to it.
 */
package com.zenmenix.bbsframework.activity;

import android.content.DialogInterface;

final class ThreadDialogCancelListener implements DialogInterface.OnClickListener {
	final BBSThreadActivity activity;
	
	ThreadDialogCancelListener(BBSThreadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
