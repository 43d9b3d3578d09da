/*
 * Passes a captcha code entered on the thread screen to loadThread, which logs in with it and then
 * reloads the thread.
 */
package com.zenmenix.xcar.activity;

import com.zenmenix.bbsframework.listener.CaptchaListener;

final class ThreadCallback implements CaptchaListener {

	final ThreadActivity	threadActivity;
	final int mode = 0;
	ThreadCallback(ThreadActivity activity)
    {
        threadActivity = activity;
    }

    @Override
    public final void onCaptchaEntered(String purecode) {
    	if (mode == 0) {
    		threadActivity.loadThread(purecode);
    	}
    	else if (mode == 1) {
    	}
    }
}
