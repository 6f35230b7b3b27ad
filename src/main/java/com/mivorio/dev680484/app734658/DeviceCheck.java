/*
 * Static helpers for the device and the store: whether a wallpaper can be set, and a share
 * chooser.
 */
package com.mivorio.dev680484.app734658;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

public final class DeviceCheck {

    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    private DeviceCheck() {
    }

    /**
     * True when the device can't take a wallpaper.
     */
    public static boolean isLimitedDevice() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // One failing check is enough. This reads the application instance, so it must not run
        // before MivorioApplication.onCreate.
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }

    /**
     * A chooser for sharing the app's name and store page.
     */
    public static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is the app name, a space, and the store URL ending in this package name, which
        // DashboardTest checks.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + STORE_PAGE + activity.getPackageName());
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
