/*
 * Confirmation screen whose button, action bar Up item and Back key all call navigateBack. That
 * pops the back stack through the entry named "reset password", so every screen from that entry on
 * is left in one step.
 */
package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import pl.lorvetix.android.bpt.R;

public class ResetConfirmFragment extends Fragment {

    private Button resetButton;

    protected void navigateBack() {
        // Pops the back stack up to and including the "reset password" entry
        getFragmentManager().popBackStack("reset password", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_confirm, container, false);
        if (view != null) {
            resetButton = (Button) view.findViewById(R.id.action_button);
            // The layout's generic action button gets the back label.
            resetButton.setText(R.string.login_reset_back);
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Up pops the same entries as Back and the button, and the item is reported handled.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        resetButton.setOnClickListener(new ResetConfirmClickListener(this));
        setHasOptionsMenu(true);
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The root view is made focusable in touch mode and given focus so its key listener
        // receives the Back key.
        View v = getView();
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new ResetConfirmKeyListener(this));
    }
}
