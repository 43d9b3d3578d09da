/*
 * Checks under Robolectric a list screen that shows two topics per row, with each row built from a
 * TopicList of one or two TopicItems. The left topic is bound to the row's title view and the
 * right topic to its subtitle view. The test subclass implements openTopic by starting a
 * ThreadActivity with the item as the "BBSItem" extra, so the next started intent shows which
 * topic a click opened. The test also checks that a one-topic row clears the right half of a
 * recycled two-topic view.
 */
package com.zenmenix.bbsframework.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.data.TopicList;
import com.zenmenix.xcar.activity.ThreadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The two-column list: a screen built on BBSTopicDoubleActivity, as an app would declare one. */
@RunWith(RobolectricTestRunner.class)
public class TwoColumnListTest {

	/**
	 * The base screen leaves openTopic to its subclasses; this one starts ThreadActivity with the
	 * clicked item as a serializable extra.
	 */
	public static class TwoColumnActivity extends BBSTopicDoubleActivity {
		@Override
		protected void openTopic(TopicItem item) {
			startActivity(new Intent(this, ThreadActivity.class).putExtra("BBSItem", item));
		}
	}

	/**
	 * Title and author are both set to the name, so either field identifies the topic in the
	 * assertions.
	 */
	private static TopicItem topic(String name) {
		TopicItem item = new TopicItem();
		item.setTitle(name);
		item.setAuthor(name);
		return item;
	}

	@Test
	public void listsTwoTopicsARowAndOpensEitherHalf() {
		TwoColumnActivity screen = Robolectric.buildActivity(TwoColumnActivity.class).setup().get();
		ArrayList rows = new ArrayList();
		for (int i = 0; i < 2; i++) {
			TopicList row = new TopicList();
			row.addItem(topic("L" + i));
			row.addItem(topic("R" + i));
			rows.add(row);
		}
		screen.setItems(rows);
		shadowOf(screen.listView).populateItems();
		// Child 0 is the header and child 1 holds the row built at i = 0, so child 2 holds the row
		// built at i = 1 ("L1", "R1").
		View second = screen.listView.getChildAt(2); // the list's header row comes first
		assertEquals("L1", ((TextView) second.findViewById(Id.itemTitle)).getText().toString());
		assertEquals("R1", ((TextView) second.findViewById(Id.itemSubtitle)).getText().toString());

		// The author area opens the right-hand topic and the title area the left-hand one, which
		// is why R1 is expected first.
		second.findViewById(Id.authorLayout).performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals("R1", ((TopicItem) opened.getSerializableExtra("BBSItem")).getTitle());
		second.findViewById(Id.titleLayout).performClick();
		assertEquals("L1", ((TopicItem) shadowOf(screen).getNextStartedActivity().getSerializableExtra("BBSItem")).getTitle());

		// a row of one topic, bound in a full row's recycled view, shows nothing on the right
		TopicList last = new TopicList();
		last.addItem(topic("L2"));
		rows.add(last);
		screen.setItems(rows);
		// Adapter positions do not count the header, so position 2 is the third TopicList, which
		// holds only "L2". Passing the view that already shows "R1" as the convertView makes the
		// adapter rebind it.
		View reused = screen.getAdapter().getView(2, second, screen.listView);
		assertEquals("", ((TextView) reused.findViewById(Id.itemSubtitle)).getText().toString());
	}
}
