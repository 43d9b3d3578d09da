/*
 * Click handler that closes its LoginDialog without saving anything.
 */
package com.zenmenix.bbsframework.widget;

import android.view.View;

final class LoginCancelListener implements View.OnClickListener {
    final LoginDialog owner;

    LoginCancelListener(LoginDialog dialog){
        owner = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        owner.dismiss();
    }
}
