/*
 * Tests the home screen opened from its menu entry: the banner image, the unread-message badge,
 * the grid and badge buttons that start other screens, and a failed banner request. The helper tap
 * sends raw touch events to a view. addMessage inserts rows straight into the MessagesContract
 * provider. The badge follows changes to that provider, so tests insert or delete rows and wait
 * for the badge to change rather than reopening the screen. One test measures a bare HomeGridView
 * with no buttons.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;
import pl.lorvetix.android.bpt.gcm.GcmIntentService;
import pl.lorvetix.android.bpt.gcm.MessagesContract;
import pl.lorvetix.android.bpt.ui.view.HomeGridView;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * Package-private so other tests in this package can reuse it.
     */
    static HomeActivity openHome() {
        return Screens.<HomeActivity>open(MenuItems.findByActionId(R.id.action_home)).get();
    }

    /**
     * Sends ACTION_DOWN and then ACTION_UP 50 ms later at (5, 5), so the view's touch handling
     * runs; performClick does not go through it.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * read is "0" or "1". expirationDate is null or in the form yyyy-MM-dd HH:mm:ss, the format
     * used by the rows in the badge test.
     */
    static void addMessage(HomeActivity home, String read, String expirationDate) {
        ContentValues values = new ContentValues();
        values.put("type", "promotion");
        values.put("title", "Wyprzedaż");
        values.put("subtitle", "Do -50%");
        values.put("read", read);
        values.put("expiration_date", expirationDate);
        home.getContentResolver().insert(MessagesContract.contentUri, values);
    }

    @Test
    public void aGridWithoutButtonsMeasures() {
        // Nothing is added to the grid: measuring it exactly at 300 by 300 must still work and
        // give a width of 300.
        HomeGridView grid = new HomeGridView(RuntimeEnvironment.getApplication());
        int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        grid.measure(spec, spec);
        assertEquals(300, grid.getMeasuredWidth());
    }

    @Test
    public void homeShowsBannerBadgeAndGrid() {
        final HomeActivity home = openHome();
        final ImageView banner = (ImageView) home.findViewById(R.id.banner);
        Screens.waitUntil(() -> banner.getDrawable() != null);
        // the first unexpired banner, its [dpi] replaced
        assertEquals("/img/banner-xhdpi.png", shop.server.images().get(0));

        final TextView badge = (TextView) home.findViewById(R.id.unread_count);
        // No unread messages yet, so the badge is INVISIBLE rather than showing 0.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // a push message arrives
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("type", "promotion").putExtra("title", "Wyprzedaż").putExtra("subtitle", "Do -50%");
        // Runs the push service synchronously on this intent. The stored message is what makes the
        // badge count 1.
        Robolectric.buildIntentService(GcmIntentService.class, message).create().handleIntent();
        Screens.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        // A grid button both starts its screen and finishes home, unlike the sign-in case below.
        home.findViewById(R.id.action_club).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("pl.lorvetix.android.bpt.ACTION_CLUB", next.getAction());
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerTapOpensPromotionsAndBadgeTapOpensNotifications() {
        HomeActivity home = openHome();
        final ImageView banner = (ImageView) home.findViewById(R.id.banner);
        Screens.waitUntil(() -> banner.getDrawable() != null);
        tap(banner);
        assertEquals("pl.lorvetix.android.bpt.ACTION_ACTIONS", shadowOf(home).getNextStartedActivity().getAction());

        // A fresh home is opened because the first one has already handed its banner intent over.
        home = openHome();
        ((View) home.findViewById(R.id.unread_count).getParent()).performClick();
        // The badge's parent view is the clickable element, not the count text itself.
        assertEquals("pl.lorvetix.android.bpt.ACTION_NOTIFICATIONS", shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void authorizedOnlyButtonAsksToSignInFirst() {
        HomeActivity home = openHome();
        // Checkouts needs a signed-in user, so the login screen is started with the checkouts
        // intent in EXTRA_INTENT. Home stays open.
        home.findViewById(R.id.action_checkouts).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals("pl.lorvetix.android.bpt.ACTION_LOGIN", login.getAction());
        Intent then = login.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("pl.lorvetix.android.bpt.ACTION_CHECKOUTS", then.getAction());
        assertFalse(home.isFinishing());
    }

    @Test
    public void badgeCountsOnlyUnreadUnexpiredMessages() {
        HomeActivity home = openHome();
        addMessage(home, "1", null);
        addMessage(home, "0", "2000-01-01 00:00:00");
        addMessage(home, "0", "2099-01-01 00:00:00");
        addMessage(home, "0", null);
        final TextView badge = (TextView) home.findViewById(R.id.unread_count);
        // Of the four rows, the read one and the one that expired in 2000 are excluded. The 2099
        // row and the row with no expiry count, giving 2.
        Screens.waitUntil(() -> "2".equals(badge.getText().toString()));
        // Deleting the unread rows leaves only the read one. The count drops to 0 and the badge
        // hides.
        home.getContentResolver().delete(MessagesContract.contentUri, "read = ?", new String[]{"0"});
        Screens.waitUntil(() -> badge.getVisibility() == View.INVISIBLE);
        assertEquals("0", badge.getText().toString());
    }

    @Test
    public void bannerErrorLeavesHomeInPlace() {
        shop.server.failNext("/global/banner", 500);
        HomeActivity home = openHome();
        final ImageView banner = (ImageView) home.findViewById(R.id.banner);
        // A log entry under the tag API marks that the failed banner request was handled.
        Screens.waitUntil(() -> !ShadowLog.getLogsForTag("API").isEmpty());
        assertNull(banner.getDrawable());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(Screens.content(home) instanceof HomeFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.button_grid).getVisibility());
        // No image was requested, since there was no banner answer to take a URL from.
        assertTrue(shop.server.images().isEmpty());
    }
}
