package pl.lorvetix.android.bpt.checkouts;

import java.util.ArrayList;

import pl.lorvetix.android.bpt.model.Checkout;

/**
 * Holds the loaded checkouts in the order the pages brought them, newest first.
 */
public class SimpleCheckoutStore {

    private final ArrayList<Checkout> checkouts = new ArrayList<Checkout>();

    public int size() {
        return checkouts.size();
    }

    public Checkout get(int position) {
        return checkouts.get(position);
    }

    /**
     * Appends one page after the checkouts already held.
     */
    public void addAll(Checkout[] page) {
        for (Checkout checkout : page) {
            checkouts.add(checkout);
        }
    }

    /**
     * The eon of the last checkout held, or null while the store is empty.
     */
    public String getLastEon() {
        return checkouts.isEmpty() ? null : checkouts.get(checkouts.size() - 1).getEon();
    }
}
