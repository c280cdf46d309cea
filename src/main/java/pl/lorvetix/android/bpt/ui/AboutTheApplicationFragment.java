/*
 * Builds the about screen: it shows the installed app version, turns an e-mail address from string
 * resources into a tappable mailto link, and wires two buttons that slide in the privacy policy or
 * terms of use fragment. Both buttons get extra left padding equal to the room their right-side
 * drawable takes, so their labels stay centred. Once the activity is ready, the fragment asks for
 * an options menu and enables the navigation drawer by casting the host to BaseActivity, so the
 * host must be a BaseActivity.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;

public class AboutTheApplicationFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_the_application, container, false);
        assert view != null;

        PackageInfo pInfo = null;
        try {
            // The version is looked up for this app's own package. If the lookup throws, the
            // version text keeps what the layout gives it and only a stack trace is printed.
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            TextView versionText = (TextView) view.findViewById(R.id.versionText);
            // A versionName of "1.2" is shown as "v1.2".
            versionText.setText("v" + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView emailText = (TextView) view.findViewById(R.id.emailText);
        // The href is a mailto link with the address and a subject query, both from string
        // resources, and the visible text is the same address in bold. Html.fromHtml turns this
        // markup into spans.
        emailText.setText(Html.fromHtml("<b><a href=\"mailto:"+getString(R.string.bonprix_email)+"?subject="+getString(R.string.bonprix_email_title)+"\" >" + getString(R.string.bonprix_email) + "</a></b>"));
        // Without LinkMovementMethod the link would still be drawn, but a tap on it would not open
        // a mail app.
        emailText.setMovementMethod(LinkMovementMethod.getInstance());



        Button privacyPolicyButton = (Button) view.findViewById(R.id.aboutButton2);

        // drawableSpace is the room taken on the right by the compound drawable and its padding. For example,
        // total right padding 60 minus plain padding 16 gives 44. Adding that on the left balances
        // the label.
        int drawableSpace = privacyPolicyButton.getTotalPaddingRight() - privacyPolicyButton.getPaddingRight();
        privacyPolicyButton.setPadding(privacyPolicyButton.getPaddingLeft()+drawableSpace, privacyPolicyButton.getPaddingTop(), privacyPolicyButton.getPaddingRight(), privacyPolicyButton.getPaddingBottom());

        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new fragment replaces whatever is in fragment_container. The four animations
                // cover enter and exit, and the reversed pair is used when Back pops the entry.
                // addToBackStack lets Back return to this screen.
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                        .replace(R.id.fragment_container, new PrivacyPolicyFragment())
                        .addToBackStack("")
                        .commit();
            }
        });


        // aboutButton1 is the terms of use button. It is set up after the privacy button because
        // it needs drawableSpace computed there.
        Button termsOfUseButton = (Button) view.findViewById(R.id.aboutButton1);
        // This reuses privacyPolicyButton's drawableSpace, so both buttons shift by the same amount and their labels line
        // up.
        termsOfUseButton.setPadding(drawableSpace+termsOfUseButton.getPaddingLeft(), termsOfUseButton.getPaddingTop(), termsOfUseButton.getPaddingRight(), termsOfUseButton.getPaddingBottom());
        termsOfUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same transaction as the privacy policy button, but with
                // TermsOfUseFragment.
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                        .replace(R.id.fragment_container, new TermsOfUseFragment())
                        .addToBackStack("")
                        .commit();
            }
        });

        return view;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // informujemy, ze fragment ma wlasne opcje
        setHasOptionsMenu(true);
        // aktywne entry w panelu nawigacji
        ((BaseActivity)getActivity()).setDrawerEnabled(true);
    }
}
