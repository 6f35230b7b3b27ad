/*
 * Grid layout manager that recomputes its column count when its RecyclerView attaches. If the view
 * has no width yet, it waits for a global layout pass and tries again through a one-shot listener.
 * In adaptive mode it picks the count whose column width comes closest to the reference width
 * divided by the current count; otherwise it keeps the given minimum.
 */
package com.mivorio.dev680484.app734658;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

// Updates span count when view is attached to window
public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Kept equal to the base class's count by the setSpanCount override, so the count set by the
     * base constructor is stored here too.
     */
    protected int spanCount;
    /**
     * Held weakly so the manager does not keep the view alive; it is empty while detached, and
     * computeSpanCount then returns its input.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int computeSpanCount(int minSpanCount) {
        int spanCount = minSpanCount;
        RecyclerView recyclerView = recyclerRef.get();
        if (recyclerView == null) {
            return spanCount;
        }
        if (recyclerView.getWidth() == 0) {
            // Wait for recyclerView to have something meaningful to work
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
        } else {
            Context context = recyclerView.getContext();
            if (ScreenUtils.usesAdaptiveColumns(context)) {
                int width = recyclerView.getWidth();
                // The ideal column width uses the current field, which equals minSpanCount at both
                // call sites.
                int idealWidth = ScreenUtils.getReferenceWidth(context) / spanCount;
                int lastDiff = Integer.MAX_VALUE;
                // Tries up to nine counts upward from the minimum and stops at the first one that
                // moves away from the ideal. For example, width 1000 and ideal 300 give 500, 333
                // and 250 for counts 2, 3 and 4, so the result is 3.
                for (int i = 0; i < 9; i++) {
                    int itemSpanCount = minSpanCount + i;
                    int colWidth = width / itemSpanCount;
                    int diff = Math.abs(colWidth - idealWidth);
                    // Equal differences neither replace the best count nor stop the search.
                    if (diff < lastDiff) {
                        lastDiff = diff;
                        spanCount = itemSpanCount;
                    } else if (diff > lastDiff) {
                        break;
                    }
                }
            } else {
                spanCount = minSpanCount;
            }
        }
        return spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        recyclerRef = new WeakReference<>(recyclerView);
        // The current count is the minimum, so this recomputation never lowers it.
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    /**
     * One-shot listener: it unregisters itself before recomputing, so it runs on only one layout
     * pass.
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onGlobalLayout() {
            View view = this.recyclerView;
            // Before Jelly Bean only the older method name exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Applies the result to whatever manager the view holds now; if this manager has
            // detached, computeSpanCount just returns the stored count.
            GridLayoutManager layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
            layoutManager.setSpanCount(computeSpanCount(spanCount));
        }
    }
}
