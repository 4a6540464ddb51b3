/*
 * Keeps the home-screen widget showing the newest item of the selected RSS feed. onCreate
 * registers a TimeReciver for minute ticks, held in receiver and unregistered in onDestroy. Every
 * start, whether from RSSWidget, the tick receiver or the widget's refresh button, reloads
 * settings and feed links and runs buildUpdate. buildUpdate fetches the feed into the feed field,
 * pushes a blanked widget, then pushes one filled from the first item with click actions attached.
 * Each step logs and swallows its own exceptions, so a failure in one does not stop the others.
 */
package solnolor.rss.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import solnolor.rss.activities.RSSTable;
import solnolor.rss.constants.AppSettings;
import solnolor.rss.constants.Constants;
import solnolor.rss.data.RSSFeed;
import solnolor.rss.data.RssData;
import solnolor.rss.widget.fox.R;

public class WidgetService extends Service {
	static final String ClassTag = "WidgetService";
	/**
	 * Survives across starts while the service lives, so a fetch that throws leaves the last
	 * loaded feed to be shown again; it stays null until a load returns a feed.
	 */
	private RSSFeed feed = null;
	TimeReciver receiver;

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("CNN_NEWS_NEW", ClassTag + "onStart : " + intent.getAction());
		try {
			// Loading the feed again , if user has changed it value in the
			// settings.
			AppSettings.LoadSharedPreferances(getBaseContext());
			AppSettings.loadFeedLinks();
			buildUpdate(WidgetService.this);
			// Cleared here on success and in the catch below, so the flag is false after every
			// start.
			Constants.TimeForUpdate = false;
			super.onStart(intent, startId);

		} catch (Exception e) {
			Constants.TimeForUpdate = false;
			Log.e("CNN_NEWS_NEW", ClassTag + "onStart " + e.getMessage(), e);
		}
	}

	@Override
	public void onDestroy() {

		Log.d("CNN_NEWS_NEW", ClassTag + "onDestroy");

		try {
			// Stops the minute ticks once the service ends; if registration in setTimeListener
			// failed, the resulting exception is only logged.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			Log.e("CNN_NEWS_NEW", ClassTag + "onDestroy " + e.getMessage(), e);
		}

		super.onDestroy();
	}

	@Override
	public void onCreate() {
		Log.d("CNN_NEWS_NEW", ClassTag + "onCreate start");
		try {

			setTimeListener();

			super.onCreate();
			Log.d("CNN_NEWS_NEW", ClassTag + "onCreate end");
		} catch (Exception e) {
			Log.e("CNN_NEWS_NEW", ClassTag + "onCreate " + e.getMessage(), e);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// Registers for the per-minute time tick broadcast
	private void setTimeListener() {
		Log.d("CNN_NEWS_NEW", ClassTag + "setTimeListener start");
		try {
			// Time ticks are delivered only to receivers registered in code, so ticks arrive only
			// while this service is alive.
			receiver = new TimeReciver();

			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			registerReceiver(receiver, filter);

			Log.d("CNN_NEWS_NEW", ClassTag + "setTimeListener end");

		} catch (Exception e) {
			Log.e("CNN_NEWS_NEW", ClassTag + "setTimeListener " + e.getMessage(), e);
		}
	}

	private void CleanScreen(Context context) {
		Log.d("CNN_NEWS_NEW", ClassTag + "CleanScreen start");
		try {
			RemoteViews updateViews = new RemoteViews(context.getPackageName(),R.layout.rss_widget);
			// Blanks all three text views; the fill that follows sets TextView01 only when there
			// is no feed, and the other two only when there is one.
			updateViews.setTextViewText(R.id.TextView01, "");
			updateViews.setTextViewText(R.id.definition, "");
			updateViews.setTextViewText(R.id.word_title, "");
			// Push update for this widget to the home screen
			ComponentName thisWidget = new ComponentName(this, RSSWidget.class);
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			manager.updateAppWidget(thisWidget, updateViews);

			Log.d("CNN_NEWS_NEW", ClassTag + "CleanScreen end");

		} catch (Exception e) {
			Log.e("CNN_NEWS_NEW", ClassTag + "CleanScreen " + e.getMessage(), e);
		}
	}

	private void buildUpdate(Context context) {

		Log.d("CNN_NEWS_NEW", ClassTag + "buildUpdate start");

		try {
			// get the feed
			getFeed();
			// Fetching before blanking keeps the old content on screen for the length of the
			// network call.
			CleanScreen(context);
			// fill the remote view
			RemoteViews updateViews = fillWidgetRemoteViews(context);
			// excute the update
			executeWidgetUpdate(context, updateViews);

			Log.d("CNN_NEWS_NEW", ClassTag + "buildUpdate end");

		} catch (Exception e) {
			Log.e("CNN_NEWS_NEW", ClassTag + "buildUpdate " + e.getMessage(), e);
		}

	}

	private void executeWidgetUpdate(Context context, RemoteViews updateViews) {
		Log.d("CNN_NEWS_NEW", ClassTag + "executeWidgetUpdate start");
		try {
			Intent defineIntent = new Intent(context, RSSTable.class);
			// Tapping the background opens RSSTable; tapping refresh starts this service again,
			// which reruns onStart and a fresh fetch.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,defineIntent, 0);
			updateViews.setOnClickPendingIntent(R.id.btn_bg, pendingIntent);
			Intent callService = new Intent(context, WidgetService.class);
			PendingIntent serviceIntent = PendingIntent.getService(context, 0, callService, 0);
			updateViews.setOnClickPendingIntent(R.id.refresh, serviceIntent);
			ComponentName thisWidget = new ComponentName(this, RSSWidget.class);
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			manager.updateAppWidget(thisWidget, updateViews);

			Log.d("CNN_NEWS_NEW", ClassTag + "executeWidgetUpdate end");

		} catch (Exception e) {
			Log.e("CNN_NEWS_NEW", ClassTag + "executeWidgetUpdate "
					+ e.getMessage(), e);
		}
	}

	private RemoteViews fillWidgetRemoteViews(Context context) {
		Log.d("CNN_NEWS_NEW", ClassTag + "fillWidgetRemoteViews start");
		// Built outside the try so that a failure part way through still returns a view with
		// whatever text was already set.
		RemoteViews updateViews = new RemoteViews(context.getPackageName(),R.layout.rss_widget);
		try {
			if (feed == null) {
				Log.d("CNN_NEWS_NEW", ClassTag + "buildUpdate feed is null");
				updateViews.setTextViewText(R.id.TextView01, getString(R.string.No_Feed));
			} else {
				Log.d("CNN_NEWS_NEW", ClassTag + "buildUpdate feed not null");
				// Only the first item of the feed is displayed.
				String title = feed.getItem(0).getTitle();
				String desc = feed.getItem(0).getDescription();

				int titleLength = title.length();
				int descriptionLength = desc.length();
				updateViews.setTextViewText(R.id.word_title, title);
				// Title and description share a budget of 165 characters
				int allowedDescription = Math.max(0, 165 - titleLength);

				// Example: a 40-character title leaves 125, so a 200-character description becomes
				// its first 125 characters plus "..."; a title of 165 or more leaves 0, and a
				// nonempty description shows only "...".
				if (descriptionLength > allowedDescription) {
					updateViews.setTextViewText(R.id.definition, desc
							.substring(0, allowedDescription)
							+ "...");
				} else {
					updateViews.setTextViewText(R.id.definition, desc);
				}
			}
			Log.d("CNN_NEWS_NEW", ClassTag + "fillWidgetRemoteViews end");
		} catch (Exception e) {
			Log.e("CNN_NEWS_NEW", ClassTag + "fillWidgetRemoteViews "
					+ e.getMessage(), e);
		}
		return updateViews;
	}

	// Get the RSS feed

	private void getFeed() {
		Log.d("CNN_NEWS_NEW", ClassTag + "buildUpdate getRSSFeed start");
		try {

			RssData rssLoader = new RssData();
			// The URL comes from the feed list loaded in onStart, at the user's selected index,
			// with Constants.msTimeOut as the timeout; the result replaces feed, and a null result
			// makes the widget show No_Feed.
			feed = rssLoader.getRSSFeed(getBaseContext(), Constants.feedLinks.get(
					Constants.USER_SETTINGS_SELECTED_FEED).GetUrl(),
					"203.0.113.25", Constants.msTimeOut, false);

		} catch (Exception e) {
			Log.e("CNN_NEWS_NEW", ClassTag + "getFeed - Top Level Excaption - " + e.getMessage(), e);
		}
	}

}
