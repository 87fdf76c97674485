/*
 * Base for screens that host fragments. It adds create, pause, key and attach hooks, and the
 * helpers that fragments reach through the host: sounds gated by the stored sound flag, click
 * counting towards ads, and achievement increments. isSound is loaded in onCreate before onICreate
 * runs and reloaded on every playSound call.
 */
package com.jetmobile.jetmobile_lib.base;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.google.android.gms.games.Games;

/**
 * A screen hosting fragments: the Android lifecycle calls its onI... hooks. Adds the sound flag,
 * sounds, ads and achievements.
 */
public abstract class BaseFragmentActivity extends BaseCommonActivity {
	/** The one sound flag, stored by the settings screen and a round's header. */
	public static final String SHARE_SOUND = "_share_sound";
	protected boolean isSound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isSound = mSharedPref.getPreferenceBooleanValue(SHARE_SOUND);
		onICreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		onIPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hook only observes the key; super still handles it.
		onIKeyDown();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		onIAttachFragment(fragment);
	}

	/** Plays a raw sound when the stored sound flag is on. */
	public void playSound(int rawId) {
		// Read again on each call, so a change saved by another screen takes effect at once.
		isSound = mSharedPref.getPreferenceBooleanValue(SHARE_SOUND);
		if (!isSound) {
			return;
		}
		// create returns null when the sound can't be prepared, and then nothing plays.
		MediaPlayer player = MediaPlayer.create(this, rawId);
		if (player == null) {
			return;
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Each sound gets its own player, released when it finishes.
				mp.release();
			}
		});
		player.start();
	}

	/*
	 * Ads stand-in: the ad service is not rebuilt here, so there is no ad network and nothing is
	 * shown; initAds and showAdsNoCheck only mark where the app asks for ads.
	 */
	public void initAds() {
	}

	public void showAdsNoCheck() {
	}

	public void count10Click() {
		countClick(10);
	}

	public void count20Click() {
		countClick(20);
	}

	/** Counts this click; the limit-th one shows an ad and restarts the count. */
	private void countClick(int limit) {
		// Example: with limit 10 and a count of 9, this click makes 10, resets the count to 0 and
		// asks for an ad. Both limits share one counter, so mixing count10Click and count20Click
		// changes when the next ad comes.
		GlobalVars.clickCount++;
		if (GlobalVars.clickCount >= limit) {
			GlobalVars.clickCount = 0;
			showAdsNoCheck();
		}
	}

	public void incrementAchievements(String id, int steps) {
		// Steps sent while the client is disconnected are dropped, not queued.
		if (mGoogleApiClient.isConnected()) {
			Games.Achievements.increment(mGoogleApiClient, id, steps);
		}
	}

	public abstract void onICreate(Bundle savedInstanceState);

	public abstract void onIPause();

	public abstract void onIKeyDown();

	public abstract void onIAttachFragment(Fragment fragment);
}
