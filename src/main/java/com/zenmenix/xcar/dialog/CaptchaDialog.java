package com.zenmenix.xcar.dialog;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenmenix.xcar.application.XcarForumClient;

/**
 * Captcha for xcar: mode 0 is the login code, any other mode the reply code of forumId/threadId.
 */
public final class CaptchaDialog extends com.zenmenix.bbsframework.widget.CaptchaDialog {

	public int mode;
	public String url;
	public String forumId;
	public String threadId;

	public CaptchaDialog(Context context) {
		super(context);
	}

	@Override
	public final Bitmap fetchCaptcha() {
		XcarForumClient client = XcarForumClient.getInstance();
		client.setForumId(forumId);
		client.setThreadId(threadId);
		return client.getVerifyCodeImage(url, mode);
	}
}
