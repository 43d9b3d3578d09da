/*
 * WebView with JavaScript on and caching off that can drive a custom scroll thumb placed in a
 * parent RelativeLayout. attachScrollThumb must run first. After that, each scroll change
 * recomputes the thumb's size and position, shows or hides it, and restarts a 750 ms delayed
 * message on hideHandler. Dragging the thumb runs the same mapping in reverse and scrolls the
 * page, which feeds back into onScrollChanged.
 */
package com.zenmenix.bbsframework.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zenmenix.bbsframework.util2.DisplayUtil;

public class BCWebView extends WebView implements View.OnTouchListener {
    /**
     * Lower bound on the thumb height, in pixels, computed once when the class loads.
     */
    private static final int MIN_THUMB_HEIGHT = DisplayUtil.dpToPx(60.0F);
    
    /**
     * Geometry from the latest onScrollChanged, in pixels; onTouch reuses it to map a drag back to
     * a scroll offset.
     */
    private float viewHeight = 0;
    private float parentHeight = 0;
    private float thumbTop = 0;
    private float thumbHeight = 0;
    private float scrollOffset = 0;
    private float contentHeight = 0;
    
    /**
     * Y of the finger inside the thumb at ACTION_DOWN, used as the drag anchor.
     */
    private int touchStartY = 0;
    ScrollThumb scrollThumb;
    private RelativeLayout parentLayout;
    
    private Handler hideHandler = new FadeOutHandler(this);
    
    public BCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initSettings();
    }

    public BCWebView(Context context) {
        super(context);
        this.initSettings();
    }
    
    public BCWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initSettings();
    }
    
    private void initSettings() {
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.getSettings().setLoadsImagesAutomatically(true);
        this.setDrawingCacheEnabled(false);
        this.getSettings().setAppCacheEnabled(false);
        
        // 设置滚动条风格
        this.setScrollbarFadingEnabled(true);
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }
    
    public final void refreshScrollThumb() {
        if (scrollThumb != null) {
            scrollThumb.refresh();
        }
    }
    
    public final void attachScrollThumb(View view) {
        // The host must be a RelativeLayout; any other view type fails this cast.
        this.parentLayout = (RelativeLayout) view;
        this.scrollThumb = new ScrollThumb(view.getContext());
        // The thumb starts hidden; onScrollChanged shows it only when the content is taller than
        // the view.
        this.scrollThumb.setVisibility(INVISIBLE);
        this.scrollThumb.setOnTouchListener(this);
        this.scrollThumb.setClickable(true);
        this.parentLayout.addView(this.scrollThumb);
    }
    
    @Override
    public void destroy() {
        super.destroy();
        
        if (this.scrollThumb != null) {
            this.scrollThumb.setOnClickListener(null);
            this.scrollThumb.setOnTouchListener(null);
            this.parentLayout.removeView(this.scrollThumb);
            this.scrollThumb = null;
        }
        
        this.parentLayout = null;
        
        if (hideHandler != null) {
            hideHandler.removeMessages(0);
            hideHandler = null;
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
            boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        
        // Without an attached thumb there is nothing to position, and no delayed message is
        // scheduled either.
        if (parentLayout == null || scrollThumb == null) return;
        
        parentHeight = parentLayout.getHeight();
        viewHeight = this.getHeight();
        // getContentHeight is in CSS pixels, and multiplying by the scale converts it to view
        // pixels.
        contentHeight = this.getContentHeight() * this.getScale();
        scrollOffset = t;
        // Thumb height mirrors the visible fraction, clamped to [MIN_THUMB_HEIGHT, parentHeight].
        // For example, a parent of 800, a view of 800 and content of 4000 give 160.
        thumbHeight = parentHeight * viewHeight / contentHeight;
        thumbHeight = Math.max(MIN_THUMB_HEIGHT, thumbHeight);
        thumbHeight = Math.min(parentHeight, thumbHeight);
        if (contentHeight > viewHeight) {
            // Maps the scroll range onto the track range: with the numbers above, scrolling 1600
            // of 3200 puts the top at 1600 * 640 / 3200 = 320.
            thumbTop = (scrollOffset * (parentHeight - thumbHeight)) / (contentHeight - viewHeight);
            if (scrollThumb.getVisibility() != VISIBLE){
                scrollThumb.setVisibility(VISIBLE);
            }
            
            scrollThumb.layout(0, (int) thumbTop, parentLayout.getWidth(), (int) (thumbTop + thumbHeight));
        } else {
            scrollThumb.setVisibility(INVISIBLE);
        }
        
        // Dropping the pending message first means it fires 750 ms after the last scroll, not the
        // first.
        hideHandler.removeMessages(0);
        Message msg = Message.obtain();
        msg.what = 0;
        hideHandler.sendMessageDelayed(msg, 750);
        
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The thumb's new top comes from the finger's offset relative to where it went down,
            // clamped so the thumb stays inside the host.
            int touchMoveY = Math.min(Math.max(0, (int) event.getY() - touchStartY + (int) thumbTop), parentLayout.getHeight() - scrollThumb.getHeight());
            // Inverse of the mapping in onScrollChanged: a top of 320 maps back to 320 * 3200 /
            // 640 = 1600.
            this.scrollOffset = (touchMoveY * (contentHeight - viewHeight)) / (parentHeight - thumbHeight);
            this.scrollTo(0, (int) scrollOffset);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartY = (int) event.getY();
        }
        // Consumes every event so the thumb receives the whole gesture.
        return true;
    }
}
