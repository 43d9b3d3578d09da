/*
 * Confirm-button handler for LoginDialog: it validates both fields, stores the credentials in
 * AppSettings and notifies the login listener.
 */
package com.zenmenix.bbsframework.widget;

import android.view.View;
import android.widget.Toast;

import com.zenmenix.bbsframework.data.AppSettings;

final class LoginConfirmListener implements View.OnClickListener {
    final LoginDialog owner;

    LoginConfirmListener(LoginDialog dialog){
        owner = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        // If either field is empty, it shows a short toast and leaves the dialog open with nothing
        // saved.
        if (owner.accountInput.getText().toString().length() <= 0
                || owner.passwordInput.getText().toString().length() <= 0) {
            Toast.makeText(owner.getContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5e10\u53f7\u548c\u5bc6\u7801",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        
        AppSettings.getInstance().setUser(
                owner.accountInput.getText().toString());
        AppSettings.getInstance().setPassword(
                owner.passwordInput.getText().toString());
        
        // The credentials are saved even without a listener, but the dialog closes only when one
        // is set.
        if (owner.listener != null) {
            owner.listener.onLogin();
            owner.dismiss();
        }
    }
}
