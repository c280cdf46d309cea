/*
 * Forwards a click on the check view to the fragment's openGlobalActionUrl.
 */
package pl.lorvetix.android.bpt.ui;

import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
    final GlobalActionFragment fragment;

    OpenUrlClickListener(GlobalActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openGlobalActionUrl();
    }
}
