/*
 * Robolectric tests for push registration, driven through the app's own screens against the fake
 * shop server. The server records each registration request, one list for the anonymous endpoint
 * and one for the per-user endpoint, with each request as a map of its parameters. The tests start
 * the app, sign in through the login screen or AuthStore, and sign out through the menu. They then
 * check which endpoint received which registration id and user.
 */
package pl.lorvetix.android.bpt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;

@RunWith(RobolectricTestRunner.class)
public class GcmRegistryTest {

    /**
     * A fresh fake server for each test, so the request lists start empty.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each element is one request to the anonymous endpoint, as its parameter map.
     */
    private List<Map<String, String>> anonymous() {
        return shop.server.received("/push-register-anonymous/gcm");
    }

    private List<Map<String, String>> forUser() {
        return shop.server.received("/push-register/gcm");
    }

    /**
     * Opens the package's launch intent, as a tap on the launcher icon would.
     */
    private void start() {
        Screens.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Types the credentials into the login screen, presses its button, and waits until the screen
     * finishes after signing in.
     */
    private void signInOnTheLogInScreen() {
        Activity login = Screens.open(MenuItems.findByActionId(R.id.action_login)).get();
        ((EditText) login.findViewById(R.id.input_email)).setText("jan@example.pl");
        ((EditText) login.findViewById(R.id.input_password)).setText("haslo123");
        login.findViewById(R.id.action_button).performClick();
        Screens.waitUntil(login::isFinishing);
    }

    @Test
    public void registeredOnStartSentForTheUserAfterSignInAndAnonymousAfterSignOut() {
        // A first start registers anonymously, with no user signed in.
        start();
        Screens.waitUntil(() -> anonymous().size() == 1);
        // This id is expected on every later registration in the test.
        String id = anonymous().get(0).get("registrationId");
        assertTrue(GcmRegistry.isRegistered(app));

        signInOnTheLogInScreen();
        Screens.waitUntil(() -> forUser().size() == 1);
        // Sign-in sends the same id to the per-user endpoint.
        assertEquals(id, forUser().get(0).get("registrationId"));
        assertEquals("jan@example.pl", forUser().get(0).get("user"));

        // Sign-out registers the id anonymously again, without a user parameter.
        Screens.open(MenuItems.findByActionId(R.id.action_logout));
        Screens.waitUntil(() -> anonymous().size() == 2);
        assertEquals(id, anonymous().get(1).get("registrationId"));
        assertNull(anonymous().get(1).get("user"));

        // the next start syncs the stored id
        start();
        // A later start sends the stored id once more, to the anonymous endpoint only.
        Screens.waitUntil(() -> anonymous().size() == 3);
        assertEquals(id, anonymous().get(2).get("registrationId"));
        assertEquals(1, forUser().size());
    }

    @Test
    public void withoutAStoredIdSignOutSendsNothingAndSignInRegistersForTheUser() {
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read.
        final boolean[] done = {false};
        // Signs in through AuthStore directly, without starting the app, so no registration has
        // been made before the sign-out below.
        AuthStore.login(app, "ewa@example.pl", "tajne456", new AuthCallback() {
            public boolean isStopped() { return false; }
            public void onSuccess() { done[0] = true; }
            public void onUnauthorized() { }
            public void onError() { }
        });
        Screens.waitUntil(() -> done[0]);
        Screens.open(MenuItems.findByActionId(R.id.action_logout));

        // Signing in on the login screen registers for the user even though no id was stored
        // before.
        signInOnTheLogInScreen();
        Screens.waitUntil(() -> forUser().size() == 1);
        assertTrue(GcmRegistry.isRegistered(app));
        assertEquals("jan@example.pl", forUser().get(0).get("user"));
        // Neither the sign-out nor the sign-in sent an anonymous registration.
        assertTrue(anonymous().isEmpty());
    }
}
