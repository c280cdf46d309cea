/*
 * Collects an app review and posts it through ApiClient when the send action is tapped. The review
 * is made of a star rating, a type chosen in a spinner, an opinion text, and a checkbox shown only
 * to logged-in users. validateForm() gates the send and buildParams() turns the widgets into
 * request parameters. The ApiCallback methods handle the reply: a non-null result brings up a
 * thank-you message, an AuthFailureError posts the review again, and other errors hide the loading
 * overlay and show a toast. onStop() cancels the pending request.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.Info;
import pl.lorvetix.android.bpt.net.ApiCallback;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.bpt.net.ApiRequest;
import pl.lorvetix.android.bpt.net.AuthFailureError;
import pl.lorvetix.android.bpt.util.AuthStore;
import pl.lorvetix.android.bpt.util.DeviceInfo;

public class ReviewApplicationFragment extends Fragment implements ApiCallback {

    private View rootView;
    private RatingBar ratingBar;
    private EditText opinionEditText;
    private CheckBox sendToMeCheckBox;
    private Spinner typeSpinner;
    private ApiRequest request;
    /**
     * Overlay shown while a review is posted; only a non-auth error hides it again.
     */
    View loadingFrame;

    /**
     * Spinner position 0 counts as no type chosen. Three cases are rejected with a toast: text
     * without a type, a type without text, and no type, no text and a rating of 0. For example, a
     * rating of 4 alone passes, and so does type 2 with some text. Type 0 with text fails even
     * when rated.
     */
    private boolean validateForm() {
        boolean isFormValid = false;

        if (typeSpinner.getSelectedItemPosition() == 0 && opinionEditText.getText().length() > 0) {
            ToastHelper.show(getActivity(), getString(R.string.fragment_review_application_error_without_type));
        } else	if (typeSpinner.getSelectedItemPosition() != 0 && opinionEditText.getText().length() == 0 ) {
            ToastHelper.show(getActivity(), getString(R.string.fragment_review_application_error_without_opinion));
        }
        else	if (typeSpinner.getSelectedItemPosition() == 0 && opinionEditText.getText().length() == 0 && ratingBar.getRating() == 0) {
            ToastHelper.show(getActivity(), getString(R.string.fragment_review_application_error_empty_form));
        } else
            isFormValid = true;

        return isFormValid;
    }

    /**
     * The rating bar's float is truncated, so 3.5 stars becomes "3". Comment and type are sent
     * together only when a type is chosen, and the type is the spinner position itself, e.g. "2".
     * Device description, API level and the checkbox state as "true" or "false" are always
     * included.
     */
    private Map buildParams() {
        Map params = new HashMap<>();

        // Parameter "rating" is optional
        if (ratingBar.getRating() > 0)
            params.put("rating",(int) ratingBar.getRating() + "");

        // Parameters "comment" and "type" are mandatory IF rating has not been filled
        // in. They can be filled in together with "rating".
        if (typeSpinner.getSelectedItemPosition() != 0) {
            params.put("comment", opinionEditText.getText().toString());
            params.put("type", typeSpinner.getSelectedItemPosition() + "");
        }

        params.put("phoneModel", DeviceInfo.getDeviceDescription());
        params.put("androidApi",Build.VERSION.SDK_INT + "");
        params.put("emailFlag", sendToMeCheckBox.isChecked() + "");
        return params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_review_application, container, false);
        assert rootView!= null;
        loadingFrame = rootView.findViewById(R.id.fragment_review_application_loading_FrameLayout);
        ratingBar = (RatingBar) rootView.findViewById(R.id.fragment_review_application_rating_RatingBar);
        opinionEditText = (EditText) rootView.findViewById(R.id.fragment_review_application_opinion_EditText);
        sendToMeCheckBox = (CheckBox) rootView.findViewById(R.id.fragment_review_application_send_to_me_CheckBox);
        typeSpinner = (Spinner) rootView.findViewById(R.id.fragment_review_application_type_Spinner);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner, getActivity().getResources().getStringArray(R.array.fragment_review_application_selector));
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        boolean isLoggedIn = AuthStore.isLoggedIn(getActivity());
        // INVISIBLE keeps the checkbox's space in the layout, and disabling it means a logged-out
        // user cannot tick it.
        sendToMeCheckBox.setVisibility(isLoggedIn ? View.VISIBLE : View.INVISIBLE);
        sendToMeCheckBox.setEnabled(isLoggedIn);
        typeSpinner.setAdapter(spinnerAdapter);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.review,menu);
    }

    /**
     * The resent request replaces the stored one, so onStop() cancels the retry too. The loading
     * frame stays visible until that request ends.
     */
    @Override
    public void onError(ApiRequest request, VolleyError error) {
        // The repeated post passes true, the same flag that onOptionsItemSelected() uses for logged-out users.
        if (error instanceof AuthFailureError) {
            // On an auth failure, send the review again as if logged out
            this.request = ApiClient.getInstance().postReview(buildParams(), true,this);
        } else {
            loadingFrame.setVisibility(View.GONE);
            ToastHelper.show(getActivity(), R.string.error_server);
        }
    }

    @Override
    public void onSuccess(ApiRequest request, Object result) {
        showThanks(request, (Info) result);
    }

    /**
     * A null result leaves the form and the loading frame on screen. A non-null result replaces
     * the container with the thank-you message and adds it to the back stack.
     */
    public void showThanks(ApiRequest request, Info result) {
        if (result != null)
            getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.fragment_container, MessageFragment.newInstance(getString(R.string.fragment_review_application_we_thank)))
                .addToBackStack("")
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send ) {
            if (validateForm()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading frame fades in from fully transparent to opaque over 300 ms.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f,1.0f);
                        alphaAnimation.setDuration(300);
                        loadingFrame.setVisibility(View.VISIBLE);
                        loadingFrame.startAnimation(alphaAnimation);
                    }
                });
                // The request is kept so onStop() can cancel it.
                request = ApiClient.getInstance().postReview(buildParams(), !AuthStore.isLoggedIn(getActivity()), this);
            }
        }
        else if (item.getItemId() == android.R.id.home)
            getActivity().finish();
        // The send and Up branches still fall through to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard through the root view's window token so it does not stay open
        // once the fragment leaves the foreground.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only the latest request is held; after an auth failure this is the resend started by
        // onError().
        if (request != null)
            request.cancel();
    }


}
