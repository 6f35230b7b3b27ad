// Stand-in for the support library's RecyclerView: a platform FrameLayout whose
// android.widget.GridView lays out and scrolls the items in as many columns as the layout
// manager asks for.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;

public class RecyclerView extends FrameLayout {

    public static final int NO_POSITION = -1;

    public static abstract class Adapter {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public static abstract class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position last bound, or NO_POSITION while unbound. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public static abstract class LayoutManager {
        RecyclerView recyclerView;
        int columns = 1;

        public void onAttachedToWindow(RecyclerView view) {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
        }
    }

    public static final class Recycler {
    }

    public static abstract class ItemDecoration {
        /** Sets the space to leave around the item's view. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        }
    }

    final GridView grid;
    private LayoutManager layoutManager;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final Recycler recycler = new Recycler();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        grid = new GridView(context);
        addView(grid, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** The grid takes its size from this view, never from its items. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // A null manager fails here, while the library accepts null and drops the old one.
        layoutManager.recyclerView = this;
        grid.setNumColumns(layoutManager.columns);
        if (isAttachedToWindow())
            layoutManager.onAttachedToWindow(this);
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        // Only cells bound after this get the new offsets; the library lays its items out again at
        // once.
        decorations.add(decoration);
    }

    public void setAdapter(final Adapter adapter) {
        grid.setAdapter(adapter == null ? null : new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    // The view type is always 0 here; the library passes the adapter's
                    // getItemViewType for the position.
                    ViewHolder holder = adapter.onCreateViewHolder(RecyclerView.this, 0);
                    cell = new FrameLayout(getContext());
                    cell.addView(holder.itemView);
                    cell.setTag(holder);
                }
                ViewHolder holder = (ViewHolder) cell.getTag();
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                Rect offsets = new Rect();
                Rect itemOffsets = new Rect();
                for (ItemDecoration decoration : decorations) {
                    itemOffsets.setEmpty();
                    decoration.getItemOffsets(itemOffsets, holder.itemView, RecyclerView.this);
                    offsets.left += itemOffsets.left;
                    offsets.top += itemOffsets.top;
                    offsets.right += itemOffsets.right;
                    offsets.bottom += itemOffsets.bottom;
                }
                // The summed offsets become padding inside the grid cell rather than space the
                // layout leaves around the item.
                cell.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
                return cell;
            }
        });
    }

    /** Sets the adapter; the grid drops the views of the old one either way. */
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutManager != null)
            layoutManager.onAttachedToWindow(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layoutManager != null)
            layoutManager.onDetachedFromWindow(this, recycler);
    }
}
