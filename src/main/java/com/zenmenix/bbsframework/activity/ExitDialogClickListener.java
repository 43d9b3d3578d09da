/*
 * Dialog button handler that ends the app by killing its own process by pid right after the dialog
 * is dismissed.
 */
package com.zenmenix.bbsframework.activity;

import android.content.DialogInterface;
import android.os.Process;

/**
 * 关闭对话框并结束当前进程。
 */
final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Process.killProcess(Process.myPid());
    }
}
