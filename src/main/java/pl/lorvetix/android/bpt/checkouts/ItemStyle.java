package pl.lorvetix.android.bpt.checkouts;

/**
 * The screen a CheckoutAdapter shows its rows for. The adapter keeps it only while the screen
 * lives and reports page load errors to it. BaseActivity already has handleError, so an activity
 * implements this without declaring anything.
 */
public interface ItemStyle {

    /**
     * Handle an error caught while loading a page of checkouts
     */
    void handleError(com.android.volley.VolleyError error);
}
