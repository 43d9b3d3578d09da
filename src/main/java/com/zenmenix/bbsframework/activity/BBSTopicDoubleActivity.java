/*
 * Variant of the topic list whose rows each hold a TopicList of several topics. It builds a
 * TopicAdapter wired to a TopicPageListener, opens topics only through sub-item taps, and gives
 * whole-row taps no action.
 */
package com.zenmenix.bbsframework.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zenmenix.bbsframework.adapter.PostListAdapter;
import com.zenmenix.bbsframework.adapter.TopicAdapter;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.data.TopicList;
import com.zenmenix.bbsframework.listener.OnTopicPageListener;

import java.lang.reflect.Constructor;

public class BBSTopicDoubleActivity extends BBSTopicActivity {

	// instantiates the adapter through its (Activity, OnTopicPageListener) constructor
	private TopicAdapter createDoubleAdapter() {
		TopicPageListener listener = new TopicPageListener(this);
		Constructor constructor = null;
		try {
			// If TopicAdapter lacks this signature, getConstructor throws; that is swallowed and
			// null is returned, while a failure inside newInstance is rethrown as a
			// RuntimeException.
			constructor = TopicAdapter.class.getConstructor(Activity.class, OnTopicPageListener.class);
		} catch (Exception e) {}
		if (constructor != null) {
			try {
				return (TopicAdapter) constructor.newInstance(this, listener);
			} catch (Exception e) { throw new RuntimeException(e); }
		}
		return null;
	}

	@Override
	public final void openItemAt(int position) {}
	
	@Override
	public final void onSubItemClick(int position, int subPosition) {
		final TopicAdapter adapter = (TopicAdapter) getAdapter();
		if (adapter != null) {
			// Unlike openItemAt in the base class, this passes position to getItem without
			// shifting it.
			TopicList list = (TopicList) adapter.getItem(position);
			if (list == null) return;
			// A subPosition past the row's size is ignored.
			if (list.size() > subPosition) {
				openTopic((TopicItem) list.getItem(subPosition));
			}
		}
	}
	
	@Override
	protected final Class getAdapterClass() {
		return TopicAdapter.class;
	}

	@Override
	protected final PostListAdapter createAdapter() {
		return createDoubleAdapter();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
