/*
 * Sends a click on the confirmation's button to navigateBack, leaving the reset flow.
 */
package pl.lorvetix.android.bpt.ui;

import android.view.View;

class ResetConfirmClickListener implements View.OnClickListener {
    final ResetConfirmFragment fragment;

    ResetConfirmClickListener(ResetConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigateBack();
    }
}
