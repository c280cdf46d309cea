package pl.lorvetix.android.bpt.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.loadstate.LoadState;
import pl.lorvetix.android.loadstate.LoadStateAdapter;
import pl.lorvetix.android.loadstate.StateDelegate;

/**
 * Header row of the vouchers screen with the total value of the client's vouchers. It has one row
 * once the value is set, and none before.
 */
class VoucherValueAdapter extends LoadStateAdapter {

    float voucherValue;

    /**
     * Switches the adapter to CONTENT_LOADED, so it must be LOADING when this is called.
     */
    void setVoucherValue(float voucherValue) {
        this.voucherValue = voucherValue;
        setState(LoadState.CONTENT_LOADED);
    }

    @Override
    protected StateDelegate createDelegate(LoadState state) {
        switch (state) {
            case CONTENT_LOADED:
                return new StateDelegate() {
                    @Override
                    public int countItems(LoadStateAdapter owner) {
                        return 1;
                    }

                    @Override
                    public RecyclerView.ViewHolder createViewHolder(LoadStateAdapter owner, ViewGroup parent, int viewType) {
                        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                        return new VoucherViewHolder(inflater.inflate(R.layout.view_voucher_value, parent, false));
                    }

                    @Override
                    public void bindViewHolder(LoadStateAdapter owner, RecyclerView.ViewHolder holder, int position) {
                        VoucherViewHolder valueHolder = (VoucherViewHolder) holder;
                        valueHolder.valueView.setText(valueHolder.valueView.getContext().getString(R.string.voucher_value, voucherValue));
                    }
                };
            default:
                return super.createDelegate(state);
        }
    }
}
