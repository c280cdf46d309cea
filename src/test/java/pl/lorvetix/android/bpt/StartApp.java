/*
 * Runs the app as a user would see it: the launcher intent goes through Screens.open, and the main
 * looper runs until the splash has started its next activity. That intent is followed to Home, and
 * the test waits for the banner's drawable. Home is then drawn twice into one bitmap: first to
 * start view animations, then, after the clock moves on and the animations are cleared, to capture
 * the final state. The visible texts are printed between the two draws, and the server is stopped
 * in a finally block even when an assertion fails.
 */
package pl.lorvetix.android.bpt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

/**
 * The start command (see README): the shop API replacement up, the launcher activity opened from
 * the manifest's launcher intent, the splash followed to Home, Home's texts printed and the screen
 * written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started here rather than through ShopServerRule, so the ApiClient singleton is not reset
        // and no background tasks are awaited around this test.
        ShopServer server = ShopServer.start(ShopServer.PORT);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            final Activity splash = Screens.open(launcher).get();
            // peekNextStartedActivity leaves the intent queued, so Screens.follow can still take
            // it on the next line.
            Screens.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            final Activity home = Screens.follow(splash).get();
            final ImageView banner = (ImageView) home.findViewById(R.id.banner);
            // The banner's image is set some time after Home opens, so the screenshot waits until
            // a drawable is there.
            Screens.waitUntil(() -> banner.getDrawable() != null);

            View root = home.getWindow().getDecorView();
            // a plain draw does not move view animations on: start them, let them end, clear them
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Moves the main looper's clock on by two seconds, so animations started by the draw
            // above can run to their end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            clearAnimations(root);
            List<String> texts = new ArrayList<String>();
            Screens.visibleTexts(root, texts);
            System.out.println("Home (" + home.getClass().getSimpleName() + ") shows:");
            for (String text : texts) {
                System.out.println("  " + text);
            }

            // Clears the first draw's pixels to transparent, so the saved image holds only the
            // settled frame.
            bitmap.eraseColor(0);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to target/screen.png");
            // Checked only after the image is written, so a Home with no visible text still leaves
            // its screenshot behind.
            assertTrue(texts.size() > 0);
        } finally {
            server.stop();
        }
    }

    private static void clearAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
