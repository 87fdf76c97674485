/*
 * Setup steps: view building, with or without a given root view, then data loading.
 */
package com.jetmobile.jetmobile_lib.base;

import android.view.View;

/**
 * Screens build their views and load their data through these steps.
 */
public interface BaseInit {
	public void initView();

	public void initView(View view);

	public void initData();
}
