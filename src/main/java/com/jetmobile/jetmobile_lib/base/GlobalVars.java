package com.jetmobile.jetmobile_lib.base;

/**
 * State shared by all screens while the app runs.
 */
public class GlobalVars {
	/** The stored Google Play Games sign-in choice, loaded by the splash screen. */
	public static boolean isSignIn = false;
	/** Clicks counted towards the next ad. */
	public static int clickCount = 0;
}
