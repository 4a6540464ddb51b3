/*
 * Reacts to home-screen widget lifecycle broadcasts. An update starts WidgetService, which redraws
 * the widget and listens for minute ticks, while deletion or disabling stops it. Each of those
 * branches also sets the shared Constants.TimeForUpdate flag before the platform's own dispatch
 * runs.
 */
package solnolor.rss.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import solnolor.rss.constants.Constants;

public class RSSWidget extends AppWidgetProvider {

	static String Classtag = "RSSWidget - ";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("CNN_NEWS_NEW", Classtag + intent.getAction());

		if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(intent.getAction()))
			Log.d("CNN_NEWS_NEW", Classtag + "ACTION_APPWIDGET_ENABLED");

		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
			Log.d("CNN_NEWS_NEW", Classtag + "ACTION_APPWIDGET_UPDATE");
			// Raised before the start request; WidgetService.onStart clears it again once its
			// refresh finishes or fails.
			Constants.TimeForUpdate = true;
			context.startService(new Intent(context, WidgetService.class));
		}

		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())) {
			Log.d("CNN_NEWS_NEW", Classtag + "ACTION_APPWIDGET_DELETED");
			Constants.TimeForUpdate = false;
			context.stopService(new Intent(context, WidgetService.class));
		}

		if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
			Log.d("CNN_NEWS_NEW", Classtag + "ACTION_APPWIDGET_DISABLED");
			Constants.TimeForUpdate = false;
			context.stopService(new Intent(context, WidgetService.class));
		}

		// Called last so AppWidgetProvider still routes the broadcast to its per-event callbacks.
		super.onReceive(context, intent);
	}

}
