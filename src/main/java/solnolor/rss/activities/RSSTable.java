/*
 * Shows the items of the selected feed in a list and opens an item's link in a browser when it is
 * tapped. onCreate builds a table header from an image, the feed name found at
 * Constants.USER_SETTINGS_SELECTED_FEED and a divider, then shows a progress dialog and starts a
 * worker thread. That thread runs getFeedItems, which fetches the feed into the feed field and the
 * static m_Items list, then posts returnRes to the UI thread. returnRes attaches the list, adds a
 * bottom divider and makes the table the content view. If the fetch fails, the widget is given a
 * no-connection message, this activity finishes, and WidgetService is started again after a ten
 * second wait.
 */
package solnolor.rss.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import solnolor.rss.constants.Constants;
import solnolor.rss.data.RSSFeed;
import solnolor.rss.data.RSSItem;
import solnolor.rss.data.RssData;
import solnolor.rss.widget.RSSWidget;
import solnolor.rss.widget.WidgetService;
import solnolor.rss.widget.fox.R;

import java.util.ArrayList;

public class RSSTable extends Activity {

	private static final String ClassTag = "RSSTable - ";

	/**
	 * Static, so one list is shared by all instances. getFeedItems replaces it on each fetch, and
	 * returnRes reads it on the UI thread.
	 */
	private static ArrayList<RSSItem> m_Items = null;

	private RssFeedAdapter m_adapter;
	private Runnable viewFeedItems;
	private ProgressDialog m_ProgressDialog = null;

	private AlertDialog m_dialog = null;

	/**
	 * Written by the worker thread and read by the click listener. Its item order matches m_Items
	 * because the list is copied from it starting at index 0.
	 */
	private RSSFeed feed = null;

	// Objects for table View
	ListView lv = null;
	static int counter = 0;
	TableLayout table = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		/* Create Table and top of the screen */
		table = new TableLayout(getBaseContext());
		TableRow tr = new TableRow(getBaseContext());
		tr.setGravity(Gravity.LEFT);
		ImageView iv = new ImageView(getBaseContext());

		iv.setImageResource(R.drawable.table_top_port);

		tr.setGravity(Gravity.LEFT);
		tr.addView(iv);

		table.addView(tr);

		TableRow tr_text = new TableRow(getBaseContext());
		TextView tv = new TextView(getBaseContext());
		tv.setText(Constants.feedLinks.get(
				Constants.USER_SETTINGS_SELECTED_FEED).GetName());
		tv.setBackgroundColor(Color.WHITE);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(18);
		tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		tv.setPadding(10, 5, 2, 5);

		tr_text.addView(tv);

		table.addView(tr_text);

		TableRow tr_line = new TableRow(getBaseContext());
		ImageView iv_line = new ImageView(getBaseContext());

		iv_line.setBackgroundResource(R.drawable.line);
		tr_line.addView(iv_line);
		table.addView(tr_line);

		/* End create table */

		super.onCreate(savedInstanceState);
		// Android accepts window features only before content is set, and here the content is set
		// later, in returnRes.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		lv = new ListView(getBaseContext());
		lv.setVerticalFadingEdgeEnabled(true);

		// Open the clicked item's link in a browser
		lv.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Log.d("CNN_NEWS_NEW", ClassTag
						+ "LV Clicked view:" + view + "position:" + position
						+ "id:" + id);
				// The list position is used as a direct index into the feed, which holds because
				// the adapter's list was filled from the feed in the same order.
				String url = feed.getItem(position).getLink();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}

		});

		// The title shows the No_Internet string while the fetch runs and is set back to the app
		// name once getFeedItems returns.
		viewFeedItems = new Runnable() {
			public void run() {
				RSSTable.this.setTitle(getString(R.string.No_Internet));
				getFeedItems();
				RSSTable.this.setTitle(getString(R.string.app_name));
			}
		};
		// Shown before the worker starts, so the field is set when getFeedItems or returnRes
		// dismiss it.
		m_ProgressDialog = ProgressDialog.show(RSSTable.this, this
				.getString(R.string.app_name), this
				.getString(R.string.Retrive_Data), true);
		Thread thread = new Thread(null, viewFeedItems, "MagentoBackground");
		thread.start();

	}

	/**
	 * Get Feeds of the RSS or ATOM XMLS
	 */
	private void getFeedItems() {

		
		try {

			// A fresh list is made on each call, so items from an earlier fetch held in the static
			// field are dropped.
			m_Items = new ArrayList<RSSItem>();
			
			// Blocking network call with the Constants.msTimeOut argument; it must stay off the UI
			// thread.
			feed = new RssData().getRSSFeed(
					getBaseContext(),
					Constants.feedLinks.get(
							Constants.USER_SETTINGS_SELECTED_FEED).GetUrl(),
					"203.0.113.25", Constants.msTimeOut, false);

			// A null feed leaves the list empty; returnRes still runs and builds the rows without
			// setting an adapter.
			if (feed != null) {

				for (int i = 0; i < feed.getItemCount(); i++) {
					m_Items.add(feed.getItem(i));
				}

			}

			// Views may only be changed on the UI thread, so the screen update is posted there. It
			// is posted after the copy loop, so returnRes sees the full list.
			runOnUiThread(returnRes);

			Log.i("CNN_NEWS_NEW", ClassTag + (m_Items.size()));

		} catch (Exception e) {
			

			// The context is captured before finish so that it can still start the service after
			// the wait.
			Context ctx=getBaseContext();
			
			Log.e("CNN_NEWS_NEW", ClassTag+"BACKGROUND_PROC - "
					+  e.getMessage(),e);

			// Show the no-connection message on the widget and retry later
			RemoteViews updateViews = new RemoteViews(ctx
					.getPackageName(), R.layout.rss_widget);
			
			// Writes the No_Internet text to the RSSWidget layout and blanks its other two text
			// fields.
			updateViews.setTextViewText(R.id.TextView01,
					getString(R.string.No_Internet));
			updateViews.setTextViewText(R.id.definition, "");
			updateViews.setTextViewText(R.id.word_title, "");
			ComponentName thisWidget = new ComponentName(RSSTable.this, RSSWidget.class);
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			manager.updateAppWidget(thisWidget, updateViews);

			// The activity closes and its dialog is dismissed first; then this worker thread
			// sleeps 10000 ms (ten seconds) before it restarts WidgetService.
			this.finish();
			m_ProgressDialog.dismiss();
			try {
				Thread.sleep(10000);
			} catch (InterruptedException ie) {
				ie.printStackTrace();

			}
			
			ctx.startService(new Intent(ctx, WidgetService.class));
			
		}

		Log.d("CNN_NEWS_NEW", ClassTag + "getFeedItems end");
	}

	/**
	 * Update Screen.
	 */
	private Runnable returnRes = new Runnable() {

		public void run() {
			try {
				Log.d("CNN_NEWS_NEW", ClassTag + "Runnable start");

				// With no items, m_adapter keeps its previous value, null on a first load, and the
				// notifyDataSetChanged call below throws. The catch then sets the No_Internet
				// title after the content was already set and the dialog already dismissed.
				if (m_Items != null && m_Items.size() > 0) {
					m_adapter = new RssFeedAdapter(getBaseContext(),
							R.layout.row, m_Items);

					lv.setAdapter(m_adapter);

				}

				// The list sits in its own row under the three header rows, and the bottom divider
				// row follows it.
				TableRow tr2 = new TableRow(getBaseContext());
				tr2.addView(lv);

				table.addView(tr2);

				/* Create bottom line */

				TableRow tr_line1 = new TableRow(getBaseContext());
				ImageView iv_line1 = new ImageView(getBaseContext());
				iv_line1.setBackgroundResource(R.drawable.line);
				tr_line1.addView(iv_line1);
				table.addView(tr_line1);

				/** End create */

				setContentView(table);

				m_ProgressDialog.dismiss();
				m_adapter.notifyDataSetChanged();

			} catch (Exception e) {

				Log.e("CNN_NEWS_NEW", ClassTag+ ("returnRes - " + e.getMessage()),e);
				
				RSSTable.this.setTitle(getString(R.string.No_Internet));
			
			}

		}
	};

}
