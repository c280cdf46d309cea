/*
 * Covers the login screen. It is reached through a screen that needs sign-in, or through the
 * drawer's account entry. Form validation runs before any request, and server failures and
 * connection loss are reported. A login answer that arrives after the screen stopped or was
 * recreated is handled, the show-password switch keeps the selection, and a register link opens
 * the browser. submit fills both fields and clicks without waiting. waitForButton then waits for
 * the answer, and assertToast compares the latest toast. State is checked through AuthStore, the
 * fake server's recorded requests and the intents the activities start.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;
import pl.lorvetix.android.bpt.util.AuthStore;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * Application context for expected strings, AuthStore and the connectivity service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static void submit(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.input_email)).setText(email);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.action_button).performClick();
    }

    private void assertToast(int message) {
        // ShadowToast keeps only the latest text, so the same message shown twice in a row needs a
        // reset between the two checks.
        assertEquals(context.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the answer: the button comes back after the progress. */
    private static void waitForButton(final Activity login) {
        // Both conditions are needed: the button comes back only after the progress indicator is
        // hidden.
        Screens.waitUntil(() -> login.findViewById(R.id.action_button).getVisibility() == View.VISIBLE
                && login.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
    }

    @Test
    public void signInOpensTheAuthorisedScreenThatAsked() {
        // Opening checkouts while signed out immediately finishes that screen and starts login in
        // its place.
        Activity orders = Screens.open(MenuItems.findByActionId(R.id.action_checkouts)).get();
        assertTrue(orders.isFinishing());
        final Activity login = Screens.follow(orders).get();
        assertTrue(login instanceof LogInActivity);

        submit(login, "jan@example.pl", "haslo123");
        Screens.waitUntil(login::isFinishing);

        // RESULT_OK and the started CheckoutsActivity together show that login finished and opened
        // the screen that asked for it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Activity next = Screens.follow(login).get();
        assertTrue(next instanceof CheckoutsActivity);
        assertFalse(next.isFinishing());
        assertTrue(AuthStore.isLoggedIn(context));
        assertNotNull(AuthStore.getRefreshToken(context));
        // the push registration is sent for the signed-in user
        Screens.waitUntil(() -> !shop.server.received("/push-register/gcm").isEmpty());
        // The registration carries the signed-in email as its user parameter.
        assertEquals("jan@example.pl", shop.server.received("/push-register/gcm").get(0).get("user"));
        // the stored login holds: the form is skipped from now on
        assertTrue(Screens.open(MenuItems.findByActionId(R.id.action_login)).get().isFinishing());
    }

    @Test
    public void drawerAccountEntrySignsInAndReturnsToTheScreen() {
        Activity home = Screens.open(MenuItems.findByActionId(R.id.action_home)).get();
        ListView drawer = (ListView) home.findViewById(R.id.navigation_drawer);
        // The account entry is the last row of the drawer. Its view is taken from the adapter so
        // performItemClick has a row to pass.
        int account = drawer.getCount() - 1;
        drawer.performItemClick(drawer.getAdapter().getView(account, null, drawer), account, account);

        // Home started login for a result, so the request is read from the for-result queue.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("pl.lorvetix.android.bpt.ACTION_LOGIN", request.getAction());
        // Opens a copy of the request, so the original can be matched later when the result is
        // delivered.
        final Activity login = Screens.open(new Intent(request)).get();
        submit(login, "ewa@example.pl", "tajne456");
        Screens.waitUntil(login::isFinishing);

        // Delivering login's result back to home makes home finish and start the home action
        // again.
        shadowOf(home).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(home.isFinishing());
        assertEquals("pl.lorvetix.android.bpt.ACTION_HOME", shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void formRefusesBadInputWithoutSending() {
        Activity login = Screens.open(MenuItems.findByActionId(R.id.action_login)).get();
        // answered only if something reaches the server
        shop.server.failNext("/oauth/token", 500);

        // The address has no dot in its domain, so it is refused as an email.
        submit(login, "jan@example", "haslo123");
        assertToast(R.string.login_error_email);
        submit(login, "jan@example.pl", "");
        assertToast(R.string.login_error_password);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored before the final submit.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(login, "jan@example.pl", "haslo123");
        assertToast(R.string.login_error_network);
        // The button stays visible: no progress was started without a network.
        assertEquals(View.VISIBLE, login.findViewById(R.id.action_button).getVisibility());

        // the server's failure was still waiting: none of the above was sent
        shadowOf(cm).setActiveNetworkInfo(network);
        // Only this submit reaches the server and consumes the queued 500. The server-error toast
        // therefore shows that none of the earlier submits was sent.
        submit(login, "jan@example.pl", "haslo123");
        waitForButton(login);
        assertToast(R.string.login_error_server);
        assertFalse(AuthStore.isLoggedIn(context));
    }

    @Test
    public void serverAnswersAreShownAndTheButtonComesBack() {
        Activity login = Screens.open(MenuItems.findByActionId(R.id.action_login)).get();

        submit(login, "jan@example.pl", "zle-haslo");
        // Progress shows as soon as the form is submitted, before any answer.
        assertEquals(View.VISIBLE, login.findViewById(R.id.progress).getVisibility());
        waitForButton(login);
        assertToast(R.string.login_error_credentials);

        // A 503 maps to the same server-error message as a 500.
        shop.server.failNext("/oauth/token", 503);
        submit(login, "jan@example.pl", "haslo123");
        waitForButton(login);
        assertToast(R.string.login_error_server);

        // With the server stopped, the connection failure is also reported as a server error.
        shop.server.stop();
        // Without the reset, the previous identical server-error toast would satisfy the next
        // check on its own.
        ShadowToast.reset();
        submit(login, "jan@example.pl", "haslo123");
        waitForButton(login);
        assertToast(R.string.login_error_server);
        assertFalse(login.isFinishing());
        assertFalse(AuthStore.isLoggedIn(context));
    }

    @Test
    public void stoppedFormStoresTheLoginButIgnoresTheAnswer() {
        ActivityController<Activity> controller = Screens.open(MenuItems.findByActionId(R.id.action_login));
        Activity login = controller.get();
        submit(login, "jan@example.pl", "haslo123");
        // The activity is paused and stopped before the answer arrives.
        controller.pause().stop();

        Screens.waitUntil(() -> AuthStore.isLoggedIn(context));
        // The login is stored, but the stopped screen neither finishes nor starts another
        // activity.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginInProgressIsKeptAcrossRecreationAndCheckedAfterFiveSeconds() {
        ActivityController<Activity> controller = Screens.open(MenuItems.findByActionId(R.id.action_login));
        submit(controller.get(), "jan@example.pl", "haslo123");
        // Recreated while the request is in flight; the new instance must show the pending
        // progress again.
        controller.recreate();
        Activity login = controller.get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.progress).getVisibility());

        Screens.waitUntil(() -> AuthStore.isLoggedIn(context));
        // The stored login alone does not close the new instance; it only finishes once the main
        // looper has run five more seconds.
        assertFalse(login.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void showPasswordKeepsTheCursor() {
        Activity login = Screens.open(MenuItems.findByActionId(R.id.action_login)).get();
        EditText password = (EditText) login.findViewById(R.id.input_password);
        password.setText("haslo123");
        // Selects characters 2 to 5, which must survive the input-type change.
        password.setSelection(2, 5);

        ((CheckBox) login.findViewById(R.id.switch_show_password)).setChecked(true);
        // Masking with TYPE_MASK_VARIATION isolates the variation bits from the class and flag
        // bits of the input type.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                password.getInputType() & InputType.TYPE_MASK_VARIATION);
        assertEquals(2, password.getSelectionStart());
        assertEquals(5, password.getSelectionEnd());
    }

    @Test
    public void registerLinkOpensTheShopPageInTheBrowser() {
        Activity login = Screens.open(MenuItems.findByActionId(R.id.action_login)).get();
        ArrayList<View> register = new ArrayList<View>();
        // The register link is found by its visible text; get(0) assumes at least one view
        // matched.
        login.getWindow().getDecorView().findViewsWithText(register, context.getString(R.string.login_register),
                View.FIND_VIEWS_WITH_TEXT);
        register.get(0).performClick();

        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(context.getString(R.string.web_address) + "/moje-konto/register?nl=false", browser.getDataString());
    }
}
