/*
 * Fragments that set the screen title from a resource id once the activity is created; a host that
 * is not a BaseActivity is skipped.
 */
package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class TitledFragment extends Fragment {
	
	protected abstract int getTitleRes();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (this.getActivity() instanceof BaseActivity) {
			((BaseActivity)this.getActivity()).setScreenTitle(getTitleRes());
		}
			
	}
}
