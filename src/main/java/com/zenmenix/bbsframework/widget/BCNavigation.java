/*
 * Navigation header that shows either a centered title text or a caller-supplied view in its
 * middle, never both visibly. setTitle and setCustomView switch between the two modes. applyTheme
 * repaints the background and title color from the day/night setting in AppSettings.
 */
package com.zenmenix.bbsframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.data.AppSettings;

/**
 * 应用的主导航栏
 * 
 * 其标题显示规则是：如果设置了子视图（通过setCustomView），
 * 则优先显示子视图；否则显示标题（如果当前设置的是标题）
 */
public class BCNavigation extends RelativeLayout {
    /**
     * 导航中间视图
     */
    private View contentView;
    /**
     * 标题显示文字View
     */
    private TextView titleView;
    
    public BCNavigation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }
    
    public BCNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }
    
    public BCNavigation(Context context) {
        super(context);
        this.initView();
    }
    
    private void initView() {
        // Skipped in the layout editor, where titleView stays null and AppSettings is never
        // consulted.
        if (!isInEditMode()) {
            this.titleView = new TextView(this.getContext());
            this.titleView.setTextSize(20);
            this.titleView.setGravity(Gravity.CENTER);
            // Sets the initial color; applyTheme re-reads the same setting later.
            this.titleView.setTextColor(AppSettings.getInstance().getHeaderColor());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            this.addView(titleView, layoutParams);
        }
    }
    
    /**
     * 根据夜间/昼间风格调节背景颜色和标题颜色
     */
    public final void applyTheme() {
        this.setBackgroundDrawable(AppSettings.getInstance().isNightMode()? this.getResources().getDrawable(DrawableRes.navBackgroundNight)
                : this.getResources().getDrawable(DrawableRes.navBackgroundDay));
        this.titleView.setTextColor(AppSettings.getInstance().getHeaderColor());
    }
    
    
    /**
     * 设置中间自定义子视图。如果设置了该子视图，则标题不显示。
     * 
     * @param view 自定义子视图
     */
    public final void setCustomView(View view) {
        // Only one custom view is kept: any previous one is detached before the new one is added.
        if (contentView != null) {
            this.removeView(this.contentView);
            this.contentView = null;
        }
        // INVISIBLE keeps the title laid out, so setTitle only has to flip its visibility back.
        this.titleView.setVisibility(INVISIBLE);
        this.contentView = view;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        
        // A null view makes addView throw, since ViewGroup rejects null children.
        this.addView(contentView, layoutParams);
    }
    
    /**
     * 设置标题文本
     */
    public final void setTitle(String title) {
        // Switching back to title mode discards the custom view; it has to be set again to
        // reappear.
        if (this.contentView != null) {
            this.removeView(contentView);
            this.contentView = null;
        }
        this.titleView.setText(title);
        this.titleView.setVisibility(VISIBLE);
    }
}
