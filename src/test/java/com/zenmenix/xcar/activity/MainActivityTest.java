/*
 * Starts MainActivity after ForumServer.start() and checks its tab host: four tabs, a static
 * BBSMainActivity.navigation view set during start-up, and a title and a laid-out width for each
 * tab. The collected labels go to standard output as a readable dump of the screen. Only the first
 * and last tab titles are asserted exactly.
 */
package com.zenmenix.xcar.activity;

import android.widget.TabWidget;
import android.widget.TextView;

import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.activity.BBSMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ForumServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app, with the forum stand-in, and prints what its main screen shows: the navigation bar and the four tabs. */
	@Test
	public void mainScreenShowsFourTabs() {
		ForumServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabWidget tabs = main.getTabWidget();
		assertEquals(4, tabs.getTabCount());
		assertNotNull(BBSMainActivity.navigation);
		StringBuilder screen = new StringBuilder("navigation bar:");
		// Only TextView children of the navigation bar add text, so the printed line shows just
		// its labels.
		for (int i = 0; i < BBSMainActivity.navigation.getChildCount(); i++) {
			if (BBSMainActivity.navigation.getChildAt(i) instanceof TextView) {
				screen.append(' ').append(((TextView) BBSMainActivity.navigation.getChildAt(i)).getText());
			}
		}
		for (int i = 0; i < tabs.getTabCount(); i++) {
			screen.append("\ntab ").append(i).append(": ").append(((TextView) tabs.getChildTabViewAt(i).findViewById(Id.tabTitle)).getText());
			// setup() takes the activity through resume and layout, so a tab whose width is still
			// zero was never laid out.
			assertTrue("tab " + i + " has a width", tabs.getChildTabViewAt(i).getWidth() > 0);
		}
		System.out.println(screen);
		assertEquals("热帖", ((TextView) tabs.getChildTabViewAt(0).findViewById(Id.tabTitle)).getText().toString());
		assertEquals("设置", ((TextView) tabs.getChildTabViewAt(3).findViewById(Id.tabTitle)).getText().toString());
	}
}
