package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import pl.lorvetix.android.bpt.R;

public class PackageTrackingActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * The launch extras are copied into a new Bundle before they become the fragment's arguments. With no extras, the
     * fragment gets no arguments.
     */
    protected Fragment createContentFragment() {
        PackageTrackingFragment frag = new PackageTrackingFragment();

        // pozwalamy przekazac argumenty
        Bundle args = getIntent().getExtras();
        if (args != null) {
            frag.setArguments(new Bundle(args));
        }

        return frag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_fragment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextAppearance(this, R.style.BPT_TextAppearance);

        setSupportActionBar(toolbar);

        Fragment fragment = createContentFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit();
    }
}
