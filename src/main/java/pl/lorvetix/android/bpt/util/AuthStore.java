/*
 * Keeps the access and refresh tokens in a private "auth" preferences file reached through the
 * application context, and wraps the API login call. login stores the returned Authorization
 * before telling the caller, so the result is kept even if the caller has stopped. A user counts
 * as signed in only while an access token is stored.
 */
package pl.lorvetix.android.bpt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.android.volley.VolleyError;

import java.net.HttpURLConnection;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.Authorization;
import pl.lorvetix.android.bpt.net.ApiCallback;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.bpt.net.ApiRequest;

/**
 * The signed-in user's tokens, kept in shared preferences so a login survives a restart.
 */
public final class AuthStore {

    private static final String TAG = AuthStore.class.getSimpleName();

    /**
     * This file is separate from the default preferences the Settings screen uses, so clear() in
     * clearAuthorization removes only the tokens.
     */
    private static final String PREFS_NAME = "auth";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    private AuthStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Signs in with the user's e-mail and password. A successful answer is stored even when the
     * callback has stopped; the callback hears nothing while isStopped() is true.
     */
    public static void login(Context context, String email, String password, final AuthCallback callback) {
        // The callback holds the application context rather than the caller's, which may be gone
        // when the answer arrives.
        final Context appContext = context.getApplicationContext();
        ApiClient.getInstance().login(email, password, new ApiCallback() {
            @Override
            public void onSuccess(ApiRequest request, Object response) {
                saveAuthorization(appContext, (Authorization) response);
                if (!callback.isStopped()) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(ApiRequest request, VolleyError error) {
                Log.d(TAG, String.format("login failed: %s", error));
                if (callback.isStopped()) {
                    return;
                }
                // The server answers wrong credentials with 400 and the error invalid_grant.
                if (error.networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_BAD_REQUEST && error.networkResponse.data != null
                        && new String(error.networkResponse.data).contains("invalid_grant")) {
                    // For example, a 400 whose body contains invalid_grant lands here; a 400
                    // without it, a 500, or a failure with no networkResponse goes to onError.
                    callback.onUnauthorized();
                } else {
                    callback.onError();
                }
            }
        });
    }

    /**
     * commit() writes to disk before returning, so a getAccessToken call made afterwards already
     * sees the new token.
     */
    public static void saveAuthorization(Context context, Authorization authorization) {
        prefs(context).edit()
                .putString(KEY_ACCESS_TOKEN, authorization.getAccessToken())
                .putString(KEY_REFRESH_TOKEN, authorization.getRefreshToken())
                .commit();
    }

    public static String getAccessToken(Context context) {
        return prefs(context).getString(KEY_ACCESS_TOKEN, null);
    }

    public static String getRefreshToken(Context context) {
        return prefs(context).getString(KEY_REFRESH_TOKEN, null);
    }

    /**
     * "Basic " and the base64 of the app's client id and secret, joined by ":".
     */
    public static String getBasicAuthHeader(Context context) {
        String credentials = context.getString(R.string.api_client_id) + ":" + context.getString(R.string.api_client_secret);
        // NO_WRAP keeps the base64 on one line, since a line break would corrupt the header value.
        return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }

    public static boolean isLoggedIn(Context context) {
        // No expiry is checked, so a stored token counts as signed in even if the server would
        // reject it.
        return getAccessToken(context) != null;
    }

    public static void clearAuthorization(Context context) {
        // Both tokens are removed together, after which isLoggedIn returns false.
        prefs(context).edit().clear().commit();
    }
}
