/*
 * Confirm-button handler: stores the typed code in the dialog's inputText, then runs verify if
 * isVerificationRequired says so, otherwise reports the code and dismisses.
 */
package com.zenmenix.bbsframework.widget;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
  ConfirmClickListener(CaptchaDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.inputText = dialog.codeInput.getText().toString();
    if (CaptchaDialog.isVerificationRequired()) {
      dialog.verify();
      return;
    }
    dialog.notifyResult(dialog.inputText);
    dialog.dismiss();
  }

  final CaptchaDialog dialog;
}
