/*
 * Starts a login on a button click, ignoring clicks while loginActive shows one is running.
 */
package pl.lorvetix.android.bpt.ui;

import android.view.View;

class LogInClickListener implements View.OnClickListener {
    final LogInFragment fragment;

    LogInClickListener(LogInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.loginActive) {
            fragment.attemptLogin();
        }
    }
}
