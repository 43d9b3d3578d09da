package com.zenmenix.bbsframework.activity;

import android.view.Menu;
import android.view.MenuItem;

import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.LayoutRes;
import com.c.a.b.f_2;

public class BBSImageBaseActivity extends BBSActivity {

	protected f_2 imageLoader = f_2.a();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(LayoutRes.layoutMain, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (Id.menuItemClearMemoryCache == itemId) {
			imageLoader.b();
		} else if (Id.menuItemClearDiscCache == itemId) {
			imageLoader.c();
		} else {
			return false;
		}
		return true;
	}
}
