/*
 * Static wallpaper helpers: a fixed preference flag, a check that some activity handles
 * ACTION_SET_WALLPAPER, and a chooser for that action.
 */
package com.mivorio.dev680484.app734658;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper chooser, used when no app takes a photo to set.
 */
public final class WallpaperHelper {

    /**
     * Whether a photo goes through the gallery copy and the chooser rather than straight to the
     * wallpaper on old systems.
     */
    private static final boolean PREFERRED = true;

    private WallpaperHelper() {
    }

    public static boolean isPreferred() {
        return PREFERRED;
    }

    /**
     * True when an activity answers ACTION_SET_WALLPAPER.
     */
    public static boolean hasChooser() {
        // Uses the application's PackageManager, so MivorioApplication.onCreate must have run
        // first; an empty list means no activity handles the action.
        return !MivorioApplication.getInstance().getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0).isEmpty();
    }

    public static void openChooser(Activity activity) {
        // Wrapping the intent in a chooser shows the system picker every time instead of going
        // straight to a saved default.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
