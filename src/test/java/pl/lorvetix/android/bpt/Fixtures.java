package pl.lorvetix.android.bpt;

import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.text.SimpleDateFormat;

import pl.lorvetix.android.bpt.util.AuthCallback;
import pl.lorvetix.android.bpt.util.AuthStore;

/**
 * Test helpers: sign-in through the app's AuthStore, and model objects read from JSON.
 */
public final class Fixtures {

    private Fixtures() {
    }

    /** Signs in and waits until the tokens are stored. */
    public static void signIn(String email, String password) {
        AuthStore.login(RuntimeEnvironment.getApplication(), email, password, new AuthCallback() {
            public boolean isActive() {
                return false;
            }

            public void onSuccess() {
            }

            public void onUnauthorized() {
                throw new AssertionError("sign-in refused");
            }

            public void onError() {
                throw new AssertionError("sign-in failed");
            }
        });
        Screens.waitUntil(() -> AuthStore.isLoggedIn(RuntimeEnvironment.getApplication()));
    }

    /** The model object of a JSON text written with ' for ", dates as the server sends them. */
    public static <T> T json(String text, Class<T> type) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        try {
            return mapper.readValue(text.replace('\'', '"'), type);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
