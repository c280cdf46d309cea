/*
 * Shows one return invoice in full: a header with its date, method, type and total, one row per
 * invoice entry, and an extra notice when a discount applies. newInstance() passes the invoice
 * through the argument bundle, onCreate() restores it, and onCreateView() only reads it.
 * ReturnsActivity supplies the method and type labels.
 */
package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Date;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.ReturnInvoice;

public class InvoiceDetailsFragment extends HomeUpFragment {


    private ReturnInvoice invoice;

    /**
     * The invoice travels in the argument bundle under "return_invoice", the same key that onCreate()
     * reads back.
     */
    public static InvoiceDetailsFragment newInstance(ReturnInvoice invoice) {
        InvoiceDetailsFragment fragment = new InvoiceDetailsFragment();

        Bundle args = new Bundle();
        args.putSerializable("return_invoice", invoice);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invoice_details, container, false);

        assert(rootView != null);

        TextView noteCenterLower = (TextView) rootView.findViewById(R.id.note_center_lower);
        TextView methodView = (TextView) rootView.findViewById(R.id.note_right_top);
        TextView returnDetails = (TextView) rootView.findViewById(R.id.note_center);
        TextView typeView = (TextView) rootView.findViewById(R.id.note_left_top);

        // invoice must already be set by onCreate(), or this line throws NullPointerException.
        Date returnDate = invoice.getReturnDate();

        noteCenterLower.setText(String.format(getActivity().getString(R.string.returns_date_brackets), returnDate));
        methodView.setText(ReturnsActivity.getReturnMethodLabel(getActivity(), invoice.getReturnMethod()));
        typeView.setText(ReturnsActivity.getReturnTypeLabel(getActivity(), invoice.getReturnType()));
        returnDetails.setText(String.format(getActivity().getString(R.string.total_value), invoice.getReturnValue()));

        LinearLayout detailsLayout = (LinearLayout) rootView.findViewById(R.id.entries);
        // Invoices whose type equals this literal get a different background on the entries box;
        // all others keep the layout's default.
        if ("ODMOWA".equals(invoice.getReturnType()))
            detailsLayout.setBackgroundResource(R.drawable.bg_box_returns_refusal);

        for (ReturnInvoice.Entry entry : invoice.getEntries()) {
            // Inflating with the parent but without attaching gives the row the parent's layout
            // parameters; addView() below attaches it.
            View entryRoot = inflater.inflate(R.layout.view_invoice_detail_entry, detailsLayout, false);

            TextView name = (TextView) entryRoot.findViewById(R.id.product_name);
            TextView value = (TextView) entryRoot.findViewById(R.id.product_value);
            String entryName;

            // An entry whose size is the string "0" uses the no-size format with only the name.
            // Any other size, e.g. "42", fills both name and size into return_entry_name.
            if ("0".equals(entry.getSize())) {
                entryName = String.format(getActivity().getString(R.string.return_entry_name_nosize), entry.getName());
            } else {
                entryName = String.format(getActivity().getString(R.string.return_entry_name), entry.getName(), entry.getSize());
            }
            // Html.fromHtml renders any markup in the format strings or in entry names instead of
            // showing it as text.
            name.setText(Html.fromHtml(entryName));
            value.setText(String.format(getActivity().getString(R.string.invoice_entry_value), entry.getQuantity(), entry.getPrice()));

            detailsLayout.addView(entryRoot);
        }

        // Both conditions must hold. A discount of 10 with a return value of 0.00 shows nothing,
        // while 10 with 25.00 shows the notice. Attaching to detailsLayout places it after the
        // entry rows.
        if (invoice.getPercentDiscount() > 0 && invoice.getReturnValue().compareTo(BigDecimal.ZERO) > 0) {
            inflater.inflate(R.layout.view_returns_notice, detailsLayout, true);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        this.invoice = (ReturnInvoice) arguments.getSerializable("return_invoice");
    }
}
