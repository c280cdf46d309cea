/*
 * Combines four sections into one list: voucher value header, vouchers, global codes and personal
 * codes. They load together from one client request. load moves every section to LOADING and asks
 * ApiClient for the client. ClientCallback then calls bindClient on success, or stores the error
 * and sets ERROR.
 */
package pl.lorvetix.android.bpt.ui;

import pl.lorvetix.android.bpt.model.Client;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.loadstate.CompositeAdapter;
import pl.lorvetix.android.loadstate.LoadState;

public class VouchersPromotionsAdapter extends CompositeAdapter {
    private ApiClient apiClient;
    private VoucherValueAdapter headerAdapter;
    private VouchersAdapter voucherAdapter;
    private DiscountCodeAdapter personalCodesAdapter;
    private DiscountCodeAdapter globalCodesAdapter;
    /**
     * Written by ClientCallback before the ERROR state is set and read through getError.
     */
    com.android.volley.VolleyError error;

    public VouchersPromotionsAdapter(ApiClient apiClient) {
        this.apiClient = apiClient;
        headerAdapter = new VoucherValueAdapter();
        voucherAdapter = new VouchersAdapter();
        personalCodesAdapter = new DiscountCodeAdapter(new VouchersEmptyTexts(this));
        globalCodesAdapter = new DiscountCodeAdapter(new DiscountEmptyTexts(this));
        personalCodesAdapter.setPinned(true);
        globalCodesAdapter.setPinned(true);
        voucherAdapter.setPinned(true);
        addAdapter(headerAdapter);
        addAdapter(voucherAdapter);
        addAdapter(globalCodesAdapter);
        addAdapter(personalCodesAdapter, 1);
    }

    void bindClient(Client client) {
        // A null client changes nothing, so every section keeps the state load gave it.
        if (client != null) {
            headerAdapter.setVoucherValue(client.getVoucherValue().floatValue());
            personalCodesAdapter.setCodes(client.getDiscountCodes());
            voucherAdapter.setVouchers(client.getVouchers());
            globalCodesAdapter.setCodes(client.getGlobalCodes());
        }
    }

    public com.android.volley.VolleyError getError() {
        return error;
    }

    @Override
    public void load() {
        // Only when the base state allows a move to LOADING; otherwise load does nothing.
        if (canTransitionTo(LoadState.LOADING)) {
            changeChildState(headerAdapter, LoadState.LOADING);
            changeChildState(voucherAdapter, LoadState.LOADING);
            changeChildState(globalCodesAdapter, LoadState.LOADING);
            changeChildState(personalCodesAdapter, LoadState.LOADING);
            // A new callback per request, and the result comes back through it later.
            apiClient.getClient(new ClientCallback(this));
        }
    }
}
