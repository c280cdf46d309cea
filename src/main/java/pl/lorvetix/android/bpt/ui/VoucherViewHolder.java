/*
 * Holds the value text view of a vouchers-and-promotions row, looked up once when the holder is
 * created.
 */
package pl.lorvetix.android.bpt.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;

class VoucherViewHolder extends RecyclerView.ViewHolder {

    TextView valueView;

    public VoucherViewHolder(View itemView) {
        super(itemView);
        valueView = (TextView) itemView.findViewById(R.id.vouchers_and_promotions_value);
    }
}
