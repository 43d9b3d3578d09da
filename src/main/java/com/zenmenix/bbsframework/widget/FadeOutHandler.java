/*
 * Fades out a BCWebView's scroll thumb on message 0: a visible thumb gets a one-second alpha
 * animation from opaque to transparent and is made invisible. The view is held weakly, so the
 * handler does not keep it alive and a message arriving after it is collected does nothing. Other
 * codes are ignored.
 */
package com.zenmenix.bbsframework.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.lang.ref.WeakReference;

final class FadeOutHandler extends Handler {
  public FadeOutHandler(BCWebView bcWebView) {
    viewRef = new WeakReference(bcWebView);
  }

  @Override
  public final void handleMessage(Message msg) {
    BCWebView bcWebView = (BCWebView) viewRef.get();
    if (bcWebView == null) {
      return;
    }
    switch (msg.what) {
      default:
        return;
      case 0:
        if (bcWebView.scrollThumb.getVisibility() != View.VISIBLE) {
          return;
        }
        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(1000L);
        bcWebView.scrollThumb.setAnimation(animation);
        bcWebView.scrollThumb.setVisibility(View.INVISIBLE);
        return;
    }
  }

  WeakReference viewRef;
}
