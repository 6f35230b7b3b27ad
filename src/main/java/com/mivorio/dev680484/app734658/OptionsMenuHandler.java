/*
 * Static menu handling and theme choice that MivorioActivity uses for every screen.
 */
package com.mivorio.dev680484.app734658;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Options shared by every screen.
 */
public final class OptionsMenuHandler {

    private OptionsMenuHandler() {
    }

    /**
     * Up finishes the screen; returns false for items it doesn't handle.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        // android.R.id.home is the id the action bar's Up arrow sends; finishing returns to the
        // screen below instead of starting a new one.
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    public static int getThemeId(Activity activity) {
        return R.style.AppTheme;
    }
}
