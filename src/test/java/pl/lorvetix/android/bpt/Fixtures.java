package pl.lorvetix.android.bpt;

import android.app.Activity;
import android.view.View;

import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.text.SimpleDateFormat;

import pl.lorvetix.android.bpt.util.AuthCallback;
import pl.lorvetix.android.bpt.util.AuthStore;
import server.ShopServer;

/**
 * Test helpers: sign-in through the app's AuthStore, screens opened signed in, and model objects read
 * from JSON.
 */
public final class Fixtures {

    private Fixtures() {
    }

    /** Signs in and waits until the tokens are stored. */
    public static void signIn(String email, String password) {
        AuthStore.login(RuntimeEnvironment.getApplication(), email, password, new AuthCallback() {
            public boolean isStopped() {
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

    /** Signs in, opens the screen of the menu action and waits until its first load is done. */
    public static Activity openSignedIn(int actionId, String email, String password) {
        signIn(email, password);
        Activity activity = Screens.open(MenuItems.findByActionId(actionId)).get();
        Screens.waitUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Signs in, opens the screen of the menu action, leaves it while the server holds its first load
     * back, comes back and waits until the load is done.
     */
    public static Activity openLeftAndReturned(ShopServer server, int actionId, String email, String password) {
        signIn(email, password);
        Activity activity = leftAndReturned(server, actionId);
        Screens.waitUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        return activity;
    }

    /** Opens the screen of the menu action, leaves it while the server holds its first load back, comes back. */
    public static Activity leftAndReturned(ShopServer server, int actionId) {
        ActivityController<Activity> screen;
        synchronized (server) {
            screen = Screens.open(MenuItems.findByActionId(actionId));
            screen.pause().stop();
        }
        return screen.restart().resume().get();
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
