package game;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A static application class used to save
 * and load game statistics in the shared
 * preferences.
 */
public final class StatsStore {
	private static int totalRunningTime = 0;
	private static int longestChain = 0;
	private static int longestCombo = 0;
	private static int orbsPopped = 0;
	private static int matchesMade = 0;

	private static SharedPreferences preferences = null;
	
	/**
	 * load must run first, otherwise preferences is null and this throws.
	 */
	public static void save(long timeElapsed) {
		SharedPreferences.Editor e = preferences.edit();
		
		// Nanoseconds to whole seconds, truncated: 90,500,000,000 gives 90. The loaded total is
		// not advanced, so each save writes the loaded total plus only this call's time. Zero or
		// negative leaves the stored value untouched.
		if (timeElapsed > 0)
			e.putInt("TotalRunningTime", totalRunningTime + (int) (timeElapsed / 1000000000f));
		e.putInt("LongestChain", longestChain);
		e.putInt("LongestCombo", longestCombo);
		e.putInt("OrbsPopped", orbsPopped);
		e.putInt("MatchesMade", matchesMade);
		// commit writes synchronously before returning.
		e.commit();
	}
	
	/**
	 * Loads the game statistics from the shared
	 * preferences with the given name.
	 * 
	 * @param con  the application's context
	 * @param file the name of the shared preferences
	 */
	public static void load(Context con, String file) {
		// Missing keys default to 0.
		if ((preferences = con.getSharedPreferences(file, Context.MODE_PRIVATE)) != null) {
			totalRunningTime = preferences.getInt("TotalRunningTime", 0);
			longestChain = preferences.getInt("LongestChain", 0);
			longestCombo = preferences.getInt("LongestCombo", 0);
			orbsPopped = preferences.getInt("OrbsPopped", 0);
			matchesMade = preferences.getInt("MatchesMade", 0);
		}
	}
}
