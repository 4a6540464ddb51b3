/*
 * Holds process-wide values: fixed network and preference settings, plus mutable static fields
 * that AppSettings fills from stored preferences and that other code reads and writes directly.
 * The mutable fields start with the same defaults AppSettings uses when a preference is missing.
 */
package solnolor.rss.constants;

import solnolor.rss.data.FeedLink;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class Constants {

	public final static String RSSFEEDOFCHOICE = "http://rss.cnn.com/rss/cnn_topstories.rss";

	public final static String IP = "157.166.226.25";

	public final static int msTimeOut = 6000;

	public final static boolean TurnTheNumbers = false;
	
	public final static String PREFERENCE_FILE_NAME = "ADVANCEDRSS_PREF";
	
	public final static String tag = "CNN_NEWS_NEW";
	
	/**
	 * Starts empty; AppSettings.loadFeedLinks swaps in a new, filled list.
	 */
	public static List<FeedLink> feedLinks = new Vector<FeedLink>(0);
	
	public static Hashtable<String,String> UpdateFrequancy =  new Hashtable<String, String>();
	
	public static boolean TimeForUpdate = false;
	
	public static int USER_SETTINGS_SELECTED_FEED = 0;
	
	public static int USER_SETTINGS_SELECTED_FREQUANCY = 5;
	
	public static boolean USER_SETTINGS_IS_FIRST_TIME=true;

}
