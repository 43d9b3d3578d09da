/*
 * Cancel-button handler: closes its CaptchaDialog, whose dismiss also cancels any running captcha
 * tasks.
 */
package com.zenmenix.bbsframework.widget;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  CancelClickListener(CaptchaDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }

  final CaptchaDialog dialog;
}
