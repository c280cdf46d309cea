/*
 * Shows the static privacy policy layout. HomeUpFragment is the base, and nothing beyond inflation
 * is added.
 */
package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.lorvetix.android.bpt.R;

public class PrivacyPolicyFragment extends HomeUpFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false);
    }

}
