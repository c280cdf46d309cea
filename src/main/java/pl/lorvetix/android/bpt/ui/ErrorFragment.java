/*
 * Generic server-error page: fixed message text and one button that returns home through
 * BackClickListener.
 */
package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;

public class ErrorFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_error_view, container, false);
        // The text is the same server error message whatever error led here, and the button gets
        // its label and click handler only when the view inflated.
        if (view != null){
            TextView message = (TextView) view.findViewById(R.id.error_message);
            message.setText(R.string.login_error_server);
            Button action = (Button) view.findViewById(R.id.error_action);
            action.setText(R.string.error_back);
            action.setOnClickListener(new BackClickListener(this));
        }
        return view;
    }
}
