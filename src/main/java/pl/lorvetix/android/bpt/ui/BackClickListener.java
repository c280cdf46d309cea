/*
 * Error-page button handler that sends the user home through the hosting activity's own navigation
 * logic.
 */
package pl.lorvetix.android.bpt.ui;

import android.view.View;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.MenuItems;

class BackClickListener implements View.OnClickListener {

    final ErrorFragment fragment;

    BackClickListener(ErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment must be attached to a BaseActivity, or the cast or the call fails.
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        activity.handleIntent(MenuItems.findByActionId(R.id.action_home));
    }
}
