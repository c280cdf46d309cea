/*
 * Lists the invoices of the owning fragment's checkout, reading them through the owner's checkout
 * field on each call.
 */
package pl.lorvetix.android.bpt.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import pl.lorvetix.android.bpt.model.Invoice;
import pl.lorvetix.android.bpt.ui.view.InvoiceView;

class InvoiceAdapter extends BaseAdapter {

	final CheckoutDetailsFragment owner;

	InvoiceAdapter(CheckoutDetailsFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// A null invoice list gives an empty list rather than an error.
		return owner.checkout.getInvoices() != null ? owner.checkout.getInvoices().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getInvoice(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public Invoice getInvoice(final int position) {
		return owner.checkout.getInvoices().get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled InvoiceView when one is given, and rebinds each row to its invoice and
		// to the checkout's canceled flag.
		if (convertView == null) {
			convertView = new InvoiceView(owner.getActivity());
		}
		final InvoiceView view = (InvoiceView) convertView;
		final Invoice invoice = getInvoice(position);
		view.setInvoice(invoice);
		view.setCheckoutCanceled(owner.checkout.isCanceled());

		return convertView;
	}
}
