/*
 * Settings provider that keeps its values in a mutable HashMap returned directly by getValues,
 * with a loaded flag starting false.
 */
package prefs;

import ads2.SettingsProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Application setting configurations.
 *
 */
public class Settings implements SettingsProvider {

	private boolean loaded = false;
	private boolean dirty = false;
	private Map values;
	
	public Settings() {
		values = new HashMap();
	}
	
	public final boolean isLoaded() {
		return loaded;
	}
	
	public final Map getValues() {
		return values;
	}
}
