/*
 * Base activity for the image screens: on creation it initializes the shared ImageLoader singleton
 * with an HttpImageDownloader, and it offers an options menu whose two items clear the loader's
 * memory cache or its disc cache.
 */
package com.zenmenix.bbsframework.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.MenuRes;
import com.zenmenix.bbsframework.download.HttpImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BBSImageBaseActivity extends BBSActivity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader is a process-wide singleton, so only the first image activity created
		// initializes it and later ones reuse that configuration.
		if (!imageLoader.isInited()) {
			imageLoader.init(new ImageLoaderConfiguration.Builder(getApplicationContext())
					.imageDownloader(new HttpImageDownloader(getApplicationContext())).build());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuRes.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (Id.menuItemClearMemoryCache == itemId) {
			imageLoader.clearMemoryCache();
		} else if (Id.menuItemClearDiscCache == itemId) {
			imageLoader.clearDiscCache();
		} else {
			// Returning false lets any other menu item fall through to the default handling.
			return false;
		}
		return true;
	}
}
