package pl.lorvetix.android.bpt;

import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import pl.lorvetix.android.bpt.util.AuthCallback;
import pl.lorvetix.android.bpt.util.AuthStore;

/**
 * Test helper: signs in through AuthStore.login (the log-in screen's own call) and waits for it.
 */
public final class ClientSignIn {

    private ClientSignIn() {
    }

    public static void as(String email, String password) {
        final boolean[] done = {false};
        AuthStore.login(RuntimeEnvironment.getApplication(), email, password, new AuthCallback() {
            @Override
            public boolean isActive() {
                return false;
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onUnauthorized() {
                onError();
            }

            @Override
            public void onError() {
                fail("sign-in failed: " + email);
            }
        });
        Screens.waitUntil(() -> done[0]);
    }
}
