/*
 * Base for the Robolectric tests, driving the app from its splash screen the way a user would.
 * Before each test it pauses the choreographer, runs async tasks inline and resets the GlobalVars
 * fields, which are static and would otherwise carry over between tests. The static helpers build
 * on each other: idle moves the paused main looper's clock, follow checks and builds the next
 * started activity, and startMain, tapMenu, startRound and answer compose these into user steps.
 */
package com.braretor.game_true_color;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jetmobile.jetmobile_lib.base.GlobalVars;
import com.jetmobile.jetmobile_lib.database.SharedPref;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Shared by the tests: screens are reached from the start as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppBase {

    @Before
    public void setUpHost() {
        // The menu's colour ring animates for ever: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // AsyncTask work runs at once on the calling thread, so its results are posted before the
        // next idle.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // Each test starts signed out with a click count of zero.
        GlobalVars.isSignIn = false;
        GlobalVars.clickCount = 0;
    }

    /** Moves the clock frame by frame: a pending redraw holds the queue until its frame runs. */
    static void idle(long ms) {
        // Steps of 16 ms, about one frame: ms 40 idles 16, 16, then 8.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
        }
        // A final idle runs whatever was posted for the current time after the last step.
        shadowOf(getMainLooper()).idle();
    }

    static SharedPref prefs() {
        return new SharedPref(RuntimeEnvironment.getApplication());
    }

    /** Counts the sounds the app creates from now on. */
    static int[] countSounds() {
        // An array so the lambda can increment a count the caller still reads.
        int[] sounds = {0};
        // Called once per data source set on a player, so each call counts one sound; the info
        // gives a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            sounds[0]++;
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        return sounds;
    }

    /** The splash, then the main screen it opens. */
    static A002Main startMain() {
        return follow(Robolectric.buildActivity(A001SplashScreen.class).setup().get(), A002Main.class, 500);
    }

    /** Builds the screen the given one started, after waiting ms. */
    static <T extends Activity> T follow(Activity from, Class<T> cls, long ms) {
        idle(ms);
        Intent next = shadowOf(from).getNextStartedActivity();
        // A different class fails the assertion; with no started activity next is null and the
        // test errors.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, next).setup().get();
        // Lets the new screen's first frames and posted work run.
        idle(100);
        return screen;
    }

    /** Opens the right menu and taps the row at position. */
    static void tapMenu(A002Main main, int position) {
        main.findViewById(R.id.header_tv_right).performClick();
        idle(100);
        ListView list = (ListView) main.findViewById(R.id.a005_listview);
        // A fresh row is built for the position, and the click goes to its inner layout, so the
        // handler set on that layout runs.
        list.getAdapter().getView(position, null, list).findViewById(R.id.item_settings_layout_data).performClick();
        idle(100);
    }

    /** Waits out the countdown of a round. */
    static A004Play startRound(A002Main main) {
        main.findViewById(R.id.btn_play).performClick();
        A004Play play = follow(main, A004Play.class, 0);
        // Covers the countdown of 3, 2, 1 and GO at about one second each before the first
        // question.
        idle(4100);
        return play;
    }

    /** Answers the current question rightly or wrongly. */
    static void answer(A004Play play, boolean right) {
        // Reads the activity's private flag for whether the word matches its colour: with matches
        // true and right true the true button is tapped, with right false the false button.
        boolean matches = ReflectionHelpers.getField(play, "textMatchesColor");
        play.findViewById(matches == right ? R.id.a004_btn_true : R.id.a004_btn_false).performClick();
        idle(10);
    }
}
