/*
 * Runs the main screen. It puts the math screen and the right menu into their containers, turns
 * menu rows and fragment clicks into screen changes, links, billing or games calls, and credits
 * bought gold. Menu clicks arrive in onSettingSelected and fragment reports arrive in
 * onBaseListenerItemClick. The latter mostly forwards to onSettingSelected by row number, so both
 * paths depend on the same row numbers. Purchases go out through purchase and come back through
 * the billing callback, which consumes gold products and adds to the stored point total. initView
 * must run first, because it sets the billing key before creating billing and fills menuRight,
 * which the click paths use.
 */
package com.braretor.game_true_color;

import static com.braretor.util.Constant.BASE_64_KEY;
import static com.braretor.util.Constant.PRODUCT_ID_BUY_100;
import static com.braretor.util.Constant.PRODUCT_ID_BUY_250;
import static com.braretor.util.Constant.PRODUCT_ID_BUY_450;
import static com.braretor.util.Constant.PRODUCT_ID_BUY_650;
import static com.braretor.util.Constant.PRODUCT_ID_DONATE;
import static com.braretor.util.Constant.URL_GOOGLEPLAY;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.games.Games;
import com.jetmobile.jetmobile_lib.base.BaseFragmentActivity;
import com.jetmobile.jetmobile_lib.base.BaseInit;
import com.jetmobile.jetmobile_lib.base.BaseListener;
import com.jetmobile.jetmobile_lib.base.GlobalVars;
import com.jetmobile.jetmobile_lib.model.TypeFragment;
import com.jetmobile.jetmobile_lib.util.Util;

/**
 * Main screen: the content area shows the menu screen first, the header's right button opens and
 * closes the right menu. Hosts the fragments' callbacks, billing and the games client.
 */
public class A002Main extends BaseFragmentActivity implements BaseListener, BaseInit, A005MenuRight.OnSettingSelectedListener {

    /**
     * Prefix for a store page; row 12 appends URL_GOOGLEPLAY to it to open this app's page.
     */
    private static final String STORE_APP = "https://play.google.com/store/apps/details?id=";
    /**
     * Store search opened by row 10 and, through that row, by several fragment buttons.
     */
    private static final String STORE_BEST_APPS = "https://play.google.com/store/search?q=com.braretor";
    /**
     * Request code for the leaderboard and achievement screens. Results that billing does not
     * claim reach onIActivityResult, which does nothing with them.
     */
    private static final int REQUEST_GAMES = 9001;
    /** Gold products in the order of array_buy_gold, and the gold each gives. */
    private static final String[] GOLD_PRODUCTS = {PRODUCT_ID_BUY_100, PRODUCT_ID_BUY_250, PRODUCT_ID_BUY_450, PRODUCT_ID_BUY_650};
    /**
     * Parallel to GOLD_PRODUCTS: index i of one matches index i of the other, so both arrays must
     * change together.
     */
    private static final int[] GOLD_AMOUNTS = {100, 250, 450, 650};

    /**
     * The right-menu container. It is set in initView and shown or hidden by the header button and
     * by every menu choice.
     */
    private View menuRight;

    @Override
    public void onICreate(Bundle savedInstanceState) {
        // All setup happens in initView, which runs on every create, including after a restore.
        initView();
    }

    @Override
    public void initView() {
        setContentView(R.layout.a002main);
        ((TextView) findViewById(R.id.header_tv_title)).setText(R.string.app_name);
        TextView menuButton = (TextView) findViewById(R.id.header_tv_right);
        menuButton.setText(R.string.menu);
        menuButton.setBackgroundResource(R.drawable.btn_settings_on_off);
        menuButton.setVisibility(View.VISIBLE);
        menuRight = findViewById(R.id.a002_menu_right);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, opens the menu; VISIBLE
                // closes it.
                menuRight.setVisibility(menuRight.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // The key must be stored before createBilling, which hands it to BillingProcessor. In the
        // other order billing would get a null key.
        setBASE_64_KEY(BASE_64_KEY);
        createBilling();
        // Runs last, so the containers from the layout already exist when the fragments are added.
        initData();
    }

    @Override
    public void initData() {
        // Fragments restored with the activity are already in place.
        if (getSupportFragmentManager().findFragmentById(R.id.a002_content) == null) {
            // Both fragments go in one transaction, so checking only the content container also
            // tells whether the menu is in place.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.a002_content, new A003Math())
                    .add(R.id.a002_menu_right, new A005MenuRight())
                    .commit();
        }
    }

    private void showFragment(Fragment fragment) {
        // replace swaps only the content container, and addToBackStack lets Back return to the
        // previous screen. The menu fragment is left alone.
        getSupportFragmentManager().beginTransaction().replace(R.id.a002_content, fragment)
                .addToBackStack(null).commit();
    }

    /** Positions of arr_settings_text; 0, 6 and 9 are group headers. */
    @Override
    public void onSettingSelected(int position) {
        // The menu closes before any action, including the actions that leave the screen.
        menuRight.setVisibility(View.GONE);
        switch (position) {
            case 1:
                // Row 1 flips the stored sign-in choice: off disconnects the games client, on
                // starts a connect.
                setSignIn(!GlobalVars.isSignIn);
                break;
            case 2:
                showFragment(new A003Math());
                break;
            case 3:
                showFragment(new A006HighScore());
                break;
            case 4:
                showFragment(new A004GetHints());
                break;
            case 5:
                showFragment(new A006Settings());
                break;
            case 7:
                // Rows 7 and 8 open Play Games screens through showGames, which turns sign-in on
                // first when the client isn't connected.
                showGames(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient));
                break;
            case 8:
                showGames(Games.Achievements.getAchievementsIntent(mGoogleApiClient));
                break;
            case 10:
                Util.openLink(mContext, STORE_BEST_APPS);
                break;
            case 11:
                showAdsNoCheck();
                break;
            case 12:
                Util.openLink(mContext, STORE_APP + URL_GOOGLEPLAY);
                break;
            case 13:
                // ACTION_SENDTO with a mailto URI targets mail apps; the subject is the app name.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + res.getString(R.string.feedback_email)));
                mail.putExtra(Intent.EXTRA_SUBJECT, res.getString(R.string.app_name));
                startActivity(mail);
                break;
            case 14:
                Util.shareApp(mContext, res.getString(R.string.package_name));
                break;
            case 15:
                startActivity(Util.getOpenFacebookIntent(mContext, res.getString(R.string.KEY_ID_FACEBOOK_SUSUAPPS),
                        res.getString(R.string.KEY_NAME_FACEBOOK_SUSUAPPS)));
                break;
            case 16:
                purchase(PRODUCT_ID_DONATE);
                break;
            case 17:
                // Shows the app name followed by a version line built from Util.getAppVersion.
                new AlertDialog.Builder(mContext).setTitle(R.string.about)
                        .setMessage(res.getString(R.string.app_name) + "\n" + res.getString(R.string.version) + ": " + Util.getAppVersion(mContext))
                        .setPositiveButton(R.string.ok, null).show();
                break;
            case 18:
                // Closes the main screen.
                finish();
                break;
            // Headers 0, 6 and 9, and any row number not listed above, fall through here and do
            // nothing.
            default:
                break;
        }
    }

    /** Item indexes as each fragment sends them. */
    @Override
    public void onBaseListenerItemClick(TypeFragment typeFragment, int index, Object data) {
        // Each fragment gives its own meaning to index; most branches reuse menu row numbers
        // through onSettingSelected.
        switch (typeFragment) {
            case A003Level:
                // Index 0 starts a round; any other index opens the best-apps search.
                if (index == 0) {
                    // A round comes back to a new main screen, so this one closes.
                    startActivity(new Intent(mContext, A004Play.class));
                    finish();
                    // Called right after finish, so the switch to the round fades instead of using
                    // the default animation.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    onSettingSelected(10);
                }
                break;
            case A004GetHints:
                if (index == 0) {
                    onSettingSelected(10); // best apps
                } else if (index == 1) {
                    showAdsNoCheck(); // app top
                } else if (index == 2) {
                    showBuyGoldDialog();
                } else {
                    // Index 3, and any other index not handled above, starts the donation
                    // purchase.
                    purchase(PRODUCT_ID_DONATE);
                }
                break;
            case A006HishScore:
                // Any index from the high-score screen opens the leaderboards.
                onSettingSelected(7); // leaderboards
                break;
            case A006Settings:
                if (index == 0) {
                    onSettingSelected(12); // rate
                } else if (index == 1) {
                    onSettingSelected(10); // more apps
                } else if (index == 2) {
                    showAdsNoCheck(); // app top
                } else {
                    // Any index other than 0, 1 or 2 starts the donation purchase.
                    purchase(PRODUCT_ID_DONATE);
                }
                break;
        }
    }

    private void showGames(Intent intent) {
        // When the client isn't connected, sign-in is stored as on and a connect is started before
        // the screen is launched.
        if (!mGoogleApiClient.isConnected()) {
            setSignIn(true);
        }
        startActivityForResult(intent, REQUEST_GAMES);
    }

    /** Stores the sign-in choice the splash loads, and connects or disconnects the client. */
    private void setSignIn(boolean signIn) {
        // GlobalVars holds the choice for this run, and the preference keeps it for the next
        // launch.
        GlobalVars.isSignIn = signIn;
        mSharedPref.setPreferenceBooleanValue("_share_sign_in_google", signIn);
        if (!signIn) {
            // When the choice is off, the client is disconnected here. signInGoogleAuto then only
            // refreshes the layout, because it connects only when the choice is on.
            mGoogleApiClient.disconnect();
        }
        signInGoogleAuto();
    }

    private void purchase(String productId) {
        // Without a billing processor the purchase is silently skipped.
        if (bp != null) {
            bp.purchase(this, productId);
        }
    }

    private void showBuyGoldDialog() {
        new AlertDialog.Builder(mContext).setTitle(R.string.buy_gold).setIcon(R.drawable.btn_gold)
                .setItems(R.array.array_buy_gold, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row, so row 1 buys PRODUCT_ID_BUY_250.
                        purchase(GOLD_PRODUCTS[which]);
                    }
                }).show();
    }

    /** A bought gold product is consumed and its gold added to "_share_point". */
    @Override
    public void onBaseListenerBillingProductPurchased(String productId, TransactionDetails details) {
        // Every entry is compared, ignoring case. A product that matches no entry, such as the
        // donation, is neither consumed nor credited.
        for (int i = 0; i < GOLD_PRODUCTS.length; i++) {
            if (GOLD_PRODUCTS[i].equalsIgnoreCase(productId)) {
                // Consuming the purchase lets the same gold pack be bought again.
                consumePurchase(productId);
                // Example: with 40 stored and PRODUCT_ID_BUY_450 bought, the total becomes 490. An
                // unset total counts as 0.
                mSharedPref.setPreferenceIntValue("_share_point", mSharedPref.getPreferenceIntValue("_share_point", 0) + GOLD_AMOUNTS[i]);
                Toast.makeText(mContext, "+" + GOLD_AMOUNTS[i] + " " + res.getString(R.string.gold), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBaseListenerPlaySound(TypeFragment typeFragment, int rawId) {
        // The stored sound flag is checked inside playSound.
        playSound(rawId);
    }

    @Override
    public void onBaseListenerVibrate(TypeFragment typeFragment) {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
    }

    @Override
    public void onBaseListenerDestroy(TypeFragment typeFragment) {
    }

    @Override
    public void onBaseListenerDataOk(TypeFragment typeFragment) {
    }

    @Override
    public void onBaseListenerDataNull(TypeFragment typeFragment) {
    }

    @Override
    public void onIStart() {
        // Reconnects on every start when the stored choice is on.
        signInGoogleAuto();
    }

    @Override
    public void onIPause() {
    }

    @Override
    public void onIResume() {
    }

    @Override
    public void onIActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onIStop() {
    }

    @Override
    public void onIDestroy() {
    }

    @Override
    public void onIKeyDown() {
    }

    @Override
    public void onIAttachFragment(Fragment fragment) {
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void updateLayoutSignGoogle() {
    }

    @Override
    public void onBillingBillingInitialized() {
    }

    @Override
    public void onPurchaseBillingHistoryRestored() {
    }

    @Override
    public void onBillingBillingError(int errorCode, Throwable error) {
    }
}
