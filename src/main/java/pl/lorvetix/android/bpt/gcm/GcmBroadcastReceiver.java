/*
 * Receives GCM broadcasts, logs the intent and each extra, then points that same intent at
 * GcmIntentService and starts it through WakefulBroadcastReceiver. A wake lock is held until the
 * service calls completeWakefulIntent.
 */
package pl.lorvetix.android.bpt.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

/**
 * Passes received GCM broadcasts on to {@link GcmIntentService}, keeping a wake lock while it runs.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d("GCM", String.format("%s", intent));
        Bundle extras = intent.getExtras();
        for (String key : extras.keySet()) {
            Log.d("GCM", String.format("EXTRA: %s -> %s", key, extras.get(key)));
        }

        // The original intent is re-targeted rather than copied, so every GCM extra reaches
        // onHandleIntent unchanged.
        ComponentName comp = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
        startWakefulService(context, intent.setComponent(comp));
        setResultCode(Activity.RESULT_OK);
    }
}
