/*
 * Robolectric tests of the main screen reached from the splash: the right menu and its entries,
 * signing in to games services, the gold display and play button, and the click counter on leaving
 * a round. Menu rows are tapped by position through tapMenu, so the numbers here follow the menu's
 * order of entries. Outcomes are read from started intents, dialogs, view visibility, preferences
 * and GlobalVars.
 */
package com.braretor.game_true_color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jetmobile.jetmobile_lib.base.GlobalVars;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppBase {

    @Test
    public void rightMenuListsEntriesAndOpensThem() {
        A002Main main = startMain();
        View menu = main.findViewById(R.id.a002_menu_right);
        // Hidden at start; the header's right button opens it and a second click closes it.
        assertEquals(View.GONE, menu.getVisibility());
        main.findViewById(R.id.header_tv_right).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        main.findViewById(R.id.header_tv_right).performClick();
        // Nineteen rows, so positions 0 to 18 are valid for tapMenu.
        assertEquals(19, ((ListView) main.findViewById(R.id.a005_listview)).getCount());

        tapMenu(main, 3);
        // Choosing a row also closes the menu.
        assertEquals(View.GONE, menu.getVisibility());
        // Rows 3 and 5 each bring in content holding these views.
        assertNotNull(main.findViewById(R.id.a006_listview));
        tapMenu(main, 5);
        assertNotNull(main.findViewById(R.id.a006_tv_sound));

        tapMenu(main, 12);
        // Row 12 opens the store page for this package, row 13 an email intent and row 14 a share
        // chooser.
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("id=com.braretor.game_true_color"));
        tapMenu(main, 13);
        assertEquals("mailto", shadowOf(main).getNextStartedActivity().getData().getScheme());
        tapMenu(main, 14);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        tapMenu(main, 17);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // Row 17 shows an about dialog whose message carries the app's version; row 18 finishes
        // the main screen.
        assertTrue(shadowOf(about).getMessage().toString().contains("Version: 1.0"));
        tapMenu(main, 18);
        assertTrue(main.isFinishing());
    }

    @Test
    public void signInIsStoredAndGamesScreensSignInFirst() {
        A002Main main = startMain();
        // Row 1 toggles sign-in: the first tap signs in and stores true, the second stores false.
        tapMenu(main, 1);
        assertTrue(GlobalVars.isSignIn);
        assertTrue(prefs().getPreferenceBooleanValue("_share_sign_in_google"));
        tapMenu(main, 1);
        assertFalse(prefs().getPreferenceBooleanValue("_share_sign_in_google"));

        // Row 8 signs in when needed, then opens the achievements screen.
        tapMenu(main, 8);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(GlobalVars.isSignIn);
        // The stored choice signs the next start in.
        main.finish();
        // Row 7 on this new main screen opens the leaderboards.
        A002Main again = startMain();
        tapMenu(again, 7);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shadowOf(again).getNextStartedActivity().getAction());
    }

    @Test
    public void menuScreenShowsGoldAndPlayStartsARound() {
        // The stored 35 must show unchanged on the menu screen.
        prefs().setPreferenceIntValue("_share_point", 35);
        A002Main main = startMain();
        assertEquals("35", ((TextView) main.findViewById(R.id.a003_tv_gold)).getText().toString());
        main.findViewById(R.id.btn_play).performClick();
        // Play finishes the main screen as it starts the round.
        assertTrue(main.isFinishing());
        follow(main, A004Play.class, 0);
    }

    @Test
    public void leavingARoundCountsClicksAndRestartsTheCountAtTwenty() {
        A004Play play = startRound(startMain());
        GlobalVars.clickCount = 5;
        play.findViewById(R.id.header_tv_left).performClick();
        // The click itself and the count on leaving the round.
        assertEquals(7, GlobalVars.clickCount);
        // Back starts a new main screen, from which a second round begins.
        A004Play next = startRound(follow(play, A002Main.class, 0));
        // From 18 the same two increments reach 20, which resets the count to 0.
        GlobalVars.clickCount = 18;
        next.findViewById(R.id.header_tv_left).performClick();
        assertEquals(0, GlobalVars.clickCount);
    }
}
