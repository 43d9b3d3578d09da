/*
 * Forwards a click on whatever view it is set on to the ad wall screen's closeWall.
 */
package com.zenmenix.bbsframework.activity;

import android.view.View;

final class CloseWallClickListener implements View.OnClickListener {
	final BBSAdWallActivity activity;
	
	CloseWallClickListener(BBSAdWallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.closeWall();
	}
}
