// Stand-in for the crash/error reporter under its obfuscated name, written from its caller
// bpt/ui/BaseActivity.handleError: `a()` is the reporter, `d()` starts a report, `a(key, value)`,
// `a(Throwable)` and `a(String)` fill it, `b()` sends it. Here sending writes the report to the
// log with android.util.Log.
package org.a;

import android.util.Log;

/**
 * Error reports sent to the log.
 */
public class a_2 {

    private static final String TAG = "ErrorReporter";

    private static final a_2 reporter = new a_2();

    private final StringBuilder report = new StringBuilder();
    private Throwable exception;

    public static a_2 a() {
        return reporter;
    }

    /**
     * Starts a new report.
     */
    public a_2 d() {
        return new a_2();
    }

    public a_2 a(String key, String value) {
        report.append(key).append('=').append(value).append('\n');
        return this;
    }

    public a_2 a(Throwable exception) {
        this.exception = exception;
        return this;
    }

    public a_2 a(String message) {
        report.append(message).append('\n');
        return this;
    }

    /**
     * Sends the report.
     */
    public void b() {
        Log.w(TAG, report.toString(), exception);
    }
}
