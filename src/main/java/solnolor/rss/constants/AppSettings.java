/*
 * Stores the selected feed index and update frequency in a private SharedPreferences file and
 * copies each value into public static fields of Constants, which the getters read back.
 * LoadSharedPreferances must run first, because it opens the preference file and creates the
 * shared editor that the setters use; a setter called before it fails inside its try block and
 * only logs. Each setter commits before it updates the static copy, so an exception during the
 * write leaves the in-memory value unchanged. loadFeedLinks separately rebuilds the fixed list of
 * feeds.
 */
package solnolor.rss.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import solnolor.rss.data.FeedLink;

import java.util.Vector;

public class AppSettings {

	/**
	 * Null until LoadSharedPreferances runs; the editor below is created from it once and reused
	 * by every setter.
	 */
	static SharedPreferences UserPref = null;
	static SharedPreferences.Editor UserPrefEditor = null;

	private static final String ClassTag = "AppSettings - ";

	public static void LoadSharedPreferances(Context context) {
		try {

			UserPref = context.getSharedPreferences(
					Constants.PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
			UserPrefEditor = UserPref.edit();
			
			// Defaults apply when a key is absent: first-time true, feed index 0 and frequency 5,
			// the same values Constants starts with.
			Constants.USER_SETTINGS_IS_FIRST_TIME=UserPref.getBoolean("USER_SETTINGS_IS_FIRST_TIME", true);
			Constants.USER_SETTINGS_SELECTED_FEED = UserPref.getInt("USER_SETTINGS_SELECTED_FEED", 0);
			Constants.USER_SETTINGS_SELECTED_FREQUANCY = UserPref
			.getInt("USER_SETTINGS_SELECTED_FREQUANCY", 5);

		} catch (Exception ex) {
			Log.e(Constants.tag, ClassTag + "LoadSharedPreferances  "
					+ ex.getMessage(), ex);
		}
	}
	
	
	public static void setUpdateFrequncy(int frequncy){
		try{
			UserPrefEditor.putInt("USER_SETTINGS_SELECTED_FREQUANCY", frequncy);
			// commit writes synchronously, and the static copy is updated only after it returns,
			// so an exception from putInt or commit skips that update.
			UserPrefEditor.commit();
			Constants.USER_SETTINGS_SELECTED_FREQUANCY = frequncy;
		}
		catch(Exception ex){
			Log.e(Constants.tag, ClassTag + "setUpdateFrequncy  "
					+ ex.getMessage(), ex);
		}
	}
	
	/**
	 * Reads the static copy rather than the preference file, so it returns whatever was loaded or
	 * last set in this process.
	 */
	public static int getUpdateFrequncy(){
		return Constants.USER_SETTINGS_SELECTED_FREQUANCY;
	}
	
	
	public static void setWidgetFeed(int feed){
		try{
			UserPrefEditor.putInt("USER_SETTINGS_SELECTED_FEED", feed);
			UserPrefEditor.commit();
			Constants.USER_SETTINGS_SELECTED_FEED = feed;
		}
		catch(Exception ex){
			Log.e(Constants.tag, ClassTag + "setWidgetFeed  "
					+ ex.getMessage(), ex);
		}
	}
	
	public static int getWidgetFeed(){
		return Constants.USER_SETTINGS_SELECTED_FEED;
	}
	
	public static void loadFeedLinks()
	{
		// Replaces the list object rather than clearing it, so each call yields exactly these
		// eight entries in this order, each with a null id.
		Constants.feedLinks = new Vector<FeedLink>(0);
		Constants.feedLinks.add(new FeedLink(null, "Latest Headlines", "http://feeds.foxnews.com/foxnews/latest"));
		
		Constants.feedLinks.add(new FeedLink(null, "National", "http://feeds.foxnews.com/foxnews/national"));
		
		Constants.feedLinks.add(new FeedLink(null, "World.", "http://feeds.foxnews.com/foxnews/world"));
		
		Constants.feedLinks.add(new FeedLink(null, "Politics", "http://feeds.foxnews.com/foxnews/politics"));
		
		Constants.feedLinks.add(new FeedLink(null, "Business", "http://feeds.foxnews.com/foxnews/business"));
		
		Constants.feedLinks.add(new FeedLink(null, "SciTech", "http://feeds.foxnews.com/foxnews/scitech"));
		
		Constants.feedLinks.add(new FeedLink(null, "Health", "http://feeds.foxnews.com/foxnews/health"));
		
		Constants.feedLinks.add(new FeedLink(null, "Entertainment", "http://feeds.foxnews.com/foxnews/entertainment"));		
	}
}
