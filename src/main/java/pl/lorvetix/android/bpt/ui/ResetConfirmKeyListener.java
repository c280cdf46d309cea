/*
 * Handles Back on the confirmation view: on key release it calls navigateBack and returns true to
 * consume it; the press and any other key return false.
 */
package pl.lorvetix.android.bpt.ui;

import android.view.KeyEvent;
import android.view.View;

class ResetConfirmKeyListener implements View.OnKeyListener {
    final ResetConfirmFragment fragment;

    ResetConfirmKeyListener(ResetConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean backButtonPressed = keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
        if (backButtonPressed) {
            fragment.navigateBack();
        }
        return backButtonPressed;
    }
}
