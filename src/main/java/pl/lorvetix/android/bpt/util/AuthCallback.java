package pl.lorvetix.android.bpt.util;

/**
 * Result of {@link AuthStore#login}. The callbacks are skipped while {@link #isStopped()} returns
 * true.
 */
public interface AuthCallback {

    /**
     * True when the caller can no longer take the result (it stopped while the login ran); the
     * result is then only kept in the store.
     */
    boolean isStopped();

    void onSuccess();

    /**
     * Wrong e-mail or password (400 invalid_grant).
     */
    void onUnauthorized();

    /**
     * Any other failure.
     */
    void onError();
}
