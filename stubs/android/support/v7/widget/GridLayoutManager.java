// Stand-in for the support library's GridLayoutManager: sets the columns of the RecyclerView
// stand-in's platform GridView.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        // Counts below one pass unchecked here; the library throws for them.
        columns = spanCount;
        if (recyclerView != null)
            recyclerView.grid.setNumColumns(spanCount);
    }
}
