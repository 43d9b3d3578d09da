package com.zenmenix.bbsframework.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.zenmenix.bbsframework.data.AppSettings;

/**
 * Base of the framework's screens: runs the setup, refresh and release hooks that the screens override.
 */
public class BBSActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSettings.initialize(getApplicationContext());
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		onSetup();
		onReady();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshView();
	}

	@Override
	protected void onDestroy() {
		releaseAds();
		releaseResources();
		releaseViews();
		super.onDestroy();
	}

	/** Runs once the screen's content is set. */
	public void onSetup() {
	}

	/** Runs after onSetup. */
	public void onReady() {
	}

	/** Applies the current settings to the views. */
	public void refreshView() {
	}

	public void releaseViews() {
	}

	public void releaseResources() {
	}

	public void releaseAds() {
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/** Shows the last error of the screen's client. */
	protected void showError() {
	}

	protected String getAdKey() {
		return null;
	}
}
