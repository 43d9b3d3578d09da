/*
 * Wraps a TabBar in a horizontal scroll view so that a tab row wider than the view can scroll, and
 * draws a one-pixel, highlight-colored divider along the bottom. initView builds the view tree
 * once and then applies the theme. The public methods forward selection, listener and tab data to
 * the inner TabBar, so they work only between construction and release. updateTheme re-reads
 * colors from AppSettings and can be called again later.
 */
package com.zenmenix.bbsframework.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.util2.DisplayUtil;

import java.util.ArrayList;

public class BCChanelView extends RelativeLayout {
    private TabBar tabBar;
    private LinearLayout tabContainer;
    private HorizontalScrollView scrollView;
    private LinearLayout divider;
    private boolean ready;
    
    public BCChanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }
    
    public BCChanelView(Context context) {
        super(context);
        this.initView();
    }
    
    private void initView() {
        // scrollView doubles as an already-built marker, so a second call adds no duplicate
        // children.
        if (scrollView == null) {
            this.setBackgroundColor(Color.TRANSPARENT);
            ready = false;
            
            this.scrollView = new HorizontalScrollView(this.getContext());
            this.scrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches the tab row to the full width when its labels are narrower
            // than the view.
            this.scrollView.setFillViewport(true);
            this.scrollView.setBackgroundColor(Color.TRANSPARENT);
            
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            
            this.addView(scrollView, layoutParams);
            
            this.tabContainer = new LinearLayout(this.getContext());
            this.tabContainer.setOrientation(LinearLayout.HORIZONTAL);
            
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT
                    );
            this.tabContainer.setBackgroundColor(Color.TRANSPARENT);
            
            this.scrollView.addView(tabContainer, linearLayoutParams);
            
            this.tabBar = new TabBar(tabContainer.getContext());
            // Weight 1 lets the TabBar take all of the container's width.
            LinearLayout.LayoutParams tabBarParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT,
                    1.f
                    );
            tabBarParams.gravity = Gravity.CENTER_HORIZONTAL;
            this.tabContainer.addView(this.tabBar, tabBarParams);
            
            this.divider = new LinearLayout(this.getContext());
            // The divider is 1 px high, inset 8 dp on each side and pinned to the bottom edge;
            // being added after the scroll view, it draws over it.
            RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    1);
            dividerLayoutParams.leftMargin = DisplayUtil.dpToPx(8.0F);
            dividerLayoutParams.rightMargin = DisplayUtil.dpToPx(8.0F);
            dividerLayoutParams.addRule(ALIGN_PARENT_BOTTOM, 1);
            this.addView(this.divider, dividerLayoutParams);
            
            // This must come last, because it touches tabBar and divider, which exist only once
            // the steps above have run.
            this.updateTheme();
        }
    }
    
    /**
     * Releases the TabBar's data and drops every child reference. The forwarding methods below all
     * need tabBar, so call none of them afterwards.
     */
    public final void release() {
        if (this.tabBar != null) {
            this.tabBar.release();
        }
        this.tabBar = null;
        this.scrollView = null;
        this.divider = null;
        this.tabContainer = null;
    }
    
    /**
     * Moves the highlight without firing the tab listener; only taps on the bar fire it.
     */
    public final void selectTab(int index) {
        this.tabBar.setSelectedIndex(index);
    }
    
    public final void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabBar.setOnTabSelectListener(listener);
    }
    
    /**
     * Expects a list of String labels, because TabBar casts each element when measuring and
     * drawing.
     */
    public final void setTabs(ArrayList tabs) {
        this.tabBar.setTabs(tabs);
    }
    
    public final void markReady() {
        this.ready = true;
    }
    
    public final void updateTheme() {
        this.tabBar.refresh();
        this.divider.setBackgroundColor(AppSettings.getInstance().getHighlightColor());
    }
}
