/*
 * Shows a captcha image with an input box and hands the typed code to a CaptchaListener. Each show
 * runs a CaptchaLoadTask that takes a bitmap from fetchCaptcha and passes it to showCaptcha, and
 * tapping the image calls loadCaptcha again. Confirm stores the input in inputText. It then either
 * runs CaptchaVerifyTask, whose result reaches onVerifyResult, or reports through notifyResult and
 * dismisses. dismiss cancels both tasks and clears the listener fields.
 */
package com.zenmenix.bbsframework.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmenix.bbsframework.StyleRes;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.listener.CaptchaListener;

import java.lang.ref.WeakReference;

public class CaptchaDialog extends Dialog {

  public CaptchaDialog(final Context context) {
    super(context, StyleRes.captchaDialogTheme);
    setContentView(Layout.captchaDialog);
    codeInput = (EditText) findViewById(Id.captchaInput);
    errorView = (TextView) findViewById(Id.captchaError);
    hintView = (TextView) findViewById(Id.captchaHint);
    confirmButton = (Button) findViewById(Id.captchaConfirmButton);
    confirmButton.setOnClickListener(new ConfirmClickListener(this));
    findViewById(Id.captchaCancelButton).setOnClickListener(new CancelClickListener(this));
    findViewById(Id.captchaImage).setOnClickListener(new RefreshClickListener(this));
  }

  /**
   * The strong field wins. The weak reference is tried only when that field is null and its
   * referent is still alive; with neither, the code is dropped.
   */
  void notifyResult(final String result) {
    if (listener != null) {
      listener.onCaptchaEntered(result);
    } else if (listenerRef != null && listenerRef.get() != null) {
      ((CaptchaListener) listenerRef.get()).onCaptchaEntered(result);
    }
  }

  /**
   * Static and always false, so ConfirmClickListener reports and dismisses directly without
   * calling verify.
   */
  public static Boolean isVerificationRequired() {
    return false;
  }

  /**
   * A RUNNING task makes this a no-op. A pending one is cancelled without interrupting and then
   * replaced, and a finished one is replaced by a fresh task.
   */
  public final void loadCaptcha() {
    if (captchaTask != null) {
      if (!captchaTask.isCancelled()) {
        AsyncTask.Status s = captchaTask.getStatus();
        if (s == AsyncTask.Status.RUNNING) return;
        if (s != AsyncTask.Status.FINISHED) {
          captchaTask.cancel(false);
        }
        captchaTask = new CaptchaLoadTask(this);
        captchaTask.execute();
      }
    } else {
      captchaTask = new CaptchaLoadTask(this);
      captchaTask.execute();
    }
  }

  public final void showCaptcha(final Bitmap b) {
    // On null the previous image stays and the failure message appears instead; the null that
    // fetchCaptcha returns here always takes this branch.
    if (b != null) {
      ((ImageView) findViewById(Id.captchaImage)).setImageBitmap(b);
    } else {
      if (errorView != null) errorView.setText("获取验证码失败！");
    }
  }

  public final void setListener(final CaptchaListener listener) {
    listenerRef = new WeakReference(listener);
    this.listener = listener;
  }

  public final void onVerifyResult(final Boolean result) {
    // Only true does anything. If the weak listener is still alive, it reports inputText, reading
    // the box when confirm never stored it, and then dismisses. False leaves the dialog open.
    if (result) {
      if (listenerRef != null && listenerRef.get() != null) {
        if (inputText == null) inputText = codeInput.getText().toString();
        notifyResult(inputText);
      } else {
        dismiss();
      }
      dismiss();
    }
  }

  public final void verify() {
    if (verifyTask != null) {
      if (!verifyTask.isCancelled()) {
        AsyncTask.Status s = verifyTask.getStatus();
        if (s == AsyncTask.Status.RUNNING) return;
        if (s != AsyncTask.Status.FINISHED) {
          verifyTask.cancel(false);
        }
        verifyTask = new CaptchaVerifyTask(this);
        verifyTask.execute();
      }
    } else {
      verifyTask = new CaptchaVerifyTask(this);
      verifyTask.execute();
    }
  }

  public Bitmap fetchCaptcha() {
    return null;
  }

  @Override
  public void dismiss() {
    // Fields are nulled after super.dismiss, so later loadCaptcha or verify calls start new tasks
    // and notifyResult reaches no listener until setListener runs again.
    if (verifyTask != null) verifyTask.cancel(true);
    if (captchaTask != null) captchaTask.cancel(true);
    super.dismiss();
    captchaTask = null;
    listenerRef = null;
    listener = null;
    verifyTask = null;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (codeInput.requestFocus()) {
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
  }

  @Override
  protected void onStart() {
    // Every show starts a fresh load without checking the existing task.
    captchaTask = new CaptchaLoadTask(this);
    captchaTask.execute();
    super.onStart();
  }

  public int attempts = 0;
  EditText codeInput;
  private TextView errorView;
  private TextView hintView;
  private Button confirmButton;
  private CaptchaLoadTask captchaTask;
  private CaptchaVerifyTask verifyTask;
  private CaptchaListener listener;
  private WeakReference listenerRef;
  public String message;
  String inputText = null;

}
