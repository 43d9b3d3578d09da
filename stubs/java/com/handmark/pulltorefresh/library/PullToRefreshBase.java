/* Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library, not on Maven
 * Central): a frame holding a real list with a header row; a downward drag at the top of the list,
 * or f(), calls the refresh listener. Obfuscated member names as the app calls them. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshBase extends FrameLayout {
    private final ListView list;
    private final TextView header;
    private b listener;
    private boolean refreshing;
    private float downY;

    PullToRefreshBase(Context context, AttributeSet attrs, ListView list) {
        super(context, attrs);
        this.list = list;
        header = new TextView(context);
        list.addHeaderView(header, null, false);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** setOnRefreshListener */
    public final void a(b listener) {
        this.listener = listener;
    }

    /** Header text colour. */
    public final void a(int color) {
        header.setTextColor(color);
    }

    /** getRefreshableView */
    public final ListView c() {
        return list;
    }

    public final void e() {
        refreshing = false;
    }

    public final void onRefreshComplete() {
        e();
    }

    /** setRefreshing: marks the list refreshing and calls the listener. */
    public final void f() {
        refreshing = true;
        if (listener != null) listener.k();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && !refreshing
                && list.getFirstVisiblePosition() == 0 && event.getY() - downY > getHeight() / 4) {
            f();
        }
        return super.dispatchTouchEvent(event);
    }
}
