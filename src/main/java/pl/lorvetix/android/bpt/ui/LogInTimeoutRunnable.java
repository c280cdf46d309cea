package pl.lorvetix.android.bpt.ui;

import pl.lorvetix.android.bpt.util.AuthStore;

/**
 * Acts only when g() returns true; AuthStore's stored state then decides success or error.
 */
class LogInTimeoutRunnable implements Runnable {
    final LogInFragment fragment;

    LogInTimeoutRunnable(LogInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.g()) {
            if (AuthStore.isLoggedIn(fragment.c())) {
                fragment.onSuccess();
            } else {
                fragment.onError();
            }
        }
    }
}
