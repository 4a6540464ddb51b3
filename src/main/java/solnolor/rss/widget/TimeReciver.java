/*
 * Receives the minute tick that WidgetService registers it for. On minutes divisible by the user's
 * chosen interval, it reloads settings and starts WidgetService to refresh the widget.
 */
package solnolor.rss.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;

import solnolor.rss.constants.AppSettings;
import solnolor.rss.constants.Constants;

public class TimeReciver extends BroadcastReceiver {

	static final String ClassTag = "TimeReciver - ";

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d("CNN_NEWS_NEW", ClassTag + intent.getAction());

		if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {

			Log.d("CNN_NEWS_NEW", ClassTag + intent.getAction());

			// The interval comes from Constants before the reload below, so it reflects the
			// previous load of settings.
			if (isTimeForUpdate()) {
				// Load the user settings
				AppSettings.LoadSharedPreferances(context);
				// Call to Service
				Log.d("CNN_NEWS_NEW", ClassTag + "Call UpdateService");
				Constants.TimeForUpdate = true;
				context.startService(new Intent(context, WidgetService.class));
			}
		}
	}

	private boolean isTimeForUpdate() {
		Time t = new Time();
		t.setToNow();
		// An interval of 20 matches minutes 0, 20 and 40; an interval of 60 matches only minute 0,
		// once an hour.
		return (t.minute % GetUpdateFrequancy() == 0);
	}

	private int GetUpdateFrequancy() {
		// Indexes 0 to 5 map to minutes; any other index falls back to 60, which keeps the divisor
		// nonzero.
		switch (Constants.USER_SETTINGS_SELECTED_FREQUANCY) {
		case 0:
			return 1;
		case 1:
			return 5;
		case 2:
			return 10;
		case 3:
			return 20;
		case 4:
			return 30;
		case 5:
			return 60;
		default:
			return 60;
		}
	}
}
