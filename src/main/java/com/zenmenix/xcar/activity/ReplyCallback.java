/*
 * Routes an entered captcha code back to the reply screen. Mode 0 retries login, mode 1 posts the
 * held reply text with the code, and any other mode does nothing.
 */
package com.zenmenix.xcar.activity;

import com.zenmenix.bbsframework.listener.CaptchaListener;

final class ReplyCallback implements CaptchaListener {

	final ReplyActivity replyActivity;
	final int mode;

	ReplyCallback(ReplyActivity replyActivity, int mode) {
		this.replyActivity = replyActivity;
		this.mode = mode;
	}

	@Override
	public final void onCaptchaEntered(String purecode) {
		if (mode == 0) {
			replyActivity.login(purecode);
			return;
		}
		if (mode == 1) {
			replyActivity.postReply(replyActivity.target, purecode);
		}

	}

}
