// Stand-in for the support library's LinearLayoutManager: one column of the RecyclerView
// stand-in's platform GridView.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
