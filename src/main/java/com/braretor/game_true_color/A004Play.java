/*
 * Runs one round of a color-word game. After a 3-2-1-GO countdown, a circular timer shows a color
 * name drawn in some color. The player presses true when the word names its own color and false
 * otherwise. Each correct press raises the score and draws the next question, while a wrong press
 * or a timer that runs out ends the round. initView sets up the views, the message handler, the
 * colors and the countdown, and the countdown task then calls initData, which starts play. At game
 * over the local best is saved, an AsyncTask_Api posts achievements and the leaderboard score, and
 * the game over screen opens with the score.
 */
package com.braretor.game_true_color;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.games.Games;
import com.jetmobile.jetmobile_lib.asyntask.AsyncTask_Api;
import com.jetmobile.jetmobile_lib.asyntask.AsyncTask_ApiListener;
import com.jetmobile.jetmobile_lib.base.BaseFragmentActivity;
import com.jetmobile.jetmobile_lib.base.BaseInit;
import com.jetmobile.jetmobile_lib.base.GlobalVars;
import com.braretor.util.Constant;
import com.jetmobile.jetmobile_lib.util.Util;
import com.jetmobile.jetmobile_lib.widget.CircularProgressBar;
import com.braretor.log.DLog;

import java.util.Random;

/**
 * Acts as the click listener for its own header and answer buttons and as the listener for the API
 * task; the base activity's BaseInit hooks drive setup in onICreate and teardown in onIDestroy.
 */
public class A004Play extends BaseFragmentActivity implements View.OnClickListener, AsyncTask_ApiListener, BaseInit {

    /**
     * Intent extra key for the score the first question shows; readIntentScore subtracts 1 from it
     * because nextQuestion adds 1 before showing a question.
     */
    public static final String ID_SCORE = "id_score";

    /**
     * Set at game over so that later true/false presses are ignored in onClick; initData clears it
     * when play starts.
     */
    private boolean answered = false;

    /**
     * Starts at -1 because nextQuestion increments it before each question, so the first question
     * shows 0.
     */
    private int score = -1;

    /**
     * Question timer length taken from the level setting (default 4000); it is also passed to the
     * game over screen.
     */
    private int levelDuration = 0;

    private TextView undoText;

    private TextView soundText;

    private TextView titleText;

    private TextView countdownText;

    private CircularProgressBar questionProgress;

    private CircularProgressBar levelProgress;

    private CircularProgressBar bestProgress;

    private ImageView trueButton;

    private ImageView falseButton;

    private AudioManager audioManager;

    /**
     * Whether the current title names the color it is drawn in; checkAnswer compares the pressed
     * button against it.
     */
    private boolean textMatchesColor = true;

    /**
     * Message codes for handler: codeShowQuestion restarts the question timer and shows the
     * score, codeGameOver ends the game, codeCountdown shows a countdown tick.
     */
    private final int codeShowQuestion = 0;

    private final int codeGameOver = 1;

    private final int codeCountdown = 2;

    private Random random = null;

    // Handle change value button regarding to answer check

    private Handler handler = null;

    private String[] colorNames = null;

    private int[] colorValues = null;

    private CircularProgressBar.ProgressAnimationListener progressListener;

    /**
     * True while the question timer is running; only then does the finish callback count as a
     * timeout.
     */
    private boolean animating = false;

    /**
     * Created with the activity, so countdownTask runs on the activity's thread.
     */
    private Handler countdownHandler = new Handler();

    private Animation countdownAnimation;

    /**
     * Countdown ticks before play; countdownTask decrements it once per second and starts play
     * when it reaches 0.
     */
    private int countdown = 5;

    private final int codeNone = 0;

    @Override
    public void onICreate(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void onIStart() {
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
        // Half the time an ad is shown on the way out. Pending countdown ticks are removed and the
        // question timer is cancelled, so neither keeps running after the screen is gone.
        if (random.nextBoolean()) {
            showAdsNoCheck();
        }
        countdownHandler.removeCallbacks(countdownTask);
        questionProgress.animatorCancel(progressListener);
    }

    @Override
    public void onIKeyDown() {

    }

    @Override
    public void onIAttachFragment(Fragment fragment) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream and show the system volume UI; back returns to the
        // main screen; any other key returns false, so it is not handled here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_BACK:
                goToMain();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.a004play);
        undoText = (TextView) findViewById(R.id.header_tv_left);
        titleText = (TextView) findViewById(R.id.header_tv_title);
        soundText = (TextView) findViewById(R.id.header_tv_right);
        countdownText = (TextView) findViewById(R.id.a004_number_countdown);
        undoText.setBackgroundResource(R.drawable.btn_undo_on_off);
        soundText.setBackgroundResource(R.drawable.btn_sound_on_off);
        titleText.setText(getLevelTitle());
        undoText.setVisibility(View.VISIBLE);
        soundText.setVisibility(View.VISIBLE);
        levelProgress = (CircularProgressBar) findViewById(R.id.a004_tv_level);
        bestProgress = (CircularProgressBar) findViewById(R.id.a004_tv_best);
        levelProgress.setProgress(100);
        bestProgress.setProgress(100);
        questionProgress = (CircularProgressBar) findViewById(R.id.a004_question);
        trueButton = (ImageView) findViewById(R.id.a004_btn_true);
        falseButton = (ImageView) findViewById(R.id.a004_btn_false);
        countdownAnimation = AnimationUtils.loadAnimation(mContext, R.anim.game_tile_flipover_fade_out);
        // Register listener
        undoText.setOnClickListener(this);
        soundText.setOnClickListener(this);
        trueButton.setOnClickListener(this);
        falseButton.setOnClickListener(this);
        initAds();
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Restarting the timer from 0 to 100 begins a new question's time limit, and the
                // level circle shows the score that nextQuestion has just raised.
                if (msg.what == codeShowQuestion) {
                    questionProgress.animateProgressTo(0, 100, progressListener);
                    levelProgress.setTitle(String.valueOf(score));
                } else if (msg.what == codeGameOver) {
                    // Save best score in local
                    saveBestScore(score);
                    answered = true;
                    // Post results, then go to the game over screen
                    startApiTask(0);
                } else if (msg.what == codeCountdown) {
                    countdownText.startAnimation(countdownAnimation);
                    // Show Go
                    if (countdown < 2) {
                        countdownText.setText("GO");
                    } else {
                        countdownText.setText(String.valueOf(countdown - 1));
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });
        // Init audio manager
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        random = new Random();
        // Falls back to 4000 when no level value has been stored.
        levelDuration = mSharedPref.getPreferenceIntValue(
                Constant.SHARED_MENU_LEVEL_VALUE,
                4000);
        questionProgress.setDURATION(levelDuration);
        questionProgress.setColorBackground(Color.TRANSPARENT);
        // Load color values
        loadColorValues();
        // Load all color name by language
        loadColorNames();
        // The listener must exist before play begins because each question's timer reports to it;
        // setPlayMode(false) below posts the first countdown tick.
        createProgressListener();
        // Set play mode
        setPlayMode(false);
    }

    @Override
    public void initData() {
        // Remove handler countdown
        countdownHandler.removeCallbacks(countdownTask);
        // Play mode hides the countdown, shows the question circle and enables both answer
        // buttons.
        setPlayMode(true);
        // Load best score
        loadBestScore();
        // Reset countdown
        countdown = 5;
        // The intent score must be read before nextQuestion adds 1: an extra of 5 gives score 4,
        // and the first question then shows 5.
        readIntentScore();
        answered = false;
        updateSoundButton();
        // Query next question to test
        nextQuestion();
    }

    @Override
    public void onClick(View v) {
        // Every click is counted globally, including header and sound taps.
        GlobalVars.clickCount++;
        switch (v.getId()) {
            case R.id.header_tv_left:
                goToMain();
                break;
            case R.id.header_tv_right:
                // The toggled value is persisted and the icon is swapped by updateSoundButton.
                isSound = (!isSound);
                updateSoundButton();
                break;
            case R.id.a004_btn_true:
                // Presses after game over are ignored so the round cannot continue while results
                // are posted.
                if (answered == true) {
                    return;
                }
                checkAnswer(true);
                break;
            case R.id.a004_btn_false:
                if (answered == true) {
                    return;
                }
                checkAnswer(false);
                break;

            default:
                break;
        }
    }

    private void checkAnswer(boolean isBtnTrue) {
        DLog.d(TAG, "isBtnTrue=" + isBtnTrue + " - isTrue=" + textMatchesColor);
        // A press is correct when the button matches textMatchesColor; for example, the word RED
        // drawn in blue has textMatchesColor false, so only the false button counts as correct.
        if (isBtnTrue) {
            // Pressed true button
            if (textMatchesColor) {
                // Play correct sound
                playSound(R.raw.sound_correct);
                // Query next question
                nextQuestion();
            } else {
                // Wrong
                onWrongAnswer();
            }
        } else {
            // Pressed false button
            if (!textMatchesColor) {
                // Play correct sound
                playSound(R.raw.sound_correct);
                // Query next question
                nextQuestion();
            } else {
                // Wrong
                onWrongAnswer();
            }
        }
    }

    /**
     * Shared by wrong presses and timeouts. Cancelling first stops the timer, and
     * onAnimationCancel clears animating, so onAnimationFinish no longer acts on it.
     */
    private void onWrongAnswer() {
        // Stop animation
        questionProgress.animatorCancel(progressListener);
        // Play wrong sound
        playSound(R.raw.sound_incorrect);
        // Save best score
        handler.sendEmptyMessage(codeGameOver);
    }

    @SuppressLint("NewApi")
    private void nextQuestion() {
        // Increase score
        score++;
        // Each question has an even chance of matching.
        textMatchesColor = random.nextBoolean(); // Set Match or not
        // Get current color index
        int currentColor = Util.randInt(random, 0, (colorNames.length - 1));
        DLog.d(TAG, "currentColor: " + currentColor + " - arrayColorName: "
                + colorNames[currentColor] + "- arrayColorValue: "
                + colorValues[currentColor]);
        // Change Text color
        questionProgress.setTitleColor(colorValues[currentColor]);
        // Change progress color
        questionProgress.setColorProgress(colorValues[currentColor]);
        // Get string color
        String colorName = colorNames[currentColor].toUpperCase();
        // When matching, the title is the name at the same index. Otherwise it is the name at a
        // different index, for example the ink from index 2 with the name from index 5.
        if (textMatchesColor) {
            // Set text color name
            questionProgress.setTitle(colorName);
        } else {
            // Pick up other String index
            int otherColor = pickOtherIndex(colorNames.length,
                    currentColor);
            String textColor = colorNames[otherColor].toUpperCase();
            // Set Text for Wheel
            questionProgress.setTitle(textColor);
        }
        // Update result
        handler.sendEmptyMessage(codeShowQuestion);
    }

    // Change sound state when clicked
    private void updateSoundButton() {
        // Sound state is saved on every update, so the choice persists across screens.
        mSharedPref.setPreferenceBooleanValue(SHARE_SOUND, isSound);
        if (!isSound) {
            soundText.setBackgroundResource(R.drawable.btn_mute_on_off);
        } else {
            soundText.setBackgroundResource(R.drawable.btn_sound_on_off);
        }
    }

    // Get level title by level index
    private String getLevelTitle() {
        // The stored level index selects an entry of array_level_name; without preferences the app
        // name is used instead.
        String levelTitle = "";
        String[] array = res.getStringArray(R.array.array_level_name);
        if (mSharedPref != null) {
            int levelIndex = getLevelIndex();
            levelTitle = array[levelIndex];
        } else {
            levelTitle = res.getString(R.string.app_name);
        }
        return levelTitle;
    }

    private void loadColorNames() {
        int languageIndex = 0;
        if (mSharedPref != null) {
            languageIndex = mSharedPref.getPreferenceIntValue(
                    Constant.SHARED_MENU_LANGUAGE, 0);
        }
        // The stored language index selects the name set; getLetterSet maps indexes 0 to 23 and
        // falls back to English for any other value.
        colorNames = getLetterSet(languageIndex);
        for (String string : colorNames) {
            DLog.d(TAG, "color name: " + string);
        }
    }

    // Load color values
    private void loadColorValues() {
        // Colors are read from resources only once; a later call reuses the loaded array.
        if (colorValues == null) {
            colorValues = res.getIntArray(R.array.colors_value);
        }
        for (int i : colorValues) {
            DLog.d(TAG, "color value: " + i);
        }
    }

    // get letter set by selected language
    private String[] getLetterSet(int languageIndex) {
        switch (languageIndex) {
            case 0:
                return Constant.LETTER_ENGLISH;
            case 1:
                return Constant.LETTER_SPANISH;
            case 2:
                return Constant.LETTER_CHINESE;
            case 3:
                return Constant.LETTER_FRENCH;
            case 4:
                return Constant.LETTER_JAPANESE;
            case 5:
                return Constant.LETTER_VIETNAMESE;
            case 6:
                return Constant.LETTER_KOREAN;
            case 7:
                return Constant.LETTER_PORTUGUESE;
            case 8:
                return Constant.LETTER_ARABIC;
            case 9:
                return Constant.LETTER_HINDI;
            case 10:
                return Constant.LETTER_RUSSIAN;
            case 11:
                return Constant.LETTER_GERMAN;
            case 12:
                return Constant.LETTER_MALAY_INDONESIAN;
            case 13:
                return Constant.LETTER_TURKISH;
            case 14:
                return Constant.LETTER_ITALIAN;
            case 15:
                return Constant.LETTER_BENGALI;
            case 16:
                return Constant.LETTER_PUNJABI;
            case 17:
                return Constant.LETTER_TELUGU;
            case 18:
                return Constant.LETTER_MARATHI;
            case 19:
                return Constant.LETTER_TAMIL;
            case 20:
                return Constant.LETTER_URDU;
            case 21:
                return Constant.LETTER_THAI;
            case 22:
                return Constant.LETTER_POLISH;
            case 23:
                return Constant.LETTER_PERSIAN;
            default:
                return Constant.LETTER_ENGLISH;
        }
    }

    /**
     * Returns 2 when no level is stored, and 0 when preferences are unavailable.
     */
    private int getLevelIndex() {
        int result = 0;
        if (mSharedPref != null) {
            result = mSharedPref.getPreferenceIntValue(
                    Constant.SHARED_MENU_LEVEL_INDEX, 2);
        }
        return result;
    }

    private void createProgressListener() {
        progressListener = new CircularProgressBar.ProgressAnimationListener() {

            @Override
            public void onAnimationStart() {
                animating = true;
            }

            @Override
            public void onAnimationProgress(int progress) {
            }

            @Override
            public void onAnimationFinish() {
                // Reaching the end of the timer while it is still running counts as a wrong
                // answer.
                if (animating) {
                    onWrongAnswer();
                }
            }

            @Override
            public void onAnimationCancel() {
                animating = false;
            }
        };
    }

    //Go to main screen
    private void goToMain() {
        // Opens the main screen and finishes this one, so back does not return to the round.
        startActivity(new Intent(mContext, A002Main.class));
        finish();
        count20Click();
    }

    /**
     * @return Random index was different with current index
     */
    private int pickOtherIndex(int count, int current) {
        // Draws again until the index differs from current; with count 2 and current 0 the result
        // is always 1.
        int newIndex = random.nextInt(count);
        return (current != newIndex ? newIndex : pickOtherIndex(count, current));
    }

    private void loadBestScore() {
        if (mSharedPref != null) {
            int levelIndex = getLevelIndex();
            // First is best score
            bestProgress.setTitle(String.valueOf(mSharedPref
                    .getPreferenceIntValue(
                            bestScoreKey(getLanguageIndex(), levelIndex), 0)));
            // Second is your score
            levelProgress.setTitle("0");
        }
    }

    private void saveBestScore(int newScore) {
        // The best score is read back from the best circle's title, which loadBestScore filled
        // from preferences. Only a higher score is stored: best 7 and score 9 stores 9, while
        // score 7 stores nothing.
        int best = Integer.parseInt(bestProgress.getTitle().toString());
        DLog.d(TAG, "best: " + best + " - score: " + newScore);
        if (best >= newScore) {
            return;
        } else {
            if (mSharedPref != null) {
                int levelIndex = getLevelIndex();
                mSharedPref.setPreferenceIntValue(
                        bestScoreKey(getLanguageIndex(), levelIndex), newScore);
            }
        }
    }

    private String bestScoreKey(int languageIndex, int levelIndex) {
        // The key starts with the language index and an underscore, adds the level constants and
        // ends with SHARED_SCORE_SUPER. loadBestScore, saveBestScore and postHighScore all build
        // it here, so reading, saving and submitting use the same entry.
        String bestScoreKey = languageIndex + "_";

        switch (levelIndex) {
            case 0:
                bestScoreKey += Constant.SHARED_SCORE_KID;

            case 1:
                bestScoreKey += Constant.SHARED_SCORE_EASY;

            case 2:
                bestScoreKey += Constant.SHARED_SCORE_NORMAL;
            case 3:
                bestScoreKey += Constant.SHARED_SCORE_HARD;
                break;
            default:
                break;
        }
        return bestScoreKey + Constant.SHARED_SCORE_SUPER;
    }

    // Timer for countDown
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            // At 0, play starts through initData and no further tick is posted, which ends the
            // countdown; otherwise a tick message is sent and the task is reposted after 1000 ms.
            if (countdown <= 0) {
                initData();
            } else {
                handler.sendEmptyMessage(codeCountdown);
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };

    // Go to game over screen
    private void goToGameOver() {
        // The game over screen receives the timer length, the final score and the level title;
        // finishing here removes the play screen from the back stack.
        Intent intent = new Intent(mContext, A007GameOver.class);
        intent.putExtra(A007GameOver.ARG_TIMER, levelDuration);
        intent.putExtra(A007GameOver.ARG_SCORE, score);
        intent.putExtra(A007GameOver.ARG_LEVEL, titleText.getText().toString());
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        count10Click();
    }

    // Set play Mode
    private void setPlayMode(boolean isPlaying) {
        // Countdown mode disables both answers and posts the first tick with no delay, so the
        // countdown starts at once.
        if (isPlaying) {
            countdownText.setVisibility(View.GONE);
            questionProgress.setVisibility(View.VISIBLE);
            trueButton.setEnabled(true);
            falseButton.setEnabled(true);
        } else {
            countdownText.setVisibility(View.VISIBLE);
            questionProgress.setVisibility(View.GONE);
            trueButton.setEnabled(false);
            falseButton.setEnabled(false);
            countdownHandler.postDelayed(countdownTask, 0);
        }
    }

    private int getLanguageIndex() {
        // Defaults to 0, the English name set, when no language is stored.
        int languageIndex = 0;
        if (mSharedPref != null) {
            languageIndex = mSharedPref.getPreferenceIntValue(
                    Constant.SHARED_MENU_LANGUAGE, languageIndex);
        }
        return languageIndex;
    }

    @Override
    public Object callApi(int apiCode, Object data) {
        // Code 0 is the game over task: achievements are posted first, then the high score.
        if (apiCode == 0) {
            postAchievements();
            postHighScore();
        }
        return null;
    }

    @Override
    public void finishApi(int apiCode, Object data) {

        // The screen changes only after the game over API work has finished.
        if (apiCode == 0) {
            goToGameOver();
        }

    }

    private AsyncTask_Api asyncTask = null;

    /**
     * Any earlier task is cancelled first, so only the latest one runs.
     */
    private void startApiTask(int apiCode) {
        if (asyncTask != null) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
        asyncTask = new AsyncTask_Api(mContext, this, apiCode, null);
        asyncTask.execute();
    }

    private void postAchievements() {
        // Nothing is posted unless a Google API client exists and is connected.
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            return;
        }
        DLog.d(TAG, "postDataFinishedCount");
        int[] achievementRes = new int[]{R.string.achievement_beginner,
                R.string.achievement_intermediate,
                R.string.achievement_advanced, R.string.achievement_professional,
                R.string.achievement_super,};
        // Each finished game adds one step to each of the five achievements.
        for (int achievementId : achievementRes) {
            incrementAchievements(res.getString(achievementId), 1);
        }
    }

    private void postHighScore() {
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            return;
        }
        DLog.d(TAG, "postHighScores");
        // The stored best for this language and level is submitted, not the round score;
        // saveBestScore has already updated it before the task starts.
        int levelIndex = getLevelIndex();
        Games.Leaderboards.submitScore(mGoogleApiClient,
                getString(getLeaderboardId(levelIndex)), mSharedPref
                        .getPreferenceIntValue(
                                bestScoreKey(getLanguageIndex(), levelIndex), 0));
    }

    /**
     * ID_SCORE is the score the first question shows; a missing or negative extra shows 0. If
     * reading fails, the error is logged and score keeps its value.
     */
    private void readIntentScore() {
        // Get Score
        try {
            Bundle recvBundle = getIntent().getExtras();
            if (recvBundle != null) {
                score = recvBundle.getInt(ID_SCORE) - 1;
            }
            if (score < -1) {
                score = -1;
            }
        } catch (Exception e) {
            DLog.e(TAG, e.getMessage());
        }
    }

    private int getLeaderboardId(int levelIndex) {
        // Levels other than 0 to 3 use the super leaderboard.
        int id = R.string.leaderboard_super;
        switch (levelIndex) {
            case 0:
                id = R.string.leaderboard_kid;
                break;
            case 1:
                id = R.string.leaderboard_easy;
                break;
            case 2:
                id = R.string.leaderboard_normal;
                break;
            case 3:
                id = R.string.leaderboard_hard;
                break;
            default:
                break;
        }
        return id;
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void updateLayoutSignGoogle() {
    }

    @Override
    public void onPurchaseBillingHistoryRestored() {

    }

    @Override
    public void onBillingBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingBillingInitialized() {

    }

    @Override
    public void onBaseListenerBillingProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void tokenExpride() {
    }

}
