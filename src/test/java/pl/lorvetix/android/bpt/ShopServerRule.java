package pl.lorvetix.android.bpt;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import pl.lorvetix.android.bpt.net.ApiClient;
import server.ShopServer;

/**
 * Test helper: the shop API replacement for one test, and a fresh ApiClient for the test's
 * application (the client is a process-wide singleton that would outlive the test).
 */
public class ShopServerRule extends ExternalResource {

    public ShopServer server;

    @Override
    protected void before() throws Throwable {
        server = ShopServer.start(ShopServer.PORT);
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ApiClient.init(RuntimeEnvironment.getApplication(), null);
    }

    @Override
    protected void after() {
        server.stop();
    }
}
