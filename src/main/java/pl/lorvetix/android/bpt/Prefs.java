package pl.lorvetix.android.bpt;

import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

/**
 * Reads the user's settings from the default shared preferences, where the Settings screen keeps
 * them.
 */
public final class Prefs {

    /**
     * The device's default notification sound.
     */
    public static final String defaultRingtoneUri = Settings.System.DEFAULT_NOTIFICATION_URI.toString();

    private Prefs() {
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
