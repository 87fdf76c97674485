/*
 * Standalone Robolectric entry point that starts the app as the launcher would and reports what
 * the user sees, asserting nothing. It resolves the launch intent, builds that activity, moves the
 * clock past the splash delay, follows one started activity if there is one, then walks the
 * visible view tree printing texts and ring titles. With the shot property set, it renders the
 * decor view into a bitmap and writes it as a PNG file. Native graphics mode and the fixed screen
 * qualifiers give real pixels and sizes.
 */
package com.braretor.game_true_color;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jetmobile.jetmobile_lib.widget.CircularProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, with Robolectric as the host: launches the manifest's launcher activity as Android
 * does, lets the splash's 500 ms pass, prints the visible texts of the screen it reaches and, given
 * -Dshot=/path.png, saves a screenshot of it. Not matched by a plain `mvn test`:
 * mvn -q test -Dtest=LaunchApp -Dshot=/tmp/main.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The menu's colour ring animates for ever: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The manifest's launcher activity for the app's own package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity screen = start(launch);
        // 500 ms covers the splash delay, so the activity it starts is recorded.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Null when the first screen started nothing; that screen is then the one reported.
        if (next != null) {
            screen = start(next);
            // Lets the second screen's first frames run before it is inspected.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        print(root);
        String shot = System.getProperty("shot");
        if (shot != null && !shot.isEmpty()) {
            // Sized to the laid-out decor view; a zero width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + shot);
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // A component class that is not an Activity fails in asSubclass with a ClassCastException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void print(View view) {
        // A view that is not shown, itself or through a hidden parent, is skipped with its whole
        // subtree.
        if (!view.isShown()) {
            return;
        }
        // Views without an id print with an empty name.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        // Empty texts are skipped; the ring is checked separately because it is not a TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(id + ": " + ((TextView) view).getText());
        } else if (view instanceof CircularProgressBar) {
            System.out.println(id + ": " + ((CircularProgressBar) view).getTitle());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the output follows the layout's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
