package pl.lorvetix.android.bpt.net;

import com.a.a.a_2;
import com.a.a.e;
import com.a.a.x;

public class AuthAwareRetryPolicy
        extends e {

    public AuthAwareRetryPolicy() {
        // Do not change the retry rule below: it makes auth errors reach AuthRetryCallback at
        // once.
        super(5000, 2, 2.0F);
    }

    @Override
    public void a(x error)
            throws x {
        //don't retry on AuthErrors
        if (error instanceof a_2) {
            throw error;
        }

        super.a(error);

    }

}
