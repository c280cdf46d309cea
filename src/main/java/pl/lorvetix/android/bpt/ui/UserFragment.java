package pl.lorvetix.android.bpt.ui;

import com.android.volley.VolleyError;

import pl.lorvetix.android.bpt.model.Client;
import pl.lorvetix.android.bpt.net.ApiCallback;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.bpt.net.ApiRequest;

/**
 * The client's details. The client is loaded once and kept on the host, so a restart binds the
 * kept one without asking again.
 */
public class UserFragment extends UserDetailsFragment implements ApiCallback {

    private ApiRequest request;

    @Override
    public void onSuccess(ApiRequest request, Object response) {
        this.request = null;
        Client client = (Client) response;
        host.setClient(client);
        bindClient(client);
    }

    @Override
    public void onError(ApiRequest request, VolleyError error) {
        this.request = null;
        // The host is a BaseActivity; a 401 signs out, other errors show the error page.
        ((BaseActivity) getActivity()).handleError(error);
    }

    @Override
    public void onStart() {
        super.onStart();
        Client client = host.getClient();
        if (client != null) {
            bindClient(client);
        } else if (request == null) {
            request = ApiClient.getInstance().getClient(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A cancelled request is sent again by the next onStart().
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
