/*
 * Static helpers that build and start Android intents for sharing text, images and links, check
 * connectivity, hide the soft keyboard and manage PNG files in the app's private files directory.
 * saveBitmap and sendImageLocal work as a pair: the first writes getFilesDir()/name, and the
 * second shares that same name through a content URI whose authority is the package name plus
 * ".images". removeAllFileInAppName later deletes such PNGs. shareApp, shareAppLink and sendShare
 * form one path that ends in a text chooser.
 */
package com.jetmobile.jetmobile_lib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jetmobile.jetmobile_lib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * Static helpers for sharing, links, files and input.
 */
public class Util {
	/**
	 * Prefix that needs a package name appended; both the text share and the image share append
	 * their packageName argument.
	 */
	private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

	/** The manifest's versionName. */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string, not null, when the package lookup fails.
			return "";
		}
	}

	/** A random int from min to max, both included. */
	public static int randInt(Random rand, int min, int max) {
		// nextInt takes the exclusive bound max - min + 1, so min 3 and max 5 give 0..2 and a
		// result of 3..5; max below min makes the bound zero or negative and nextInt throws.
		return rand.nextInt(max - min + 1) + min;
	}

	public static void shareAppLink(Context context, String packageName) {
		// No subject is given, so the shared text is only the store link for packageName.
		sendShare(context, context.getResources(), null, STORE_URL + packageName);
	}

	public static void shareApp(Context context, String packageName) {
		shareAppLink(context, packageName);
	}

	public static void openLink(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** True when a network is active and connected. */
	public static boolean getNetworkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no default network, hence the null check before isConnected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Opens the page in the Facebook app when it is installed, else in the browser. */
	public static Intent getOpenFacebookIntent(Context context, String pageId, String pageName) {
		try {
			// Used only as an installation probe: the thrown NameNotFoundException selects the web
			// URL, which uses pageName instead of pageId.
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
		} catch (PackageManager.NameNotFoundException e) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageName));
		}
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static void hideSoftKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view only supplies the window token of the window whose input is hidden.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Writes the bitmap as PNG to getFilesDir()/name; false when it is null or writing fails. */
	public static boolean saveBitmap(Context context, Bitmap bitmap, String name) {
		if (bitmap == null) {
			return false;
		}
		// try-with-resources closes the stream on every path; any exception from opening,
		// compressing or closing becomes false.
		try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			return false;
		}
	}

	/** Shares a PNG saved by saveBitmap through ImageProvider, with the store link as text. */
	public static void sendImageLocal(Context context, String name, String packageName) {
		if (name == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		// The URI is built by hand from the package name, the .images authority suffix and the
		// file name, so name must match what saveBitmap wrote.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + context.getPackageName() + ".images/" + name));
		intent.putExtra(Intent.EXTRA_TEXT, STORE_URL + packageName);
		// Lets the receiving app read the content URI without holding a permission of its own.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
	}

	/** Deletes the .png files in getFilesDir(). */
	public static void removeAllFileInAppName(Context context) {
		for (File file : context.getFilesDir().listFiles()) {
			// Only names ending in .png are removed; other files in the directory stay.
			if (file.getName().endsWith(".png")) {
				file.delete();
			}
		}
	}

	public static void sendShare(Context context, Resources res, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// A null subject is stored as the extra's value, which is what shareAppLink passes.
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, res.getString(R.string.share)));
	}

	public static void copyTextClipboardManager(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The text doubles as the clip's label.
		cm.setPrimaryClip(ClipData.newPlainText(text, text));
	}
}
