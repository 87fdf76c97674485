/*
 * Acts as a start screen driven by BaseActivity's lifecycle hooks. onIOnCreate calls initView,
 * which sets the layout, shows the app version and then calls initData. initData copies the saved
 * Google sign-in flag into GlobalVars and posts a delayed task that opens A002Main, finishes this
 * screen and applies a fade transition. The other hooks and the billing callbacks do nothing here.
 */
package com.braretor.game_true_color;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.jetmobile.jetmobile_lib.base.BaseActivity;
import com.jetmobile.jetmobile_lib.base.BaseInit;
import com.jetmobile.jetmobile_lib.base.GlobalVars;
import com.jetmobile.jetmobile_lib.util.Util;

public class A001SplashScreen extends BaseActivity implements BaseInit {
    // /UI
    private TextView versionText;// /version text view
    private ProgressBar progressBar;

    @Override
    public void onIOnCreate(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void onIStart() {
    }

    @Override
    public void onIResume() {
    }

    @Override
    public void onIRestart() {
    }

    @Override
    public void onIStop() {
    }

    @Override
    public void onIDestroy() {
        // Asks the Java runtime to collect garbage as the screen is destroyed; the runtime may
        // ignore the request.
        System.gc();
    }

    @Override
    public void onIActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onIBackPressed() {
    }

    @Override
    public void updateLayoutSignGoogle() {
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initView() {
        setContentView(R.layout.a001splashscreen);

        // res, mContext and mSharedPref used below are inherited from BaseActivity and must be set
        // before initView runs.
        versionText = (TextView) this.findViewById(R.id.a001_version);
        progressBar = (ProgressBar) this.findViewById(R.id.a001_progressbar);

        /** show app version **/
        String version = res.getString(R.string.version) + ": " + Util.getAppVersion(mContext);
        versionText.setText(version);

        // initData runs only after the layout and version text are set, so the splash content is
        // shown before the switch is scheduled.
        initData();
    }

    @Override
    public void initData() {
        /** update sign google **/
        GlobalVars.isSignIn = mSharedPref.getPreferenceBooleanValue("_share_sign_in_google");

        /** switch Activity **/
        new Handler().postDelayed(new Runnable() {
            // The Handler was created without a looper argument on the UI thread, so this runs on
            // that thread about 500 ms after posting.
            @Override
            public void run() {
                Intent intent = new Intent(mContext, A002Main.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the main screen
                // does not return here; the transition override that follows must come right after
                // startActivity and finish to take effect.
                finish();
                /** give custom animation for activity transition */
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }, 500L);
    }

    /*********************************
     * BILLING IMPLEMENT
     ***********************************/
    @Override
    public void onBillingBillingInitialized() {
    }

    /**
     * Purchases are not handled on this screen.
     */
    @Override
    public void onBaseListenerBillingProductPurchased(String productId, TransactionDetails details) {
    }

    @Override
    public void onPurchaseBillingHistoryRestored() {
    }

    @Override
    public void onBillingBillingError(int errorCode, Throwable error) {
    }
}
