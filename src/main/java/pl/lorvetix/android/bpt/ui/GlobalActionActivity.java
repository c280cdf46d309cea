package pl.lorvetix.android.bpt.ui;

import android.support.v4.app.Fragment;

public class GlobalActionActivity extends BaseActivity {
    static final String TAG = GlobalActionActivity.class.getSimpleName();

    @Override
    protected Fragment createContentFragment() {
        return new GlobalActionFragment();
    }

    /**
     * Action string this screen reports to the base activity.
     */
    @Override
    protected String getActionName() {
        return "pl.lorvetix.android.bpt.ACTION_ACTIONS";
    }
}
