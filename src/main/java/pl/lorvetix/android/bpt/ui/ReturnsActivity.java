/*
 * Hosts the returns list. The first getAdapter call creates a ReturnInvoicesAdapter and asks
 * ApiClient for return invoices with this activity as the callback, and a successful answer fills
 * the adapter. onStop cancels a pending request, and onRestart sends it again if it was never
 * answered. Static helpers turn return method codes and return types into labels and icons.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.ReturnInvoice;
import pl.lorvetix.android.bpt.net.ApiCallback;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.bpt.net.ApiRequest;

public class ReturnsActivity extends BaseActivity implements ApiCallback, AdapterProvider {


    ReturnInvoicesAdapter adapter;
    ApiRequest request;


    /**
     * Splits a comma-separated list of codes and joins the labels of the known codes with "+",
     * skipping unknown ones. For example, "PRZELEW,XYZ,BON" gives the return_method_transfer text,
     * "+", and the return_method_bon text. If no code is known the result is null, not an empty
     * string. methodCodes must not be null.
     */
    protected static CharSequence getReturnMethodLabel(Context context, String methodCodes) {
        String[] methods = methodCodes.split(",");
        StringBuilder label = new StringBuilder();

        for (String code : methods) {
            int stringId = 0;

            if ("PRZELEW".equals(code)) {
                stringId = R.string.return_method_transfer;
            } else if ("PRZEKAZ".equals(code)) {
                stringId = R.string.return_method_postal;
            } else if ("KARTAK".equals(code)) {
                stringId = R.string.return_method_card;
            } else if ("PAYU".equals(code)) {
                stringId = R.string.return_method_payu;
            } else if ("BON".equals(code)) {
                stringId = R.string.return_method_bon;
            }


            if (stringId > 0) {
                if (label.length() > 0) {
                    label.append("+");
                }

                label.append(context.getString(stringId));
            }
        }
        return label.length() > 0 ? label.toString() : null;
    }

    /**
     * A null or unknown type gives 0, meaning no icon resource.
     */
    protected static int getReturnTypeIcon(String type) {
        int icon = 0;
        if ("ODMOWA".equals(type)) {
            icon = R.drawable.ic_type_refusal_list;
        } else if ("ZWROT".equals(type)) {
            icon = R.drawable.ic_type_return_list;
        }

        return icon;
    }

    /**
     * A null or unknown type gives a null label.
     */
    protected static CharSequence getReturnTypeLabel(Context context, String type) {
        String label = null;
        if ("ODMOWA".equals(type)) {
            label = context.getString(R.string.return_type_refusal);
        } else if ("ZWROT".equals(type)) {
            label = context.getString(R.string.return_type_return);
        }

        return label;
    }


    @Override
    public ListAdapter getAdapter() {
        // Each call goes through createAdapter, so the invoices are requested only once.
        return createAdapter();
    }

    @Override
    public void onError(ApiRequest request, com.android.volley.VolleyError e) {
        this.request = null;
        handleError(e);
    }

    @Override
    public void onSuccess(ApiRequest request, Object response) {
        this.request = null;
        onInvoicesLoaded(request, (ReturnInvoice[]) response);
    }

    public void onInvoicesLoaded(ApiRequest request, ReturnInvoice[] invoices) {
        // adapter is never null here, because the request is only sent after the adapter has been
        // created.
        adapter.setInvoices(invoices);
    }


    @Override
    protected Fragment createContentFragment() {
        return new ReturnsListFragment();
    }

    @Override
    protected String getActionName() {
        return "pl.lorvetix.android.bpt.ACTION_RETURNS";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isFinishing()) {
        }
    }


    /**
     * The request is cleared once answered, so a request still held here was cancelled by onStop
     * before its answer came, and is sent again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (request != null) {
            // The returned request replaces the cancelled one, so the next onStop can cancel it
            // too.
            request = ApiClient.getInstance().getReturns(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (request != null) {
            request.cancel();
        }
    }

    public StatefulAdapter createAdapter() {
        if (adapter == null) {
            adapter = new ReturnInvoicesAdapter();
            // The invoices are requested together with the adapter's creation, so the list starts
            // empty and is filled when onSuccess arrives.
            request = ApiClient.getInstance().getReturns(this);
        }

        return adapter;
    }
}
