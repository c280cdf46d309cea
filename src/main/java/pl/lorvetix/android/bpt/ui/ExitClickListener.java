/*
 * Confirms the exit dialog from onBackPressed by finishing the activity, ignoring which button was
 * pressed.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    ExitClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
