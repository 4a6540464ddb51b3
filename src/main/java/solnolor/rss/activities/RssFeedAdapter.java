/*
 * Binds each RSSItem to an inflated row layout holding title, description and date text views, and
 * reuses a recycled view when one is passed in. Title and description pass through
 * RssData.stripHTMLTags before display; the date is shown as stored.
 */
package solnolor.rss.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import solnolor.rss.data.RSSItem;
import solnolor.rss.data.RssData;
import solnolor.rss.widget.fox.R;

import java.util.ArrayList;

/**
 * RSS List
 */
public class  RssFeedAdapter extends ArrayAdapter<RSSItem> {

	/**
	 * This is the same list handed to the superclass, and getView reads from it by position.
	 */
	private ArrayList<RSSItem> items;

	public RssFeedAdapter(Context context, int textViewResourceId,
			ArrayList<RSSItem> items) {
		super(context, textViewResourceId, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Only newly inflated rows get the white background and padding; recycled rows already
		// have them.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.row, null);
			v.setBackgroundColor(Color.WHITE);
			v.setPadding(5, 5, 5, 5);
		}

		RSSItem item = items.get(position);
		// A null item leaves a recycled row showing whatever it displayed before.
		if (item != null) {
			TextView title = (TextView) v.findViewById(R.id.Title);
			title.setTextSize(20);
			title.setTextColor(Color.BLACK);
			title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			title.setWidth(300);

			TextView description = (TextView) v.findViewById(R.id.Description);
			description.setTextSize(16);
			description.setTextColor(Color.BLACK);
			description.setWidth(300);

			TextView date = (TextView) v.findViewById(R.id.date);
			date.setTextSize(15);
			date.setTextColor(Color.BLACK);
			date.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			date.setWidth(300);

			if (title != null) {
				title.setText(RssData.stripHTMLTags(item.getTitle()));
			}

			if (description != null) {
				// The leading line break puts an empty line at the top of the description text.
				description.setText("\n"
						+ RssData.stripHTMLTags(item.getDescription()));
			}

			if (date != null) {

				date.setText(item.getPubDate());
			}
		}
		return v;
	}
}
