// Stand-in for the support library's Toolbar, written from its callers (bpt/ui/BaseActivity,
// LogInActivity, PackageTrackingActivity and the layouts): the platform android.widget.Toolbar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A toolbar that the activity `e` makes its action bar.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setTitleTextAppearance. */
    public void a(Context context, int resId) {
        setTitleTextAppearance(context, resId);
    }
}
