/*
 * Checks the Settings screen against the shared preferences file: saved feed and frequency indices
 * come back as spinner selections, and new selections are written both to the preferences and to
 * the static fields in Constants. The second test first empties the started-service queue, because
 * building the screen already starts the service, so the last assertion sees only the start caused
 * by the new feed choice.
 */
package solnolor.rss.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solnolor.rss.constants.Constants;
import solnolor.rss.widget.WidgetService;
import solnolor.rss.widget.fox.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences(Constants.PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
	}

	@Test
	public void showsTextsFeedsAndFrequenciesWithTheSavedChoice() {
		// The literal keys, including the FREQUANCY spelling, must match the ones Settings uses,
		// or the saved selection would not be restored.
		prefs.edit().putInt("USER_SETTINGS_SELECTED_FEED", 3)
				.putInt("USER_SETTINGS_SELECTED_FREQUANCY", 2).commit();

		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();

		assertEquals("RSS News Widget Settings", text(settings, R.id.setings_title));
		assertEquals(app.getString(R.string.Help_Title), text(settings, R.id.Help_title));
		assertEquals(app.getString(R.string.Help_Text), text(settings, R.id.Help_text));
		Spinner feeds = settings.findViewById(R.id.spinner1);
		// Eight feeds from Latest Headlines to Entertainment and six frequencies from every minute
		// to every 60 minutes; indices 3 and 2 are the saved choices.
		assertEquals(8, feeds.getCount());
		assertEquals("Latest Headlines", feeds.getItemAtPosition(0));
		assertEquals("Entertainment", feeds.getItemAtPosition(7));
		assertEquals(3, feeds.getSelectedItemPosition());
		Spinner frequencies = settings.findViewById(R.id.spinner2);
		assertEquals(6, frequencies.getCount());
		assertEquals("Every minute", frequencies.getItemAtPosition(0));
		assertEquals("Every 60 minutes", frequencies.getItemAtPosition(5));
		assertEquals(2, frequencies.getSelectedItemPosition());
	}

	@Test
	public void choosingAFeedOrFrequencySavesItAndAFeedRestartsTheWidget() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		while (shadowOf(app).getNextStartedService() != null) {
			// the restored selection has started the service already
		}

		((Spinner) settings.findViewById(R.id.spinner1)).setSelection(6);
		((Spinner) settings.findViewById(R.id.spinner2)).setSelection(1);
		// Spinner selection callbacks are posted to the main looper, so it is idled before the
		// saved values are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(6, prefs.getInt("USER_SETTINGS_SELECTED_FEED", -1));
		assertEquals(6, Constants.USER_SETTINGS_SELECTED_FEED);
		assertEquals(1, prefs.getInt("USER_SETTINGS_SELECTED_FREQUANCY", -1));
		assertEquals(1, Constants.USER_SETTINGS_SELECTED_FREQUANCY);
		assertEquals(WidgetService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	private static String text(Settings settings, int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}
}
