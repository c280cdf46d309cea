/*
 * Login form: it validates the email and password, starts AuthStore.login with itself as the
 * AuthCallback, and swaps the button for a progress view. The result comes back through onSuccess,
 * onUnauthorized or onError; the last two restore the button and show a toast. loginActive is
 * saved with the instance state, and when a restored fragment finds a login in progress it
 * schedules LogInTimeoutRunnable 5 seconds later to settle it by AuthStore's stored login state.
 * onStop records a stop during an active login, which isStopped reports.
 */
package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.util.AuthCallback;
import pl.lorvetix.android.bpt.util.AuthStore;
import pl.lorvetix.android.bpt.util.NetworkUtil;

public class LogInFragment extends Fragment implements AuthCallback {

    private EditText emailField;
    EditText passwordField;
    private CheckBox showPasswordCheckBox;
    private Button loginButton;
    private View progressView;
    private TextView progressLabel;

    /**
     * Once set it is never cleared for this instance.
     */
    private boolean stoppedDuringLogin = false;
    /**
     * Keeps the button and the keyboard GO action from starting a second login; changed only by
     * setLoginInProgress.
     */
    boolean loginActive = false;

    /**
     * Bound to the main looper so the timeout check runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private void scheduleTimeout() {
        // Posts one check 5 seconds (5000 ms) from now.
        handler.postDelayed(new LogInTimeoutRunnable(this), TimeUnit.SECONDS.toMillis(5L));
    }

    private boolean validateCredentials(String email, String password) {
        boolean credentialsValid = true;
        // The checks stop at the first failure, so at most one toast shows, and the email is
        // checked before the password.
        if (!LogInActivity.isValidEmail(email)) {
            ToastHelper.show(getActivity(), R.string.login_error_email);
            credentialsValid = false;
        } else if (TextUtils.isEmpty(password)) {
            ToastHelper.show(getActivity(), R.string.login_error_password);
            credentialsValid = false;
        }
        return credentialsValid;
    }

    private void setLoginInProgress(boolean inProgress) {
        loginActive = inProgress;
        loginButton.setVisibility(inProgress ? View.INVISIBLE : View.VISIBLE);
        // The button fades out when a login starts and back in when it ends, while the progress
        // view switches the other way without animation.
        loginButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), inProgress ? android.R.anim.fade_out : android.R.anim.fade_in));
        progressView.setVisibility(inProgress ? View.VISIBLE : View.INVISIBLE);
    }

    protected void attemptLogin() {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            String email = emailField.getText().toString();
            String password = passwordField.getText().toString();

            if (validateCredentials(email, password)) {
                // onUnauthorized and onError set the progress state back to false.
                AuthStore.login(getActivity(), email, password, this);
                setLoginInProgress(true);
            }
        } else {
            ToastHelper.show(getActivity(), R.string.login_error_network);
        }
    }

    /**
     * True only if onStop() ran while a login was still active.
     */
    @Override
    public boolean isStopped() {
        return stoppedDuringLogin;
    }

    @Override
    public void onSuccess() {
        ((LogInActivity) getActivity()).finishLogin();
    }

    @Override
    public void onUnauthorized() {
        // Restores the button so the user can retry, then shows the credentials error.
        setLoginInProgress(false);
        ToastHelper.show(getActivity(), R.string.login_error_credentials);
    }

    @Override
    public void onError() {
        setLoginInProgress(false);
        ToastHelper.show(getActivity(), R.string.login_error_server);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log_in_form, container, false);
        emailField = (EditText) view.findViewById(R.id.input_email);
        passwordField = (EditText) view.findViewById(R.id.input_password);
        showPasswordCheckBox = (CheckBox) view.findViewById(R.id.switch_show_password);
        loginButton = (Button) view.findViewById(R.id.action_button);
        progressView = view.findViewById(R.id.progress);
        progressLabel = (TextView) view.findViewById(R.id.progress_label);

        // The layout's generic button and progress label get their login texts here.
        loginButton.setText(R.string.login);
        progressLabel.setText(R.string.login_in_progress);

        showPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the action bar closes the activity; other items go to the superclass.
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loginButton.setOnClickListener(new LogInClickListener(this));
        // Sets the keyboard action to GO, which LogInEditorActionListener treats as a login
        // request.
        passwordField.setImeOptions(EditorInfo.IME_ACTION_GO);
        passwordField.setOnEditorActionListener(new LogInEditorActionListener(this));

        // A login was running before the state was restored; check its result later
        if (savedInstanceState != null) {
            // Restores the progress view from the saved flag; when a login was running, the
            // timeout check is scheduled to settle it.
            setLoginInProgress(savedInstanceState.getBoolean("state_is_log_in_active"));
            if (loginActive) {
                scheduleTimeout();
            }
        }

        setHasOptionsMenu(true);
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated fragment restores the progress view and schedules the timeout
        // check.
        outState.putBoolean("state_is_log_in_active", loginActive);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A login still running at this point sets stoppedDuringLogin, which isStopped then reports.
        if (loginActive) {
            stoppedDuringLogin = true;
        }
    }
}
