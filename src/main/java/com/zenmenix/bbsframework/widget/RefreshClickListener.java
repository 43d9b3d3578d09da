/*
 * Image click handler: asks its CaptchaDialog to load a new captcha, ignored while one is loading.
 */
package com.zenmenix.bbsframework.widget;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
  RefreshClickListener(CaptchaDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.loadCaptcha();
  }

  private final CaptchaDialog dialog;
}
