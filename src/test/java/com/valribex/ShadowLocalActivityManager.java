package com.valribex;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric, the app's host here, cannot start the activities of an ActivityGroup's tabs; this
 * shadow starts each one as the host would (created, started and resumed, its window handed to
 * the TabHost), keeps it under its tab id and destroys it with the group. RealTabHost and
 * RealTabSpec let the framework's own TabHost run instead of Robolectric's stand-in, which never
 * asks for a tab's content.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	private final Map<String, Activity> activities = new HashMap<String, Activity>();
	private final Map<String, ActivityController<Activity>> controllers = new HashMap<String, ActivityController<Activity>>();

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		Activity a = activities.get(id);
		if (a == null) {
			try {
				@SuppressWarnings("unchecked")
				Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
				controllers.put(id, Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume());
				a = controllers.get(id).get();
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			activities.put(id, a);
		}
		return a.getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return activities.get(id);
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		for (ActivityController<Activity> c : controllers.values())
			c.pause().stop().destroy();
		controllers.clear();
		activities.clear();
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
