// Stand-in for the support library's AppCompatActivity under its obfuscated name, written from
// its callers (bpt/ui/BaseActivity, LogInActivity, PackageTrackingActivity and the fragments that
// reach its action bar): a FragmentActivity `i` whose toolbar becomes the platform action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

/**
 * An activity whose action bar is a Toolbar in its layout.
 */
public class e extends android.support.v4.app.i {

    /** Makes the toolbar this activity's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar, or null when there is none. */
    public a g() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a(bar);
    }

    /** The Menu key goes to the activity's onKeyDown/onKeyUp, not to the toolbar's overflow. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return event.dispatch(this, getWindow().getDecorView().getKeyDispatcherState(), this);
        }
        return super.dispatchKeyEvent(event);
    }
}
