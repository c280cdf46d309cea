/*
 * Shows the terms of use as one text block, with a tappable email link between two paragraphs.
 */
package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;

public class TermsOfUseFragment extends HomeUpFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_term_of_use, container, false);
        if (view != null) {
            TextView tv = (TextView) view.findViewById(R.id.termOfUseText);
            // Builds HTML with the first paragraph, then a mailto anchor that carries a subject
            // from resources and shows the address as its label, then a line break and the second
            // paragraph.
            tv.setText(Html.fromHtml(getString(R.string.fragment_term_of_use_about1) + " <a href=\"mailto:" + getString(R.string.bonprix_email) +
                    "?subject=" + getString(R.string.bonprix_email_title) + "\" >" +
                    getString(R.string.bonprix_email) + "</a> <br>" + getString(R.string.fragment_term_of_use_about2)));
            // Without LinkMovementMethod the anchor is drawn but does not respond to taps.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return view;
    }

}
