/*
 * A BaseActivity screen whose content is ReviewApplicationFragment, identified by the
 * ACTION_REVIEW action string.
 */
package pl.lorvetix.android.bpt.ui;

import android.support.v4.app.Fragment;

public class ReviewApplicationActivity extends BaseActivity {
    @Override
    protected Fragment createContentFragment() {
        return new ReviewApplicationFragment();
    }


    @Override
    protected String getActionName() {
        return "pl.lorvetix.android.bpt.ACTION_REVIEW";
    }

}
