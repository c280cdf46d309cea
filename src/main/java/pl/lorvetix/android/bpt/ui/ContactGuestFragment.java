package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;

/**
 * Contact for a signed-out user: a text asking to sign in and the shop's mail link.
 */
public class ContactGuestFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_guest, container, false);

        // The same mailto link as the About screen.
        TextView emailText = (TextView) view.findViewById(R.id.contact_email);
        emailText.setText(Html.fromHtml("<b><a href=\"mailto:" + getString(R.string.bonprix_email) + "?subject=" + getString(R.string.bonprix_email_title) + "\" >" + getString(R.string.bonprix_email) + "</a></b>"));
        emailText.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }
}
