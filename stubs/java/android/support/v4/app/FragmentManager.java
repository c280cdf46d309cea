// Stand-in for the support library's fragment manager, written from its callers (BaseActivity,
// LogInActivity, PackageTrackingActivity and the fragments, which reach it through `f()` and
// `e()` and never name its type): a wrapper over the platform android.app.FragmentManager.
package android.support.v4.app;

/**
 * The fragments of one activity.
 */
public class FragmentManager {

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** The fragment with this id, also one declared with a fragment tag in a layout. */
    public Fragment a(int id) {
        return (Fragment) manager.findFragmentById(id);
    }

    /** Pops the top of the back stack. */
    public void c() {
        manager.popBackStack();
    }

    /** Pops the back stack down to the entry named; flags 1 pops that entry too. */
    public void a(String name, int flags) {
        manager.popBackStack(name, flags);
    }

    /** The number of entries on the back stack. */
    public int d() {
        return manager.getBackStackEntryCount();
    }
}
