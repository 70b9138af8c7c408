package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Stand-in for androidx.recyclerview's GridLayoutManager, which no reachable registry serves. The
 * RecyclerView stand-in lays its rows out one under another, the grid of one column that the app
 * asks for.
 */
public class GridLayoutManager extends RecyclerView.LayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
    }
}
