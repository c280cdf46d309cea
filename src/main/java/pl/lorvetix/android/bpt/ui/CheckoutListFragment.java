/*
 * Lists checkouts, and a tap on one slides in a details fragment for it.
 */
package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.checkouts.CheckoutAdapter;
import pl.lorvetix.android.bpt.model.Checkout;

public class CheckoutListFragment extends AdapterListFragment {

    boolean adapterLoaded = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The flag limits attach() to one call per fragment instance, even when onActivityCreated
        // runs again for the same instance.
        if (!adapterLoaded) {
            adapterLoaded = true;
            ((CheckoutAdapter) listView.getAdapter()).attach();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Checkout checkout = (Checkout) parent.getAdapter().getItem(position);
        // A null item at the tapped position opens nothing.
        if (checkout != null) {
            // The details replace the container and the change goes on the back stack, so Back
            // returns to the list with the reverse slide animations.
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                    .replace(R.id.fragment_container, CheckoutDetailsFragment.newInstance(checkout))
                    .addToBackStack("")
                    .commit();
        }
    }
}
