/*
 * A plain holder filled by fromJson. It rejects an object that lacks any required key, then reads
 * every field with opt getters, so absent optional keys fall back to defaults instead of throwing.
 */
package app.update;

import org.json.JSONObject;

/**
 * One app of the suggestion list, read from one JSON object of the list; the keys are the field
 * names. id, packageName and iconUrl are required.
 */
public final class AppInfo {
	/** The app's id in the list; this game is 16. */
	public int id;
	public int version;
	/** 0: download downloadUrl from its website; 1: through the market. */
	public int downloadType;
	/** How much the game suggests it; the highest positive one is suggested in a level. */
	public int score;
	public String name;
	public String packageName;
	public String activityName;
	public String downloadUrl;
	public String marketUrl;
	public String iconUrl;
	public String thumbUrl;

	/** The app of the object, or null to skip it when a required key is missing. */
	public static AppInfo fromJson(final JSONObject json) {
		if (!json.has("id") || !json.has("packageName") || !json.has("iconUrl")) {
			return null;
		}
		final AppInfo info = new AppInfo();
		// optInt gives 0 for an absent or non-numeric value, so version, downloadType and score
		// default to 0.
		info.id = json.optInt("id");
		info.version = json.optInt("version");
		info.downloadType = json.optInt("downloadType");
		info.score = json.optInt("score");
		info.name = json.optString("name");
		info.packageName = json.optString("packageName");
		info.activityName = json.optString("activityName");
		info.downloadUrl = json.optString("downloadUrl");
		info.marketUrl = json.optString("marketUrl");
		info.iconUrl = json.optString("iconUrl");
		// thumbUrl alone is given null as its fallback, so an absent thumbnail reads as null; the
		// other strings use optString's own default.
		info.thumbUrl = json.optString("thumbUrl", null);
		return info;
	}
}
