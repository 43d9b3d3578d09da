package com.zenmenix.bbsframework.activity;

import android.view.View;

final class AdWallClickListener implements View.OnClickListener {
	final BBSAdWallActivity activity;
	
	AdWallClickListener(BBSAdWallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.closeWall();
	}
}
