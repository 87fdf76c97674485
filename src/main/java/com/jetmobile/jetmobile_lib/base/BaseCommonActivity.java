/*
 * Base for every screen. onCreate fills the shared fields (resources, preferences, database, games
 * client) before any subclass hook runs, and the lifecycle methods forward to abstract onI...
 * hooks. Billing runs through BillingProcessor: callers set the key, then call createBilling, and
 * purchase events come back through the IBillingHandler methods, which forward to the subclass
 * hooks. Activity results go to billing first, and only unclaimed results reach onIActivityResult.
 * The sign-in choice in GlobalVars decides whether signInGoogleAuto connects the games client.
 */
package com.jetmobile.jetmobile_lib.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jetmobile.jetmobile_lib.database.DBManager;
import com.jetmobile.jetmobile_lib.database.SharedPref;

/**
 * What BaseActivity and BaseFragmentActivity share: the fields the screens read, the lifecycle hooks
 * both have, billing through BillingProcessor and the Google Play Games client.
 */
public abstract class BaseCommonActivity extends FragmentActivity implements BillingProcessor.IBillingHandler {
	protected Resources res;
	protected Context mContext;
	protected SharedPref mSharedPref;
	protected DBManager dbManager;
	protected String TAG;
	/**
	 * Null until createBilling runs; every use in this class checks for null.
	 */
	protected BillingProcessor bp;
	protected GoogleApiClient mGoogleApiClient;
	private String base64Key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// TAG is the runtime subclass name, so A002Main logs as A002Main.
		TAG = getClass().getSimpleName();
		mContext = this;
		res = getResources();
		mSharedPref = new SharedPref(this);
		dbManager = new DBManager(this);
		mGoogleApiClient = new GoogleApiClient(this);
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
	protected void onStop() {
		// Stop and destroy hooks run before super; start and resume hooks run after it.
		onIStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		onIDestroy();
		if (bp != null) {
			// Releases the billing processor once the screen is destroyed.
			bp.release();
		}
		super.onDestroy();
	}

	/** Billing results go to BillingProcessor first; the others reach onIActivityResult. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// handleActivityResult returns true when the result belongs to billing, and those results
		// stop here.
		if (bp != null && bp.handleActivityResult(requestCode, resultCode, data)) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		onIActivityResult(requestCode, resultCode, data);
	}

	public void setBASE_64_KEY(String key) {
		base64Key = key;
	}

	public void createBilling() {
		// Uses whatever key setBASE_64_KEY stored; if it is called before that, the key is null.
		bp = new BillingProcessor(this, base64Key, this);
	}

	public void consumePurchase(String productId) {
		if (bp != null) {
			bp.consumePurchase(productId);
		}
	}

	/** Connects the games client when the stored sign-in choice is on. */
	public void signInGoogleAuto() {
		// Connects only when the choice is on and the client isn't already connected. The layout
		// hook runs in every case.
		if (GlobalVars.isSignIn && !mGoogleApiClient.isConnected()) {
			mGoogleApiClient.connect();
		}
		updateLayoutSignGoogle();
	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		onBaseListenerBillingProductPurchased(productId, details);
	}

	@Override
	public void onPurchaseHistoryRestored() {
		onPurchaseBillingHistoryRestored();
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
		onBillingBillingError(errorCode, error);
	}

	@Override
	public void onBillingInitialized() {
		onBillingBillingInitialized();
	}

	public abstract void onIStart();

	public abstract void onIResume();

	public abstract void onIStop();

	public abstract void onIDestroy();

	public abstract void onIActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void updateLayoutSignGoogle();

	public abstract void onBillingBillingInitialized();

	public abstract void onBaseListenerBillingProductPurchased(String productId, TransactionDetails details);

	public abstract void onPurchaseBillingHistoryRestored();

	public abstract void onBillingBillingError(int errorCode, Throwable error);
}
