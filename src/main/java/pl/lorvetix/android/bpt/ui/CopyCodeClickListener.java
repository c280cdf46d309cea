/*
 * Forwards a click to the fragment's copyDiscountCode, which puts the action's code on the
 * clipboard.
 */
package pl.lorvetix.android.bpt.ui;

import android.view.View;

class CopyCodeClickListener implements View.OnClickListener {
    final GlobalActionFragment fragment;

    CopyCodeClickListener(GlobalActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.copyDiscountCode();
    }
}
