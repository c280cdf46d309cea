package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

/**
 * Up navigation fragment. The home item runs getFragmentManager().popBackStack() and still falls through to super.onOptionsItemSelected(). The
 * drawer is turned off here and turned back on by AdapterListFragment.
 */
public class HomeUpFragment extends Fragment {

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == android.R.id.home) {
			// The event is not consumed here; the return value comes from super.onOptionsItemSelected(item).
			getFragmentManager().popBackStack();
		} 
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a BaseActivity, or the cast on the next line throws ClassCastException.
		setHasOptionsMenu(true);
		((BaseActivity)getActivity()).setDrawerEnabled(false);
	}
}
