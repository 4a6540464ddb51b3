/*
 * Turns a fetched feed document into an RSSFeed by reading title, description, link and pubDate
 * from each item element, and can reverse digit runs in the title and description. getRSSFeed
 * drives this flow, getElementValue and getCharacterDataFromXMLElement extract the text, and
 * TurnTheNumbers rewrites it. stripHTMLTags is a standalone helper that removes tags from a
 * string.
 */
package solnolor.rss.data;

import android.content.Context;
import android.util.Log;

import solnolor.rss.constants.Constants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class RssData {

	static String ClassTag = "RssData - ";

	public RSSFeed getRSSFeed(Context context, String RSSFEEDOFCHOICE,
			String RoutToIP, int msTimeOut, boolean TurnTheNumbers)
			throws Exception {

		try {
			RSSFeed rssItems = new RSSFeed();

			Document doc = new Connector().GetXMLDocumentFromURL(
					RSSFEEDOFCHOICE, RoutToIP, 10000, context);

			
			// A null document, from no network or a failed fetch, makes the method return null
			// rather than an empty feed.
			if (doc != null) {
				RSSItem rssItem = null;

				// getElementsByTagName searches the whole document, so item elements at any depth
				// are collected in document order.
				NodeList nodeList = doc.getElementsByTagName("item");

				// ==================================
				// foreach node in node list
				for (int i = 0; i < nodeList.getLength(); i++) {
					rssItem = new RSSItem();

					Element headline = (Element) nodeList.item(i);

					String title = getElementValue(headline, "title");
					String description = getElementValue(headline, "description");

					if (TurnTheNumbers) {

						title = TurnTheNumbers(title);
						description = TurnTheNumbers(description);

					}

					rssItem.setTitle(title);
					rssItem.setDescription(description);
					rssItem.setLink(getElementValue(headline, "link"));
					rssItem.setPubDate(getElementValue(headline, "pubDate"));

					rssItems.addItem(rssItem);
				}
				Log.d(Constants.tag, ClassTag + "RSSFeed end count "
						+ rssItems.getItemCount());

				 return rssItems;
			}
		} catch (Exception ex) {
			Log.d(Constants.tag, ClassTag + "getRSSFeed " + ex.getMessage(), ex);
			throw ex;
		}
		return null;
	}

	private static String getElementValue(Element parent, String label)
			throws Exception {
		// Takes the first matching descendant; if none exists, item(0) is null and the helper
		// below returns an empty string.
		return getCharacterDataFromXMLElement((Element) parent
				.getElementsByTagName(label).item(0));
	}

	private static String getCharacterDataFromXMLElement(Element element)
			throws Exception {

		try {
			// Only direct Text children are joined, which includes CDATA sections because they
			// extend Text; text inside nested child elements is skipped.
			NodeList childNodes = element.getChildNodes();
			String result = "";
			for (int i = 0; i < childNodes.getLength(); i++) {
				Node child = childNodes.item(i);

				if (child instanceof Text) {

					Text cd = (Text) child;
					result += cd.getData();

				}
			}

			return result;
		} catch (Exception ex) {
			Log.e(Constants.tag, ClassTag + "getCharacterDataFromXMLElement "
					+ ex.getMessage(), ex);
			return "";
		}
	}

	/*
	 * Reverses the digits of every number in the string
	 */
	private static String TurnTheNumbers(String StringtoCheck) {
		Log.d(Constants.tag, ClassTag + "TurnTheNumbers");

		// The possessive quantifier takes each maximal run of digits, so "Flight 123 at 45"
		// becomes "Flight 321 at 54".
		String regex = "(\\d++)";

		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(StringtoCheck);
		StringBuffer turned = new StringBuffer();

		while (m.find()) {
			String getTheNumbersOnly = m.group();
			String toPut = "";
			for (int i = getTheNumbersOnly.length() - 1; i >= 0; i--) {
				toPut += getTheNumbersOnly.charAt(i);
			}
			m.appendReplacement(turned, toPut);

		}
		// Copies the text after the last match, so a non-digit tail is kept.
		m.appendTail(turned);

		return turned.toString();
	}
	
	public static String stripHTMLTags (String htmlString) {
        // The lazy pattern removes each angle-bracketed span on its own, so "<b>Hi</b>" becomes
        // "Hi"; because the dot does not match line breaks, a tag split across lines is left in
        // place.
        return htmlString.replaceAll ("\\<.*?\\>", "");
	}

}
