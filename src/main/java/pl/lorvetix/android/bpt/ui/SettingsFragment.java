package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import pl.lorvetix.android.bpt.Prefs;
import pl.lorvetix.android.bpt.R;

/**
 * Notification settings, stored in the default shared preferences that GcmIntentService reads
 * through Prefs. Each box carries its preference key as its tag.
 */
public class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private static final String SOUND_KEY = "pref_play_sound_type";

    /**
     * The boolean settings, all on by default, and the boxes that show them.
     */
    private static final String[] BOOLEAN_KEYS = { "pref_enable_notifications", "pref_checkout_notifications",
            "pref_promotions_notofications", "pref_vibrate" };
    private static final int[] BOOLEAN_IDS = { R.id.settings_enable_notifications, R.id.settings_checkout_notifications,
            R.id.settings_promotions_notifications, R.id.settings_vibrate };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        for (int i = 0; i < BOOLEAN_KEYS.length; i++) {
            CheckBox box = (CheckBox) view.findViewById(BOOLEAN_IDS[i]);
            box.setChecked(Prefs.getBooleanPref(getActivity(), BOOLEAN_KEYS[i], true));
            box.setTag(BOOLEAN_KEYS[i]);
            box.setOnCheckedChangeListener(this);
        }

        // The sound is the default ringtone when ticked, and none (an empty URI) when not.
        CheckBox sound = (CheckBox) view.findViewById(R.id.settings_sound);
        sound.setChecked(!TextUtils.isEmpty(Prefs.getStringPref(getActivity(), SOUND_KEY, Prefs.defaultRingtoneUri)));
        sound.setTag(SOUND_KEY);
        sound.setOnCheckedChangeListener(this);

        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        String key = (String) button.getTag();
        if (SOUND_KEY.equals(key)) {
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putString(key, checked ? Prefs.defaultRingtoneUri : "")
                    .apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putBoolean(key, checked)
                    .apply();
        }
    }
}
