/*
 * Mirrors the app's R.layout ids as constants of the framework package, so screens, adapters and
 * dialogs there can inflate the app's layouts. Each field is only an int id for setContentView or
 * a LayoutInflater. A layout removed from the app breaks this class at compile time, and a renamed
 * field must be renamed at each use.
 */
package com.zenmenix.bbsframework;

import com.zenmenix.xcar.R;

/** Layout resources used by the framework screens, adapters and dialogs. */
public final class Layout {
    /**
     * Screen layouts come first; from here the field names are the resource names in camel case.
     */
    public static final int activityAdWall = R.layout.activity_ad_wall;
    public static final int activityBbsList = R.layout.activity_bbs_list;
    public static final int activityImageGallery = R.layout.activity_image_gallery;
    public static final int activityImageGrid = R.layout.activity_image_grid;
    public static final int activityImageList = R.layout.activity_image_list;
    public static final int activityImagePager = R.layout.activity_image_pager;
    public static final int activityMain = R.layout.activity_main;
    public static final int activityReply = R.layout.activity_reply;
    public static final int activitySetting = R.layout.activity_setting;
    public static final int activitySubTopic = R.layout.activity_sub_topic;
    /**
     * bbs_topic, bbs_webview and the item_ fields keep the resource name unchanged, so search for
     * them by that spelling.
     */
    public static final int bbs_topic = R.layout.bbs_topic;
    public static final int bbs_webview = R.layout.bbs_webview;
    /**
     * captchaDialog and postMenuDialog have theme fields of matching names in StyleRes.
     */
    public static final int captchaDialog = R.layout.captcha_dialog;
    public static final int favoriteListItem = R.layout.favorite_list_item;
    public static final int formCheckItem = R.layout.form_check_item;
    public static final int formChoiceItem = R.layout.form_choice_item;
    public static final int formEditItem = R.layout.form_edit_item;
    public static final int formLinkItem = R.layout.form_link_item;
    public static final int formSectionItem = R.layout.form_section_item;
    public static final int formTextItem = R.layout.form_text_item;
    public static final int groupListItem = R.layout.group_list_item;
    public static final int item_gallery_image = R.layout.item_gallery_image;
    public static final int item_grid_image = R.layout.item_grid_image;
    public static final int item_list_image = R.layout.item_list_image;
    public static final int item_pager_image = R.layout.item_pager_image;
    public static final int loadingProgress = R.layout.loading_progress;
    public static final int loginDialog = R.layout.login_dialog;
    public static final int pageJumpDialog = R.layout.page_jump_dialog;
    public static final int postMenuDialog = R.layout.post_menu_dialog;
    /**
     * Two pull-to-refresh wrappers, one for plain lists and one for expandable lists.
     */
    public static final int pullToRefreshExpandableList = R.layout.pull_to_refresh_expandable_list;
    public static final int pullToRefreshList = R.layout.pull_to_refresh_list;
    public static final int postListItem = R.layout.post_list_item;
    public static final int tabIndicator = R.layout.tab_indicator;
    public static final int threadActivity = R.layout.thread_activity;
    public static final int topicListItem = R.layout.topic_list_item;
    /**
     * listFooter sits out of alphabetical order; the order of these fields has no effect.
     */
    public static final int listFooter = R.layout.list_footer;
}
