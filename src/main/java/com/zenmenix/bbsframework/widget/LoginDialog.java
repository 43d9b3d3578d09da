/*
 * Login form dialog prefilled with the stored user and password from AppSettings. Its confirm and
 * cancel buttons are handled by LoginConfirmListener and LoginCancelListener, which read the
 * package-private inputs and listener directly.
 */
package com.zenmenix.bbsframework.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;

import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.StyleRes;
import com.zenmenix.bbsframework.data.AppSettings;

public final class LoginDialog extends Dialog {
    EditText accountInput;
    EditText passwordInput;
    /**
     * Stays null until setOnLoginListener is called; while it is null, the confirm handler neither
     * notifies nor dismisses.
     */
    OnLoginListener listener;
    
    public LoginDialog(Context context) {
        super(context,
                StyleRes.dialogTheme);
        
        // The content must be set before findViewById can find the inputs and buttons.
        this.setContentView(Layout.loginDialog);
        this.accountInput = (EditText) this.findViewById(Id.accountInput);
        this.passwordInput = (EditText) this.findViewById(Id.passwordInput);
        
        this.accountInput.setText(AppSettings.getInstance().getUser());
        this.passwordInput.setText(AppSettings.getInstance().getPassword());
        
        this.findViewById(Id.loginConfirm).setOnClickListener(new LoginConfirmListener(this));
        this.findViewById(Id.loginCancel).setOnClickListener(new LoginCancelListener(this));
    }
    
    public final void setOnLoginListener(OnLoginListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the keyboard visible only if the account field actually took focus.
        if (this.accountInput.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    protected final void onStart() {
        super.onStart();
    }
    
    
}
