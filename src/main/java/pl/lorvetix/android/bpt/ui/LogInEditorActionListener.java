package pl.lorvetix.android.bpt.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LogInEditorActionListener implements TextView.OnEditorActionListener {
    final LogInFragment fragment;

    LogInEditorActionListener(LogInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the GO action starts a login, and not while one is active, as with the button.
        // Returning false leaves the action unconsumed.
        if (actionId == EditorInfo.IME_ACTION_GO && !fragment.loginActive) {
            fragment.attemptLogin();
        }
        return false;
    }
}
