/*
 * Gives code in the framework package the app's colour resource ids as its own constants. Each
 * value is an id from R.color, not a colour, so it needs a resource lookup before use; most come
 * in Day and Night pairs.
 */
package com.zenmenix.bbsframework;

import com.zenmenix.xcar.R;

/** Day and night colours read through AppSettings and the screens. */
public final class ColorResources {
    public static final int backgroundDay = R.color.backgroundDay;
    public static final int backgroundNight = R.color.backgroundNight;
    public static final int borderDay = R.color.borderDay;
    public static final int borderNight = R.color.borderNight;
    /**
     * divider and selectedTabColor have no Night partner, so the same id serves both modes.
     */
    public static final int divider = R.color.divider;
    public static final int headerDay = R.color.headerDay;
    public static final int headerNight = R.color.headerNight;
    public static final int highlightDay = R.color.highlightDay;
    public static final int highlightNight = R.color.highlightNight;
    public static final int replyBackgroundDay = R.color.replyBackgroundDay;
    public static final int replyBackgroundNight = R.color.replyBackgroundNight;
    public static final int selectedTabColor = R.color.selectedTabColor;
    public static final int settingBackgroundDay = R.color.settingBackgroundDay;
    public static final int settingBackgroundNight = R.color.settingBackgroundNight;
    public static final int textDay = R.color.textDay;
    public static final int textNight = R.color.textNight;
}
