/*
 * Wraps the package-named private preferences file: getters fall back to a default, and setters
 * write one key each.
 */
package com.jetmobile.jetmobile_lib.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and counters. An unset boolean is false, an unset string is "".
 */
public class SharedPref {
	private final SharedPreferences prefs;

	public SharedPref(Context context) {
		// Every SharedPref made with the same context's package reads and writes the same file.
		prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public boolean getPreferenceBooleanValue(String key) {
		return prefs.getBoolean(key, false);
	}

	public int getPreferenceIntValue(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public String getPreferenceValue(String key) {
		return prefs.getString(key, "");
	}

	public void setPreferenceBooleanValue(String key, boolean value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// read right after a set sees the new value.
		prefs.edit().putBoolean(key, value).apply();
	}

	public void setPreferenceIntValue(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public void setPreferenceValue(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}
}
