package com.zenmenix.xcar;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/**
 * Lets the main screen's TabActivity, TabHost and TabSpec run their own code, as on a device:
 * Robolectric's shadows of them keep tabs in a list and never build the tab views, and its
 * ActivityThread can't start embedded activities, so LocalActivityManager starts them through
 * Robolectric, as children of the tab activity.
 */
@Implements(TabActivity.class)
public class TabActivityShadow extends ShadowActivityGroup {

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	@Implements(LocalActivityManager.class)
	public static class LocalActivityManagerShadow {
		@RealObject LocalActivityManager manager;
		private final HashMap<String, Activity> activities = new HashMap<String, Activity>();
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			current = activities.get(id);
			if (current == null) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
				current = controller.get();
				ReflectionHelpers.setField(Activity.class, current, "mParent", ReflectionHelpers.getField(manager, "mParent"));
				org.robolectric.Shadows.shadowOf(current).setParent((Activity) ReflectionHelpers.getField(manager, "mParent"));
				controller.start().postCreate(null).resume();
				activities.put(id, current);
			}
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return activities.get(id);
		}
	}
}
