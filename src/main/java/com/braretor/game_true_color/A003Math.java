/*
 * Builds a menu screen with a circular play button whose progress ring animates in an endless
 * loop, taking a new random color on each pass. It also shows a stored gold count and has buttons
 * that share the app link or open dialogs for picking a level and a language. Play and best-app
 * taps are passed to the host callback with action codes 0 and 1. Level index, level value and
 * language index are kept in shared preferences: the dialogs reload them before showing and save
 * them only on OK. initView must run before any dialog is used, because saveLevel reads the
 * levelValues array that initView loads.
 */
package com.braretor.game_true_color;

import static com.braretor.util.Constant.SHARED_MENU_LANGUAGE;
import static com.braretor.util.Constant.SHARED_MENU_LEVEL_INDEX;
import static com.braretor.util.Constant.SHARED_MENU_LEVEL_VALUE;
import static com.braretor.util.Constant.URL_GOOGLEPLAY;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jetmobile.jetmobile_lib.base.BaseFragment;
import com.jetmobile.jetmobile_lib.base.BaseInit;
import com.jetmobile.jetmobile_lib.model.TypeFragment;
import com.jetmobile.jetmobile_lib.util.Util;
import com.jetmobile.jetmobile_lib.widget.CircularProgressBar;

public class A003Math extends BaseFragment implements View.OnClickListener, BaseInit {
	private CircularProgressBar playButton = null;
	private ImageView bestAppButton = null;
	private ImageView levelButton = null;
	private ImageView shareButton = null;
	private ImageView flagButton = null;
	private TextView goldText = null;
	/**
	 * Color pool read from resources; updateProgressColors picks from it at random, so it must be
	 * filled before the first call.
	 */
	private int[] colors = null;
	private String[] levelValues = null;
	/**
	 * Ring background color. It starts as white and then takes the previous cycle's progress
	 * color, so each new sweep fills over the last one.
	 */
	private int backgroundColor = 0;
	private int progressColor = 0;
	/**
	 * Index into both the level name and level value arrays; it defaults to 2 when nothing has
	 * been stored.
	 */
	private int levelIndex = 0;
	private int languageIndex = 0;
	private CircularProgressBar.ProgressAnimationListener progressListener;

	@Override
	public void onIRAttach(Activity activity) {
		typeFragment = TypeFragment.A003Level;
	}

	@Override
	public View onIRCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.a003math, container, false);
		initView(rootView);
		return rootView;
	}

	@Override
	public void initView(View rootView) {
		layout_ads = (LinearLayout) rootView.findViewById(R.id.layout_ads);

		// Loaded before updateProgressColors runs below, since that method indexes this array.
		colors = res.getIntArray(R.array.colors_header);

		playButton = (CircularProgressBar) rootView.findViewById(R.id.btn_play);
		playButton.setTitle(res.getString(R.string.play).toUpperCase());
		playButton.setOnClickListener(this);
		playButton.setDURATION(5000);
		playButton.setColorBackground(Color.TRANSPARENT);
		backgroundColor = res.getColor(R.color.White);

		levelButton = (ImageView) rootView.findViewById(R.id.a003_btn_level);
		shareButton = (ImageView) rootView.findViewById(R.id.a003_btn_share);
		flagButton = (ImageView) rootView.findViewById(R.id.a003_btn_flag);
		bestAppButton = (ImageView) rootView.findViewById(R.id.a003_btn_bestapp);
		goldText = (TextView) rootView.findViewById(R.id.a003_tv_gold);

		flagButton.setOnClickListener(this);
		levelButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// The best-app button is null-checked because the layout may not contain it; the other
		// views are used without a check.
		if (bestAppButton != null) {
			bestAppButton.setOnClickListener(this);
		}

		// Reads the same "_share_point" counter that the hints screen adds rewards to, so the
		// value is current only as of this view creation.
		goldText.setText(String.valueOf(getSharePoint()));

		updateProgressColors();
		// Progress bar animation events
		progressListener = new CircularProgressBar.ProgressAnimationListener() {
			// run continuously progress bar
			public void onAnimationFinish() {
				// The progress color just shown becomes the background, so the next sweep paints a
				// fresh color over it and the ring never appears empty. Restarting from 0 to 100
				// with the same listener keeps the loop running until the view goes away.
				backgroundColor = progressColor;
				updateProgressColors();
				playButton.animateProgressTo(0, 100, progressListener);
			}
			
			
			public void onAnimationCancel() {
			}

			public void onAnimationProgress(int progress) {
			}

			public void onAnimationStart() {
			}
		};
		// Check SDK version and process
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// On SDKs older than HONEYCOMB the ring is drawn full once and never animated, so the
			// color cycling never happens there.
			playButton.setProgress(100);
		} else {
			playButton.animateProgressTo(0, 100, progressListener); // animation
		}
		
		loadLanguage();
		loadLevel();
		// Must run here: saveLevel indexes levelValues, and a null array would throw when the
		// level dialog's OK is pressed.
		loadLevelValues();
		initAddView();
		initData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_play:
			// Action code 0 means play; the host callback decides what that opens.
			callback.onBaseListenerItemClick(typeFragment, 0, null);
			break;
		case R.id.a003_btn_bestapp:
			callback.onBaseListenerItemClick(typeFragment, 1, null);
			break;
		case R.id.a003_btn_level:
			showLevelDialog();
			break;
		case R.id.a003_btn_share:
			Util.shareAppLink(mContext, URL_GOOGLEPLAY);
			break;
		case R.id.a003_btn_flag:
			showLanguageDialog();
			break;
		}
	}

	@Override
	public void onIRStart() {
	}

	@Override
	public void onIRResume() {
	}

	@Override
	public void onIRPause() {
	}

	@Override
	public void onIRStop() {
	}

	@Override
	public void onIRDestroy() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void setIRArguments() {
	}

	@Override
	public void onIRActivityCreated() {
	}

	@Override
	public void onIRSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onIRDestroyView() {
	}

	@Override
	public void onIRDetach() {
	}

	@Override
	public void onIRCreate() {
		
	}

	private void updateProgressColors() {
		// add Color
		progressColor = colors[Util.randInt(rand, 0, colors.length - 1)];
		playButton.setColorBackground(backgroundColor);
		playButton.setColorProgress(progressColor);
		playButton.setTitleColor(backgroundColor);
	}

	// Save level
	private void saveLevel() {
		if (mSharedPref != null) {
			mSharedPref.setPreferenceIntValue(SHARED_MENU_LEVEL_INDEX, levelIndex);
			// The stored level value is the numeric string at levelIndex, parsed to an int. For
			// example, if index 2 maps to "30", 30 is saved next to index 2.
			mSharedPref.setPreferenceIntValue(SHARED_MENU_LEVEL_VALUE, Integer.parseInt(levelValues[levelIndex]));
		}
	}

	// Load level
	private void loadLevel() {
		if (mSharedPref != null) {
			levelIndex = mSharedPref.getPreferenceIntValue(SHARED_MENU_LEVEL_INDEX, 2);
		}
	}

	// Load level value
	private void loadLevelValues() {
		if (levelValues == null) {
			levelValues = res.getStringArray(R.array.array_level_value);
		}
	}

	// Show level dialog
	private void showLevelDialog() {
		String[] levelArray = res.getStringArray(R.array.array_level_name);
		// Reloads the stored index first, so a choice made earlier and then cancelled does not
		// carry over as the preselected item.
		loadLevel();
		
		AlertDialog levelDialog = new AlertDialog.Builder(mContext).setTitle(res.getString(R.string.level))// title
				.setSingleChoiceItems(levelArray, levelIndex, new DialogInterface.OnClickListener() { // listener

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only updates the field; nothing is stored until OK. On Cancel the field
						// keeps the tapped value until the next reload.
						levelIndex = which;
					}
				}).setPositiveButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() { // listener

					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveLevel();
					}
				}).setNegativeButton(res.getString(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		levelDialog.show();

	}

	// Show language dialog
	private void showLanguageDialog() {
		String[] languageArray = res.getStringArray(R.array.array_language);
		// Like the level dialog, the saved language is reloaded so the preselected item matches
		// storage, not an earlier cancelled choice.
		loadLanguage();

		AlertDialog languageDialog = new AlertDialog.Builder(mContext).setTitle(res.getString(R.string.languages))// title
				.setSingleChoiceItems(languageArray, languageIndex, new DialogInterface.OnClickListener() { // listener

					@Override
					public void onClick(DialogInterface dialog, int which) {
						languageIndex = which;
					}
				}).setPositiveButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() { // listener

					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveLanguage();
					}
				}).setNegativeButton(res.getString(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		languageDialog.show();
	}

	private void saveLanguage() {
		if (mSharedPref != null) {
			mSharedPref.setPreferenceIntValue(SHARED_MENU_LANGUAGE, languageIndex);
		}
	}

	private void loadLanguage() {
		if (mSharedPref != null) {
			languageIndex = mSharedPref.getPreferenceIntValue(SHARED_MENU_LANGUAGE, 0);
		}
	}

	/**
	 * Get share point
	 */
	private int getSharePoint() {
		if (mSharedPref != null) {
			// With no preferences object this returns 0, so the gold label shows 0.
			return mSharedPref.getPreferenceIntValue("_share_point", 0);
		} else {
			return 0;
		}
	}
}
