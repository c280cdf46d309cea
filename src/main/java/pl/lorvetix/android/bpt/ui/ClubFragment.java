/*
 * Club membership screen. When the user is logged in it loads the client through ApiClient and
 * redraws the status once the answer arrives; when logged out it draws the no-client state at
 * once. The pending request is kept in a field so onStop() can cancel it and onStart() can resend
 * it, and both callbacks clear it. updateStatus() chooses between an active layout with an
 * expiry-based info text and an inactive layout with a join button. It colors the status bar green
 * or orange, or hides the bar when there is no client.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.Calendar;
import java.util.Date;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.Client;
import pl.lorvetix.android.bpt.net.ApiCallback;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.bpt.net.ApiRequest;
import pl.lorvetix.android.bpt.util.AuthStore;

public class ClubFragment extends Fragment implements ApiCallback {
	/**
	 * Null until a load succeeds, and always null when logged out; updateStatus() treats null as
	 * no membership.
	 */
	private Client client;
	private ApiRequest request;

	/**
	 * Builds two bold runs: the active or inactive word up to boldStatus, and, when a date is
	 * given, the formatted date after the paid or expired prefix. Example: with a date the text is
	 * the status word, the member text, a newline, the prefix and then the date, and only the
	 * first and last parts are bold.
	 */
	private SpannableString buildStatusText(boolean active, Date date) {
		StringBuilder result = new StringBuilder();
		result.append(active ? getString(R.string.fragment_bonprix_club_active) : getString(R.string.fragment_bonprix_club_inactive));
		int boldStatus = result.length();
		result.append(getString(R.string.fragment_bonprix_club_member));

		int boldExpire = 0;
		if (date != null) {
			result.append("\n");
			result.append(active ? getString(R.string.fragment_bonprix_club_paid) : getString(R.string.fragment_bonprix_club_expired));
			boldExpire = result.length();
			result.append(DateFormat.format("dd-MM-yyyy", date));
		}

		SpannableString styledText = new SpannableString(result.toString());

		styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, boldStatus, 0);

		if (date != null) {
			styledText.setSpan(new StyleSpan(Typeface.BOLD), boldExpire, styledText.length(), 0);
		}

		return styledText;
	}

	protected void updateStatus() {
		// If getView() returns null there is nothing to update.
		View view = getView();
		if (view != null) {
			View statusBackground = view.findViewById(R.id.statusBGLayout);
			view.setVisibility(View.VISIBLE);
			TextView statusText = (TextView) view.findViewById(R.id.statusText);

			Resources res = this.getActivity().getResources();
			// Club status 1 is the only value treated as active; any other value falls to the
			// inactive branch.
			if (client != null && client.getClubStatus() == 1) {
				Calendar cal = Calendar.getInstance();
				Date expDate = client.getClubExpirationDate();

				statusText.setText(buildStatusText(true, expDate));
				statusText.setVisibility(View.VISIBLE);
				statusText.setCompoundDrawablesWithIntrinsicBounds(this.getActivity().getResources()
						.getDrawable(R.drawable.ic_club_active), null, null, null);
				view.findViewById(R.id.statusBGLayout).setBackgroundColor(res.getColor(R.color.green));
				// Copies the expiry date into a Calendar and steps back one day, so the info text
				// shows the day before expiry.
				cal.set(expDate.getYear() + 1900, expDate.getMonth(), expDate.getDate());
				cal.add(Calendar.DAY_OF_MONTH, -1);
				((TextView) view.findViewById(R.id.activeClubInfo)).setText(Html.fromHtml(getString(R.string.fragment_bonprix_club_info1)
						+ "<b>" + DateFormat.format("dd-MM-yyyy", cal.getTime()) + "r. </b>"
						+ this.getActivity().getResources().getString(R.string.fragment_bonprix_club_info2)));
				view.findViewById(R.id.activeLayout).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.inactiveLayout).setVisibility(View.VISIBLE);
				if (client == null) {
					statusBackground.setVisibility(View.GONE);
				} else {
					statusText.setText(buildStatusText(false, client.getClubExpirationDate()));
					statusText.setVisibility(View.VISIBLE);
					statusText.setCompoundDrawablesWithIntrinsicBounds(this.getActivity().getResources()
							.getDrawable(R.drawable.ic_club_not_active), null, null, null);
					view.findViewById(R.id.statusBGLayout).setBackgroundColor(res.getColor(R.color.orange));
				}
				String text = getString(R.string.fragment_bonprix_club_benefits_description1);
				SpannableString benefitsText = new SpannableString(text);
				// The first 10 characters of the benefits text get red bold styling.
				benefitsText.setSpan(new ForegroundColorSpan(res.getColor(R.color.red)), 0, 10, 0);
				benefitsText.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, 0);
				((TextView) view.findViewById(R.id.benefits1)).setText(benefitsText);
				view.findViewById(R.id.joinButton).setOnClickListener(new JoinClickListener(this));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bonprix_club, container, false);
	}

	@Override
	public void onError(ApiRequest request, VolleyError error) {
		// Clearing the field here keeps onStart() from resending a request that has already been
		// answered.
		this.request = null;
		// Errors reach the activity only when isAdded() returns true.
		if (isAdded()) {
			((BaseActivity) getActivity()).handleError(error);
		}
	}

	@Override
	public void onSuccess(ApiRequest request, Object result) {
		this.request = null;
		// The result is cast to Client before it is stored.
		onClientLoaded(request, (Client) result);
	}

	/**
	 * Stores the client and redraws; updateStatus() does nothing if the view is gone.
	 */
	public void onClientLoaded(ApiRequest request, Client result) {
		client = result;
		updateStatus();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(AuthStore.isLoggedIn(this.getActivity())){
			// The request is kept so onStop() can cancel it. When logged out no request is made, and
			// the screen shows the state for a null client.
			request = ApiClient.getInstance().getClient(this);
		}else{
			updateStatus();
		}
	}

	/**
	 * The request is cleared once answered, so a cancelled request still held here was cancelled by
	 * onStop before its answer came, and is sent again.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (request != null && request.isCanceled()) {
			request = ApiClient.getInstance().getClient(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// request stays null when the user was not logged in or the answer came.
		if (request != null) {
			request.cancel();
		}
	}

}
