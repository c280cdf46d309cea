/*
 * Drives the review form through small helpers that all read the shared review field, so open must
 * run first in each test. fill sets the rating, the type spinner position and the opinion, send
 * presses the toolbar's send action, and waitForThanks waits for the thank-you message. The test
 * server records each post to /review as a map of parameters. That map is compared with device()
 * plus the fields the case should carry, so a parameter left out is also checked to be absent.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;

/** App review: the form's rules, the post to /review, the thanks, the signed-out and error paths. */
@RunWith(RobolectricTestRunner.class)
public class ReviewApplicationActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The screen under test, set by open and null before it.
     */
    private Activity review;

    @Test
    public void signedInReviewIsPostedAndThanked() {
        // Signing in first is what makes the send-to-me checkbox visible. Signed out, it is
        // invisible and disabled.
        Fixtures.signIn("jan@example.pl", "haslo123");
        open();
        CheckBox sendToMe = (CheckBox) view(R.id.fragment_review_application_send_to_me_CheckBox);
        assertEquals(View.VISIBLE, sendToMe.getVisibility());
        // Spinner position 2 is posted as type "2". A rating or position of 0 counts as not chosen
        // and is not posted.
        fill(4, 2, "Przydałby się tryb ciemny");
        sendToMe.performClick();

        send();
        // The loading overlay shows as soon as the review is sent, before the answer.
        assertEquals(View.VISIBLE, view(R.id.fragment_review_application_loading_FrameLayout).getVisibility());
        waitForThanks();

        // The checkbox click gives emailFlag "true", and user is the signed-in address.
        Map<String, String> expected = device("true");
        expected.put("rating", "4");
        expected.put("type", "2");
        expected.put("comment", "Przydałby się tryb ciemny");
        expected.put("user", "jan@example.pl");
        assertEquals(expected, shop.server.received("/review").get(0));
    }

    @Test
    public void incompleteFormShowsItsToastAndSendsNothing() {
        open();
        View sendToMe = view(R.id.fragment_review_application_send_to_me_CheckBox);
        assertEquals(View.INVISIBLE, sendToMe.getVisibility());
        assertFalse(sendToMe.isEnabled());

        // A type without an opinion, an opinion without a type, and an empty form each get their
        // own toast. The overlay stays hidden throughout, because nothing is sent.
        fill(0, 1, "");
        send();
        assertEquals(context.getString(R.string.fragment_review_application_error_without_opinion), ShadowToast.getTextOfLatestToast());
        fill(0, 0, "Super");
        send();
        assertEquals(context.getString(R.string.fragment_review_application_error_without_type), ShadowToast.getTextOfLatestToast());
        fill(0, 0, "");
        send();
        assertEquals(context.getString(R.string.fragment_review_application_error_empty_form), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.fragment_review_application_loading_FrameLayout).getVisibility());

        // a rating alone will do; signed out it goes without a token, comment or type
        fill(5, 0, "");
        send();
        waitForThanks();
        Map<String, String> expected = device("false");
        expected.put("rating", "5");
        assertEquals(expected, shop.server.received("/review").get(0));
        // Exactly one post was received, so the three refused attempts sent nothing.
        assertEquals(1, shop.server.received("/review").size());
    }

    @Test
    public void refusedTokenRefreshSendsAgainSignedOut() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        open();
        // The access token is expired and its refresh is refused with 400, yet the review still
        // goes out. It carries no user, while emailFlag stays "true" from the checkbox.
        shop.server.expireAccessTokens();
        shop.server.failNext("/oauth/token", 400);
        fill(0, 3, "Nie działa logowanie");
        view(R.id.fragment_review_application_send_to_me_CheckBox).performClick();

        send();
        waitForThanks();
        Map<String, String> expected = device("true");
        expected.put("type", "3");
        expected.put("comment", "Nie działa logowanie");
        assertEquals(expected, shop.server.received("/review").get(0));
    }

    @Test
    public void serverErrorHidesTheOverlayAndKeepsTheForm() {
        open();
        shop.server.failNext("/review", 500);
        fill(3, 0, "");
        send();
        // The error answer comes back asynchronously, so the test waits for its toast.
        Screens.waitUntil(() -> ShadowToast.shownToastCount() > 0);

        assertEquals(View.GONE, view(R.id.fragment_review_application_loading_FrameLayout).getVisibility());
        assertEquals(context.getString(R.string.error_server), ShadowToast.getTextOfLatestToast());
        assertNull(review.findViewById(R.id.message_text));
        // No thank-you message is shown, and the chosen rating of 3 is still on the form.
        assertEquals(3, (int) ((RatingBar) view(R.id.fragment_review_application_rating_RatingBar)).getRating());
    }

    private void open() {
        review = Screens.open(MenuItems.findByActionId(R.id.action_review)).get();
        // the toolbar's menu is filled on the next turn of the looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return review.findViewById(id);
    }

    private void fill(int rating, int type, String opinion) {
        ((RatingBar) view(R.id.fragment_review_application_rating_RatingBar)).setRating(rating);
        ((Spinner) view(R.id.fragment_review_application_type_Spinner)).setSelection(type);
        ((EditText) view(R.id.fragment_review_application_opinion_EditText)).setText(opinion);
    }

    /** The send icon of the toolbar. */
    private void send() {
        view(R.id.action_send).performClick();
    }

    private void waitForThanks() {
        Screens.waitUntil(() -> review.findViewById(R.id.message_text) != null);
        assertEquals(context.getString(R.string.fragment_review_application_we_thank),
                ((TextView) view(R.id.message_text)).getText().toString());
    }

    /** The parameters every review carries: the phone, the API level and the e-mail flag. */
    private static Map<String, String> device(String emailFlag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneModel", Build.MANUFACTURER + " " + Build.MODEL);
        // The API level is the literal "35", not read from Build, so these expectations assume the
        // tests run at that level.
        params.put("androidApi", "35");
        params.put("emailFlag", emailFlag);
        return params;
    }
}
