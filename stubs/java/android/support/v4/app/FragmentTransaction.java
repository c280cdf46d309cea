// Stand-in for the support library's fragment transaction, written from its callers (the same
// as the fragment manager's, which never name its type): a wrapper over the platform
// android.app.FragmentTransaction.
package android.support.v4.app;

/**
 * Adds and replaces fragments; {@link #a()} commits.
 */
public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Enter and exit animations. The callers give view-animation ids (R.anim), and the platform
     * transaction takes animators only, so they are not played.
     */
    public FragmentTransaction a(int enter, int exit) {
        return this;
    }

    /** Enter, exit, pop-enter and pop-exit animations; not played, see {@link #a(int, int)}. */
    public FragmentTransaction a(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    /** Adds the fragment to the container. */
    public FragmentTransaction a(int containerId, Fragment fragment) {
        transaction.add(containerId, fragment);
        return this;
    }

    /** Adds the fragment to the container under a tag. */
    public FragmentTransaction a(int containerId, Fragment fragment, String tag) {
        transaction.add(containerId, fragment, tag);
        return this;
    }

    /** Replaces the container's fragments with this one. */
    public FragmentTransaction b(int containerId, Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** Puts the transaction on the back stack under the name. */
    public FragmentTransaction a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** Commits. */
    public int a() {
        return transaction.commit();
    }
}
