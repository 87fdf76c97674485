package com.jetmobile.jetmobile_lib.base;

import android.os.Bundle;

/**
 * A screen without fragments: the Android lifecycle calls its onI... hooks.
 */
public abstract class BaseActivity extends BaseCommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onIOnCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		onIStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onIResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		onIRestart();
	}

	@Override
	protected void onStop() {
		onIStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		onIDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		onIBackPressed();
		super.onBackPressed();
	}

	public abstract void onIOnCreate(Bundle savedInstanceState);

	public abstract void onIStart();

	public abstract void onIResume();

	public abstract void onIRestart();

	public abstract void onIStop();

	public abstract void onIDestroy();

	public abstract void onIBackPressed();
}
