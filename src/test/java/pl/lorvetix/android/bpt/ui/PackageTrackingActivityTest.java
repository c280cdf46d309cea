package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;

/** The number's length picks the page: 20 digits tracking, 24 the locker page, else none. */
@RunWith(RobolectricTestRunner.class)
public class PackageTrackingActivityTest {

    private static Activity track(String number) {
        return Screens.open(new Intent("pl.lorvetix.android.bpt.ACTION_TRACK").putExtra("EXTRA_PACKAGE_NO", number)).get();
    }

    private static String loadedUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.tracking_page)).getLastLoadedUrl();
    }

    @Test
    public void lockerNumberIsCopiedAndOtherNumbersCloseTheScreen() {
        Activity locker = track("620123456789012345678901");
        assertEquals("http://paczkomaty.pl/pl/znajdz-paczke", loadedUrl(locker));
        ClipboardManager clipboard = (ClipboardManager) locker.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("620123456789012345678901", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(locker.getString(R.string.tracking_toast), ShadowToast.getTextOfLatestToast());

        for (String wrong : new String[] {"0065900773430012345", "0065900773430012345X", null}) {
            Activity closed = track(wrong);
            assertTrue(closed.isFinishing());
            assertEquals("nieprawidłowy format paczki", ShadowToast.getTextOfLatestToast());
        }
    }
}
