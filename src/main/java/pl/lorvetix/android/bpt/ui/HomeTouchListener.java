package pl.lorvetix.android.bpt.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every event to gestureDetector.onTouchEvent and always returns true, so the banner consumes all its
 * touches.
 */
class HomeTouchListener implements View.OnTouchListener {
    final HomeFragment homeFragment;
    final android.support.v4.view.GestureDetectorCompat gestureDetector;

    HomeTouchListener(HomeFragment homeFragment, android.support.v4.view.GestureDetectorCompat gestureDetector) {
        this.homeFragment = homeFragment;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
