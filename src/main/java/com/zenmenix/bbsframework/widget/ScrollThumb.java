/*
 * Draws a scroll-thumb shape: a narrow rounded bar with a small triangle at each end, all on a
 * vertical center line near the left or right edge. refresh rebuilds the shape and paint color
 * from the current size and AppSettings. onSizeChanged calls it so the shape follows each resize,
 * and onDraw only fills the cached path.
 */
package com.zenmenix.bbsframework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.util2.DisplayUtil;

public final class ScrollThumb extends View {
    /**
     * Both are rebuilt by refresh and drawn as they are by onDraw.
     */
    private Paint paint = new Paint();
    private Path path = new Path();
    
    public ScrollThumb(Context context) {
        super(context);
    }
    
    public final void refresh() {
        Log.i("scroller", "refresh...");
        
        int thumbHeight = this.getHeight();
        int thumbWidth = this.getWidth();
        
        int triHeadHeight = DisplayUtil.dpToPx(5.0F);
        int cornerRadius = DisplayUtil.dpToPx(3.0F);
        int padding = DisplayUtil.dpToPx(2.0F);
        
        int centerX = 0;
        
        // Scroll position 0 puts the center line near the left edge, and any other value puts it
        // near the right; at density 1 that is x = 7 or width - 7.
        if (AppSettings.getInstance().getScrollPosition() == 0) {
            centerX = triHeadHeight + padding;
        } else {
            centerX = thumbWidth - triHeadHeight - padding;
        }
        
        path.reset();
        
        Path topTrianglePath = new Path();
        // Top triangle: apex on the top edge, base 2 * triHeadHeight wide at y = triHeadHeight.
        topTrianglePath.moveTo(centerX, 0);
        topTrianglePath.lineTo(centerX + triHeadHeight, triHeadHeight);
        topTrianglePath.lineTo(centerX - triHeadHeight, triHeadHeight);
        path.addPath(topTrianglePath);
        
        // The body spans vertically from triHeadHeight + padding down to the same distance above
        // the bottom, and is 2 * (triHeadHeight - padding) wide, which is 6 px at density 1.
        int rectBottom = thumbHeight - triHeadHeight - padding;
        int rectLeft = centerX - triHeadHeight + padding;
        int rectRight = centerX + triHeadHeight - padding;
        
        int rectTopPos = triHeadHeight + padding;
        RectF rf = new RectF(
                rectLeft,
                rectTopPos,
                rectRight,
                rectBottom);
        
        float[] cornerRadii = new float[8];
        for (int i = 0; i < 8; i++) {
            cornerRadii[i] = cornerRadius;
        }
        
        path.addRoundRect(rf, cornerRadii, Path.Direction.CCW);
        
        Path bottomTrianglePath = new Path();
        bottomTrianglePath.moveTo(centerX, thumbHeight);
        bottomTrianglePath.lineTo(centerX + triHeadHeight, thumbHeight - triHeadHeight);
        bottomTrianglePath.lineTo(centerX - triHeadHeight, thumbHeight - triHeadHeight);
        
        path.addPath(bottomTrianglePath);
        
        if (AppSettings.getInstance().isNightMode()) {
            // Half-transparent: a lighter gray in night mode and a mid gray by day.
            paint.setColor(Color.argb(128, 0xcd, 0xcc, 0xcc));
        } else {
            paint.setColor(Color.argb(128, 128, 128, 128));
        }
    }
    
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
    
    @Override
    protected final void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.refresh();
    }
}
