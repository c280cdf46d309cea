package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.net.ApiCallback;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.bpt.net.ApiRequest;
import pl.lorvetix.android.bpt.net.AuthFailureError;

/**
 * Message form for a signed-in client. The message is sent as "message"; the send button stays
 * disabled while it goes out.
 */
public class ContactLoggedInFragment extends Fragment implements ApiCallback, View.OnClickListener {

    private EditText messageEditText;
    private Button sendButton;
    private ApiRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_form, container, false);
        messageEditText = (EditText) view.findViewById(R.id.contact_message);
        sendButton = (Button) view.findViewById(R.id.contact_send);
        sendButton.setOnClickListener(this);
        return view;
    }

    /**
     * An empty message only shows a toast.
     */
    @Override
    public void onClick(View v) {
        String message = messageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ToastHelper.show(getActivity(), R.string.contact_error_empty);
        } else {
            Map params = new HashMap();
            params.put("message", message);
            sendButton.setEnabled(false);
            request = ApiClient.getInstance().sendMessage(params, this);
        }
    }

    @Override
    public void onSuccess(ApiRequest request, Object response) {
        this.request = null;
        sendButton.setEnabled(true);
        messageEditText.setText("");
        ToastHelper.show(getActivity(), R.string.contact_sent);
    }

    @Override
    public void onError(ApiRequest request, VolleyError error) {
        this.request = null;
        sendButton.setEnabled(true);
        // A refused token refresh signs out; other errors keep the form with its text.
        if (error instanceof AuthFailureError) {
            ((BaseActivity) getActivity()).handleError(error);
        } else {
            ToastHelper.show(getActivity(), R.string.error_server);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A cancelled message is not sent; the button can send it again.
        if (request != null) {
            request.cancel();
            request = null;
            sendButton.setEnabled(true);
        }
    }
}
