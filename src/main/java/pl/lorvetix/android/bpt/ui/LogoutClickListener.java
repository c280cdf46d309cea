/*
 * Positive button of the logout dialog built in BaseActivity.handleIntent.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.DialogInterface;
import android.content.Intent;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.MenuItems;

class LogoutClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    LogoutClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishes the current screen, then starts the logout action carrying the home intent as
        // EXTRA_INTENT.
        activity.finish();
        Intent actionLogout = new Intent("pl.lorvetix.android.bpt.ACTION_LOGOUT");
        actionLogout.putExtra(Intent.EXTRA_INTENT, MenuItems.findByActionId(R.id.action_home));
        activity.startActivity(actionLogout);
    }
}
