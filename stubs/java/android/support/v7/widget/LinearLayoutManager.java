// Stand-in for the support library's LinearLayoutManager, written from its caller
// bpt/ui/VouchersFragment: `new LinearLayoutManager(ctx)`, `h(int)`, given to
// RecyclerView.setLayoutManager. The stand-in RecyclerView always lays its rows out vertically.
package android.support.v7.widget;

import android.content.Context;

/**
 * Lays a list's rows out one under another.
 */
public class LinearLayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /**
     * The caller passes 10, which is no orientation (vertical is 1). The stand-in list makes a
     * row for every position and lays them out vertically, so the value changes nothing.
     */
    public void h(int value) {
    }
}
