/*
 * Turns a single tap on the home banner into opening the actions screen: the Intent for
 * action_actions from MenuItems goes to the activity's handleIntent, and true marks the tap
 * handled.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;

class HomeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HomeFragment fragment;

    HomeGestureListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Intent actionsIntent = MenuItems.findByActionId(R.id.action_actions);
        ((BaseActivity) fragment.getActivity()).handleIntent(actionsIntent);
        return true;
    }
}
