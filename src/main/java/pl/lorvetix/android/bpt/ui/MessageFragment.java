package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;

/**
 * Shows one message text, e.g. the thanks after a review was sent.
 */
public class MessageFragment extends Fragment {

    public static MessageFragment newInstance(String message) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreateView().
        args.putString("arg_message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        TextView message = (TextView) view.findViewById(R.id.message_text);
        message.setText(getArguments().getString("arg_message"));
        return view;
    }
}
