package pl.lorvetix.android.bpt;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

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
        // what an earlier test left running ends with that test's client, before this one's exists
        finishBackgroundTasks();
        server = ShopServer.start(ShopServer.PORT);
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ApiClient.init(RuntimeEnvironment.getApplication(), null);
    }

    @Override
    protected void after() {
        // the app's background tasks (the push registration after a login) end within this test
        finishBackgroundTasks();
        server.stop();
    }

    /** Waits for the app's background tasks; a task's result runs on the main looper and may start another. */
    private static void finishBackgroundTasks() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Screens.waitUntil(() -> {
            long done = tasks.getCompletedTaskCount();
            boolean allDone = done == tasks.getTaskCount();
            shadowOf(Looper.getMainLooper()).idle();
            return allDone && tasks.getTaskCount() == done;
        });
    }
}
