/*
 * Shows the end-of-round screen: it reads the score, timer and level label from the launching
 * Intent, displays them, and lets the player save a named high score, start a new round, share a
 * screenshot, or spend share points to continue with the current score. Share points live in
 * shared preferences under "_share_point". Continuing costs PLAY_CONTINUE points, and when too few
 * remain it opens a dialog that starts an in-app purchase. Screenshot saving and purchase
 * crediting both go through startApiTask, whose task code picks the work in callApi and the
 * handling in finishApi. Every navigation path starts another activity and then finishes this one.
 */
package com.braretor.game_true_color;

import static com.braretor.util.Constant.BASE_64_KEY;
import static com.braretor.util.Constant.NAME_SCREEN;
import static com.braretor.util.Constant.PLAY_CONTINUE;
import static com.braretor.util.Constant.PRODUCT_ID_BUY_100;
import static com.braretor.util.Constant.PRODUCT_ID_BUY_250;
import static com.braretor.util.Constant.PRODUCT_ID_BUY_450;
import static com.braretor.util.Constant.PRODUCT_ID_BUY_650;
import static com.braretor.util.Constant.SHARED_MENU_LANGUAGE;
import static com.braretor.util.Constant.SHARED_MENU_LEVEL_INDEX;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.jetmobile.jetmobile_lib.asyntask.AsyncTask_Api;
import com.jetmobile.jetmobile_lib.asyntask.AsyncTask_ApiListener;
import com.jetmobile.jetmobile_lib.base.BaseActivity;
import com.jetmobile.jetmobile_lib.base.BaseInit;
import com.jetmobile.jetmobile_lib.model.HighScoreModel;
import com.jetmobile.jetmobile_lib.util.Util;
import com.jetmobile.jetmobile_lib.widget.ClearableEditText;
import com.braretor.log.DLog;

/**
 * The activity itself receives view clicks, task callbacks and the clear event of the name field.
 */
public class A007GameOver extends BaseActivity implements View.OnClickListener, AsyncTask_ApiListener, BaseInit, ClearableEditText.onClearableEditText {

	/**
	 * Extra keys for the launching Intent: ARG_SCORE and ARG_TIMER are read as ints, ARG_LEVEL as
	 * a String.
	 */
	public static final String ARG_SCORE = "score";
	public static final String ARG_TIMER = "timer";
	public static final String ARG_LEVEL = "level";
	
	/**
	 * Both stay 0 when the activity starts without extras, so a saved score then records 0 for
	 * each.
	 */
	private int timer = 0;
	private int score = 0;
	private TextView scoreText;
	private ImageView saveButton;
	private ImageView playAgainButton;
	private ImageView shareButton;
	private ClearableEditText usernameInput;

	private TextView languageText;
	private TextView headerLeftText;
	private TextView headerTitleText;
	
	private TextView continueButton;
	
	/**
	 * Holds at most one task, because startApiTask cancels the previous one before replacing it.
	 */
	private AsyncTask_Api apiTask = null;
	/**
	 * Task codes compared in callApi and finishApi to choose the work and how to cast its result.
	 */
	private final int saveImageCode = 1;
	private final int purchaseCode = 2;

	@Override
	public void onIOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a004gameover);
		
		initView();
	}
	
	@Override
	public void onIStart() {
		signInGoogleAuto();
	}

	@SuppressLint("StringFormatMatches")
	@Override
	public void initView() {
		headerLeftText = (TextView) findViewById(R.id.header_tv_left);
		headerTitleText = (TextView) findViewById(R.id.header_tv_title);
		headerLeftText.setBackgroundResource(R.drawable.btn_undo_on_off);
		headerLeftText.setVisibility(View.VISIBLE);
		headerTitleText.setText(res.getString(R.string.app_name));
		
		usernameInput = (ClearableEditText) findViewById(R.id.a004_gameover_et_username);
		languageText = (TextView) findViewById(R.id.a004_gameover_tv_language);
		scoreText = (TextView) findViewById(R.id.a004_gameover_tv_score);
		continueButton = (TextView) findViewById(R.id.a004_gameover_btn_continue);
		
		saveButton = (ImageView) findViewById(R.id.a004_gameover_btn_save);
		playAgainButton = (ImageView) findViewById(R.id.a004_gameover_btn_again);
		shareButton = (ImageView) findViewById(R.id.a004_gameover_btn_share);
		
		usernameInput.setListener(this);
		
		headerLeftText.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		playAgainButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		// The format receives PLAY_CONTINUE, so the label shows the continue cost, 20 with the
		// current constant.
		continueButton.setText(String.format(res.getString(R.string.msg_continue), PLAY_CONTINUE));
		
	    Bundle extras = getIntent().getExtras();
	    if (extras != null) {
			timer = extras.getInt(ARG_TIMER);
			score = extras.getInt(ARG_SCORE);
			// The label reads "LANGUAGE - LEVEL", both upper-cased; without extras only the
			// language name is shown.
			languageText.setText(getLanguageName().toUpperCase() + " - " + extras.getString(ARG_LEVEL).toUpperCase());
	    }else{
	    	languageText.setText(getLanguageName().toUpperCase());
	    }
	    // setBASE_64_KEY runs before createBilling; keep that order if either call moves.
	    setBASE_64_KEY(BASE_64_KEY);
		createBilling();
	    initData();
	}

	@Override
	public void initData() {
		refreshScoreText();
	}
	
	@Override
	public void didClearText() {
		usernameInput.setText("");
	}
	
	private void saveHighScore() {
		// Trimming makes a name of only spaces count as empty, so it is refused with a toast and
		// the screen stays open.
		String username = usernameInput.getText().toString().trim();
		if (Util.isEmpty(username)) {
			/* show error message */
			Toast.makeText(mContext, res.getString(R.string.error_msg_username_validator), Toast.LENGTH_SHORT).show();
			return;
		}

		// The record carries the timer and score from the Intent plus the level and language
		// indexes read from preferences; the other fields are passed as 0.
		HighScoreModel highScoreModel = new HighScoreModel(0, username, 0, timer, score, getLevelIndex(), getLanguageIndex());
		DLog.d(TAG, highScoreModel.toString());

		// Without a database manager nothing is stored, but the keyboard is still hidden and the
		// player still goes to the main screen.
		if (dbManager != null) {
			dbManager.insertHighScoreModel(highScoreModel);
		}
		
		Util.hideSoftKeyboard(mContext, usernameInput);
		goToMain();
	}
	
	private void refreshScoreText() {
		DLog.d(TAG, "countTimer: " + this.timer + " - score: " + this.score);
		scoreText.setText(String.valueOf(score));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_tv_left:
			goToMain();
			break;
		case R.id.a004_gameover_btn_save:
			saveHighScore();
			break;
		case R.id.a004_gameover_btn_again:
			// Passing 0 starts a fresh round, while continueGame passes the current score so play
			// resumes from it.
			startGame(0);
			break;
		case R.id.a004_gameover_btn_share:
			// The screenshot is captured and saved inside the task, and the file name then goes to
			// finishApi for sharing.
			startApiTask(saveImageCode, null);
			break;
		case R.id.a004_gameover_btn_continue:
			continueGame();
			break;
		default:
			break;
		}
	}
	
	private void continueGame() {
		// Example: with 35 points stored and PLAY_CONTINUE at 20, 15 is written back and play
		// resumes; with 10 stored the result is -10, nothing is deducted and the buy dialog opens.
		int totalShare = getSharePoints() - PLAY_CONTINUE;
		if (totalShare >= 0) {
			setSharePoints(totalShare);
			startGame(score);
		}else{
			Toast.makeText(mContext, res.getString(R.string.msg_do_not_have_enough), Toast.LENGTH_SHORT).show();
			showBuyGoldDialog();
		}
	}
	
	private void goToMain() {
		Intent intent = new Intent(mContext, A002Main.class);
		startActivity(intent);
		finish();
	}
	
	private void startGame(int score) {
		Intent intent = new Intent(mContext, A004Play.class);
		intent.putExtra(A004Play.ID_SCORE, score);
		startActivity(intent);
		finish();
		// Called after finish so that the fade replaces the default activity transition.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	private int getLevelIndex() {
		if (mSharedPref != null) {
			// Falls back to index 2 when no level has been stored, and to 0 when preferences are
			// not available.
			return mSharedPref.getPreferenceIntValue(SHARED_MENU_LEVEL_INDEX, 2);
		}
		return 0;
	}
	
	@Override
	public Object callApi(int taskCode, Object args) {
		if (taskCode == saveImageCode) {
			// The name is NAME_SCREEN plus the current milliseconds plus .png, for example
			// "_true_color_1700000000000.png", so each share writes a new file.
			String name = NAME_SCREEN + System.currentTimeMillis() + ".png";
			// If the capture or the save fails, the method falls through and returns null.
			if (Util.saveBitmap(mContext, captureScreen(), name)) {
				return name;
			}
		}else if (taskCode == purchaseCode) {
			String productId = (String)args;
			// The product is consumed first; its gold amount is returned as an Integer, 0 for an
			// unknown id.
			consumePurchase(productId);
			return getGoldForProduct(productId);
		}
		return null;
	}

	@Override
	public void finishApi(int taskCode, Object obj) {
		if (taskCode == saveImageCode) {
			String name = (String)obj;
			DLog.d(TAG, "name: " + name);
			Util.sendImageLocal(mContext, name, res.getString(R.string.package_name));
		}else if (taskCode == purchaseCode) {
			// Unboxes the Integer that callApi returned; awardGold ignores 0, so an unknown
			// product credits nothing.
			awardGold((Integer)obj);
			
		}
	}
	
	private void startApiTask(int taskCode, Object params) {
		// Only the newest task stays referenced, so a repeated tap on share cancels and replaces
		// the earlier task.
		if (apiTask != null) {
			apiTask.cancel(true);
			apiTask = null;
		}
		apiTask = new AsyncTask_Api(mContext, this, taskCode, params);
		apiTask.execute();
	}
	
	private Bitmap captureScreen() {
		try {
			View rootView = findViewById(android.R.id.content).getRootView();
			// Turning on the drawing cache lets getDrawingCache return a bitmap of the whole
			// window, header included; any exception is logged and null is returned.
			rootView.setDrawingCacheEnabled(true);
			return rootView.getDrawingCache();
		} catch (Exception e) {
			DLog.e(TAG, e.getMessage());
		}
		return null;
	}
	
	private int getLanguageIndex() {
		if (mSharedPref != null) {
			return mSharedPref.getPreferenceIntValue(SHARED_MENU_LANGUAGE, 0);
		}
		return 0;
	}
	
	private String getLanguageName() {
		try {
			String[] list = res.getStringArray(R.array.array_language);
			// An index outside the language array throws, and the catch turns that into an empty
			// name.
			return list[getLanguageIndex()];
		} catch (Exception e) {
		}
		return "";
	}
	
	private int getSharePoints() {
		if (mSharedPref != null) {
			return mSharedPref.getPreferenceIntValue("_share_point", 0);
		}
		return 0;
	}

	/**
	 * Values of 0 or less are ignored with no toast; otherwise, for example, 15 stored plus 250
	 * bought stores 265 and shows a "+250" toast.
	 */
	private void awardGold(int value) {
		if (value <= 0) {
			return;
		}
		
		if (mSharedPref != null) {
			int total = getSharePoints() + value;
			setSharePoints(total);
		}
		Toast.makeText(mContext, "+" + value + " " + res.getString(R.string.gold), Toast.LENGTH_SHORT).show();
	}
	
	private void setSharePoints(int value) {
		// Called only where mSharedPref has been checked: awardGold checks it directly, and
		// continueGame reaches it only with a non-negative result, which a missing preferences
		// object (read as 0, minus 20) never gives.
		mSharedPref.setPreferenceIntValue("_share_point", value);
	}
	
	@Override
	public void onIActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	private int getGoldForProduct(String productId) {
		// Matching ignores case; an empty or unknown id yields 0.
		int iRet = 0;
		if (!Util.isEmpty(productId)) {
			if (productId.equalsIgnoreCase(PRODUCT_ID_BUY_100)) {
				iRet = 100;
			}else if (productId.equalsIgnoreCase(PRODUCT_ID_BUY_250)) {
				iRet = 250;
			}else if (productId.equalsIgnoreCase(PRODUCT_ID_BUY_450)) {
				iRet = 450;
			}else if (productId.equalsIgnoreCase(PRODUCT_ID_BUY_650)) {
				iRet = 650;
			}
		}
		return iRet;
	}
	
	private void showBuyGoldDialog() {
		// The dialog rows must follow the order purchaseProduct uses: row 0 buys 100, row 1 buys
		// 250, row 2 buys 450 and row 3 buys 650.
		String [] items = res.getStringArray(R.array.array_buy_gold);

		AlertDialog optionsDialog = new AlertDialog.Builder(mContext)
				.setTitle(res.getString(R.string.buy_gold))
				.setIcon(R.drawable.btn_gold)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						purchaseProduct(which);
					}

				}).create();

		optionsDialog.show();
	}
	
	private void purchaseProduct(int selectedItem) {
		// Without a billing processor the tap does nothing.
		if (bp == null) {
			return;
		}
		switch (selectedItem) {
		case 0:
			bp.purchase(this, PRODUCT_ID_BUY_100);
			break;
		case 1:
			bp.purchase(this, PRODUCT_ID_BUY_250);
			break;
		case 2:
			bp.purchase(this, PRODUCT_ID_BUY_450);
			break;
		case 3:
			bp.purchase(this, PRODUCT_ID_BUY_650);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPurchaseBillingHistoryRestored() {}

	@Override
	public void onBillingBillingInitialized() {}

	@Override
	public void onBillingBillingError(int errorCode, Throwable error) {}

	@Override
	public void onBaseListenerBillingProductPurchased(String productId, TransactionDetails details) {
		if (Util.isEmpty(productId)) {
			return;
		}
		// Only the four gold products are credited; any other id, such as PRODUCT_ID_DONATE, is
		// ignored here.
		if (productId.equalsIgnoreCase(PRODUCT_ID_BUY_100) 
				|| productId.equalsIgnoreCase(PRODUCT_ID_BUY_250)
				|| productId.equalsIgnoreCase(PRODUCT_ID_BUY_450)
				|| productId.equalsIgnoreCase(PRODUCT_ID_BUY_650)) {
			// Runs as a purchaseCode task, so callApi consumes the product and finishApi credits
			// the gold.
			startApiTask(purchaseCode, productId);
		}
	}
	
	@Override
	public void onSearch() {}

	@Override
	public void initView(View v) {}
	@Override
	public void tokenExpride() {}
	@Override
	public void updateLayoutSignGoogle() {}
	@Override
	public void onIResume() {}
	@Override
	public void onIStop() {}
	@Override
	public void onIRestart() {}
	@Override
	public void onIDestroy() {}
	@Override
	public void onIBackPressed() {}
	
}
