/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.zenmenix.bbsframework.activity;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
