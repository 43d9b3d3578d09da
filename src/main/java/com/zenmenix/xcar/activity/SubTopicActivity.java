/*
 * Lists the topics of one forum section, using the forum adapter and the sub-topic parser. A
 * picked topic opens in the thread view under the "BBSItem" extra, and a null item is ignored.
 * ListActivity starts this screen with the section ref under "BBSTopic".
 */
package com.zenmenix.xcar.activity;

import android.content.Intent;

import com.zenmenix.bbsframework.activity.BBSSubTopicActivity;
import com.zenmenix.bbsframework.adapter.PostListAdapter;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.parser.ForumParser;
import com.zenmenix.xcar.adapter.ForumAdapter;
import com.zenmenix.xcar.core.parser.SubTopicParser;

public class SubTopicActivity extends BBSSubTopicActivity {

	@Override
	protected final void openTopic(TopicItem item) {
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
		return new SubTopicParser();
	}

}
