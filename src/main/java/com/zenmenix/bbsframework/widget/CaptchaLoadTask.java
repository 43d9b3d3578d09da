/*
 * Loads a captcha image for a CaptchaDialog. runInBackground asks the dialog tag for
 * fetchCaptcha's bitmap, and onFinish hands that result, null included, to showCaptcha. A null tag
 * skips both calls.
 */
package com.zenmenix.bbsframework.widget;

import android.graphics.Bitmap;

import com.zenmenix.bbsframework.task.WeakTask;

public final class CaptchaLoadTask extends WeakTask {
  public CaptchaLoadTask(CaptchaDialog dialog) {
    super(dialog);
  }

  @Override
  protected final Object runInBackground(Object tag, Object... params) {
    CaptchaDialog dialog = (CaptchaDialog) tag;
    if (dialog != null) {
      return dialog.fetchCaptcha();
    }
    return null;
  }

  @Override
  protected final void onFinish(Object tag, Object r) {
    CaptchaDialog dialog = (CaptchaDialog) tag;
    Bitmap bitmap = (Bitmap) r;
    if (dialog != null) {
      dialog.showCaptcha(bitmap);
    }
  }
}
