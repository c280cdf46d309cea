// Stand-in for the support library's Fragment, written from its callers (bpt/ui/*Fragment):
// an android.app.Fragment that also answers to the obfuscated member names the app calls and
// overrides. The platform fragment manager does the work.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * The platform calls the plain lifecycle methods; each hands on to its short-named twin, whose
 * default runs the platform's own. So a subclass may override either name, and its super call
 * ends in the platform method.
 */
public class Fragment extends android.app.Fragment {

    @Override
    public void onAttach(Activity activity) {
        a(activity);
    }

    /** onAttach. */
    public void a(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        d(savedInstanceState);
    }

    /** onCreate. */
    public void d(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        e(savedInstanceState);
    }

    /** onActivityCreated. */
    public void e(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        g(outState);
    }

    /** onSaveInstanceState. */
    public void g(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        k();
    }

    /** onStart. */
    public void k() {
        super.onStart();
    }

    @Override
    public void onResume() {
        l();
    }

    /** onResume. */
    public void l() {
        super.onResume();
    }

    @Override
    public void onPause() {
        m();
    }

    /** onPause. */
    public void m() {
        super.onPause();
    }

    @Override
    public void onStop() {
        n();
    }

    /** onStop. */
    public void n() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        o();
    }

    /** onDestroyView. */
    public void o() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        r();
    }

    /** onDetach. */
    public void r() {
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    /** onCreateOptionsMenu. */
    public void a(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    /** onOptionsItemSelected. */
    public boolean a(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /** The activity this fragment is attached to. */
    public final i c() {
        return (i) getActivity();
    }

    /** setHasOptionsMenu. */
    public final void c(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    /** isAdded. */
    public final boolean g() {
        return isAdded();
    }

    /** getView. */
    public final View j() {
        return getView();
    }

    /** getArguments. */
    public final Bundle b() {
        return getArguments();
    }

    /** setArguments. */
    public final void b(Bundle args) {
        setArguments(args);
    }

    /** getString. */
    public final String a(int resId) {
        return getString(resId);
    }

    /** startActivity. */
    public final void a(Intent intent) {
        startActivity(intent);
    }

    /** The fragment manager this fragment is added to. */
    public final FragmentManager e() {
        return new FragmentManager(getFragmentManager());
    }
}
