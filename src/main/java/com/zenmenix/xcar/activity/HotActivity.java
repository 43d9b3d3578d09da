/*
 * Lists the day's hot topics by giving the base topic screen a forum list adapter, a parser for
 * the hot-topic feed, and the address of the first page as its default source. Picking a topic
 * starts the thread view with the item under the "BBSItem" extra. Each resume sets the title of
 * the shared navigation bar.
 */
package com.zenmenix.xcar.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zenmenix.bbsframework.activity.BBSTopicActivity;
import com.zenmenix.bbsframework.adapter.PostListAdapter;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.parser.ForumParser;
import com.zenmenix.xcar.adapter.ForumAdapter;
import com.zenmenix.xcar.core.parser.HotTopicParser;

public class HotActivity extends BBSTopicActivity {

	@Override
	protected final void openTopic(TopicItem item) {
		// A null item is ignored, so no thread screen opens.
		if (item != null) {
			Intent intent = new Intent(this, ThreadActivity.class);
			intent.putExtra("BBSItem", item);
			startActivity(intent);
		}
	}

	@Override
	protected final PostListAdapter createAdapter() {
		return new ForumAdapter(this);
	}

	@Override
	protected final ForumParser createLoader() {
		return new HotTopicParser();
	}
	
	@Override
	public final String getDefaultUrl() {
		// The query asks for page 1 of the daily hot list in ajax form.
		return "http://my.xcar.com.cn/thread/index.php?action=hot&class=day&fid=0&type=ajax&page=1";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.navigation.setTitle("热帖");
	}
	
}
