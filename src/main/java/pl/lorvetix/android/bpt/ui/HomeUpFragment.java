package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

/**
 * Up navigation fragment. The home item runs e().c() and still falls through to super.a(). The
 * drawer is turned off here and turned back on by AdapterListFragment.
 */
public class HomeUpFragment extends Fragment {

	@Override
	public boolean a(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == android.R.id.home) {
			// The event is not consumed here; the return value comes from super.a(item).
			e().c();
		} 
		return super.a(item);
	}
	
	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		// The host must be a BaseActivity, or the cast on the next line throws ClassCastException.
		c(true);
		((BaseActivity)c()).setDrawerEnabled(false);
	}
}
