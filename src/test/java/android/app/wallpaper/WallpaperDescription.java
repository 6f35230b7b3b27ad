// Test-runtime stand-in: Robolectric 4.18.1's ShadowWallpaperManager declares methods that take
// this Android 16 type, which SDK 35's android-all lacks, so WallpaperManager could not load.
// The empty class lets the shadow load; nothing uses it.
package android.app.wallpaper;

/**
 * Only its package and name matter, so both must stay exactly as they are for the shadow to load.
 */
public final class WallpaperDescription {
}
