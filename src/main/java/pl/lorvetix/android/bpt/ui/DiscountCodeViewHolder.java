/*
 * Holds the date, code and description TextViews of one code row, looked up once from the inflated
 * view so binding needs no further lookups.
 */
package pl.lorvetix.android.bpt.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;

class DiscountCodeViewHolder extends RecyclerView.ViewHolder {

    TextView dateView;
    TextView codeView;
    TextView descriptionView;

    public DiscountCodeViewHolder(View itemView) {
        super(itemView);

        dateView = (TextView) itemView.findViewById(R.id.ticket_date);
        codeView = (TextView) itemView.findViewById(R.id.ticked_code);
        descriptionView = (TextView) itemView.findViewById(R.id.ticket_description);
    }
}
