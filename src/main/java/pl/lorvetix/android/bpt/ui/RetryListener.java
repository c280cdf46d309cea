/*
 * Callback a host activity implements so error views can request a retry.
 */
package pl.lorvetix.android.bpt.ui;

public interface RetryListener {
    public void retry();
}
