/*
 * Turns gestures on the thread page into actions. Double and single taps are passed to page script
 * at density-independent coordinates, and horizontal flings close the thread or go to the next
 * page. The activity is held weakly, so each handler does nothing once it has been collected.
 */
package com.zenmenix.bbsframework.activity;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

final class ThreadGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	protected WeakReference activityRef;
	
	public ThreadGestureListener(BBSThreadActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public final boolean onDoubleTap(MotionEvent event) {
        final BBSThreadActivity activity = (BBSThreadActivity) activityRef.get();
        if (activity != null) {
            // Dividing by density turns pixels into dp for the script; for example, a tap at x=300
            // px on a density-2.0 screen is sent as 150.
            final float scale = activity.getResources().getDisplayMetrics().density;
            int scaleX = (int) (event.getX() / scale);
            int scaleY = (int) (event.getY() / scale);
            activity.webView.loadUrl(String.format("javascript:getImageSrc(%d,%d);", new Object[]{Integer.valueOf(scaleX), Integer.valueOf(scaleY)}));
        }
		return false;
	}
	
	@Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        int gapX = (int) (event2.getX() - event1.getX());
        int gapY = (int) (event2.getY() - event1.getY());

        // only mostly horizontal swipes count
        if (Math.abs(gapX) <= 100 || Math.abs(gapY) >= 50) return false;
        final BBSThreadActivity activity = (BBSThreadActivity) this.activityRef.get();
        if (activity == null) return false;
        
        // A rightward fling (positive velocity) closes the thread; a leftward one opens the next
        // page, but only when a page has loaded and no load is running. Example: gapX -150 and
        // gapY 20 move from page 3 to page 4.
        if (velocityX > 0F) {
            activity.finish();
		} else {
            if ((activity.pager != null) && (!activity.loading)) {
            	activity.goToPage(activity.currentPage + 1);
            }
        }
        
        return false;
    }
	
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
        final BBSThreadActivity activity = (BBSThreadActivity) activityRef.get();
        if (activity != null) {
            final float scale = activity.getResources().getDisplayMetrics().density;
            int scaleX = (int) (event.getX() / scale);
            int scaleY = (int) (event.getY() / scale);
            activity.webView.loadUrl(String.format("javascript:getURLFromTap(%d,%d);",
                                        new Object[]{Integer.valueOf(scaleX),
                                                     Integer.valueOf(scaleY)}));

            // Message 0 toggles the bottom bar after 250 ms, and any earlier one is removed first;
            // a link tap cancels it, so tapping a link does not also toggle the bar.
            Message message = Message.obtain();
            message.what = 0;
            activity.uiHandler.removeMessages(0);
            activity.uiHandler.sendMessageDelayed(message, 250L);
        }
        
		return false;
	}
	
	
}
