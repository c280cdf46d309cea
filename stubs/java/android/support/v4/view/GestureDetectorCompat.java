// Stand-in for the support library's GestureDetectorCompat, written from its callers
// (loadstate/LoadStateAdapter, bpt/ui/HomeFragment): the platform GestureDetector, whose
// onTouchEvent(event) it keeps.
package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Tells the listener about the gestures in the touch events it is given.
 */
public class GestureDetectorCompat extends GestureDetector {

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        super(context, listener);
    }
}
