/*
 * Callbacks for UpdateChecker, both run on the UI thread: one receives a newer version's download
 * URL and message, the other the saved APK's file name.
 */
package com.zenmenix.bbsframework.util2;

public interface UpdateListener {
    void onVersionChecked(String url, String message);
    void onDownloaded(String filename);
}
