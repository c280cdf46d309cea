// Stand-in for the Google Play services push client, written from its callers
// (bpt/gcm/GcmIntentService, bpt/util/GcmRegistry): `getInstance`, `getMessageType` and
// `register`. There is no push service here: the registration id is made once per install and
// kept in the app's SharedPreferences.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Push messages client.
 */
public class GoogleCloudMessaging {

    /**
     * The type of a plain message.
     */
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static final String PREFS_NAME = "com.google.android.gms.gcm";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * The intent's "message_type" extra; a plain message carries none and is MESSAGE_TYPE_MESSAGE.
     */
    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }

    /**
     * The registration id of this install; the same id on every call.
     */
    public String register(String... senderIds) throws IOException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
        }
        return registrationId;
    }
}
