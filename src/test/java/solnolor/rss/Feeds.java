/*
 * Builds RSS 2.0 documents as strings: item wraps four values in their tags, and rss joins the
 * items inside one channel titled Latest.
 */
package solnolor.rss;

/**
 * RSS documents for the tests to put on the feed server.
 */
public class Feeds {

	public static final String LATEST = "/foxnews/latest";

	/**
	 * Values go in unescaped, so a caller passes CDATA or entity text ready-made.
	 */
	public static String item(String title, String description, String link, String pubDate) {
		return "<item><title>" + title + "</title><description>" + description
				+ "</description><link>" + link + "</link><pubDate>" + pubDate + "</pubDate></item>";
	}

	public static String rss(String... items) {
		return "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Latest</title>"
				+ String.join("", items) + "</channel></rss>";
	}
}
