/*
 * Starts the app the way the launcher does and follows the splash screen to home. Signed out, home
 * must show a non-empty menu grid and must send the push registration as anonymous.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void splashOpensHomeWithTheMenuGrid() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity declared for this package.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final Activity splash = Screens.open(launcher).get();
        assertTrue(splash instanceof LaunchActivity);

        // Peeking keeps the started intent queued so Screens.follow can open it after the finish
        // check.
        Screens.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        Activity home = Screens.follow(splash).get();

        assertTrue(home instanceof HomeActivity);
        ViewGroup grid = (ViewGroup) home.findViewById(R.id.button_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertTrue(grid.getChildCount() > 0);
        // signed out, the push registration is sent as anonymous
        Screens.waitUntil(() -> !shop.server.received("/push-register-anonymous/gcm").isEmpty());
    }
}
