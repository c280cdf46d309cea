/*
 * Run on the UI thread through showActionButton, it makes the check view visible and fades it from
 * transparent to opaque over 300 ms.
 */
package pl.lorvetix.android.bpt.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;

class ShowActionButtonRunnable implements Runnable {
    final GlobalActionFragment fragment;

    ShowActionButtonRunnable(GlobalActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(300);

        fragment.checkView.setVisibility(View.VISIBLE);
        fragment.checkView.startAnimation(alphaAnim);
    }
}
