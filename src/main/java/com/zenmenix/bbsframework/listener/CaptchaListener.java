package com.zenmenix.bbsframework.listener;

/**
 * Receives the code typed into a CaptchaDialog.
 */
public interface CaptchaListener {
    public void onCaptchaEntered(String code);
}
