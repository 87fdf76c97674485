/*
 * Writes debug and error messages through android.util.Log; a null message is logged as the text
 * null.
 */
package com.braretor.log;

import android.util.Log;

/**
 * Logging through android.util.Log.
 */
public class DLog {
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
