/*
 * Drives three screens of the main activity in Robolectric (high scores, get gold and settings) by
 * tapping menu entries and views, then checks visibility, text, preferences, the database, the
 * clipboard and the intents the activity starts. Helpers from AppBase start the activity, open a
 * menu entry and let queued work run. The local helpers read view text, read the gold balance kept
 * in preferences, and drive a row's popup menu. Each test starts its own activity before acting on
 * it.
 */
package com.braretor.game_true_color;

import static android.content.Intent.ACTION_CHOOSER;
import static android.content.Intent.ACTION_VIEW;
import static android.content.Intent.EXTRA_INTENT;
import static android.content.Intent.EXTRA_TEXT;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jetmobile.jetmobile_lib.database.DBManager;
import com.jetmobile.jetmobile_lib.model.HighScoreModel;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppBase {

    /**
     * Works for any view, including adapter rows built outside the window; it throws
     * ClassCastException if the id is not a TextView and NullPointerException if no view has it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the activity's whole window through its decor view.
     */
    private static String text(A002Main main, int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    /**
     * The gold balance as stored in preferences under "_share_point"; 0 when nothing has been
     * stored yet.
     */
    private static int gold() {
        return prefs().getPreferenceIntValue("_share_point", 0);
    }

    /** Opens the high scores; the loaded list arrives and is laid out a few frames later. */
    private static void highScores(A002Main main) {
        tapMenu(main, 3);
        idle(80);
    }

    /** Opens the menu of the list's row and taps the item with the given title. */
    private static void rowMenu(ListView list, int row, int title) {
        // getChildAt counts visible rows, so the index matches the list position only while the
        // list is scrolled to the top.
        list.getChildAt(row).findViewById(R.id.item_highscore_btn_menu).performClick();
        // The menu is the latest popup window the application has shown, and its content view is
        // taken as a plain group of TextView items.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Every item whose text equals the title is clicked; if none matches, nothing is clicked.
        for (int i = 0; i < items.getChildCount(); i++)
            if (((TextView) items.getChildAt(i)).getText().toString().equals(list.getContext().getString(title))) items.getChildAt(i).performClick();
        // Gives the chosen action time to finish before the caller checks its effect.
        idle(300);
    }

    @Test
    public void highScoresListBestTenAndRowMenuSharesCopiesDeletes() throws InterruptedException {
        A002Main main = startMain();
        highScores(main);
        // With an empty database the screen shows its no-data layout instead of the list.
        assertEquals(VISIBLE, main.findViewById(R.id.a006_layout_no_data).getVisibility());
        assertEquals(GONE, main.findViewById(R.id.a006_listview).getVisibility());

        DBManager db = new DBManager(main);
        // Scores 0..110 in mixed order: rank r (0-based) is "P" + 5(r+1)%12 with 110 - 10r.
        for (int i = 0; i < 12; i++) db.insertHighScoreModel(new HighScoreModel(0, "P" + i, 0, 30, i * 7 % 12 * 10, i % 5, i % 3));
        highScores(main);
        assertEquals(GONE, main.findViewById(R.id.a006_layout_no_data).getVisibility());
        ListView list = (ListView) main.findViewById(R.id.a006_listview);
        assertEquals(VISIBLE, list.getVisibility());
        // Twelve scores give only ten rows: the two lowest, P7 with 10 and P0 with 0, are left
        // out.
        assertEquals(10, list.getCount());
        for (int r = 0; r < 10; r++) {
            // Rows are built fresh from the adapter instead of read from the visible children, so
            // all ten ranks are checked whatever fits on screen.
            View row = list.getAdapter().getView(r, null, list);
            assertEquals(String.valueOf(r + 1), text(row, R.id.item_highscore_tv_number));
            assertEquals("P" + 5 * (r + 1) % 12, text(row, R.id.item_highscore_tv_name));
            assertEquals("Score: " + (110 - 10 * r), text(row, R.id.item_highscore_tv_score));
        }

        // Row 2 (P10, 100): share text, copy, delete.
        rowMenu(list, 1, R.string.share_text);
        // The share goes through a chooser, which carries the actual send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(EXTRA_INTENT)).getStringExtra(EXTRA_TEXT);
        // The shared text is the assertion message, so a failure shows what was sent.
        assertTrue(shared, shared.contains("P10") && shared.contains("100"));
        rowMenu(list, 1, R.string.copy);
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts exactly the text that share sent on the clipboard.
        assertEquals(shared, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Share as a photo: the screen is drawn on the UI thread, only the saving runs in the background.
        Set<Thread> drawnOn = ConcurrentHashMap.newKeySet();
        ((ViewGroup) main.getWindow().getDecorView()).addView(new View(main) {
            @Override
            public void draw(Canvas canvas) {
                // A probe view in the window records each thread that draws it; the set is
                // concurrent because a background thread could also add to it.
                drawnOn.add(Thread.currentThread());
                super.draw(canvas);
            }
        });
        // A real single thread for AsyncTask work, so background code leaves the test thread and
        // any drawing done there would show up in drawnOn.
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        rowMenu(list, 1, R.string.share_photo);
        // shutdown still lets the queued task run; awaitTermination waits up to 10 s for it and
        // fails the test if it has not finished.
        background.shutdown();
        assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
        // Lets results posted back to the UI thread run.
        idle(10);
        // Robolectric runs the test on the UI thread, so the set must hold exactly this thread: an
        // empty set would mean the probe was never drawn, and a second thread would mean drawing
        // in the background.
        assertEquals(Set.of(Thread.currentThread()), drawnOn);
        // The photo is shared through a chooser too, with PNG as its inner intent's type.
        assertEquals("image/png", ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(EXTRA_INTENT)).getType());
        rowMenu(list, 1, R.string.delete);
        // The adapter drops the row at once: 9 rows remain, and P3 with 90 moves up into row 1.
        assertEquals(9, list.getCount());
        assertEquals("P3", text(list.getAdapter().getView(1, null, list), R.id.item_highscore_tv_name));
        // The database loses P10 as well; with 11 scores left its top ten is full again, now down
        // to P7 with 10, though the list still shows 9 rows.
        for (HighScoreModel m : db.getTop10HighScore()) assertFalse(m.getName().equals("P10"));
        assertEquals(10, db.getTop10HighScore().size());
    }

    @Test
    public void getGoldPaysOneTimeRewardsOnceAndAdsAfterThreeMinutes() {
        A002Main main = startMain();
        tapMenu(main, 4);
        // Offline: website and blog say so and pay nothing.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the real connection can be restored after the offline checks.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int id : new int[] {R.id.a004_tv_website, R.id.a004_tv_blog}) {
            // Cleared each time so the toast checked is the one from this tap.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            idle(10);
            assertEquals(main.getString(R.string.error_msg_network), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, gold());
        // Neither link opened anything while offline.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(online);

        // Each reward pays once: with two taps per button the balance climbs 100, 120, 140, 160,
        // and the second tap never adds.
        int[] ids = {R.id.a004_tv_special, R.id.a004_tv_like_facebook, R.id.a004_tv_website, R.id.a004_tv_blog};
        int[] pays = {100, 20, 20, 20};
        int total = 0;
        for (int i = 0; i < ids.length; i++) {
            total += pays[i];
            for (int tap = 0; tap < 2; tap++) {
                main.findViewById(ids[i]).performClick();
                idle(10);
                assertEquals(total, gold());
            }
        }

        View ads = main.findViewById(R.id.a004_tv_ads);
        assertEquals(VISIBLE, ads.getVisibility());
        // An ad pays 5, giving 165, and hides its button.
        ads.performClick();
        idle(10);
        assertEquals(total + 5, gold());
        assertEquals(GONE, ads.getVisibility());
        // Reopening the screen right away still hides it, as the last ad is under three minutes
        // old.
        tapMenu(main, 4);
        assertEquals(GONE, main.findViewById(R.id.a004_tv_ads).getVisibility());
        // Shown again once the last ad is over three minutes old, however old.
        for (long minutes : new long[] {4, 61}) {
            // The last-ad time is stored as a string of epoch milliseconds; 4 minutes back is
            // 240000 ms, past the 180000 ms limit.
            prefs().setPreferenceValue("_share_show_ads", String.valueOf(System.currentTimeMillis() - minutes * 60000));
            tapMenu(main, 4);
            // The minutes lead the failure message, so it names the case that failed.
            assertEquals(minutes + " min", VISIBLE, main.findViewById(R.id.a004_tv_ads).getVisibility());
        }
    }

    @Test
    public void settingsTogglesPersistAndLinksOpen() {
        int[] sounds = countSounds();
        A002Main main = startMain();
        tapMenu(main, 5);
        // Both settings start off.
        assertEquals(main.getString(R.string.sound_off), text(main, R.id.a006_tv_sound));
        assertEquals(main.getString(R.string.vibrate_off), text(main, R.id.a006_tv_vibrate));
        main.findViewById(R.id.a006_tv_sound).performClick();
        main.findViewById(R.id.a006_tv_vibrate).performClick();
        // Turning on gives a sample of the new state.
        assertEquals(1, sounds[0]);
        assertEquals(100, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Reopening the screen reads the stored states back.
        tapMenu(main, 5);
        assertEquals(main.getString(R.string.sound_on), text(main, R.id.a006_tv_sound));
        assertEquals(main.getString(R.string.vibrate_on), text(main, R.id.a006_tv_vibrate));
        main.findViewById(R.id.a006_tv_sound).performClick();
        // Turning sound off plays nothing: the count stays at 1.
        assertEquals(1, sounds[0]);
        assertEquals(main.getString(R.string.sound_off), text(main, R.id.a006_tv_sound));

        // A new activity must still show sound off (turned on, then off again) and vibrate on, so
        // the toggles persist beyond the activity.
        main = startMain();
        tapMenu(main, 5);
        assertEquals(main.getString(R.string.sound_off), text(main, R.id.a006_tv_sound));
        assertEquals(main.getString(R.string.vibrate_on), text(main, R.id.a006_tv_vibrate));

        main.findViewById(R.id.a006_tv_rate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(ACTION_VIEW, rate.getAction());
        // The rate link's data holds the app's package name.
        assertTrue(rate.getDataString().contains("com.braretor.game_true_color"));
        main.findViewById(R.id.a006_tv_website).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ACTION_VIEW, web.getAction());
        assertEquals("https://website.example/", web.getDataString());
        main.findViewById(R.id.a006_tv_share).performClick();
        // Sharing the app opens a chooser as well.
        assertEquals(ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }
}
