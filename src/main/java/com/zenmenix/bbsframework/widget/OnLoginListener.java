/*
 * Notified by LoginConfirmListener after the entered credentials are stored.
 */
package com.zenmenix.bbsframework.widget;

public interface OnLoginListener {
    public void onLogin();
}
