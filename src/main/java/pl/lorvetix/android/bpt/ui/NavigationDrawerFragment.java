package pl.lorvetix.android.bpt.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import pl.lorvetix.android.bpt.R;

/**
 * Fragment uzywany do konfiruowania slidujacego menu boczego.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Aktualna pozycja elementu wybranego z menu {@link #drawerListView}
     */
    private int currentPosition = 0;

    /**
     * Flaga informujaca, czy stan zostal przywrocony z zapisanego.
     */
    private boolean fromSavedState;

    /**
     * Interfejs wywolan menu slidujacego
     */
    private NavigationDrawerCallbacks callbacks;

    /**
     * Przelcznik slidujacego menu, wykorzystywany do obslugi suwania i interakcji
     */
    android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    /**
     * Layout menu slidujacego
     */
    private DrawerLayout drawerLayout;

    /**
     * Referencja do listy widoku slidujacego menu
     */
    private ListView drawerListView;

    /**
     * Container z menu slidujacym
     */
    private View fragmentContainerView;

    /**
     * Used only while the drawer is open; it puts the menu title on the action bar.
     */
    private void restoreActionBar() {
        final android.support.v7.app.ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.title_menu);
    }

    private android.support.v7.app.ActionBar getActionBar() {
        return ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar();
    }

    /**
     * The position is stored and checked even before the views exist. The item at that position
     * must be an Intent or the cast fails. It is forwarded only when a host callback is attached.
     */
    private void selectItem(int position) {
        currentPosition = position;
        if (drawerListView != null) {
            drawerListView.setItemChecked(currentPosition, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }

        final Intent item = (Intent) (drawerListView != null ? drawerListView.getItemAtPosition(currentPosition) : null);
        if (item != null) {
            if (callbacks != null) {
                callbacks.onDrawerItemSelected(item);
            }
        }
    }

    /**
     * Stays false until setUp has supplied the layout.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    public void closeDrawer() {
        if(isDrawerOpen()) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerListView = (ListView) view.findViewById(R.id.list);
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        // The adapter gets the application context rather than the activity.
        NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(getActivity().getApplicationContext());
        drawerListView.setAdapter(adapter);
        // Re-checks the stored position, which may come from saved state.
        drawerListView.setItemChecked(currentPosition, true);
        return view;
    }

    /**
     * Must be called after the host's views exist; fragmentId is the drawer container view.
     * drawerToggle is null until this runs. Until then, menu item handling, setToggleEnabled and
     * configuration changes would throw.
     */
    public void setUp(int fragmentId, final DrawerLayout drawerLayout) {
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // konfigurowanie wygladu slidujacego menu
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // przelacznik slidujacego menu
        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(getActivity(), drawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!NavigationDrawerFragment.this.isAdded()) {
                    return;
                }
                NavigationDrawerFragment.this.getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!NavigationDrawerFragment.this.isAdded()) {
                    return;
                }
                NavigationDrawerFragment.this.getActivity().supportInvalidateOptionsMenu();
            }
        };

        final android.support.v7.app.ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement NavigationDrawerCallbacks. Any other host fails on
        // attach with this message.
        super.onAttach(activity);
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // przywraca stan paska akcji slidujacego menu
        if (drawerLayout != null && isDrawerOpen()) {
            restoreActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // synchronizajca logo aplikacji ze slidujacym menu
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // zamyka otwarte menu slidujace
        if (isDrawerOpen()) {
            closeDrawer();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the position under the same key written on save.
        if (savedInstanceState != null) {
            this.currentPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            fromSavedState = true;
        }
    }

    public void setToggleEnabled(boolean enabled){
        // Requires setUp to have run first.
        drawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Opts this fragment into menu callbacks, which the action bar handling below relies on.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the checked row survives recreation.
        outState.putInt("selected_navigation_drawer_position", this.currentPosition);
    }

    /**
     * Obsluga zmiany konfiguracji urzadzenia
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, later selections reach no activity.
        callbacks = null;
    }
}
