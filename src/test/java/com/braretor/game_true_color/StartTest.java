/*
 * Checks the splash screen: it shows the version and copies the stored sign-in flag into global
 * state. It starts nothing for 400 ms, then hands over to the main activity and finishes itself.
 */
package com.braretor.game_true_color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.jetmobile.jetmobile_lib.base.GlobalVars;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppBase {

    @Test
    public void splashShowsVersionThenOpensMainAfter500ms() {
        // Set before the splash is built, since the flag must already be stored when setup runs
        // for GlobalVars.isSignIn to be true.
        prefs().setPreferenceBooleanValue("_share_sign_in_google", true);
        A001SplashScreen splash = Robolectric.buildActivity(A001SplashScreen.class).setup().get();
        assertEquals("Version: 1.0", ((TextView) splash.findViewById(R.id.a001_version)).getText().toString());
        assertTrue(GlobalVars.isSignIn);
        idle(400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // With the 400 ms above, these 100 ms reach the 500 ms delay.
        A002Main main = follow(splash, A002Main.class, 100);
        assertTrue(splash.isFinishing());
        assertEquals("PLAY", ((com.jetmobile.jetmobile_lib.widget.CircularProgressBar) main.findViewById(R.id.btn_play)).getTitle());
    }
}
