package pl.lorvetix.android.bpt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.net.ApiCallback;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.bpt.net.ApiRequest;

/**
 * Push registration: obtains a registration id from the push service, keeps it in shared
 * preferences and sends it to the shop API, for the signed-in user or anonymously.
 */
public final class GcmRegistry {

    private static final String TAG = GcmRegistry.class.getSimpleName();

    private static final String PREFS_NAME = "gcm";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private GcmRegistry() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Always true: the availability of the push service is not checked.
     */
    public static boolean isPlayServicesAvailable(Context context) {
        return true;
    }

    public static boolean isRegistered(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, null) != null;
    }

    /**
     * Registers with the push service on a background thread; the id is then stored and sent
     * on the main thread. A failed registration is only logged.
     */
    public static void startRegistration(Context context) {
        final Context appContext = context.getApplicationContext();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    return GoogleCloudMessaging.getInstance(appContext).register(appContext.getString(R.string.gcm_sender_id));
                } catch (IOException e) {
                    Log.w(TAG, String.format("push registration failed: %s", e));
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String registrationId) {
                if (registrationId != null) {
                    prefs(appContext).edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
                    sendRegistration(appContext, registrationId);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends the stored id again, so the server ties it to the current user or to nobody. Without
     * a stored id nothing is sent.
     */
    public static void syncRegistration(Context context) {
        String registrationId = prefs(context).getString(KEY_REGISTRATION_ID, null);
        if (registrationId != null) {
            sendRegistration(context, registrationId);
        }
    }

    private static void sendRegistration(Context context, String registrationId) {
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(ApiRequest request, Object response) {
                Log.d(TAG, String.format("push registration sent: %s", response));
            }

            @Override
            public void onError(ApiRequest request, VolleyError error) {
                Log.w(TAG, String.format("push registration not sent: %s", error));
            }
        };
        if (AuthStore.isLoggedIn(context)) {
            ApiClient.getInstance().registerPush(registrationId, callback);
        } else {
            ApiClient.getInstance().registerAnonymousPush(registrationId, callback);
        }
    }
}
