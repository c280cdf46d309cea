/*
 * Runs the password reset form. A tap on the button checks the network and the e-mail format, then
 * swaps the button for a progress view and sends the reset request through ApiClient with this
 * fragment as the callback. The answer brings the button back and then either moves on to
 * ResetConfirmFragment or shows an error toast. A request still running when the fragment stops is
 * cancelled. The host must be a LogInActivity, whose keyboard helper it uses.
 */
package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.ResetPassword;
import pl.lorvetix.android.bpt.net.ApiCallback;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.bpt.net.ApiRequest;
import pl.lorvetix.android.bpt.util.NetworkUtil;

public class ResetPasswordFragment extends Fragment implements View.OnClickListener, ApiCallback {


    private EditText emailInput;
    private TextView progressLabel;
    private View progressView;
    private Button resetButton;
    /**
     * The request in flight, or null when none is. onClick sets it and either callback clears it.
     */
    private ApiRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);

        // The views are looked up and wired only when inflation returned a view.
        if (view != null) {
            emailInput = (EditText) view.findViewById(R.id.input_email);
            progressView = view.findViewById(R.id.progress);
            resetButton = (Button) view.findViewById(R.id.action_button);
            progressLabel = (TextView) view.findViewById(R.id.progress_label);

            resetButton.setText(R.string.login_reset_send);
            progressLabel.setText(R.string.login_reset_in_progress);

            resetButton.setOnClickListener(this);
        }

        return view;
    }


    @Override
    public void onError(ApiRequest request, com.android.volley.VolleyError e) {
        // A callback that arrives after the fragment left its activity is ignored, since
        // getActivity would then be null.
        if (isAdded()) {

            // The request is cleared so that the cancel in onStop() skips a finished request.
            this.request = null;

            progressView.setVisibility(View.INVISIBLE);
            resetButton.setVisibility(View.VISIBLE);

            ToastHelper.show(getActivity(), R.string.login_error_server);
        }
    }

    @Override
    public void onSuccess(ApiRequest request, Object response) {
        onPasswordReset(request, (ResetPassword) response);
    }

    /**
     * For an OK result the keyboard is hidden and ResetConfirmFragment replaces this screen with a
     * back stack entry, so Back returns here. Any other result shows a toast and leaves the form
     * ready for another try.
     */
    public void onPasswordReset(ApiRequest request, ResetPassword result) {

        if (isAdded()) {
            this.request = null;

            progressView.setVisibility(View.INVISIBLE);
            resetButton.setVisibility(View.VISIBLE);

        if (result.getResult() == ResetPassword.Result.OK) {
            ((LogInActivity)getActivity()).hideKeyboard(getView());

            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                    .replace(R.id.fragment_container, new ResetConfirmFragment())
                    .addToBackStack(null)
                    .commit();

        } else {
            // brak konta powiazanego z tym adresem e-mail
            ToastHelper.show(getActivity(), R.string.login_error_email_not_found);
        }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;
        // The Up arrow hides the keyboard and pops the back stack, and the event counts as
        // handled.
        if (item.getItemId() == android.R.id.home) {

            ((LogInActivity)getActivity()).hideKeyboard(getView());
            // przekieruj o ekranu z ktorego przeszlismy
            getFragmentManager().popBackStack();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here stops a request sent before the fragment stopped from calling back
        // later.
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // The checks run in order: network first, then e-mail format, so an offline user sees only
        // the network error.
        if (! NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastHelper.show(getActivity(), R.string.login_error_network);
        } else if (! LogInActivity.isValidEmail(emailInput.getText().toString())) {
            ToastHelper.show(getActivity(), R.string.login_error_email);
        } else {
            progressView.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.INVISIBLE);
            // The button fades out as it is hidden, while the progress view takes its place.
            resetButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));


            // The request is kept so that onStop() can cancel it.
            request = ApiClient.getInstance().resetPassword(emailInput.getText().toString(), this);
        }
    }
}
