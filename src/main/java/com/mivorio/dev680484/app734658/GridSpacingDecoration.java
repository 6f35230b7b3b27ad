/*
 * Gives every RecyclerView cell the same inset on all four sides, worked out once from a dp value.
 */
package com.mivorio.dev680484.app734658;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Even spacing around grid items: half the gap on each side of every item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float spacingDp) {
        // Example: 8 dp at density 2 is 16 px, so halfSpacing is 8. The cast truncates: 7 dp at
        // 1.5 gives 10.5, which halves to 5.
        halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Two neighbours add a half each, which makes the full gap between them; the outer edges
        // get only half.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
