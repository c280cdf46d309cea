/*
 * Feeds a RecyclerView with discount codes through ExpandableAdapter: a toggle header row at
 * position 0, then one row per code, or a header-style empty view when there are none. setCodes
 * stores the array and switches the load state. A tap on a code row copies that code and shows a
 * toast. All header texts come from the HeaderTextSource given to the constructor.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.DiscountCode;
import pl.lorvetix.android.bpt.ui.view.VouchersListHeader;
import pl.lorvetix.android.bpt.util.ClipboardHelper;
import pl.lorvetix.android.loadstate.ExpandableAdapter;
import pl.lorvetix.android.loadstate.LoadState;
import pl.lorvetix.android.loadstate.StateViewHolder;

class DiscountCodeAdapter extends ExpandableAdapter {

    DiscountCode[] codes;
    /**
     * The default built here is always replaced by the constructor argument.
     */
    private HeaderTextSource headerTexts = new VouchersHeaderTexts(this);

    DiscountCodeAdapter(HeaderTextSource headerTexts) {
        this.headerTexts = headerTexts;
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        VouchersListHeader headerView = (VouchersListHeader) inflater.inflate(R.layout.view_voucher_list_header, parent, false);
        headerView.setTitle(headerTexts.getMainTextResId());
        headerView.setSubtitle(headerTexts.getNoCodeSubTextResId());

        return headerView;
    }

    void setCodes(DiscountCode[] codes) {
        this.codes = codes;
        // A null array and an empty one both give EMPTY, so the empty view shows instead of rows;
        // an array of 3 gives CONTENT_LOADED.
        boolean hasCodes = codes != null && codes.length > 0;
        setState(hasCodes ? LoadState.CONTENT_LOADED : LoadState.EMPTY);
    }

    @Override
    protected boolean onTapItem(int itemPosition, View view) {
        // The base class sees the tap first; only a tap it leaves unhandled is treated as a tap on
        // a code row.
        boolean tapHandled = super.onTapItem(itemPosition, view);

        if (!tapHandled) {
            // Position 0 is the header row
            String code = codes[itemPosition - 1].getCode();
            Context context = view.getContext();
            // The code is copied under a fixed label, then the toast shows it inserted into the
            // discount_code_copied string.
            ClipboardHelper.copyToClipboard(context, code, "Kod promocyjny");
            ToastHelper.show(context, context.getString(R.string.discount_code_copied, code));
        }

        return tapHandled;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View entryView = inflater.inflate(R.layout.view_ticket, parent, false);
        return new DiscountCodeViewHolder(entryView);
    }

    @Override
    protected int getContentCount() {
        // Counts code rows only, and a null array counts as 0.
        return codes != null ? codes.length : 0;
    }

    @Override
    protected RecyclerView.ViewHolder createToggleViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The toggle row reuses the header layout and is set clickable so it can take taps.
        View entryView = inflater.inflate(R.layout.view_voucher_list_header, parent, false);
        entryView.setClickable(true);
        return new StateViewHolder(entryView);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscountCodeViewHolder itemViewHolder = (DiscountCodeViewHolder) holder;
        // Positions include the header row, so position 1 binds codes[0]; the date shows as
        // two-digit day and month and four-digit year, separated by dots.
        DiscountCode code = codes[position - 1];
        itemViewHolder.dateView.setText(DateFormat.format("dd.MM.yyyy", code.getDate()));
        itemViewHolder.codeView.setText(code.getCode());
        itemViewHolder.descriptionView.setText(code.getDescription());
    }

    /**
     * The toggle row uses the header texts; createEmptyView uses the main and no-code texts
     * instead.
     */
    @Override
    protected void bindToggleViewHolder(RecyclerView.ViewHolder holder) {
        VouchersListHeader headerView = (VouchersListHeader) holder.itemView;
        headerView.setTitle(headerTexts.getHeaderMainTextResId());
        headerView.setSubtitle(headerTexts.getHeaderSubTextResId());
    }
}
