/*
 * Bound Android service that hands out increasing numbers through nextValue to clients that reach
 * it via LocalBinder. Its other lifecycle callbacks only log. The counter exists only between
 * onCreate and onDestroy.
 */
package pl.lorvetix.android.bpt.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class NetworkService extends Service {

    private static final String TAG = NetworkService.class.getSimpleName();

    /**
     * Created at 1 in onCreate and set to null in onDestroy. AtomicInteger keeps increments from
     * different threads distinct.
     */
    private AtomicInteger counter;

    private final IBinder binder = new LocalBinder(this);

    public NetworkService() {
        super();
        Log.d(TAG, "constructor()");
    }

    /**
     * Increments before returning, so the first call after onCreate returns 2 and the next returns
     * 3. It must only be called between onCreate and onDestroy, while counter is non-null.
     */
    public int nextValue() {
        int value = counter.incrementAndGet();
        Log.d(TAG, String.format("nextValue() %d", value));
        return value;
    }

    public void onBound() {
        Log.d(TAG, "onBound() - ");
    }


    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind() - ");
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        counter = new AtomicInteger(1);
        Log.d(TAG, "onCreate() - ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        counter = null;
        Log.d(TAG, "onDestroy() - ");
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d(TAG, "onRebind() - ");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand() - ");

        // START_NOT_STICKY: if the system kills the process, it does not recreate the service just
        // to redeliver this start.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(TAG, String.format("onBind() - %s", rootIntent));
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind() - ");

        return super.onUnbind(intent);
    }

}
