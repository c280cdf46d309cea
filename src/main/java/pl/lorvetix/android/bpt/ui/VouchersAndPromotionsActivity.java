/*
 * A BaseActivity screen that shows VouchersFragment, identified by the ACTION_VOUCHERS action
 * string.
 */
package pl.lorvetix.android.bpt.ui;

import android.support.v4.app.Fragment;

public class VouchersAndPromotionsActivity extends BaseActivity {
    @Override
    protected Fragment createContentFragment() {
        return new VouchersFragment();
    }


    @Override
    protected String getActionName() {
        return "pl.lorvetix.android.bpt.ACTION_VOUCHERS";
    }

}
