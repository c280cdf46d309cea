package pl.lorvetix.android.bpt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.util.GcmRegistry;

/**
 * Animowane logo startowe aplikacji.
 *
 */
public class LaunchActivity extends Activity {

    private AsyncTask<Void, Void, Void> task;

    /**
     * Leaves the splash for home with a fade. Finishing means Back does not return to the splash.
     */
    protected void openHome() {
        Intent homeIntent = MenuItems.findByActionId(R.id.action_home);
        startActivity(homeIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);

        // Push registration runs only when Play services are present. Without a registration one
        // is started; otherwise the existing one is synced.
        if (GcmRegistry.isPlayServicesAvailable(this)) {
            if (!GcmRegistry.isRegistered(this)) {
                GcmRegistry.startRegistration(this);
            } else {
                GcmRegistry.syncRegistration(this);
            }
        }

        final ImageView backgroundView = (ImageView) findViewById(R.id.launcher_bg);
        final View launcherLogo = findViewById(R.id.launcher_logo);
        // The background stays hidden until the logo animation ends, then fades in.
        backgroundView.setVisibility(View.INVISIBLE);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pop_home_button);
        launcherLogo.setAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                backgroundView.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(LaunchActivity.this, android.R.anim.fade_in);
                backgroundView.setAnimation(anim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        // Holds the splash for about one second on a background thread, then opens home on the
        // main thread. This happens whether or not the animations have finished. An interrupt only
        // shortens the wait; onDestroy cancels it, so a splash left or recreated opens no home.
        task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e) {}
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                openHome();
            }
        };

        task.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        task.cancel(true);
    }
}
