/*
 * Handler that reaches its BBSWebViewActivity only through a weak reference, so queued messages do
 * not keep the activity from being collected.
 */
package com.zenmenix.bbsframework.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WebHandler extends Handler {
    WeakReference activityRef;

    WebHandler(BBSWebViewActivity activity) {
        activityRef = new WeakReference(activity);
    }

    public void handleMessage(Message message) {
        BBSWebViewActivity activity = (BBSWebViewActivity) activityRef.get();
    }
}
