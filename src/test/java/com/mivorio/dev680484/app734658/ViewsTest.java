/*
 * Robolectric tests of the app's custom views. They check ColumnGridLayoutManager's span count
 * against a reference width, and DetachingRecyclerView letting go of its grid's adapter when
 * detached. They also check how AspectRatioImageView sizes itself from its drawable and from its
 * dimensionFlags, referenceView and widthRatio attributes. Most views are built against a plain
 * Activity; the detach test starts MainActivity through DashboardTest.start.
 */
package com.mivorio.dev680484.app734658;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    @Config(qualifiers = "xhdpi")
    public void columnsAreRecomputedFromTheReferenceWidthOnAttach() {
        // Reference width 360dp is 720px at xhdpi: the worked example of ColumnGridLayoutManager.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        // The argument 2 at 720px yields 2 columns before any attach.
        assertEquals(2, manager.computeSpanCount(2));

        DetachingRecyclerView recycler = new DetachingRecyclerView(activity);
        // 1080px is 1.5 times the 720px reference; the expected 3 columns below is 2 scaled by
        // that factor.
        recycler.layout(0, 0, 1080, 100);
        manager.onAttachedToWindow(recycler);

        assertEquals(3, manager.spanCount);
    }

    @Test
    public void recyclerDropsItsAdapterWhenDetached() {
        MainActivity dashboard = DashboardTest.start(MainActivity.class, new Intent());
        DetachingRecyclerView recycler = (DetachingRecyclerView) dashboard.findViewById(R.id.recycler);
        // The grid is the recycler's first child and must have an adapter while attached.
        GridView grid = (GridView) recycler.getChildAt(0);
        assertNotNull(grid.getAdapter());

        ((ViewGroup) recycler.getParent()).removeView(recycler);

        // Removing the recycler from its parent detaches it from the window, which must clear the
        // grid's adapter.
        assertNull(grid.getAdapter());
    }

    private AspectRatioImageView photoView(String flags) {
        AspectRatioImageView view = new AspectRatioImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.dimensionFlags, flags).build());
        // A 600 by 400 bitmap gives the 3:2 ratio all the expected sizes below follow from.
        view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
        return view;
    }

    @Test
    public void aspectRatioImageViewMeasuresByItsFlags() {
        int atMost300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST);

        AspectRatioImageView both = photoView("height|width");
        both.measure(atMost300, atMost300);
        // Both flags with at most 300 each way: the width fills 300, and the height is 300 × 400 /
        // 600 = 200.
        assertEquals(300, both.getMeasuredWidth());
        assertEquals(200, both.getMeasuredHeight());

        AspectRatioImageView heightFromWidth = photoView("height");
        // With only the height flag, an exact width of 300 and no height limit still give 200 from
        // the ratio.
        heightFromWidth.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(300, heightFromWidth.getMeasuredWidth());
        assertEquals(200, heightFromWidth.getMeasuredHeight());

        // A reference id that no ancestor holds: the search stops at the window's root.
        AspectRatioImageView unmatched = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dimensionFlags, "height|width").addAttribute(R.attr.referenceView, "@id/title")
                .addAttribute(R.attr.widthRatio, "0.5").build());
        unmatched.setImageDrawable(both.getDrawable());
        // setContentView attaches the view, so the ancestor search has a full window to walk.
        activity.setContentView(unmatched);
        unmatched.measure(atMost300, atMost300);
        // With no matching reference the 0.5 ratio is not applied; the width stays 300 rather than
        // 150.
        assertEquals(300, unmatched.getMeasuredWidth());

        AspectRatioImageView empty = photoView("height|width");
        empty.setImageDrawable(null);
        // Without a drawable the view measures 0 by 0 even with 300 available.
        empty.measure(atMost300, atMost300);
        assertEquals(0, empty.getMeasuredWidth());
        assertEquals(0, empty.getMeasuredHeight());
    }
}
