/*
 * Settings screen made of tappable text rows. Sound and vibrate are toggles kept in shared
 * preferences; other rows open a page, share the app or forward a numbered click to the host
 * through callback. initView binds and registers every row, then initData reads both stored flags
 * and applies them to the row icons and labels. Each toggle click flips its flag and applies it,
 * and when the toggle turns on it gives a sample sound or vibration.
 */
package com.braretor.game_true_color;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jetmobile.jetmobile_lib.base.BaseFragment;
import com.jetmobile.jetmobile_lib.base.BaseFragmentActivity;
import com.jetmobile.jetmobile_lib.base.BaseInit;
import com.jetmobile.jetmobile_lib.base.GlobalVars;
import com.jetmobile.jetmobile_lib.model.TypeFragment;
import com.jetmobile.jetmobile_lib.util.Util;

public class A006Settings extends BaseFragment implements View.OnClickListener, BaseInit{
	
	private TextView facebookText, soundText, vibrateText, rateText, moreText, appTopText, shareText, donateText,
	websiteText, blogText;
	
	/**
	 * Current toggle states, loaded in initData and flipped in onClick, and always written back
	 * through applySound or applyVibrate.
	 */
	private boolean soundOn, vibrateOn;
	

	@Override
	public void onIRAttach(Activity activity) {
		
	}

	@Override
	public void onIRCreate() {
		// Set on create, so it is ready before any click reports to the host.
		typeFragment = TypeFragment.A006Settings;

	}

	@Override
	public View onIRCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.a006setting, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onIRActivityCreated() {
		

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
	public void onIRSaveInstanceState(Bundle outState) {
		

	}

	@Override
	public void onIRDestroyView() {

	}

	@Override
	public void onIRDestroy() {
		

	}

	@Override
	public void onIRDetach() {
		

	}

	@Override
	public void initView(View rootView) {
		facebookText = (TextView) rootView.findViewById(R.id.a006_tv_like_on_facebook);
		soundText = (TextView) rootView.findViewById(R.id.a006_tv_sound);
		vibrateText = (TextView) rootView.findViewById(R.id.a006_tv_vibrate);
		rateText = (TextView) rootView.findViewById(R.id.a006_tv_rate);
		moreText = (TextView) rootView.findViewById(R.id.a006_tv_more);
		appTopText = (TextView) rootView.findViewById(R.id.a006_tv_app_top);
		shareText = (TextView) rootView.findViewById(R.id.a006_tv_share);
		donateText = (TextView) rootView.findViewById(R.id.a006_tv_donate);
		websiteText = (TextView) rootView.findViewById(R.id.a006_tv_website);
		blogText = (TextView) rootView.findViewById(R.id.a006_tv_blog);
		
		facebookText.setOnClickListener(this);
		soundText.setOnClickListener(this);
		vibrateText.setOnClickListener(this);
		appTopText.setOnClickListener(this);
		rateText.setOnClickListener(this);
		moreText.setOnClickListener(this);
		shareText.setOnClickListener(this);
		donateText.setOnClickListener(this);
		websiteText.setOnClickListener(this);
		blogText.setOnClickListener(this);
		// Called only after all rows are bound, because applying the flags updates soundText and
		// vibrateText.
		initData();
	}

	@Override
	public void initView() {
		

	}

	@Override
	public void initData() {
		soundOn = mSharedPref.getPreferenceBooleanValue(BaseFragmentActivity.SHARE_SOUND);
		// Vibrate uses a literal key; applyVibrate writes the same string, and the two must stay
		// equal for the setting to persist.
		vibrateOn = mSharedPref.getPreferenceBooleanValue("_share_vibrate");
		// Applying also writes the values just read back to preferences.
		applySound(soundOn);
		applyVibrate(vibrateOn);
	}

	@Override
	public void onClick(View view) {
		// Counted for every tap, even one that matches no case below.
		GlobalVars.clickCount ++;
		switch(view.getId()){
		
		case R.id.a006_tv_like_on_facebook:
			Intent intent = Util.getOpenFacebookIntent(mContext, mContext.getString(R.string.KEY_ID_FACEBOOK_SUSUAPPS), mContext.getString(R.string.KEY_NAME_FACEBOOK_SUSUAPPS));
			startActivity(intent);
			break;
		case R.id.a006_tv_rate:
			// The host tells rate, more, app top and donate apart only by their index, 0 to 3.
			callback.onBaseListenerItemClick(typeFragment, 0, null);
			break;
		case R.id.a006_tv_more:
			callback.onBaseListenerItemClick(typeFragment, 1, null);
			break;
		case R.id.a006_tv_app_top:
			callback.onBaseListenerItemClick(typeFragment, 2, null);
			break;
		case R.id.a006_tv_share:
			Util.shareApp(mContext, res.getString(R.string.package_name));
			break;
		case R.id.a006_tv_donate:
			callback.onBaseListenerItemClick(typeFragment, 3, null);
			break;
		case R.id.a006_tv_website:
			Util.openLink(mContext, "https://website.example/");
			break;
		case R.id.a006_tv_blog:
			Util.openLink(mContext, "http://blog.example/");
			break;
		case R.id.a006_tv_sound:
			// Flipped first so that the stored value, icon and label all show the new state; the
			// test sound plays only when sound is turned on.
			soundOn = !soundOn;
			applySound(soundOn);
			if(soundOn){
				callback.onBaseListenerPlaySound(typeFragment, R.raw.sound_correct);
			}
			break;
		case R.id.a006_tv_vibrate:
			vibrateOn = !vibrateOn;
			applyVibrate(vibrateOn);
			if(vibrateOn){
				callback.onBaseListenerVibrate(typeFragment);
			}
			break;
		}
	}

	@Override
	public void tokenExpride() {
		
	}
	
	private void applySound(boolean on){
		mSharedPref.setPreferenceBooleanValue(BaseFragmentActivity.SHARE_SOUND, on);
		// Icon on the left side only; 0 for the other three sides means no drawable.
		soundText.setCompoundDrawablesWithIntrinsicBounds(on?R.drawable.btn_sound_on_off:R.drawable.btn_mute_on_off, 0, 0, 0);
		soundText.setText(on?res.getString(R.string.sound_on):res.getString(R.string.sound_off));
	}

	private void applyVibrate(boolean on){
		// Mirrors applySound, using the vibrate key, icons and labels.
		mSharedPref.setPreferenceBooleanValue("_share_vibrate", on);
		vibrateText.setCompoundDrawablesWithIntrinsicBounds(on?R.drawable.btn_vibrate_on_on_off:R.drawable.btn_vibrate_off_on_off, 0, 0, 0);
		vibrateText.setText(on?res.getString(R.string.vibrate_on):res.getString(R.string.vibrate_off));
	}

	@Override
	public void setIRArguments() {
		
	}
}
