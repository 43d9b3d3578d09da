/*
 * Post list adapter bound to an activity; it adds nothing to the base adapter's behavior.
 */
package com.zenmenix.xcar.adapter;

import android.app.Activity;

import com.zenmenix.bbsframework.adapter.PostListAdapter;

public final class ForumAdapter extends PostListAdapter {

	public ForumAdapter(Activity context) {
		super(context);
	}

}
