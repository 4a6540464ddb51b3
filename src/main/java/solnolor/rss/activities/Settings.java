/*
 * Lets the user choose which feed the widget shows and how often it updates. onCreate loads shared
 * preferences and the feed list through AppSettings, fills the localized labels, then builds two
 * spinners. Each spinner is preselected from a Constants value, so the loading steps must run
 * before the spinners are built. Choosing a feed stores its index with AppSettings.setWidgetFeed
 * and starts WidgetService. Choosing a frequency stores the spinner position with
 * AppSettings.setUpdateFrequncy.
 */
package solnolor.rss.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import solnolor.rss.constants.AppSettings;
import solnolor.rss.constants.Constants;
import solnolor.rss.widget.WidgetService;
import solnolor.rss.widget.fox.R;

public class Settings extends Activity {

	private static final String ClassTag = "Settings - ";
	Editor SelectedFeed = null;
	Editor UpdateFreq = null;
	SharedPreferences UserPref = null;
	Editor UserPrefEditor = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("CNN_NEWS_NEW", ClassTag + "onCreate start");
		// Runs first so that the stored feed and frequency indexes are loaded before the spinners
		// read them for preselection.
		AppSettings.LoadSharedPreferances(getBaseContext());
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// Must come before buildFeedList_Spiner, which reads Constants.feedLinks to fill its
		// entries.
		AppSettings.loadFeedLinks();

		loadText();

		buildFeedList_Spiner();

		buildFrequancyList_Spiner();

		Log.d("CNN_NEWS_NEW", ClassTag + "onCreate ends");
	}

	/**
	 * Load text for i18n
	 */
	private void loadText() {

		TextView title = (TextView) findViewById(R.id.setings_title);
		TextView Helptitle = (TextView) findViewById(R.id.Help_title);
		TextView HelpText = (TextView) findViewById(R.id.Help_text);

		// Builds the heading from the app name, a space and the settings title string.
		title.setText(new StringBuilder().append(getString(R.string.app_name))
				.append(" ").append(getString(R.string.Settings_title))
				.toString());
		Helptitle.setText(getString(R.string.Help_Title));
		HelpText.setText(getString(R.string.Help_Text));

	}

	/**
	 * Create Spinner of frequency of update
	 * 
	 * @return Spinner s2
	 */
	private Spinner buildFrequancyList_Spiner() {

		// Create list adapter for spinners

		Spinner s2 = (Spinner) findViewById(R.id.spinner2);

		// The spinner position is stored as-is, so the meaning of each stored value depends on
		// this order, e.g. position 1 is the Five_Min entry.
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, new String[] {
						getString(R.string.One_Min),
						getString(R.string.Five_Min),
						getString(R.string.Ten_Min),
						getString(R.string.Twenty_Min),
						getString(R.string.thearty_Min),
						getString(R.string.Sixty_Min) });
		adapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s2.setAdapter(adapter2);

		s2.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				try {

					AppSettings.setUpdateFrequncy(position);

				} catch (Exception e) {
					Log.e("CNN_NEWS_NEW", ClassTag
							+ "s2 onItemSelected  " + e.getMessage(),e);
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
				try {
					// 5 is the position of the last entry, Sixty_Min, in the list above.
					AppSettings.setUpdateFrequncy(5);
				} catch (Exception e) {
					Log.e("CNN_NEWS_NEW", ClassTag
							+ "s2 onNothingSelected  " + e.getMessage(),e);
				}

			}

		});

		// The listener is set before this call, so this preselection from the stored value can
		// reach onItemSelected and store the same index again.
		s2.setSelection(Constants.USER_SETTINGS_SELECTED_FREQUANCY, true);
		return s2;
	}

	/**
	 * Create List of RSS and ATOM XML urls
	 * 
	 * @return Spinner s1
	 */
	private Spinner buildFeedList_Spiner() {
		// Create list adapter for spinners
		Spinner s1 = (Spinner) findViewById(R.id.spinner1);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);

		// Names are added in list order, so a spinner position equals the feedLinks index that
		// setWidgetFeed receives.
		for (int i = 0; i < Constants.feedLinks.size(); i++) {

			adapter.add(Constants.feedLinks.get(i).GetName());

		}

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s1.setAdapter(adapter);

		s1.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				try {

					AppSettings.setWidgetFeed(position);
					// The service is started right after the new index is stored, so the widget is
					// refreshed when the choice changes.
					getBaseContext().startService(
							new Intent(getBaseContext(), WidgetService.class));
				} catch (Exception e) {
					Log.e("CNN_NEWS_NEW", ClassTag
							+ "s1 onItemSelected  " + e.getMessage(),e);
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
				try {

					// Falls back to index 0, the first feed in the list; the service is not
					// started on this path.
					AppSettings.setWidgetFeed(0);
				} catch (Exception e) {
					Log.e("CNN_NEWS_NEW", ClassTag
							+ "s1 onNothingSelected  " + e.getMessage(),e);
				}

			}

		});
		s1.setSelection(Constants.USER_SETTINGS_SELECTED_FEED, true);
		return s1;
	}
}
