/*
 * Adds restart and back-press hooks to BaseCommonActivity's hooks; onIOnCreate runs after the
 * shared fields are set.
 */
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
	protected void onRestart() {
		super.onRestart();
		onIRestart();
	}

	@Override
	public void onBackPressed() {
		// The hook runs before super, while the back press is still unhandled.
		onIBackPressed();
		super.onBackPressed();
	}

	public abstract void onIOnCreate(Bundle savedInstanceState);

	public abstract void onIRestart();

	public abstract void onIBackPressed();
}
