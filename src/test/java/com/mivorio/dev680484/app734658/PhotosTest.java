/*
 * Drives the photo index and the photo viewer under Robolectric. It checks that every thumbnail
 * loads and a tap opens the viewer at that position, that the viewer starts on the requested page
 * and moves by swipe, and that the caption toggle reaches every live page and survives recreation.
 * The helpers collect grid cells, collect live pages with the shown one first, and read text from
 * a page.
 */
package com.mivorio.dev680484.app734658;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    /** The item views of the photo index's grid. */
    static List<View> thumbnails(Gallery214574 index) {
        // The recycler holds a GridView, and each of its cells wraps the item view as its first
        // child.
        GridView grid = (GridView) index.recyclerView.getChildAt(0);
        List<View> items = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            items.add(((ViewGroup) grid.getChildAt(i)).getChildAt(0));
        }
        return items;
    }

    /** The live page views of the viewer, the shown one first. */
    static List<View> pages(Gallery214574_Content viewer) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < viewer.viewPager.getChildCount(); i++) {
            View page = viewer.viewPager.getChildAt(i);
            // A VISIBLE child goes to the front and the others are appended, so the order is right
            // only while exactly one page is VISIBLE.
            pages.add(page.getVisibility() == View.VISIBLE ? 0 : pages.size(), page);
        }
        return pages;
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void indexShowsEveryThumbnailOnceLoadedAndATapOpensTheViewerThere() throws InterruptedException {
        Gallery214574 index = DashboardTest.start(Gallery214574.class, new Intent());
        List<View> items = thumbnails(index);
        assertEquals(index.getResources().getStringArray(R.array.Gallery214574_photo_index_files).length, items.size());
        for (View item : items) {
            ImageView thumbnail = (ImageView) item.findViewById(R.id.thumbnail);
            // Decoding runs on a worker thread, so the loop sleeps and drains the main looper
            // until onPostExecute sets the drawable; it gives up after 500 tries of 10 ms, about
            // five seconds.
            for (int wait = 0; thumbnail.getDrawable() == null && wait < 500; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(thumbnail.getDrawable());
        }

        items.get(2).performClick();

        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery214574_Content.class.getName(), started.getComponent().getClassName());
        // The tapped cell's position is passed in the index_position extra.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void viewerOpensOnTheGivenPageOrTheFirstAndASwipePages() {
        Gallery214574_Content first = DashboardTest.start(Gallery214574_Content.class, new Intent());
        // Without the extra, the viewer opens on page 0.
        assertEquals(0, first.viewPager.getCurrentItem());
        assertEquals("Red circle", text(pages(first).get(0), R.id.title));

        Gallery214574_Content viewer = DashboardTest.start(Gallery214574_Content.class, new Intent().putExtra("index_position", 2));
        assertEquals("Blue triangle", text(pages(viewer).get(0), R.id.title));
        assertEquals("A blue triangle on white.", text(pages(viewer).get(0), R.id.caption));
        // Three live pages: the shown one plus one on each side.
        assertEquals(3, pages(viewer).size());

        swipe(viewer.viewPager, 300, 20);
        // A leftward drag of 280 px moves to the next page.
        assertEquals(3, viewer.viewPager.getCurrentItem());
        assertEquals("Purple diamond", text(pages(viewer).get(0), R.id.title));
        // Only two live pages remain, so page 3 has no page after it.
        assertEquals(2, pages(viewer).size());

        swipe(viewer.viewPager, 20, 300);
        assertEquals(2, viewer.viewPager.getCurrentItem());
    }

    private static void swipe(View pager, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        // Down, move and up events 10 ms apart form one quick drag; idling the looper lets the
        // pager's settling scroll finish before the test reads it.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        ActivityController<Gallery214574_Content> controller =
                Robolectric.buildActivity(Gallery214574_Content.class, new Intent().putExtra("index_position", 1)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Toggling from the default state hides the captions on all live pages.
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        for (View page : pages(controller.get())) {
            assertEquals(View.GONE, page.findViewById(R.id.caption).getVisibility());
        }

        // recreate destroys and rebuilds the activity and its fragments, so the hidden state must
        // be restored from saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Gallery214574_Content recreated = controller.get();
        assertEquals(3, pages(recreated).size());
        for (View page : pages(recreated)) {
            assertEquals(View.GONE, page.findViewById(R.id.caption).getVisibility());
        }
        swipe(recreated.viewPager, 300, 20);
        // Two swipes reach page 3, which was not live after recreation; it is built fresh and must
        // still hide its caption.
        swipe(recreated.viewPager, 300, 20);
        assertEquals(View.GONE, pages(recreated).get(0).findViewById(R.id.caption).getVisibility());

        // A second toggle shows the captions again on every live page.
        assertTrue(shadowOf(recreated).clickMenuItem(R.id.captions));
        for (View page : pages(recreated)) {
            assertEquals(View.VISIBLE, page.findViewById(R.id.caption).getVisibility());
        }
    }
}
