package com.zenmenix.bbsframework;

/**
 * Drawables. Q/R and T/U are the expanded and collapsed group indicators (day/night), S/V the favourite
 * on/off marks. R.drawable is written out in full because of the field R.
 */
public final class DrawableRes {
    public static final int authorFilterAllDay = com.zenmenix.xcar.R.drawable.author_filter_all_day;
    public static final int authorFilterAllNight = com.zenmenix.xcar.R.drawable.author_filter_all_night;
    public static final int authorFilterOpDay = com.zenmenix.xcar.R.drawable.author_filter_op_day;
    public static final int authorFilterOpNight = com.zenmenix.xcar.R.drawable.author_filter_op_night;
    public static final int bottomBarBg = com.zenmenix.xcar.R.drawable.bottom_bar_bg;
    public static final int bottomBarBgNight = com.zenmenix.xcar.R.drawable.bottom_bar_bg_night;
    public static final int favoriteOff = com.zenmenix.xcar.R.drawable.favorite_off;
    public static final int favoriteOffDay = com.zenmenix.xcar.R.drawable.favorite_off_day;
    public static final int favoriteOffNight = com.zenmenix.xcar.R.drawable.favorite_off_night;
    public static final int favoriteOn = com.zenmenix.xcar.R.drawable.favorite_on;
    public static final int favoriteOnDay = com.zenmenix.xcar.R.drawable.favorite_on_day;
    public static final int favoriteOnNight = com.zenmenix.xcar.R.drawable.favorite_on_night;
    public static final int formItemBackground = com.zenmenix.xcar.R.drawable.form_item_background;
    public static final int formItemBackgroundNight = com.zenmenix.xcar.R.drawable.form_item_background_night;
    public static final int groupDivider = com.zenmenix.xcar.R.drawable.group_divider;
    public static final int imageEmpty = com.zenmenix.xcar.R.drawable.image_empty;
    public static final int imageError = com.zenmenix.xcar.R.drawable.image_error;
    public static final int imageLoading = com.zenmenix.xcar.R.drawable.image_loading;
    public static final int itemDivider = com.zenmenix.xcar.R.drawable.list_divider;
    public static final int list_divider = com.zenmenix.xcar.R.drawable.list_divider;
    public static final int list_selector = com.zenmenix.xcar.R.drawable.list_selector;
    public static final int listSelector = com.zenmenix.xcar.R.drawable.list_selector;
    public static final int navBackgroundDay = com.zenmenix.xcar.R.drawable.nav_background_day;
    public static final int navBackgroundNight = com.zenmenix.xcar.R.drawable.nav_background_night;
    public static final int postMenuIcon1Day = com.zenmenix.xcar.R.drawable.post_menu_icon1_day;
    public static final int postMenuIcon1Night = com.zenmenix.xcar.R.drawable.post_menu_icon1_night;
    public static final int postMenuIcon2Day = com.zenmenix.xcar.R.drawable.post_menu_icon2_day;
    public static final int postMenuIcon2Night = com.zenmenix.xcar.R.drawable.post_menu_icon2_night;
    public static final int postMenuIcon3Day = com.zenmenix.xcar.R.drawable.post_menu_icon3_day;
    public static final int postMenuIcon3Night = com.zenmenix.xcar.R.drawable.post_menu_icon3_night;
    public static final int postMenuIcon4Day = com.zenmenix.xcar.R.drawable.post_menu_icon4_day;
    public static final int postMenuIcon4Night = com.zenmenix.xcar.R.drawable.post_menu_icon4_night;
    public static final int postMenuIcon5Day = com.zenmenix.xcar.R.drawable.post_menu_icon5_day;
    public static final int postMenuIcon5Night = com.zenmenix.xcar.R.drawable.post_menu_icon5_night;
    public static final int postMenuIcon6Day = com.zenmenix.xcar.R.drawable.post_menu_icon6_day;
    public static final int postMenuIcon6Night = com.zenmenix.xcar.R.drawable.post_menu_icon6_night;
    public static final int postMenuIcon7Day = com.zenmenix.xcar.R.drawable.post_menu_icon7_day;
    public static final int postMenuIcon7Night = com.zenmenix.xcar.R.drawable.post_menu_icon7_night;
    public static final int postMenuIcon8Day = com.zenmenix.xcar.R.drawable.post_menu_icon8_day;
    public static final int postMenuIcon8Night = com.zenmenix.xcar.R.drawable.post_menu_icon8_night;
    public static final int progressBg = com.zenmenix.xcar.R.drawable.progress_bg;
    public static final int progressBgNight = com.zenmenix.xcar.R.drawable.progress_bg_night;
    public static final int Q = com.zenmenix.xcar.R.drawable.group_expanded_day;
    public static final int R = com.zenmenix.xcar.R.drawable.group_expanded_night;
    public static final int S = com.zenmenix.xcar.R.drawable.favorite_on;
    public static final int T = com.zenmenix.xcar.R.drawable.group_collapsed_day;
    public static final int tabBackgroundDay = com.zenmenix.xcar.R.drawable.tab_background_day;
    public static final int tabBackgroundNight = com.zenmenix.xcar.R.drawable.tab_background_night;
    public static final int U = com.zenmenix.xcar.R.drawable.group_collapsed_night;
    public static final int V = com.zenmenix.xcar.R.drawable.favorite_off;
}
