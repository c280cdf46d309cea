package pl.lorvetix.android.bpt;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import pl.lorvetix.android.bpt.util.AuthCallback;
import pl.lorvetix.android.bpt.util.AuthStore;

/**
 * Test helper: signs in through AuthStore.login, for tests where sign-in is not what is tested.
 */
public final class SignIn {

    private SignIn() {
    }

    /** Signs in as the user and waits until the tokens are stored. */
    public static void as(String email, String password) {
        final Context context = RuntimeEnvironment.getApplication();
        AuthStore.login(context, email, password, new AuthCallback() {
            @Override
            public boolean isActive() {
                return false;
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onUnauthorized() {
            }

            @Override
            public void onError() {
            }
        });
        Screens.waitUntil(() -> AuthStore.isLoggedIn(context));
    }
}
