/*
 * Backs a list of return invoices. setInvoices() replaces the array and refreshes attached views.
 * getView() fills one reusable row per invoice with its date, method and value, plus a type label
 * with an icon. Through isEmptyState() it separates "no data yet" from an empty result.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.ReturnInvoice;

class ReturnInvoicesAdapter extends StatefulAdapter {

    /**
     * Null until setInvoices() is called. A null array means no data has arrived, while a
     * zero-length array is an empty result. Both give a count of 0, but only null reports the
     * empty state.
     */
    private ReturnInvoice[] invoices;

    /**
     * position must be below getCount(), because the array is indexed directly.
     */
    public ReturnInvoice getInvoice(int position) {
        return invoices[position];
    }

    public void setInvoices (ReturnInvoice invoices[]) {
        this.invoices = invoices;

        // Tells attached views to show the new array.
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmptyState() {
        return invoices == null;
    }

    @Override
    public int getCount() {
        return invoices != null ? invoices.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return getInvoice(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        assert (context != null);

        // Recycled rows are refilled as they are; every field below is set on each call, so
        // nothing from a previous invoice remains.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            convertView = inflater.inflate(R.layout.view_order_list_entry, parent, false);
        }

        TextView dateView = (TextView) convertView.findViewById(R.id.note_center_lower);
        TextView methodView = (TextView) convertView.findViewById(R.id.note_left_bottom);
        TextView valueView = (TextView) convertView.findViewById(R.id.note_center);
        TextView typeView = (TextView) convertView.findViewById(R.id.note_left_top);

        ReturnInvoice invoice = getInvoice(position);

        Date returnDate = invoice.getReturnDate();

        dateView.setText(String.format(context.getString(R.string.returns_date), returnDate));
        methodView.setText(ReturnsActivity.getReturnMethodLabel(context, invoice.getReturnMethod()));
        valueView.setText(String.format(context.getString(R.string.total_value), invoice.getReturnValue()));

        typeView.setText(ReturnsActivity.getReturnTypeLabel(context, invoice.getReturnType()));
        typeView.setCompoundDrawablesWithIntrinsicBounds(ReturnsActivity.getReturnTypeIcon(invoice.getReturnType()), 0, 0, 0);

        return convertView;
    }
}
