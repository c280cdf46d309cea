/*
 * Tests the password-reset flow reached from the sign-in form's forgot-password link. A known
 * address leads to the confirm screen, and its button, Up or Back each return to LogInFragment
 * with an empty back stack. Malformed, server-failed and unknown addresses leave the user on the
 * form with a matching toast. openResetForm finds the link by its text and waits for the fragment
 * swap, send fills in the address and presses the shared action button, and confirmReset sends a
 * known address and waits for ResetConfirmFragment.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordFragmentTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private final Context context = RuntimeEnvironment.getApplication();


    /** Opens the reset form from the sign-in form's link. */
    private Activity openResetForm() {
        // Opens the sign-in screen from its menu item, then follows the link on it.
        return openResetForm(Screens.open(MenuItems.findByActionId(R.id.action_login)).get());
    }

    private Activity openResetForm(final Activity login) {
        ArrayList<View> link = new ArrayList<View>();
        // The link is found by its visible string and the first match is clicked, so it has to be
        // on screen.
        login.getWindow().getDecorView().findViewsWithText(link, context.getString(R.string.login_forgot_password),
                View.FIND_VIEWS_WITH_TEXT);
        link.get(0).performClick();
        // The fragment is replaced after the click returns, so the test polls until the reset form
        // is the content.
        Screens.waitUntil(() -> Screens.content(login) instanceof ResetPasswordFragment);
        return login;
    }

    private static void send(Activity login, String email) {
        ((EditText) login.findViewById(R.id.input_email)).setText(email);
        // The same action_button sends on the reset form and, on the confirm screen, leads back to
        // sign-in.
        login.findViewById(R.id.action_button).performClick();
    }

    /** Sends a known e-mail and waits for the confirm screen. */
    private static void confirmReset(final Activity login) {
        send(login, "jan@example.pl");
        Screens.waitUntil(() -> Screens.content(login) instanceof ResetConfirmFragment);
    }

    @Test
    public void knownEmailLeadsToTheConfirmScreenAndBackToSignIn() {
        final Activity login = openResetForm();
        confirmReset(login);

        login.findViewById(R.id.action_button).performClick();
        Screens.waitUntil(() -> Screens.content(login) instanceof LogInFragment);
        // A back stack count of 0 shows that neither the reset form nor the confirm screen was
        // left stacked under sign-in.
        assertEquals(0, ((FragmentActivity) login).getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void upAndBackLeaveTheConfirmScreenToSignIn() {
        final Activity login = openResetForm();
        confirmReset(login);
        // Up is sent as a click on the home menu item.
        shadowOf(login).clickMenuItem(android.R.id.home);
        Screens.waitUntil(() -> Screens.content(login) instanceof LogInFragment);

        // The same activity, now back on sign-in, is used to reach the confirm screen a second
        // time before testing Back.
        confirmReset(openResetForm(login));
        // A down and an up event are both dispatched, as a real key press would send them.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screens.waitUntil(() -> Screens.content(login) instanceof LogInFragment);
        assertEquals(0, ((FragmentActivity) login).getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void badOrUnknownEmailStaysOnTheForm() {
        Activity login = openResetForm();
        // answered only if something reaches the server
        shop.server.failNext("/oauth/resetpassword", 500);
        // "jan@" fails the address check before any request, so the toast shows at once, the
        // button stays visible and the queued 500 is kept for the next request.
        send(login, "jan@");
        assertEquals(context.getString(R.string.login_error_email), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.action_button).getVisibility());

        // The first well-formed address takes the queued 500, which gives the server-error toast.
        // The wait ends when the button shows again after the request.
        send(login, "nikt@example.pl");
        Screens.waitUntil(() -> login.findViewById(R.id.action_button).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.login_error_server), ShadowToast.getTextOfLatestToast());

        // The same address now reaches the server, which answers that it is not found, and the
        // form stays.
        send(login, "nikt@example.pl");
        Screens.waitUntil(() -> login.findViewById(R.id.action_button).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.login_error_email_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.content(login) instanceof ResetPasswordFragment);
    }
}
