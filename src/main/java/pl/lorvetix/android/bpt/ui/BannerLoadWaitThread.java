/*
 * Polls the banner ImageView from a background thread every 200 ms, at most 50 times (about 10
 * seconds), until it has a drawable, then asks the fragment to reveal the action button.
 */
package pl.lorvetix.android.bpt.ui;

import android.widget.ImageView;

// Waits for the banner image to load, then reveals the action button.
class BannerLoadWaitThread extends Thread {
    final GlobalActionFragment owner;
    ImageView imageView;

    public BannerLoadWaitThread(GlobalActionFragment owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        int maxIter = 50;
        int waitTimeMs = 200;

        int iter = 0;

        while (iter < maxIter && !owner.destroyed && imageView.getDrawable() == null)
        {
            try {
                Thread.sleep(waitTimeMs);
            } catch (InterruptedException e) {
            }
            ++iter;
        }

        // Reached after a load or after the last try alike, so the button can show even when no
        // image arrived.
        if (!owner.destroyed)
        {
            owner.showActionButton();
        }
    }
}
