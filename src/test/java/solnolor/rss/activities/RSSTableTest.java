/*
 * Drives the headline list the way a user reaches it: a placed widget's service runs, a tap on the
 * widget background opens RSSTable, and the test waits for the feed fetch before checking the
 * rows, the header and the link a tapped row opens. Both tests use the two-item feed served in
 * setUp and the openFromWidget path. The second test removes the network first and expects no
 * adapter and a No_Internet title.
 */
package solnolor.rss.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import solnolor.rss.Feeds;
import solnolor.rss.stubs.FeedServer;
import solnolor.rss.stubs.ShadowWidgetHost;
import solnolor.rss.widget.RSSWidget;
import solnolor.rss.widget.WidgetService;
import solnolor.rss.widget.fox.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWidgetHost.class)
public class RSSTableTest {

	@ClassRule
	public static final FeedServer server = new FeedServer();

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The first item's title is CDATA holding bold tags, and its description carries escaped
		// italic tags, so the row checks below show that markup is removed before display.
		server.put(Feeds.LATEST, Feeds.rss(
				Feeds.item("<![CDATA[<b>First</b> story]]>", "What &lt;i&gt;happened&lt;/i&gt; first.", "http://example.org/1", "Mon, 07 Dec 2026 10:00:00 GMT"),
				Feeds.item("Second story", "What happened next.", "http://example.org/2", "Mon, 07 Dec 2026 11:00:00 GMT")));
	}

	@Test
	public void listsTheFeedsItemsAndATapOpensThatItemsLink() throws Exception {
		RSSTable table = openFromWidget();

		// Child 1 of the table is the header row; its first cell names the chosen feed, here
		// Latest Headlines.
		TextView header = (TextView) ((TableRow) table.table.getChildAt(1)).getChildAt(0);
		assertEquals("Latest Headlines", header.getText().toString());
		assertEquals(2, table.lv.getAdapter().getCount());
		View row = table.lv.getAdapter().getView(0, null, table.lv);
		assertEquals("First story", ((TextView) row.findViewById(R.id.Title)).getText().toString());
		// The description cell starts with a newline ahead of the stripped text.
		assertEquals("\nWhat happened first.", ((TextView) row.findViewById(R.id.Description)).getText().toString());
		assertEquals("Mon, 07 Dec 2026 10:00:00 GMT", ((TextView) row.findViewById(R.id.date)).getText().toString());

		// Clicking position 1 must open the second item's link, so rows map one to one onto feed
		// items.
		table.lv.performItemClick(table.lv.getAdapter().getView(1, null, table.lv), 1, 1);

		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.org/2", view.getDataString());
	}

	@Test
	public void withoutNetworkTheTitleSaysNoInternet() throws Exception {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		RSSTable table = openFromWidget();

		assertNull(table.lv.getAdapter());
		assertEquals(app.getString(R.string.No_Internet), table.getTitle().toString());
	}

	/** Places the widget, runs the service it starts, taps btn_bg and opens what that starts. */
	private RSSTable openFromWidget() throws InterruptedException {
		int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(RSSWidget.class, R.layout.rss_widget);
		// The first started service is the one the widget update sent; running its start command
		// fills the widget, which gives btn_bg its click action.
		Robolectric.buildService(WidgetService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById(R.id.btn_bg).performClick();

		RSSTable table = Robolectric.buildActivity(RSSTable.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// Waits up to 20 seconds for each thread named MagentoBackground, then idles the main
		// looper so work posted back from that thread reaches the list.
		for (Thread fetch : Thread.getAllStackTraces().keySet()) {
			if (fetch.getName().equals("MagentoBackground")) {
				fetch.join(20000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return table;
	}
}
