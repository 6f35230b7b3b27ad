/*
 * Shared lifecycle for every screen. The theme is set before super.onCreate. setupContentView is
 * never called here; a subclass calls it from its own onCreate after super, as
 * MivorioRecyclerActivity does. Menu items go to OptionsMenuHandler first. Subclasses change
 * behaviour by overriding the small hooks for layout, title, ad-free, detail layout and banner,
 * which setupContentView and getThemeResId read.
 */
package com.mivorio.dev680484.app734658;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

/**
 * Base of every screen: theme, content layout, title, Up arrow, banner and screen name.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Ads are allowed unless the screen is ad-free.
     */
    public static class AdChecker {
        public boolean isAdAllowed(MivorioActivity activity, String key) {
            return !activity.isAdFree();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because the window and views built from then on take
        // their style from this theme.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to a screen logs its name again.
        Log.i("MivorioActivity", "Screen: " + getPageName());
    }

    protected boolean isAdFree() {
        return false;
    }

    protected boolean isDetailLayoutEnabled() {
        return false;
    }

    public int getThemeResId() {
        // The detail layout wins; otherwise OptionsMenuHandler chooses the theme.
        return isDetailLayoutEnabled() ? R.style.DetailOverrides_UnpinnedNoImage : OptionsMenuHandler.getThemeId(this);
    }

    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    protected String getActivityTitle() {
        return getTitle().toString();
    }

    protected boolean shouldShowAds() {
        return new AdChecker().isAdAllowed(this, "none");
    }

    protected void setMainLayout() {
    }

    /**
     * Screens with a banner place it in their own layout.
     */
    public void loadBannerAd() {
    }

    /**
     * Inflates the layout, sets the title and the Up arrow, and loads the banner when ads are
     * allowed.
     */
    protected void setupContentView() {
        // The layout must exist before the title and action bar are set, and before loadBannerAd
        // looks for its container.
        setMainLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (shouldShowAds()) {
            loadBannerAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The framework sees the item only when the shared handler did not consume it.
        return OptionsMenuHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
