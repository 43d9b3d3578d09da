/*
 * Shows an ad-wall screen with a points balance, a points caption and a title, all read from
 * AdWallHelper. onCreate looks up the views, wires the show-offers and close buttons, takes the
 * share and reward buttons out of the footer, registers this activity as the point callback and
 * fills the texts. onResume reapplies the theme colors and fills the texts again, and updatePoint
 * does the same whenever the callback fires. releaseResources unregisters the callback and drops
 * most of the view references; every view use in refreshPoints is null-checked, so a dropped view
 * is simply skipped.
 */
package com.zenmenix.bbsframework.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsmogo.offers.MogoOfferPointCallBack;
import com.zenmenix.bbsframework.AdWallHelper;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.widget.BCNavigation;

/**
 * 广告墙页面
 */
public class BBSAdWallActivity extends BBSActivity  implements MogoOfferPointCallBack{

	/**
	 * Static, so one navigation bar reference is shared by every instance of this activity;
	 * releaseResources sets it back to null.
	 */
	public static BCNavigation navigation = null;
	Activity activity;
	LinearLayout container;
	
	/**
	 * 关闭广告墙
	 */
	private Button closeButton;

	private Button wallButton;

	/**
	 * 积分显示
	 */
	private TextView pointsView;
	
	private TextView labelView;
	
	private TextView titleView;

	private Button shareButton;

	private Button rewardButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layout.activityAdWall);
		activity = this;
		// Each lookup in onCreate is null-checked, so a layout that lacks one of these views just
		// skips that feature.
		navigation = (BCNavigation) findViewById(Id.navigationBar);
		if(navigation != null) {
			navigation.setTitle("");
			navigation.applyTheme();
		}
		container = (LinearLayout) findViewById(Id.adWallContainer);
		pointsView = (TextView) findViewById(Id.pointsText);
		if(pointsView != null) {
			pointsView.setText("");
		}
		labelView = (TextView) findViewById(Id.pointsLabelText);
		if (labelView != null) {
			labelView.setText("");
		}
		
		titleView = (TextView) findViewById(Id.titleText);
		
		wallButton = (Button) findViewById(Id.showOffersButton);
		if (wallButton != null) {
			wallButton.setOnClickListener(new ShowOffersClickListener(this));
		}
		
		// close button
		closeButton = (Button) findViewById(Id.closeButton);
		if(closeButton != null) {
			closeButton.setOnClickListener(new CloseWallClickListener(this));
		}
		shareButton = (Button) findViewById(Id.shareButton);
		rewardButton = (Button) findViewById(Id.rewardButton);
		RelativeLayout footerBar = (RelativeLayout) findViewById(Id.footerBar);
		// Removing the share and reward buttons from the footer hides them on this screen only;
		// the fields keep the references until releaseResources.
		if (shareButton != null && footerBar != null) footerBar.removeView(shareButton);
		if (rewardButton != null && footerBar != null) footerBar.removeView(rewardButton);
		// Registered before the first refreshPoints, so later point changes reported through
		// updatePoint redraw the texts.
		AdWallHelper.setPointCallback((MogoOfferPointCallBack)this);
		this.refreshPoints();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(navigation != null) {
			navigation.applyTheme();
		}
		if(this.container != null) {
			// apply background color
			this.container.setBackgroundColor(AppSettings.getInstance()
					.getBackgroundColor());
		}
		if(this.titleView != null) {
			// apply theme color
			this.titleView.setTextColor(AppSettings.getInstance()
					.getHeaderColor());
		}
		// update points
		this.refreshPoints();
	}
	
	/**
	 * A negative balance shows an empty text, so -1 clears the view while 0 shows "0"; the caption
	 * and title are read from AdWallHelper again on every call.
	 */
	private void refreshPoints() {
		long points = AdWallHelper.getPoints();
		AdWallHelper.getPointUnit();
		AdWallHelper.getPointLabel();
		if(this.pointsView != null) {
			if (points >= 0) {
				this.pointsView
						.setText(String.valueOf(points));
			} else {
				this.pointsView.setText("");
			}
		}
		if(this.labelView != null) {
			this.labelView.setText(AdWallHelper.getPointsCaption());
		}
		if (this.titleView != null) {
			this.titleView.setText(AdWallHelper.getTitleText());
		}
	}

	@Override
	public final void onSetup() {
		super.onSetup();
	}

	@Override
	public final void releaseResources() {
		super.releaseResources();
		// Undoes the registration made in onCreate, so this released activity is no longer the
		// point callback.
		AdWallHelper.setPointCallback((MogoOfferPointCallBack)null);
		this.closeButton = null;
		this.pointsView = null;
		this.activity = null;
		this.labelView = null;
		this.container = null;
		navigation = null;
		this.shareButton = null;
		this.rewardButton = null;
	}
	
	public final void closeWall() {
		this.finish();
	}
	
	/**
	 * 打开广告墙
	 */
	public final void showOffers() {
		// Uses the activity field set in onCreate, which releaseResources sets to null.
		AdWallHelper.showOffers(this.activity);
	}

	/**
	 * 更新积分
	 */
	@Override
	public void updatePoint(final long points) {
		this.refreshPoints();
	}

}
