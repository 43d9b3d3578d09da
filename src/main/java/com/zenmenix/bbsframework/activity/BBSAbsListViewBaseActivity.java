package com.zenmenix.bbsframework.activity;

import android.widget.AbsListView;

/**
 * Base of the image screens that show their images in a list or a grid.
 */
public class BBSAbsListViewBaseActivity extends BBSImageBaseActivity {

	protected AbsListView absListView;
}
