/*
 * Base for every fragment. onAttach fills the shared fields and takes the host as callback, then
 * each lifecycle method calls its onIR... hook. Setup hooks run after super and teardown hooks run
 * before it, so subclasses see the fragment fully built on the way in and still whole on the way
 * out. setIRArguments runs in onCreate just before onIRCreate, so arguments are read before
 * creation work starts.
 */
package com.jetmobile.jetmobile_lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jetmobile.jetmobile_lib.database.DBManager;
import com.jetmobile.jetmobile_lib.database.SharedPref;
import com.jetmobile.jetmobile_lib.model.TypeFragment;

import java.util.Random;

/**
 * A fragment whose lifecycle calls its onIR... hooks. The fields are set on attach, before any
 * hook runs; callback is the activity when it implements BaseListener.
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * Never assigned in this class; subclasses set it so their reports name the sender.
	 */
	protected TypeFragment typeFragment;
	/**
	 * Stays null when the host doesn't implement BaseListener, so fragments must check it before
	 * reporting.
	 */
	protected BaseListener callback;
	protected Resources res;
	protected Context mContext;
	protected SharedPref mSharedPref;
	protected DBManager dbManager;
	protected String TAG;
	/**
	 * A fresh Random is made on each attach.
	 */
	protected Random rand;
	/**
	 * Never assigned in this class.
	 */
	protected LinearLayout layout_ads;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		res = activity.getResources();
		mSharedPref = new SharedPref(activity);
		dbManager = new DBManager(activity);
		TAG = getClass().getSimpleName();
		rand = new Random();
		if (activity instanceof BaseListener) {
			callback = (BaseListener) activity;
		}
		// Runs last, so the hook can use every field set above.
		onIRAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setIRArguments();
		// Runs after setIRArguments, so creation work can rely on the arguments already being
		// read.
		onIRCreate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onIRCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onIRActivityCreated();
	}

	@Override
	public void onStart() {
		super.onStart();
		onIRStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		onIRResume();
	}

	@Override
	public void onPause() {
		onIRPause();
		super.onPause();
	}

	@Override
	public void onStop() {
		onIRStop();
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The hook runs after super has saved the fragment's own state.
		onIRSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {
		onIRDestroyView();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		onIRDestroy();
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		onIRDetach();
		super.onDetach();
	}

	/* Ads stand-in: no ad network here, so layout_ads stays empty. */
	public void initAddView() {
	}

	public void tokenExpride() {
	}

	public abstract void onIRAttach(Activity activity);

	public abstract void setIRArguments();

	public abstract void onIRCreate();

	public abstract View onIRCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public abstract void onIRActivityCreated();

	public abstract void onIRStart();

	public abstract void onIRResume();

	public abstract void onIRPause();

	public abstract void onIRStop();

	public abstract void onIRSaveInstanceState(Bundle outState);

	public abstract void onIRDestroyView();

	public abstract void onIRDestroy();

	public abstract void onIRDetach();
}
