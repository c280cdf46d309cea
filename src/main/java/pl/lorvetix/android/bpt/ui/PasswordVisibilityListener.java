/*
 * Switches the password field between visible and masked text when the show-password checkbox
 * changes.
 */
package pl.lorvetix.android.bpt.ui;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final LogInFragment fragment;

    PasswordVisibilityListener(LogInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The selection is read before setInputType and set back after it, so the cursor stays
        // where the user left it.
        int cursorStart = fragment.passwordField.getSelectionStart();
        int cursorEnd = fragment.passwordField.getSelectionEnd();
        fragment.passwordField.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        fragment.passwordField.setSelection(cursorStart, cursorEnd);
    }
}
