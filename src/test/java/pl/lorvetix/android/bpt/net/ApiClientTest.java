/*
 * Tests the API client's access-token refresh against the fake shop server that the rule supplies.
 * An expired token is refreshed once before a screen's data arrives. Two requests rejected
 * together wait on a single refresh and are sent again with the new bearer token. A failed refresh
 * either reaches the screen as an error page or signs the user out. Each test signs in through the
 * fixtures first and then makes the server expire tokens. It compares the tokens stored by
 * AuthStore before and after, and reads the refresh count the server keeps.
 */
package pl.lorvetix.android.bpt.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.android.volley.VolleyError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;
import pl.lorvetix.android.bpt.ui.ErrorFragment;
import pl.lorvetix.android.bpt.ui.HomeActivity;
import pl.lorvetix.android.bpt.ui.LogOutActivity;
import pl.lorvetix.android.bpt.util.AuthStore;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * The rule supplies the fake server whose token lifetime, queued failures and refresh count
     * the tests set and read.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * The application context is the one AuthStore reads and writes, so the tokens compared here
     * are the ones the app itself stores.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Collects what the requests answer. */
    private static class Answers implements ApiCallback {
        /**
         * Responses and errors in the order the callbacks ran; the second test waits for two
         * entries and checks that neither is a VolleyError.
         */
        final List<Object> received = new ArrayList<Object>();

        @Override
        public void onSuccess(ApiRequest request, Object response) {
            received.add(response);
        }

        @Override
        public void onError(ApiRequest request, VolleyError error) {
            received.add(error);
        }
    }

    @Test
    public void expiredTokenIsRefreshedAndTheScreenShowsItsData() throws Exception {
        // A 1 ms lifetime makes the token issued at sign-in stale almost at once.
        shop.server.setTokenLifetimeMillis(1);
        Fixtures.signIn("jan@example.pl", "haslo123");
        String oldToken = AuthStore.getAccessToken(context);
        String refreshToken = AuthStore.getRefreshToken(context);
        // Set back to one hour (3600 * 1000 ms) so that the token the refresh issues stays valid
        // and a second refresh is never counted.
        shop.server.setTokenLifetimeMillis(3600 * 1000L);
        // Sleeping 5 ms outlasts the 1 ms lifetime, so the stored access token has surely expired
        // before the screen asks for data.
        Thread.sleep(5);

        final Activity user = Screens.open(MenuItems.findByActionId(R.id.action_user)).get();
        // The name field fills only after the request has been retried with the new token and has
        // succeeded.
        Screens.waitUntil(() -> "Jan Kowalski".equals(((TextView) user.findViewById(R.id.input_name)).getText().toString()));

        assertEquals(1, shop.server.refreshCount());
        assertNotEquals(oldToken, AuthStore.getAccessToken(context));
        // The refresh replaces the access token only; the refresh token stays as it was.
        assertEquals(refreshToken, AuthStore.getRefreshToken(context));
    }

    @Test
    public void heldRequestsShareOneRefreshAndGoAgainWithTheNewToken() throws Exception {
        Fixtures.signIn("jan@example.pl", "haslo123");
        shop.server.expireAccessTokens();
        final Answers answers = new Answers();
        // Both requests go out with the expired token; the returned requests are kept so that
        // their headers can be read after the retry.
        ApiRequest client = ApiClient.getInstance().getClient(answers);
        ApiRequest wishlist = ApiClient.getInstance().getWishlist(answers);
        // both are answered 401 before the app hears either (the main looper stays paused)
        Thread.sleep(300);

        Screens.waitUntil(() -> answers.received.size() == 2);
        assertFalse(answers.received.get(0) instanceof VolleyError);
        assertFalse(answers.received.get(1) instanceof VolleyError);
        // One refresh served both 401 answers, because the second request was held instead of
        // starting a refresh of its own.
        assertEquals(1, shop.server.refreshCount());
        String bearer = "Bearer " + AuthStore.getAccessToken(context);
        assertEquals(bearer, client.getHeaders().get("Authorization"));
        assertEquals(bearer, wishlist.getHeaders().get("Authorization"));
        // These fields are read directly on the singleton: after the retry, the client has left
        // the refreshing state and holds no queued request.
        assertFalse(ApiClient.getInstance().refreshing);
        assertTrue(ApiClient.getInstance().pendingRequests.isEmpty());
    }

    @Test
    public void failedRefreshPassesTheErrorOnAndRefusedRefreshSignsOut() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        shop.server.expireAccessTokens();

        // a server failure of the refresh reaches the screen as it is
        shop.server.failNext("/oauth/token", 500);
        final Activity user = Screens.open(MenuItems.findByActionId(R.id.action_user)).get();
        Screens.waitUntil(() -> Screens.content(user) instanceof ErrorFragment);
        // A server failure of the refresh keeps the session.
        assertTrue(AuthStore.isLoggedIn(context));

        // a refused refresh signs out
        shop.server.failNext("/oauth/token", 400);
        final Activity again = Screens.open(MenuItems.findByActionId(R.id.action_user)).get();
        Screens.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        Activity logout = Screens.follow(again).get();
        assertTrue(logout instanceof LogOutActivity);
        assertFalse(AuthStore.isLoggedIn(context));
        assertEquals(context.getString(R.string.logout_complete_error_message), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.follow(logout).get() instanceof HomeActivity);
        // Both attempts at the token endpoint were answered with failures, so no refresh is
        // counted.
        assertEquals(0, shop.server.refreshCount());
    }
}
