/*
 * Callbacks for a container that tracks BetterEditText fields attached below it.
 */
package pl.lorvetix.android.bpt.ui.view;

public interface FieldGroupListener {
    void onFieldAttached(BetterEditText field);
    void onFieldDetached(BetterEditText field);
}
