/*
 * Reads served RSS through RssData.getRSSFeed from the feed host's latest path. The tests check
 * item order, CDATA handling, an absent tag, digit reversal and tag stripping.
 */
package solnolor.rss.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solnolor.rss.Feeds;
import solnolor.rss.stubs.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class RssDataTest {

	/**
	 * The server looks up only the path, so it returns whatever document was put under
	 * Feeds.LATEST.
	 */
	private static final String URL = "http://feeds.foxnews.com" + Feeds.LATEST;
	@ClassRule
	public static final FeedServer server = new FeedServer();

	@Test
	public void readsEveryItemInOrderKeepingCdataAndGivingEmptyForAMissingTag() throws Exception {
		server.put(Feeds.LATEST, Feeds.rss(
				Feeds.item("One", "<![CDATA[<p>Body one</p>]]>", "http://example.org/1", "Mon, 07 Dec 2026"),
				"<item><title>Two</title><description>Body two</description><link>http://example.org/2</link></item>"));

		RSSFeed feed = read(false);

		assertEquals(2, feed.getItemCount());
		assertItem(feed.getItem(0), "One", "<p>Body one</p>", "http://example.org/1", "Mon, 07 Dec 2026");
		assertItem(feed.getItem(1), "Two", "Body two", "http://example.org/2", "");
	}

	@Test
	public void turnTheNumbersReversesEachRunOfDigitsInTitleAndDescription() throws Exception {
		server.put(Feeds.LATEST, Feeds.rss(
				Feeds.item("Top 10 of 2026", "Top 10 of 2026", "http://example.org/1", "")));

		RSSItem item = read(true).getItem(0);

		// Each run of digits is reversed in place, so 10 becomes 01 while the letters and spaces
		// keep their positions.
		assertEquals("Top 01 of 6202", item.getTitle());
		assertEquals("Top 01 of 6202", item.getDescription());
	}

	@Test
	public void stripHTMLTagsRemovesEveryTag() {
		assertEquals("Big news today", RssData.stripHTMLTags("<p><b>Big</b> <a href=\"x\">news</a> today</p>"));
	}

	private static RSSFeed read(boolean turnTheNumbers) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Arguments in order: the context, the URL, an empty string, 6000, then the digit-reversal
		// flag that the second test sets.
		return new RssData().getRSSFeed(context, URL, "", 6000, turnTheNumbers);
	}

	private static void assertItem(RSSItem item, String title, String description, String link, String pubDate) {
		assertEquals(title, item.getTitle());
		assertEquals(description, item.getDescription());
		assertEquals(link, item.getLink());
		assertEquals(pubDate, item.getPubDate());
	}
}
