/*
 * Receives the client request result for the vouchers screen: success hands the client to
 * bindClient, and failure records the error and moves the adapter to ERROR.
 */
package pl.lorvetix.android.bpt.ui;

import pl.lorvetix.android.bpt.model.Client;
import pl.lorvetix.android.bpt.net.ApiCallback;
import pl.lorvetix.android.bpt.net.ApiRequest;
import pl.lorvetix.android.loadstate.LoadState;

class ClientCallback implements ApiCallback<Client> {

    final VouchersPromotionsAdapter adapter;

    ClientCallback(VouchersPromotionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(ApiRequest<Client> request, com.android.volley.VolleyError error) {
        // Stored before the state change, so a listener reacting to ERROR can read it through
        // getError.
        adapter.error = error;
        adapter.setState(LoadState.ERROR);
    }

    @Override
    public void onSuccess(ApiRequest<Client> request, Client response) {
        adapter.bindClient(response);
    }
}
