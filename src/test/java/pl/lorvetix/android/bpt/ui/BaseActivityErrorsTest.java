/*
 * Checks how screens react when an API call fails. A 500 on the user screen shows the error page
 * with the server message and logs one report under the ErrorReporter tag. The home screen logs
 * the failure as ignored and keeps its page. A 401 signs the user out through LogOutActivity,
 * which then returns to home. Reports are read from Robolectric's log shadow, so each check sees
 * what was logged during that test.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;
import pl.lorvetix.android.bpt.util.AuthStore;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityErrorsTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private final Context context = RuntimeEnvironment.getApplication();


    /**
     * Every log entry written under the ErrorReporter tag; each test counts and inspects these.
     */
    private static List<ShadowLog.LogItem> reports() {
        return ShadowLog.getLogsForTag("ErrorReporter");
    }

    @Test
    public void serverErrorShowsTheErrorPageWhichLeadsHome() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        shop.server.failNext("/client", 500);
        final Activity user = Screens.open(MenuItems.findByActionId(R.id.action_user)).get();
        Screens.waitUntil(() -> Screens.content(user) instanceof ErrorFragment);

        assertEquals(context.getString(R.string.login_error_server),
                ((TextView) user.findViewById(R.id.error_message)).getText().toString());
        assertEquals(1, reports().size());
        // The report names the failing activity and carries the throwable.
        assertTrue(reports().get(0).msg.contains("Activity=UserActivity"));
        assertTrue(reports().get(0).throwable != null);

        // The error page's action finishes the screen and opens home while keeping the session.
        user.findViewById(R.id.error_action).performClick();
        assertTrue(user.isFinishing());
        assertTrue(Screens.follow(user).get() instanceof HomeActivity);
        assertTrue(AuthStore.isLoggedIn(context));
    }

    @Test
    public void homeKeepsItsPageOnAnError() {
        shop.server.failNext("/global/banner", 500);
        final Activity home = Screens.open(MenuItems.findByActionId(R.id.action_home)).get();
        // Nothing on the screen changes here, so the wait is on the report itself.
        Screens.waitUntil(() -> !reports().isEmpty());

        assertTrue(reports().get(0).msg.contains("ignored=true"));
        assertTrue(Screens.content(home) instanceof HomeFragment);
        assertFalse(home.isFinishing());
        // No activity was started, so home stays where it was.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void unauthorisedAnswerSignsOut() {
        Fixtures.signIn("ewa@example.pl", "tajne456");
        // A 401 on any request, even the banner request, is enough to sign out.
        shop.server.failNext("/global/banner", 401);
        final Activity home = Screens.open(MenuItems.findByActionId(R.id.action_home)).get();
        Screens.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);

        Activity logout = Screens.follow(home).get();
        assertTrue(logout instanceof LogOutActivity);
        assertFalse(AuthStore.isLoggedIn(context));
        assertEquals(context.getString(R.string.logout_complete_message), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.follow(logout).get() instanceof HomeActivity);
        // The 401 is reported too, once.
        assertEquals(1, reports().size());
    }
}
