package com.zenmenix.bbsframework.activity;

import android.content.DialogInterface;

/**
 * Any dialog button starts the update with the value captured when the dialog was built.
 */
final class MainDialogClickListener implements DialogInterface.OnClickListener {
    final BBSMainActivity activity;
    final String value;

    MainDialogClickListener(BBSMainActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored.
        activity.updateChecker.downloadApk(value);
    }
}
