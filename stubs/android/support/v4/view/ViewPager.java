// Stand-in for the support library's ViewPager: a platform FrameLayout that shows one fragment
// page at a time and moves one page on a horizontal swipe.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** Internal page-change listener, told after the app's own; it may be cleared. */
    public OnPageChangeListener mInternalPageChangeListener;
    private OnPageChangeListener listener;
    private FragmentStatePagerAdapter adapter;
    /** Live pages by position: the current one and one on each side. */
    private final SparseArray<Object> pages = new SparseArray<>();
    private int currentItem;
    private float downX;
    private final int touchSlop;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** One page shows at a time, so there is no gap between pages to draw. */
    public void setPageMargin(int marginPixels) {
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes the item, kept within the pages, the current page. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        // smoothScroll is ignored and the page switches at once; the support library's ViewPager
        // animates the move when it is true.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        if (changed) {
            // Only onPageSelected is ever called here; the support library's ViewPager also
            // reports onPageScrolled and onPageScrollStateChanged as pages move.
            if (listener != null) listener.onPageSelected(item);
            if (mInternalPageChangeListener != null) mInternalPageChangeListener.onPageSelected(item);
        }
    }

    private void populate() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            if (Math.abs(position - currentItem) > 1) {
                adapter.destroyItem(this, position, pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        for (int position = currentItem - 1; position <= currentItem + 1; position++) {
            if (position >= 0 && position < adapter.getCount())
                pages.put(position, adapter.instantiateItem(this, position));
        }
        showCurrentPage();
    }

    private void showCurrentPage() {
        Fragment current = (Fragment) pages.get(currentItem);
        View currentView = current == null ? null : current.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == currentView ? VISIBLE : GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showCurrentPage();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            downX = event.getX();
        return Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float distance = event.getX() - downX;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(distance) > touchSlop)
            setCurrentItem(currentItem + (distance < 0 ? 1 : -1), true);
        return true;
    }
}
