/*
 * Shows an error view with an action button and lets the hosting activity, which must implement
 * RetryListener, retry once a network is available. A tap on the button triggers the retry, and so
 * does a ConnectivityReceiver while the fragment is resumed. Both paths check NetworkUtil first
 * and do nothing when it reports no active network. The receiver is registered in onResume() and
 * unregistered in onPause(), so it only reacts while the fragment is in the foreground.
 */
package pl.lorvetix.android.bpt.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.util.NetworkUtil;

public class ErrorViewFragment extends Fragment {

    /**
     * Set in onAttach() and cleared in onDetach(); read both by the button's click handler and by
     * ConnectivityReceiver.
     */
    protected RetryListener          activityListener;
    protected ConnectivityReceiver   connectivityReceiver;
    protected Button                 actionButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_error_view, container, false);

        actionButton = (Button) rootView.findViewById(R.id.error_action);
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap without an active network is ignored with no message shown.
                boolean isActive = NetworkUtil.isActiveNetworkCapability(getActivity());

                if (isActive)
                    activityListener.retry();
            }
        });


        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host activity that does not implement RetryListener fails at attach time, with a
        // message naming both the activity class and the interface.
        try {
            activityListener=(RetryListener)activity;
        } catch (ClassCastException e) {
            throw new RuntimeException(String.format("activity %s must implements interface %s ", activity.getClass().getName(),
                    RetryListener.class.getName()));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is created once and reused, so every registration in onResume() uses the same
        // instance.
        if (connectivityReceiver == null)
            connectivityReceiver = new ConnectivityReceiver(this);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // This matches the registration made in onResume().
        if (connectivityReceiver != null)
            getActivity().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityListener = null;
    }

}
