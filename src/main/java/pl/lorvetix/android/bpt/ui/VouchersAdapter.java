/*
 * Voucher section of the composite vouchers screen: a clickable toggle header row followed by one
 * ticket row per voucher. setVouchers stores the array and picks the load state. The
 * ExpandableAdapter base asks for counts, holders and bindings.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.Voucher;
import pl.lorvetix.android.bpt.ui.view.VouchersListHeader;
import pl.lorvetix.android.loadstate.ExpandableAdapter;
import pl.lorvetix.android.loadstate.LoadState;
import pl.lorvetix.android.loadstate.StateViewHolder;

class VouchersAdapter extends ExpandableAdapter {

    /**
     * Null until setVouchers runs. getContentCount treats null as zero rows.
     */
    Voucher[] vouchers;

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // An empty voucher section renders as a blank view.
        return new View(parent.getContext());
    }

    void setVouchers(Voucher[] vouchers) {
        this.vouchers = vouchers;
        // Example: a null or zero-length array gives EMPTY, and one voucher gives CONTENT_LOADED.
        boolean notEmpty = vouchers != null && vouchers.length > 0;
        setState(notEmpty ? LoadState.CONTENT_LOADED: LoadState.EMPTY);
    }

    @Override
    protected boolean onTapItem(int position, View view) {
        return super.onTapItem(position, view);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_ticket, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    protected int getContentCount() {
        return vouchers != null ? vouchers.length : 0;
    }

    @Override
    protected RecyclerView.ViewHolder createToggleViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_voucher_list_header, parent, false);
        // Clickable so the header row takes taps.
        view.setClickable(true);
        // A plain StateViewHolder wraps the header. bindToggleViewHolder casts its itemView to
        // VouchersListHeader, so that must be the layout's root view.
        return new StateViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TicketViewHolder ticket = (TicketViewHolder) holder;
        // Positions are offset by one from the array: position 1 binds vouchers[0].
        Voucher voucher = vouchers[position - 1];
        Context context = ticket.itemView.getContext();

        // Without an expiration date the row shows the never-expires text instead of a dd.MM.yyyy
        // date.
        if (voucher.getExpirationDate() != null) {
            String expires = context.getString(R.string.voucher_expires, DateFormat.format("dd.MM.yyyy", voucher.getExpirationDate()));
            ticket.dateView.setText(expires);
        } else {
            ticket.dateView.setText(R.string.voucher_never_expires);
        }
        // The voucher value fills the voucher_value format string.
        ticket.codeView.setText(context.getString(R.string.voucher_value, voucher.getValue()));
        ticket.descriptionView.setText(voucher.getTypeDescription());
    }

    @Override
    protected void bindToggleViewHolder(RecyclerView.ViewHolder holder) {
        VouchersListHeader header = (VouchersListHeader) holder.itemView;
        header.setTitle(R.string.voucher_list_title);
        header.setSubtitle(R.string.voucher_list_subtitle);
    }
}
