/*
 * Robolectric tests of the main screen's level and language pickers, a full round, its sound
 * toggle, and posting scores to games leaderboards. pick drives a single-choice dialog, ring and
 * text read titles and labels, and gameOver follows a round to the game-over screen and returns
 * that screen's intent, whose extras carry score, timer and level. Round timing is checked by
 * moving the paused clock with idle, so each wait is set against the level's question time or the
 * countdown.
 */
package com.braretor.game_true_color;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braretor.util.Constant;
import com.google.android.gms.games.Games;
import com.jetmobile.jetmobile_lib.widget.CircularProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** The menu's level and language pickers, a round, its sound, and the games leaderboards. */
public class RoundTest extends AppBase {

    /** Opens the menu's picker behind button, taps item (none if < 0), then OK or Cancel. */
    private static void pick(A002Main main, int button, int item, boolean ok) {
        main.findViewById(button).performClick();
        idle(10);
        // The newest dialog is the picker just opened by the click.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // A negative item opens and closes the picker without a selection, which checks what OK
        // alone keeps.
        if (item >= 0) shadowOf(d).clickOnItem(item);
        // OK stores the choice; Cancel stores nothing.
        d.getButton(ok ? BUTTON_POSITIVE : BUTTON_NEGATIVE).performClick();
        idle(10);
    }

    private static String ring(A004Play play, int id) {
        return ((CircularProgressBar) play.findViewById(id)).getTitle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent gameOver(A004Play play, long ms) {
        return follow(play, A007GameOver.class, ms).getIntent();
    }

    @Test
    public void levelPickerStoresOnOkAndSetsRoundTitleAndTimer() {
        A002Main main = startMain();
        pick(main, R.id.a003_btn_level, 0, false);
        // The -1 defaults show a cancelled pick stored nothing.
        assertEquals(-1, prefs().getPreferenceIntValue("menu_level_index", -1));
        assertEquals(-1, prefs().getPreferenceIntValue("menu_level_value", -1));
        pick(main, R.id.a003_btn_level, 3, true);
        // A choice in a cancelled dialog is dropped: OK alone keeps the stored level.
        pick(main, R.id.a003_btn_level, 0, false);
        pick(main, R.id.a003_btn_level, -1, true);
        // The stored timer is the level-value array entry at the same index as the chosen level.
        int ms = Integer.parseInt(main.getResources().getStringArray(R.array.array_level_value)[3]);
        assertEquals(3, prefs().getPreferenceIntValue("menu_level_index", -1));
        assertEquals(ms, prefs().getPreferenceIntValue("menu_level_value", -1));
        A004Play play = startRound(main);
        // Level index 3 titles the round Hard.
        assertEquals("Hard", text(play, R.id.header_tv_title));
        // A question runs out after the level's time.
        answer(play, true);
        // 200 ms before the timeout nothing has started; 300 ms more crosses it, and the game-over
        // intent carries the level's time.
        idle(ms - 200);
        assertNull(shadowOf(play).getNextStartedActivity());
        assertEquals(ms, gameOver(play, 300).getIntExtra("timer", 0));
    }

    @Test
    public void languagePickerSetsRoundColourWords() {
        A002Main main = startMain();
        // Language index 6 makes the question words come from the Korean list.
        pick(main, R.id.a003_btn_flag, 6, true);
        assertEquals(6, prefs().getPreferenceIntValue("menu_language", -1));
        String word = ring(startRound(main), R.id.a004_question);
        // The question ring shows the word upper-cased; the word is the failure message.
        assertTrue(word, Arrays.stream(Constant.LETTER_KOREAN).anyMatch(w -> w.toUpperCase().equals(word)));
    }

    @Test
    public void roundCountsDownScoresAndEndsOnWrongOrTimeoutKeepingBestPerLevel() {
        A002Main main = startMain();
        main.findViewById(R.id.btn_play).performClick();
        A004Play play = follow(main, A004Play.class, 0);
        View question = play.findViewById(R.id.a004_question);
        // With the 100 ms from follow this is 500 ms in: the countdown shows 3, and each further
        // second shows the next step while the question stays hidden.
        idle(400);
        for (String n : new String[]{"3", "2", "1", "GO"}) {
            assertEquals(n, text(play, R.id.a004_number_countdown));
            assertEquals(View.GONE, question.getVisibility());
            idle(1000);
        }
        assertEquals(View.VISIBLE, question.getVisibility());
        // The score ring starts at 0 and counts right answers.
        assertEquals("0", ring(play, R.id.a004_tv_level));
        answer(play, true);
        assertEquals("1", ring(play, R.id.a004_tv_level));
        // Normal: 4000 ms a question. A right answer near the end restarts the timer.
        idle(3500);
        answer(play, true);
        idle(1000);
        assertNull(shadowOf(play).getNextStartedActivity());
        answer(play, false);
        Intent end = gameOver(play, 10);
        // Two right answers before the wrong one give score 2 at the default level.
        assertEquals(2, end.getIntExtra("score", -1));
        assertEquals(4000, end.getIntExtra("timer", -1));
        assertEquals("Normal", end.getStringExtra("level"));

        play = startRound(startMain());
        // The best for this level is kept from the previous round.
        assertEquals("2", ring(play, R.id.a004_tv_best));
        for (int i = 0; i < 3; i++) answer(play, true);
        // Three right answers and then none: 4100 ms passes the 4000 ms time, so a timeout ends
        // the round at 3.
        assertEquals(3, gameOver(play, 4100).getIntExtra("score", -1));
        assertEquals("3", ring(startRound(startMain()), R.id.a004_tv_best));
        main = startMain();
        pick(main, R.id.a003_btn_level, 1, true);
        // Level 1 keeps its own best, still 0.
        assertEquals("0", ring(startRound(main), R.id.a004_tv_best));
    }

    @Test
    public void aMismatchCanShowEveryColourName() {
        A004Play play = startRound(startMain());
        // A seeded Random makes the 150 questions the same on every run.
        ReflectionHelpers.setField(play, "random", new Random(7));
        Set<String> wrongWords = new HashSet<>();
        for (int i = 0; i < 150; i++) {
            answer(play, true);
            // Only mismatched questions are collected; together they must cover every colour name.
            if (!(boolean) ReflectionHelpers.getField(play, "textMatchesColor")) wrongWords.add(ring(play, R.id.a004_question));
        }
        assertEquals(Constant.LETTER_ENGLISH.length, wrongWords.size());
    }

    @Test
    public void soundFlagIsSharedBySettingsAndRoundHeader() {
        // Counts players given a data source from here on.
        int[] sounds = countSounds();
        A002Main main = startMain();
        tapMenu(main, 5);
        View sound = main.findViewById(R.id.a006_tv_sound);
        sound.performClick(); // on
        sound.performClick(); // off
        // On then off leaves the shared flag off.
        assertEquals(main.getString(R.string.sound_off), text(main, R.id.a006_tv_sound));

        // Row 2 brings back the view with the play button.
        tapMenu(main, 2);
        A004Play play = startRound(main);
        View button = play.findViewById(R.id.header_tv_right);
        // With sound off the round header shows the mute drawable.
        assertEquals(R.drawable.btn_mute_on_off, shadowOf(button.getBackground()).getCreatedFromResId());
        int before = sounds[0];
        answer(play, true);
        // With sound off, answering creates no player; after the header button switches it on,
        // answering does.
        assertEquals(before, sounds[0]);
        button.performClick();
        answer(play, true);
        assertTrue(sounds[0] > before);

        // Back leaves the round for a new main screen.
        play.findViewById(R.id.header_tv_left).performClick();
        main = follow(play, A002Main.class, 10);
        assertTrue(play.isFinishing());
        tapMenu(main, 5);
        // The header toggle changed the same flag the settings view shows.
        assertEquals(main.getString(R.string.sound_on), text(main, R.id.a006_tv_sound));
    }

    @Test
    public void signedInRoundPostsStoredBestToItsLevelBoard() {
        // A static map of leaderboard id to posted score that outlives a test, so it is cleared
        // first.
        Map<String, Long> boards = Games.Leaderboards.scores;
        boards.clear();
        A002Main main = startMain();
        tapMenu(main, 1);
        // Level 0 posts to the kid board.
        pick(main, R.id.a003_btn_level, 0, true);
        A004Play play = startRound(main);
        answer(play, true);
        answer(play, true);
        answer(play, false);
        // The best, 2, is posted once the wrong answer ends the round.
        Map<String, Long> kid = Map.of(main.getString(R.string.leaderboard_kid), 2L);
        assertEquals(kid, boards);
        // A lower score still posts the stored best.
        boards.clear();
        answer(startRound(startMain()), false);
        assertEquals(kid, boards);
        boards.clear();
        main = startMain();
        // Row 1 now signs out, so the next round posts nothing.
        tapMenu(main, 1);
        answer(startRound(main), false);
        assertTrue(boards.isEmpty());
    }
}
