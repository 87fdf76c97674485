/*
 * Builds a screen of ways to earn gold and adds each reward to the "_share_point" counter in
 * shared preferences. Taps that earn gold post a message whose what field is the amount, and the
 * handler made in initView adds that amount to the counter and shows a toast. The ad entry earns 5
 * gold and is then hidden for at least three whole minutes, tracked by a stored timestamp. The
 * social, website, blog and special entries each pay once, guarded by their own boolean flags.
 * Other entries only pass action codes to the host callback.
 */
package com.braretor.game_true_color;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jetmobile.jetmobile_lib.base.BaseFragment;
import com.jetmobile.jetmobile_lib.base.BaseInit;
import com.jetmobile.jetmobile_lib.base.GlobalVars;
import com.jetmobile.jetmobile_lib.model.TypeFragment;
import com.jetmobile.jetmobile_lib.util.Util;
import com.braretor.log.DLog;

import java.util.Date;

public class A004GetHints extends BaseFragment implements View.OnClickListener, BaseInit {
	private TextView adsText;
	private TextView specialText;
	private TextView appTopText;
	private TextView bestAppText;
	private TextView buyGoldText;
	private TextView facebookText;
	private TextView donateText;
	private TextView blogText;
	private TextView websiteText;
	private Handler handler;
	/**
	 * Result of shouldShowAds for this view; it controls the ad entry's visibility.
	 */
	private boolean showAds = false;

	@Override
	public void onIRCreate() {
		typeFragment = TypeFragment.A004GetHints;
	}

	@Override
	public void onIRAttach(Activity activity) {
	}

	@Override
	public View onIRCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.a004hints, container, false);
		initView(rootView);
		return rootView;
	}

	@Override
	public void onIRStart() {
		DLog.e(TAG, "onIRStart");
	}

	@Override
	public void onIRResume() {
		DLog.e(TAG, "onIRResume");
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
	public void initView(View rootView) {
		bestAppText = (TextView) rootView.findViewById(R.id.a004_tv_bestapp);
		appTopText = (TextView) rootView.findViewById(R.id.a004_tv_apptop);
		adsText = (TextView) rootView.findViewById(R.id.a004_tv_ads);
		specialText = (TextView) rootView.findViewById(R.id.a004_tv_special);
		buyGoldText = (TextView) rootView.findViewById(R.id.a004_tv_buy_gold);
		donateText = (TextView) rootView.findViewById(R.id.a004_tv_donate);
		facebookText = (TextView) rootView.findViewById(R.id.a004_tv_like_facebook);
		websiteText = (TextView) rootView.findViewById(R.id.a004_tv_website);
		blogText = (TextView) rootView.findViewById(R.id.a004_tv_blog);

		// Set listener
		bestAppText.setOnClickListener(this);
		appTopText.setOnClickListener(this);
		buyGoldText.setOnClickListener(this);
		donateText.setOnClickListener(this);
		specialText.setOnClickListener(this);
		adsText.setOnClickListener(this);
		facebookText.setOnClickListener(this);
		websiteText.setOnClickListener(this);
		blogText.setOnClickListener(this);

		// The 5 in the label matches the amount posted when the ad entry is tapped.
		adsText.setText(res.getString(R.string.get_gold_plus, 5));

		// Add the received gold (message.what) to the stored points
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The message code carries the gold amount itself, for example 20 for a one-time
				// link reward or 100 for the special.
				int receivedGold = msg.what;
				// Without preferences the gold is not stored, but the toast still says it was
				// granted.
				if (mSharedPref != null) {
					int gold = mSharedPref.getPreferenceIntValue("_share_point", 0);
					gold += receivedGold;
					mSharedPref.setPreferenceIntValue("_share_point", gold);
				}

				String toastMesg = "+" + receivedGold + " " + res.getString(R.string.gold);
				Toast.makeText(mContext, toastMesg, Toast.LENGTH_SHORT).show();
			}
		};

		// Show the ads entry only when allowed
		showAds = shouldShowAds();
		if (adsText != null)
			adsText.setVisibility(showAds ? View.VISIBLE : View.GONE);

		updateSpecialVisibility();
		initData();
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
	public void onClick(View v) {
		int idView = v.getId();
		// The count is raised on every tap, including taps that return early because there is no
		// network.
		GlobalVars.clickCount++;

		switch (idView) {
		case R.id.a004_tv_ads:
			if (!Util.getNetworkStatus(mContext)) {
				return;
			}
			if (callback != null) {
				callback.onBaseListenerItemClick(typeFragment, 1, null);
				// The timestamp is saved before the reward is posted, so the cooldown starts now.
				// sendEmptyMessage queues the reward, so it is applied after this click returns.
				updateShowAds();
				handler.sendEmptyMessage(5);
				adsText.setVisibility(View.GONE);
			}
			break;
		case R.id.a004_tv_apptop:
			if (!Util.getNetworkStatus(mContext)) {
				return;
			}
			// Sends the same action code 1 as the ad entry, but stores no timestamp, pays no gold
			// and does not hide the entry.
			callback.onBaseListenerItemClick(typeFragment, 1, null);
			break;
		case R.id.a004_tv_bestapp:
			callback.onBaseListenerItemClick(typeFragment, 0, null);
			break;
		case R.id.a004_tv_buy_gold:
			callback.onBaseListenerItemClick(typeFragment, 2, null);
			break;
		case R.id.a004_tv_donate:
			callback.onBaseListenerItemClick(typeFragment, 3, null);
			break;
		case R.id.a004_tv_like_facebook:
			if (!Util.getNetworkStatus(mContext)) {
				return;
			}
			Intent intentFacebook = Util.getOpenFacebookIntent(mContext, mContext.getString(R.string.KEY_ID_FACEBOOK_SUSUAPPS),
					mContext.getString(R.string.KEY_NAME_FACEBOOK_SUSUAPPS));
			mContext.startActivity(intentFacebook);
			// The flag is set before the reward is posted, so repeated taps open the page again
			// but pay 20 gold only the first time.
			if (!mSharedPref.getPreferenceBooleanValue("_share_like_facebook")) {
				mSharedPref.setPreferenceBooleanValue("_share_like_facebook", true);
				handler.sendEmptyMessage(20);
			}
			break;
		case R.id.a004_tv_special:
			// If the special was already taken, the tap does nothing; otherwise 100 gold is posted
			// and the flag is saved, which hides the entry.
			if (mSharedPref == null || mSharedPref.getPreferenceBooleanValue("_share_special")) {
				return;
			}
			handler.sendEmptyMessage(100);
			saveSpecialShown(true);
			break;
		case R.id.a004_tv_website:
			// Unlike the social entry, the website and blog entries show a network error toast
			// instead of returning silently.
			if (!Util.getNetworkStatus(mContext)) {
				Toast.makeText(mContext, res.getString(R.string.error_msg_network), Toast.LENGTH_SHORT).show();
				return;
			}
			if (!mSharedPref.getPreferenceBooleanValue("_share_website")) {
				mSharedPref.setPreferenceBooleanValue("_share_website", true);
				handler.sendEmptyMessage(20);
			}
			Util.openLink(mContext, "https://website.example/");
			break;
		case R.id.a004_tv_blog:
			if (!Util.getNetworkStatus(mContext)) {
				Toast.makeText(mContext, res.getString(R.string.error_msg_network), Toast.LENGTH_SHORT).show();
				return;
			}
			if (!mSharedPref.getPreferenceBooleanValue("_share_blog")) {
				mSharedPref.setPreferenceBooleanValue("_share_blog", true);
				handler.sendEmptyMessage(20);
			}
			Util.openLink(mContext, "http://blog.example/");
			break;
		}
	}

	@Override
	public void initData() {
	}

	public void updateShowAds() {
		// Stores the current time in milliseconds as a string, because shouldShowAds reads it back
		// with Long.parseLong.
		mSharedPref.setPreferenceValue("_share_show_ads", String.valueOf(new Date().getTime()));
	}

	private boolean shouldShowAds() {
		long dateFrom = 0;
		try {
			// A missing or unparseable value leaves dateFrom at 0, which is treated below as never
			// shown.
			dateFrom = Long.parseLong(mSharedPref.getPreferenceValue("_share_show_ads"));
		} catch (Exception e) {
		}
		DLog.e(TAG, "dateFrom: " + dateFrom);
		long dateTo = new Date().getTime();
		long msDiff = dateTo - dateFrom;
		DLog.e(TAG, "msDiff: " + msDiff);
		// Whole minutes elapsed. For example, 200000 ms gives 3.
		int minutes = (int) (msDiff / (1000 * 60));
		DLog.e(TAG, "minutes: " + minutes);
		// This check comes after the minute math, so the large difference produced by dateFrom 0
		// is never used.
		if (dateFrom <= 0) {// Ads never shown
			return true;
		}

		// Integer division floors the time, so 179999 ms gives 2 minutes and the entry stays
		// hidden, while 180000 ms gives 3 and it shows again.
		if (minutes < 3) {
			return false;
		}
		return true;
	}

	private void updateSpecialVisibility() {
		if (specialText == null)
			return;
		if (mSharedPref == null) {
			specialText.setVisibility(View.GONE);
			return;
		}
		boolean shown = mSharedPref.getPreferenceBooleanValue("_share_special");
		// Runs on each view creation and after saveSpecialShown, so the entry disappears at once
		// when the special is taken.
		specialText.setVisibility(shown ? View.GONE : View.VISIBLE);
	}

	/**
	 * Save specialShown value
	 * 
	 * @param shown whether the special reward was taken
	 */
	private void saveSpecialShown(boolean shown) {
		// Used only with true, so the special flag is never cleared here and the special can pay
		// only once.
		mSharedPref.setPreferenceBooleanValue("_share_special", shown);
		updateSpecialVisibility();
	}
}
