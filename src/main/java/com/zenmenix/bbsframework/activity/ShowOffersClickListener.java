/*
 * Forwards every click on its view to the ad-wall activity's showOffers; the clicked view is
 * ignored.
 */
package com.zenmenix.bbsframework.activity;

import android.view.View;

/**
 * 实现点击时显示广告墙的响应。
 */
final class ShowOffersClickListener implements View.OnClickListener {
    final BBSAdWallActivity activity;

    ShowOffersClickListener(BBSAdWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showOffers();
    }
}
