/*
 * Runs UI actions on the thread activity by message code: 0 toggles the bottom bar, 1 shows the
 * image whose URL string is in obj, and 2 cancels a pending 0. The activity is held weakly, so
 * messages that arrive after it is collected are ignored.
 */
package com.zenmenix.bbsframework.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ThreadMessageHandler extends Handler {
	WeakReference activityRef;

	ThreadMessageHandler(BBSThreadActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public final void handleMessage(Message message) {
		final BBSThreadActivity activity = (BBSThreadActivity) activityRef.get();
		if (activity != null) {
            switch (message.what) {
                case 0:
                    activity.toggleBottomBar();
                    break;
                case 1:
                    activity.showImage((String) message.obj);
                    break;
                case 2:
                    // a link was tapped: drop the pending bar toggle
                    removeMessages(0);
                    break;
                default:break;
            }
        }
	}
}
