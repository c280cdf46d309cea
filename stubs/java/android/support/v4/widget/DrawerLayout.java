// Stand-in for the support library's DrawerLayout, written from its callers (bpt/ui/BaseActivity,
// NavigationDrawerFragment and the v7 drawer toggle `f`). No platform class does it, so this is a
// small one on a platform FrameLayout: the child with layout_gravity start is the drawer.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * The content fills the layout; the drawer stays hidden until opened, then slides in over the
 * content with a shadow at its edge. A touch beside an open drawer closes it.
 */
public class DrawerLayout extends FrameLayout {

    /**
     * Told when a drawer has opened ({@code a}) or closed ({@code b}).
     */
    public interface DrawerListener {
        void a(View drawerView);

        void b(View drawerView);
    }

    private DrawerListener listener;
    private Drawable shadow;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /** The shadow drawn beside the open drawer; the drawer is always on the start side. */
    public void a(int shadowRes, int gravity) {
        shadow = getContext().getDrawable(shadowRes);
        invalidate();
    }

    /** Opens the drawer on the gravity's side. */
    public void d(int gravity) {
        View drawer = findDrawer(gravity);
        if (!j(drawer)) {
            drawer.setVisibility(VISIBLE);
            drawer.startAnimation(slide(-1f, 0f));
            if (listener != null) {
                listener.a(drawer);
            }
        }
    }

    /** Closes the drawer on the gravity's side. */
    public void e(int gravity) {
        i(findDrawer(gravity));
    }

    /** Whether the drawer on the gravity's side is open. */
    public boolean f(int gravity) {
        return j(findDrawer(gravity));
    }

    /** Closes the drawer view. */
    public void i(View drawer) {
        if (j(drawer)) {
            drawer.startAnimation(slide(0f, -1f));
            drawer.setVisibility(INVISIBLE);
            if (listener != null) {
                listener.b(drawer);
            }
        }
    }

    /** Whether the drawer view is open. */
    public boolean j(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    /** The child whose layout_gravity is on the same side as the gravity, or null. */
    private View findDrawer(int gravity) {
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (childGravity != LayoutParams.UNSPECIFIED_GRAVITY && side(childGravity) == side(gravity)) {
                return child;
            }
        }
        return null;
    }

    private int side(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /** Moves the view by its own width, from fromX to toX. */
    private static Animation slide(float fromX, float toX) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        slide.setDuration(250);
        return slide;
    }

    /** The drawer starts closed. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == findDrawer(Gravity.START)) {
            child.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View drawer = findDrawer(Gravity.START);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && drawer != null && j(drawer)
                && event.getX() > drawer.getRight()) {
            i(drawer);
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (shadow != null && child == findDrawer(Gravity.START) && j(child)) {
            shadow.setBounds(child.getRight(), child.getTop(), child.getRight() + shadow.getIntrinsicWidth(),
                    child.getBottom());
            shadow.draw(canvas);
        }
        return more;
    }
}
