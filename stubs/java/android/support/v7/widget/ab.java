// Stand-in for the support library's default item animator under its obfuscated name, written
// from its caller bpt/ui/VouchersFragment: `new ab()`, `a(long)`, `b(long)` durations, given to
// RecyclerView.setItemAnimator. The stand-in RecyclerView changes rows without animation.
package android.support.v7.widget;

/**
 * Animates row changes of a list.
 */
public class ab {

    /**
     * A duration in milliseconds (the caller passes 500).
     */
    public void a(long duration) {
    }

    /**
     * A duration in milliseconds (the caller passes 400).
     */
    public void b(long duration) {
    }
}
