package pl.lorvetix.android.bpt.ui;

import pl.lorvetix.android.bpt.util.AuthStore;

/**
 * Acts only when isAdded() returns true; AuthStore's stored state then decides success or error.
 */
class LogInTimeoutRunnable implements Runnable {
    final LogInFragment fragment;

    LogInTimeoutRunnable(LogInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            if (AuthStore.isLoggedIn(fragment.getActivity())) {
                fragment.onSuccess();
            } else {
                fragment.onError();
            }
        }
    }
}
