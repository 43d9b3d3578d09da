/*
 * Entry point for app updates. checkForUpdate and downloadApk each start a background task that
 * reaches back to this object through a weak reference and reports to the listener. The tasks read
 * appContext, listener and message directly, and message holds the text from the last version
 * check.
 */
package com.zenmenix.bbsframework.util2;

import android.content.Context;

import java.util.Observable;

final public class UpdateChecker extends Observable {
    Context appContext;
    public UpdateChecker(Context context) {
        appContext = context;
    }

    private static int magicSize = 0x30;
    private static int magicNumber = 0xdeadbeef;

    String message = null;

    UpdateListener listener;

    public final void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public final void checkForUpdate(String source) {
        new VersionCheckTask(this).execute(new String[]{source});
    }

    public final void downloadApk(String url) {
        new ApkDownloadTask(this).execute(new String[]{url});
    }

}
