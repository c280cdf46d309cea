/*
 * Detail screen for one checkout. The checkout arrives as a serialized fragment argument, is read
 * back in onCreate(), and onCreateView() fills the labels, the total and an invoice list from it.
 * Labels, icons and the total come from CheckoutUtils. The invoice rows come from an
 * InvoiceAdapter that reads the checkout through this fragment's field. The status line sums item
 * quantities per invoice, with each invoice classed as sent or awaiting.
 */
package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.Checkout;
import pl.lorvetix.android.bpt.model.CheckoutItem;
import pl.lorvetix.android.bpt.model.Invoice;
import pl.lorvetix.android.bpt.model.Invoice.Type;

public class CheckoutDetailsFragment extends HomeUpFragment {

    /**
     * Package-visible so InvoiceAdapter can read it; set in onCreate() from the arguments.
     */
    Checkout checkout;

    /**
     * Use this factory method to create a new instance.
     * 
     * @return A new instance of fragment CheckoutDetailsFragment.
     */
    public static CheckoutDetailsFragment newInstance(Checkout checkout) {
        CheckoutDetailsFragment fragment = new CheckoutDetailsFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate().
        args.putSerializable("arg_checkout", checkout);
        fragment.setArguments(args);
        return fragment;
    }

    private ListView itemList;

    /**
     * An invoice counts as awaiting when it is waiting or new, or when it is marked SENT but has
     * an empty package number.
     */
    private boolean isAwaiting(final Invoice invoice) {
        final Type type = invoice.getType();
        final String packageNo = invoice.getPackageNumber();
        return type == Type.WAITING || type == Type.NEW || (type == Type.SENT && TextUtils.isEmpty(packageNo));
    }

    /**
     * Only a SENT invoice with a package number counts as sent, so no invoice is both sent and
     * awaiting.
     */
    private boolean isSent(final Invoice invoice) {
        final Type type = invoice.getType();
        final String packageNo = invoice.getPackageNumber();
        return type == Type.SENT && !TextUtils.isEmpty(packageNo);
    }

    /**
     * Returns the placeholder when there are no invoices and the canceled text for a canceled
     * checkout. Otherwise it returns a sent summary or the new-checkout text. Example: one invoice
     * with 2 items sent and one with 3 items awaiting give itemsSentCount 2 and a total of 5, both
     * passed to the format string. With no sent items the result is the new text even if items are
     * awaiting.
     */
    protected String getStatusText() {
        String status = "(empty)";
        if (checkout.getInvoices() != null && !checkout.getInvoices().isEmpty()) {
            if (checkout.isCanceled()) {
                status = getString(R.string.checkout_status_canceled);
            } else {
                int itemsSentCount = 0;
                int itemsAwaitingCount = 0;
                for (Invoice invoice : checkout.getInvoices()) {
                    // Quantities are counted, not invoice lines; a null item list counts as zero.
                    int itemsCount = 0;
                    if (invoice.getItems() != null) {
                        for (CheckoutItem item : invoice.getItems()) {
                            itemsCount += item.getQuantity();
                        }
                    }
                    if (isSent(invoice)) {
                        itemsSentCount += itemsCount;
                    } else if (isAwaiting(invoice)) {
                        itemsAwaitingCount += itemsCount;
                    }
                }
                status = itemsSentCount > 0 ? String.format(getString(R.string.checkout_status_sent), itemsSentCount, itemsSentCount
                        + itemsAwaitingCount) : getString(R.string.checkout_status_new);
            }
        }

        return status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_checkout_details, container, false);

        if (root != null) {
            ImageView background = (ImageView) root.findViewById(R.id.img_background);
            TextView leftTop = (TextView) root.findViewById(R.id.note_left_top);
            TextView leftBottom = (TextView) root.findViewById(R.id.note_left_bottom);
            TextView center = (TextView) root.findViewById(R.id.note_center);
            TextView rightBottom = (TextView) root.findViewById(R.id.note_right_bottom);
            TextView rightTop = (TextView) root.findViewById(R.id.note_right_top);
            TextView centerLower = (TextView) root.findViewById(R.id.note_center_lower);

            centerLower.setText(getStatusText());

            background.setImageResource(R.drawable.img_checkouts);
            leftTop.setText(CheckoutUtils.getSourceLabel(checkout.getSource()));
            leftTop.setCompoundDrawablesWithIntrinsicBounds(CheckoutUtils.getPressedSourceIcon(checkout.getSource()),
                    0, 0, 0);
            leftBottom.setText(CheckoutUtils.getShippingLabel(checkout.getShipping()));
            rightBottom.setText(CheckoutUtils.getPaymentLabel(checkout.getPayment()));
            rightTop.setText(String.format(getActivity().getString(R.string.checkout_date_created), checkout.getDateCreated()));
            center.setText(String.format(getActivity().getString(R.string.total_value), CheckoutUtils.getTotal(checkout)));
            itemList = (ListView) root.findViewById(R.id.list);
            itemList.setAdapter(new InvoiceAdapter(this));
        }
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView() and InvoiceAdapter dereference checkout, so it must be set before the view is built.
        checkout = (Checkout) getArguments().getSerializable("arg_checkout");
    }

}
