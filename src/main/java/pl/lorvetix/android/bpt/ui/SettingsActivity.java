/*
 * A BaseActivity screen that shows SettingsFragment under its own action string, with
 * shouldShowWelcome returning false.
 */
package pl.lorvetix.android.bpt.ui;

import android.support.v4.app.Fragment;

public class SettingsActivity extends BaseActivity {


    @Override
    protected Fragment createContentFragment() {
        return new SettingsFragment();
    }

    @Override
    protected String getActionName() {
        return "pl.lorvetix.android.bpt.ACTION_SETTINGS";
    }

    @Override
    protected boolean shouldShowWelcome() {
        return false;
    }


}
