/*
 * Verify step of CaptchaDialog: runInBackground yields null, and onFinish casts the result to
 * Boolean and passes it to onVerifyResult whenever the dialog tag is present.
 */
package com.zenmenix.bbsframework.widget;

import com.zenmenix.bbsframework.task.WeakTask;

public final class CaptchaVerifyTask extends WeakTask {
  public CaptchaVerifyTask(CaptchaDialog dialog) {
    super(dialog);
  }

  @Override
  protected final Object runInBackground(Object tag, Object... params) {
    return null;
  }

  @Override
  protected final void onFinish(Object tag, Object r) {
    CaptchaDialog dialog = (CaptchaDialog) tag;
    Boolean result = (Boolean) r;
    if (dialog != null) {
      dialog.onVerifyResult(result);
    }
  }
}
