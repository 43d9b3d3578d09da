/*
 * Dismiss handler for PageJumpDialog that closes the soft keyboard the dialog forced open, using
 * the page input's window token.
 */
package com.zenmenix.bbsframework.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class JumpDialogDismissListener implements DialogInterface.OnDismissListener {
    final PageJumpDialog owner;

    JumpDialogDismissListener(PageJumpDialog dialog){
        owner = dialog;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // 隐藏虚拟键盘
        InputMethodManager inputMgr =
            (InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.toggleSoftInput(3, 0);
        // Hiding by the input's token targets the keyboard attached to the dialog's window.
        inputMgr.hideSoftInputFromWindow(owner.pageInput.getWindowToken(), 0);
    }
}
