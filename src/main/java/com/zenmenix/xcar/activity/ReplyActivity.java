/*
 * Sends a forum reply through the shared client and logs in first when there is no valid session.
 * Login and posting each run in a background task. When either one reports status 1, a captcha
 * dialog opens, and its callback retries that step with the entered code: mode 0 for login and
 * mode 1 for posting.
 */
package com.zenmenix.xcar.activity;

import android.widget.Toast;

import com.zenmenix.bbsframework.activity.BBSReplyActivity;
import com.zenmenix.xcar.application.XcarForumClient;
import com.zenmenix.xcar.dialog.CaptchaDialog;

public class ReplyActivity extends BBSReplyActivity {

	XcarForumClient session = XcarForumClient.getInstance();
	/**
	 * Reply text held across the login and captcha round trips so that the callbacks can send it
	 * later.
	 */
	String target;

	@Override
	protected final void onReplyResult(int mode) {
		CaptchaDialog dialog = new CaptchaDialog(this);
		dialog.mode = mode;
		// Uses the item's title when no current URL is set.
		dialog.url = (currentUrl != null) ? currentUrl : currentItem.getTitle();
		if (mode == 1) {
			dialog.forumId = currentItem.getExtra("fid");
			dialog.threadId = currentItem.getExtra("tid");

			// Posting needs both the forum id and the thread id from the item. If either is
			// missing, a message ("参数错误！", parameter error) is shown and no dialog opens.
			if (dialog.forumId == null || dialog.threadId == null) {
				showMessage("参数错误！");
				return;
			}
		}
		dialog.setListener(new ReplyCallback(this, mode));
		dialog.show();
	}

	@Override
	protected final void postReply(String message, String purecode) {
		ReplySubmitTask task = new ReplySubmitTask(this, this);
		task.execute(new String[] { message, purecode });
	}

	@Override
	protected final void showError() {
		Toast.makeText(this, session.getErrorMessage() == null ? "" : session.getErrorMessage(), Toast.LENGTH_LONG)
				.show();
	}



	@Override
	protected final void login(String purecode) {
		// 自动登录
		ReplyAuthTask task = new ReplyAuthTask(this, this);
		task.execute(new String[] { purecode });
	}

	@Override
	protected final void submitReply(String subject) {
		target = subject;
		// Without a valid session, login runs with no captcha code, and its task sends the held
		// text once it succeeds.
		boolean hasuser = session.hasValidSession();
		if (!hasuser) {
			// 自动登录
			login(null);
		} else {
			sendReply(subject);
		}
	}

}
