/*
 * Read-only client profile form. onCreateView() inflates the fields and disables each one, and
 * bindClient() fills them from a Client. bindClient() needs the views set by onCreateView(). The
 * host activity must implement ClientHost, which onAttach() checks and onDetach() releases.
 */
package pl.lorvetix.android.bpt.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.Client;
import pl.lorvetix.android.bpt.model.Gender;
import pl.lorvetix.android.bpt.ui.view.BetterEditText;
import pl.lorvetix.android.bpt.ui.view.SegmentedControl;

public abstract class UserDetailsFragment extends Fragment {

	protected BetterEditText apartment;
	protected BetterEditText birthDate;
	protected BetterEditText city;
	protected BetterEditText customerNo;
	protected BetterEditText house;
	protected BetterEditText name;
	protected BetterEditText phone;
	protected BetterEditText postcode;
	protected BetterEditText street;
	protected TextView streetPreview;
	protected View streetGroup;
	
	protected SegmentedControl gender;
	
	/**
	 * Holds all the form controls so they can be disabled together; it is filled in
	 * onCreateView().
	 */
	protected View[] inputs;

	protected ClientHost host;

	/**
	 * Joins the fields as street, house and apartment, and adds the apartment only after a house
	 * number. Example: street Main, house 5 and apartment 2 give Main 5/2; with no house the
	 * result is just Main.
	 */
	protected String getAddressLine() {
		StringBuilder result = new StringBuilder();

		result.append(street.getText());
		if (!TextUtils.isEmpty(house.getText())) {
			result.append(" ").append(house.getText());
			if (!TextUtils.isEmpty(apartment.getText())) {
				result.append("/").append(apartment.getText());
			}
		}

		return result.toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_details, container, false);

		if (view != null) {
			customerNo = (BetterEditText) view.findViewById(R.id.input_customer_no);
			name = (BetterEditText) view.findViewById(R.id.input_name);
			street = (BetterEditText) view.findViewById(R.id.input_street);
			house = (BetterEditText) view.findViewById(R.id.input_house);
			apartment = (BetterEditText) view.findViewById(R.id.input_apartment);
			postcode = (BetterEditText) view.findViewById(R.id.input_postcode);
			city = (BetterEditText) view.findViewById(R.id.input_city);
			birthDate = (BetterEditText) view.findViewById(R.id.input_birthdate);
			phone = (BetterEditText) view.findViewById(R.id.input_phone);
			gender = (SegmentedControl) view.findViewById(R.id.input_gender);
			// Disabled here and again by the inputs loop below.
			gender.setEnabled(false);

			streetPreview = (TextView) view.findViewById(R.id.preview_street);
			streetGroup = view.findViewById(R.id.group_street);

			inputs = new View[] { customerNo, name, street, house, apartment, postcode, city, birthDate, phone, gender };
			for (View input : inputs) {
				input.setEnabled(false);
			}
		}

		return view;
	}

	/**
	 * Fails fast with a RuntimeException that names the activity when it does not implement
	 * ClientHost.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			host = (ClientHost) activity;
		} catch (ClassCastException e) {
			throw new RuntimeException(String.format("Acitvity %s must implement interface %s", activity.getClass()
					.getName(), ClientHost.class.getName()));
		}
	}

	protected void bindClient(Client client) {
		// A null or zero customer number is shown as an empty field.
		boolean hasCustomerNo = client.getCustomerNumber() != null && client.getCustomerNumber() != 0;
		String customerNoStr = hasCustomerNo ? client.getCustomerNumber().toString() : "";
		customerNo.setText(customerNoStr);
		name.setText(client.getName() + " " + client.getSurname());
		street.setStartText(client.getStreet());
		house.setStartText(client.getStreetNumber());
		apartment.setStartText(client.getApartment());
		streetPreview.setText(client.getFullAddress());

		postcode.setStartText(client.getPostCode());
		city.setStartText(client.getCity());

		// SimpleDateFormat uses the default locale and time zone; a missing birth date clears the
		// field.
		if(client.getBirthDate()!=null){
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			birthDate.setStartText(format.format(client.getBirthDate()));
		}else{
			birthDate.setStartText("");
		}

		phone.setStartText(client.getPhone());

		// Any gender other than M, null included, selects female.
		if (Gender.M == client.getGender())
			gender.setStartCheckedId(R.id.gender_male);
		else
			gender.setStartCheckedId(R.id.gender_female);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The host reference is dropped on onDetach().
		host = null;
	}
}
