/*
 * Custom-drawn row of text tabs with an underline under the selected one. setTabs stores the
 * String labels and clears the cached layout. onMeasure then sums the label widths into
 * totalWidth, and the next onDraw lays out one hit rectangle and one set of text bounds per label,
 * centering the row when it is narrower than the view. On ACTION_UP, a tap picks the tab whose
 * rectangle contains the point and notifies the OnTabSelectListener. Colors are read on every
 * draw, so refresh only needs to invalidate.
 */
package com.zenmenix.bbsframework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenmenix.bbsframework.ColorResources;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.util2.DisplayUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class TabBar extends LinearLayout {
    /**
     * Labels are Strings; tabRects and tabBounds hold one entry per label, in the same order.
     */
    private ArrayList tabs;
    /**
     * Shared for measuring, text and the underline; its color is reset for each tab while drawing.
     */
    private TextPaint textPaint;
    private int selectedIndex;
    private OnTabSelectListener listener;
    
    private int tabSpacing;
    private int edgePadding;
    private int leftPadding;
    private ArrayList tabRects;
    private ArrayList tabBounds;
    /**
     * True until onDraw has built tabRects for the current labels.
     */
    private boolean needsLayout;
    /**
     * Cached row width from onMeasure; a value of 0 or -1 means it must be recomputed.
     */
    private int totalWidth;
    
    public TabBar(Context context) {
        super(context);
        
        tabRects = new ArrayList();
        tabBounds = new ArrayList();
        textPaint = new TextPaint();
        textPaint.setTextSize(DisplayUtil.dpToPx(17.0F));
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        edgePadding = DisplayUtil.dpToPx(10.0F);
        // Same value as edgePadding: 10 dp before the first label and 10 dp after the last.
        leftPadding = edgePadding;
             
        tabSpacing = DisplayUtil.dpToPx(40.0F);
        selectedIndex = 0;
        needsLayout = true;
        this.setBackgroundColor(Color.TRANSPARENT);
        this.invalidate();
    }
    
    public final void release() {
        tabRects = null;
        tabBounds = null;
        tabs = null;
        listener = null;
        textPaint = null;
    }
    
    /**
     * Changes only the highlight, without calling the listener. An index that matches no tab draws
     * no underline.
     */
    public final void setSelectedIndex(int index) {
        selectedIndex = index;
        this.invalidate();
    }
    
    public final void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
    
    /**
     * Resets the caches so the next measure recomputes totalWidth and the next draw rebuilds the
     * rectangles.
     */
    public final void setTabs(ArrayList tabs) {
        this.tabs = tabs;
        tabBounds.clear();
        tabRects.clear();
        needsLayout = true;
        totalWidth = -1;
    }
    
    public final void refresh() {
        this.invalidate();
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Every action is consumed so that ACTION_UP is delivered, but only ACTION_UP selects a
        // tab.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_CANCEL:
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        case MotionEvent.ACTION_UP:
            int touchX = (int) ev.getX();
            int touchY = (int) ev.getY();
            for (int i = 0; i < tabRects.size(); i++) {
                RectF rf = (RectF) tabRects.get(i);
                // Rectangles span the full height, so only x decides the hit, and the first match
                // wins.
                if (rf.contains(touchX, touchY)) {
                    selectedIndex = i;
                    if (listener != null) {
                        listener.onTabSelected(selectedIndex);
                    }
                    this.invalidate();
                    break;
                }
            }
            
            break;
        }
        
        return true;
    }
    
    /**
     * Width is taken as-is from an EXACTLY spec, once the row's width is known for onDraw.
     * Otherwise it is the label widths plus paddings and gaps, never less than the spec size.
     * Example at density 1: labels 60+80+70 give 210 + 10 + 10 + 40*2 = 310. The result is cached
     * in totalWidth until setTabs. Height is the EXACTLY size, or 0 otherwise.
     */
    protected final void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        
        if (mode == View.MeasureSpec.EXACTLY && totalWidth > 0) {
            width = size;
        } else {
            if (tabs == null || tabs.size() == 0) {
                width = 0;
            } else {
                if (totalWidth > 0) {
                    width = totalWidth;
                } else {
                    int tW = 0;
                    Iterator iter = tabs.iterator();

                    while (iter.hasNext()) {
                        // Each element is cast to String, so a non-String entry throws here.
                        String str = (String) iter.next();
                        tW += textPaint.measureText(str);
                    }
                    
                    width = (tW + leftPadding + edgePadding + tabSpacing * (tabs.size() - 1));
                    totalWidth = width;
                }
            }
            
            if (width < size || mode == View.MeasureSpec.EXACTLY) {
                width = size;
            }
        }
        
        mode = View.MeasureSpec.getMode(heightMeasureSpec);
        size = View.MeasureSpec.getSize(heightMeasureSpec);
        
        if (mode == View.MeasureSpec.EXACTLY) {
            height = size;
        } else {
            height = 0;
        }
        
        this.setMeasuredDimension(width, height);
    }
    
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
            if (tabs != null && tabs.size() > 0) {
                RectF rf = null;
                String str = null;
                
                // The layout is built once per setTabs, using the width measured at that time.
                if ((tabRects == null || tabRects.size() == 0) && 
                        tabs != null && tabs.size() != 0 && needsLayout) {
                    // Centers the row when it fits: for example, a view of 400 and a totalWidth of
                    // 310 start at 45, while a wider row starts at leftPadding.
                    int currX = Math.max(leftPadding, (this.getWidth() - totalWidth) / 2);
                    Iterator iter = tabs.iterator();
                    
                    while(iter.hasNext()) {
                        str = (String) iter.next();
                        float width = textPaint.measureText(str);
                        rf = new RectF();
                        rf.left = currX;
                        rf.right = (int) (currX + width);
                        rf.top = 0;
                        rf.bottom = this.getHeight();
                        tabRects.add(rf);
                        // The next tab starts after this label plus tabSpacing: a 60 px label at
                        // 45 puts the next one at 145.
                        currX = (int) (currX + width) + tabSpacing;
                        Rect bounds = new Rect();
                        textPaint.getTextBounds(str, 0, str.length(), bounds);
                        tabBounds.add(bounds);
                    }
                    
                    needsLayout = false;
                }
                
                // The stroke width matters only for the underline, since text drawn with the
                // default fill style ignores it.
                textPaint.setStrokeWidth(DisplayUtil.dpToPx(2.0F));
                // Centers the text vertically: a height of 48, an ascent of -16 and a descent of 4
                // give 24 + 6 = 30.
                int baseLine = (int) (this.getHeight() / 2 - (textPaint
                        .descent() + textPaint.ascent()) / 2);
                for (int i = 0; i < tabs.size(); i++) {
                    str = (String) tabs.get(i);
                    rf = (RectF) tabRects.get(i);
                    
                    Rect bounds = (Rect) tabBounds.get(i);
                    // The underline is centered on the text bounds and widened 4 px left and 2 px
                    // right: a rect of 45..105 with 56 px of text gives 43..105.
                    if (i == selectedIndex) {
                        // 绘制下划线
                        float left = rf.left + (rf.width() - bounds.width()) / 2 - 4;
                        float right = left + bounds.width() + 6;
                        textPaint.setColor(getResources().getColor(ColorResources.selectedTabColor));
                        canvas.drawLine(left, baseLine + DisplayUtil.dpToPx(6.0F), right, baseLine + DisplayUtil.dpToPx(6.0F), textPaint);
                    } else {
                        textPaint.setColor(AppSettings.getInstance().getHeaderColor());
                    }
                    
                    // The text is centered in its rectangle because the paint aligns to CENTER.
                    canvas.drawText(str, rf.left + rf.width() / 2, baseLine, textPaint);
                }
            }
    }
}
