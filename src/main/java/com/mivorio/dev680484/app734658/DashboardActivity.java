/*
 * Base for dashboard screens. Subclasses state whether they are the root screen and whether they
 * show a content ad. On creation a root screen hides the up arrow, and any other screen finds its
 * position in the list from getActivityClasses; then the optional banner is shown and ads are
 * refreshed. The options menu adds an always-visible share action and passes other items to
 * OptionsMenuHandler before the default handling.
 */
package com.mivorio.dev680484.app734658;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    private ImageView backgroundImage;
    /**
     * Stays -1 on root screens and when the class name matches no list entry.
     */
    int activityIndex = -1;

    protected abstract boolean isRootScreen();

    protected abstract boolean hasContentAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    if (isRootScreen()) {
      ActionBar supportActionBar = getSupportActionBar();
      if (supportActionBar != null) {
        supportActionBar.setDisplayHomeAsUpEnabled(false);
      }

    } else if (activityIndex == -1) {
      int index = -1;
      String[] activities = getActivityClasses();
      String clsName = getClass().getName();
      String pkgName = getPackageName() + ".";
      // List entries are names relative to the package; for example, entry "Foo" matches class
      // "<package>.Foo". The first match wins.
      for (int a = 0, acnt = activities.length; a < acnt; a++) {
        if (clsName.equals(pkgName + activities[a])) {
          index = a;
          break;
        }
      }
      activityIndex = index;
    }

        // The layout must contain contentAdLayout when hasContentAd() is true; refresh runs on
        // every screen.
        if (hasContentAd())
            AdHelper.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
        AdHelper.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Share is added in code after the inflated items; it starts a chooser built by
        // DeviceCheck.
        MenuItem shareItem = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar actions click
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(DeviceCheck.createShareIntent(this));
                return true;
            default:
                // The helper returns true when it consumed the item; otherwise the activity's
                // default handling decides.
                if (!OptionsMenuHandler.handleOptionsItem(this, item)) {
                    return super.onOptionsItemSelected(item);
                } else {
                    return true;
                }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
