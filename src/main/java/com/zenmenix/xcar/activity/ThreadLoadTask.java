/*
 * Runs the login for the thread screen in the background, holding the activity through WeakTask as
 * its target. A progress dialog is shown on start. On finish, status 0 reloads the thread, status
 * 1 opens a captcha dialog wired to ThreadCallback, and any other value shows the client's error.
 */
package com.zenmenix.xcar.activity;

import android.app.ProgressDialog;

import com.zenmenix.bbsframework.task.WeakTask;
import com.zenmenix.xcar.application.XcarForumClient;
import com.zenmenix.xcar.dialog.CaptchaDialog;

final class ThreadLoadTask extends WeakTask {

	private ProgressDialog progress;

	public ThreadLoadTask(ThreadActivity activity) {
		super(activity);
	}

	@Override
	protected final Object runInBackground(Object target, Object[] args) {
		// The first argument is the captcha code, which is null on the initial load.
		String purecode = ((String[]) args)[0];
		XcarForumClient session = XcarForumClient.getInstance();
		return session.login(purecode);
	}

	@Override
	protected final void onStart(Object target) {
		ThreadActivity thread = (ThreadActivity) target;
		super.onStart(thread);
		progress = new ProgressDialog(thread);
		progress.show();
	}

	@Override
	protected final void onFinish(Object target, Object result) {
		ThreadActivity thread = (ThreadActivity) target;
		Integer status = (Integer) result;
		super.onFinish(target, status);
		progress.dismiss();
		if (status == 0) {
			thread.reloadThread();
			return;
		}

		if (status == 1) {
			CaptchaDialog dialog = new CaptchaDialog(thread);
			dialog.setListener(new ThreadCallback(thread));
			dialog.show();
			return;
		} else {
			thread.showError();
			return;
		}
	}
}
