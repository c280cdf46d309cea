// Stand-in for the support library's WakefulBroadcastReceiver, written from its callers
// (bpt/gcm/GcmBroadcastReceiver, GcmIntentService): starts a service while holding a platform
// PowerManager wake lock, which the service lets go when it is done.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * A receiver that hands its work to a service and keeps the device awake meanwhile.
 */
public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {

    private static final String EXTRA_WAKE_LOCK = "wakeful_lock_id";

    /** The locks held, by the id their intent carries. */
    private static final SparseArray<PowerManager.WakeLock> locks = new SparseArray<>();

    private static int lastId;

    /**
     * Takes a wake lock (let go at the latest after a minute) and starts the service the intent
     * names; the intent carries the lock's id.
     */
    public static synchronized ComponentName startWakefulService(Context context, Intent intent) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakeful:service");
        lock.setReferenceCounted(false);
        lock.acquire(60 * 1000);
        locks.put(++lastId, lock);
        return context.startService(intent.putExtra(EXTRA_WAKE_LOCK, lastId));
    }

    /** Lets go the wake lock taken when the intent was started. */
    public static synchronized void completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK, 0);
        PowerManager.WakeLock lock = locks.get(id);
        if (lock != null) {
            locks.remove(id);
            lock.release();
        }
    }
}
