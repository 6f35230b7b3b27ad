/*
 * Drives MainActivity and Gallery214574 under Robolectric: the dashboard's single entry and how it
 * launches, the share chooser, the Up arrow and the banner count. PhotosTest reuses its start and
 * bannerCount helpers.
 */
package com.mivorio.dev680484.app734658;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible; idling the main
        // looper then runs any work posted during those steps.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static int bannerCount(Activity activity) {
        // Counts the children of the content-ad container, so a banner added twice would show up
        // as 2.
        return ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount();
    }

    @Test
    public void listsThePhotoIndexAndATapStartsItThroughTheInterstitial() {
        MainActivity dashboard = start(MainActivity.class, new Intent());
        // The recycler's first child is a GridView, and each grid cell holds the entry view as its
        // first child.
        GridView grid = (GridView) ((ViewGroup) dashboard.findViewById(R.id.recycler)).getChildAt(0);
        assertEquals(1, grid.getChildCount());
        View entry = ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
        assertEquals("Photos", ((TextView) entry).getText().toString());

        // The click goes through ActivityLauncher and the interstitial, whose action starts the
        // screen before the click returns.
        entry.performClick();

        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery214574.class.getName(), started.getComponent().getClassName());
        // The root screen must not show the Up arrow.
        assertEquals(0, dashboard.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(1, bannerCount(dashboard));
    }

    @Test
    public void shareStartsAChooserAroundTheAppsStorePage() {
        MainActivity dashboard = start(MainActivity.class, new Intent());

        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));

        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Checks only the ending, so the app name and the URL prefix can change without breaking
        // the test.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + dashboard.getPackageName()));
    }

    @Test
    public void upFinishesAScreenBelowTheRootAndItsBannerShowsOnce() {
        Gallery214574 index = start(Gallery214574.class, new Intent());
        // A screen below the root must show the Up arrow.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, index.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(1, bannerCount(index));

        assertTrue(shadowOf(index).clickMenuItem(android.R.id.home));

        // isFinishing shows the home item reached OptionsMenuHandler, which finishes the screen.
        assertTrue(index.isFinishing());
    }
}
