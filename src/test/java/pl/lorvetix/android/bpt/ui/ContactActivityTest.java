/*
 * Drives the contact screen from its menu entry, both signed in and signed out. Signed in, the
 * message form posts the trimmed text and the user to /send_message on the fake server. The send
 * button is disabled while the post is in flight, and a toast reports the outcome. Blank input is
 * rejected without any request, and a failed post leaves the typed text in place. If the token
 * refresh is refused before sending, the app signs out through LogOutActivity. Signed out, the
 * screen shows a guest text with a mailto link.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;
import pl.lorvetix.android.bpt.util.AuthStore;

/** Contact: the message form when signed in, the guest text and mail link when signed out. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * Application context used to resolve the expected toast strings and to query AuthStore.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signedInMessageIsSentAndConfirmed() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        Activity contact = Screens.open(MenuItems.findByActionId(R.id.action_contact)).get();
        EditText message = (EditText) contact.findViewById(R.id.contact_message);
        final Button send = (Button) contact.findViewById(R.id.contact_send);

        // The surrounding spaces let the test check trimming at the assertion on the posted
        // message.
        message.setText("  Gdzie jest moja paczka?  ");
        send.performClick();
        // Disabled right after the click, before any answer. Its re-enabling is then the signal
        // that the request has finished.
        assertFalse(send.isEnabled());
        Screens.waitUntil(() -> send.isEnabled());

        // received() yields the parameters of each post made to that path as maps; index 0 is the
        // first one.
        Map<String, String> sent = shop.server.received("/send_message").get(0);
        assertEquals("Gdzie jest moja paczka?", sent.get("message"));
        assertEquals("jan@example.pl", sent.get("user"));
        assertEquals(context.getString(R.string.contact_sent), ShadowToast.getTextOfLatestToast());
        // The field is cleared only on success; the failing case below keeps its text.
        assertEquals("", message.getText().toString());
    }

    @Test
    public void emptyMessageAndServerErrorKeepTheForm() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        Activity contact = Screens.open(MenuItems.findByActionId(R.id.action_contact)).get();
        EditText message = (EditText) contact.findViewById(R.id.contact_message);
        final Button send = (Button) contact.findViewById(R.id.contact_send);

        // Whitespace only counts as empty: the button stays enabled, so no request was started.
        message.setText("   ");
        send.performClick();
        assertTrue(send.isEnabled());
        assertEquals(context.getString(R.string.contact_error_empty), ShadowToast.getTextOfLatestToast());

        // The next post to /send_message gets status 500, so the text typed after it is sent and
        // fails.
        shop.server.failNext("/send_message", 500);
        message.setText("Dzień dobry");
        send.performClick();
        Screens.waitUntil(() -> send.isEnabled());
        assertEquals(context.getString(R.string.error_server), ShadowToast.getTextOfLatestToast());
        assertEquals("Dzień dobry", message.getText().toString());
        // the failed post was the only one: the blank message never went out
        assertTrue(shop.server.received("/send_message").isEmpty());
    }

    @Test
    public void refusedTokenRefreshSignsOut() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        final Activity contact = Screens.open(MenuItems.findByActionId(R.id.action_contact)).get();
        // With the access token expired, sending must refresh first. The refresh is answered with
        // 400, which is what triggers the sign-out.
        shop.server.expireAccessTokens();
        shop.server.failNext("/oauth/token", 400);
        ((EditText) contact.findViewById(R.id.contact_message)).setText("Dzień dobry");
        contact.findViewById(R.id.contact_send).performClick();

        // peekNextStartedActivity leaves the intent queued, so Screens.follow can still start it.
        Screens.waitUntil(() -> shadowOf(contact).peekNextStartedActivity() != null);
        assertTrue(Screens.follow(contact).get() instanceof LogOutActivity);
        assertFalse(AuthStore.isLoggedIn(context));
        assertEquals(context.getString(R.string.logout_complete_error_message), ShadowToast.getTextOfLatestToast());
        // The message itself was never posted after the refresh failed.
        assertTrue(shop.server.received("/send_message").isEmpty());
    }

    @Test
    public void signedOutShowsGuestTextWithMailLink() {
        Activity contact = Screens.open(MenuItems.findByActionId(R.id.action_contact)).get();
        // The signed-out layout has no message field at all, not just a hidden one.
        assertNull(contact.findViewById(R.id.contact_message));
        TextView email = (TextView) contact.findViewById(R.id.contact_email);
        assertEquals("kontakt@example.com", email.getText().toString());
        // Collects every URLSpan over the whole text; links[0] assumes at least one link was
        // attached.
        URLSpan[] links = ((Spanned) email.getText()).getSpans(0, email.length(), URLSpan.class);
        // The subject is kept with its raw space, not URL-encoded.
        assertEquals("mailto:kontakt@example.com?subject=Aplikacja mobilna", links[0].getURL());
    }
}
