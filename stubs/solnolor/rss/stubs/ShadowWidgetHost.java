/*
 * Stand-in for the part of the home screen's widget host that Robolectric leaves out:
 * ShadowAppWidgetManager has no updateAppWidget(ComponentName, RemoteViews), the form WidgetService
 * and RSSTable call, so this shadow hands such an update to every widget placed for that provider.
 */
package solnolor.rss.stubs;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@Implements(AppWidgetManager.class)
public class ShadowWidgetHost extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views)
	{
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
