/*
 * Exercises the home-screen widget end to end. Placing it in @Before starts the service, and
 * running that service with the same intent fills the widget from the served feed. The test then
 * reads the widget's views and clicks its buttons. Other tests cover the saved feed choice, the
 * description cut, the no-network message, the delete and disable broadcasts and the minute-based
 * refresh on clock ticks.
 */
package solnolor.rss.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import solnolor.rss.Feeds;
import solnolor.rss.activities.RSSTable;
import solnolor.rss.constants.Constants;
import solnolor.rss.stubs.FeedServer;
import solnolor.rss.stubs.ShadowWidgetHost;
import solnolor.rss.widget.fox.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWidgetHost.class)
public class WidgetTest {

	@ClassRule
	public static final FeedServer server = new FeedServer();

	private Application app;
	private int widgetId;
	/** What placing the widget started: Robolectric sends the new widget an APPWIDGET_UPDATE. */
	private Intent started;

	@Before
	public void placeWidget() {
		app = RuntimeEnvironment.getApplication();
		widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(RSSWidget.class, R.layout.rss_widget);
		started = shadowOf(app).getNextStartedService();
		server.put(Feeds.LATEST, Feeds.rss(
				Feeds.item("First story", "What happened first.", "http://example.org/1", "Mon, 07 Dec 2026 10:00:00 GMT"),
				Feeds.item("Second story", "What happened next.", "http://example.org/2", "Mon, 07 Dec 2026 11:00:00 GMT")));
	}

	@Test
	public void updateStartsTheServiceAndDeleteOrDisableStopsIt() {
		assertEquals(WidgetService.class.getName(), started.getComponent().getClassName());

		for (String action : new String[] { AppWidgetManager.ACTION_APPWIDGET_DELETED,
				AppWidgetManager.ACTION_APPWIDGET_DISABLED }) {
			// Each broadcast goes to a fresh receiver and must stop the service, so one stop is
			// queued per action.
			new RSSWidget().onReceive(app, new Intent(action));
			assertEquals(WidgetService.class.getName(),
					shadowOf(app).getNextStoppedService().getComponent().getClassName());
		}
	}

	@Test
	public void serviceShowsTheFirstItemAndWiresTheButtons() {
		startService();

		View widget = widgetView();
		assertEquals("First story", text(widget, R.id.word_title));
		assertEquals("What happened first.", text(widget, R.id.definition));
		// TextView01 stays empty when the feed loads and shows the No_Feed message when it cannot.
		assertEquals("", text(widget, R.id.TextView01));

		widget.findViewById(R.id.btn_bg).performClick();
		assertEquals(RSSTable.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		widget.findViewById(R.id.refresh).performClick();
		assertEquals(WidgetService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void theWorldFeedIsReadFromItsOwnAddress() {
		server.put("/foxnews/world", Feeds.rss(Feeds.item("World story", "", "http://example.org/w", "")));
		// Feed index 2 makes the service ask for /foxnews/world; the latest path is still served,
		// so the World story title proves which path was read.
		app.getSharedPreferences(Constants.PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit()
				.putInt("USER_SETTINGS_SELECTED_FEED", 2).commit();

		startService();

		assertEquals("World story", text(widgetView(), R.id.word_title));
	}

	@Test
	public void descriptionIsCutTo165LessTheTitle() {
		String title = "A title of 20 chars.";
		String description = "x".repeat(200);
		server.put(Feeds.LATEST, Feeds.rss(Feeds.item(title, description, "http://example.org/1", "")));

		startService();

		// The description keeps 165 minus the title's 20 characters, that is 145 x's, and gains an
		// ellipsis.
		assertEquals("x".repeat(145) + "...", text(widgetView(), R.id.definition));
	}

	@Test
	public void withoutNetworkTheWidgetSaysNoFeed() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		startService();

		assertEquals(app.getString(R.string.No_Feed), text(widgetView(), R.id.TextView01));
		assertEquals("", text(widgetView(), R.id.word_title));
	}

	@Test
	public void timeTickRefreshesOnlyWhenTheMinuteFitsTheFrequency() {
		Robolectric.buildService(WidgetService.class).create();
		Constants.USER_SETTINGS_SELECTED_FREQUANCY = 1; // every 5 minutes
		// At minute 7, which 5 does not divide, the tick must start nothing; idling the looper
		// delivers the queued broadcast before the check.
		SystemClock.setCurrentTimeMillis(minuteAt(7));
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		SystemClock.setCurrentTimeMillis(minuteAt(10));
		// A time-change broadcast at minute 10 still starts nothing; only the tick that follows
		// does.
		new TimeReciver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
		assertNull(shadowOf(app).getNextStartedService());

		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WidgetService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	private void startService() {
		// Passes the intent captured when the widget was placed, so the service starts the way the
		// widget update started it.
		Robolectric.buildService(WidgetService.class, started).create().startCommand(0, 1);
	}

	private static long minuteAt(int minute) {
		Calendar at = Calendar.getInstance();
		// Only the minute field matters to the tick test; the milliseconds keep the current value,
		// which does not change the minute.
		at.set(2026, Calendar.DECEMBER, 7, 10, minute, 0);
		return at.getTimeInMillis();
	}

	private View widgetView() {
		// Reads the views last pushed to this widget id; ShadowWidgetHost routes provider-wide
		// updates here.
		return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
	}

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}
}
