/*
 * Opens the details of a tapped return invoice by replacing the fragment container with
 * InvoiceDetailsFragment and adding the change to the back stack, so Back returns to the list.
 */
package pl.lorvetix.android.bpt.ui;

import android.view.View;
import android.widget.AdapterView;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.ReturnInvoice;

public class ReturnsListFragment extends AdapterListFragment {

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ReturnInvoice invoice = (ReturnInvoice) adapterView.getAdapter().getItem(position);

        // The last two animations play when Back pops this transaction.
        getFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.fragment_container, InvoiceDetailsFragment.newInstance(invoice))
            .addToBackStack("")
            .commit();
    }
}
