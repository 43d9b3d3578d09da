package com.zenmenix.bbsframework.activity;

import android.content.DialogInterface;

/**
 * Any dialog button starts the update download from the URL captured when the dialog was built.
 */
final class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
    final BBSMainActivity activity;
    final String url;

    UpdateDownloadClickListener(BBSMainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored.
        activity.updateChecker.downloadApk(url);
    }
}
