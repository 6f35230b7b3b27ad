/*
 * Robolectric tests of sharing a gallery photo and of setting it as wallpaper. Both screens are
 * covered: the index (Gallery214574) through a context menu on a thumbnail, and the viewer
 * (Gallery214574_Content) through its options menu and a context menu on its photo. A share must
 * start a chooser that wraps ACTION_SEND, whose stream is a FileAssetProvider content URI serving
 * the asset's bytes, type, name and size. Wallpaper first needs the storage permission. It then
 * writes the photo under Pictures/Orange Wallpaper and offers it through ACTION_ATTACH_DATA, or
 * sets it directly when no chooser can start. Screens start through DashboardTest.start, and views
 * come from PhotosTest helpers.
 */
package com.mivorio.dev680484.app734658;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareAndWallpaperTest {

    /**
     * Asset path of the photo at position 1, relative to the assets folder; the shared URI must be
     * the provider authority followed by exactly this path.
     */
    private static final String PHOTO = "Gallery214574/gallery_734658_680484_214574/green_square.jpg";
    /**
     * Used both to grant the permission and to compare against what a screen requested.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Builds the context menu a long press on the view shows and picks its item of that group. */
    private static void pickContextItem(Activity activity, View view, int groupId) {
        // createContextMenu fills the builder through the view's context-menu listener, so the
        // items are the ones a long press would offer.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == groupId) {
                // Only the first item of the group is picked, and the activity must report it
                // handled by returning true.
                assertTrue(activity.onContextItemSelected(item));
                return;
            }
        }
        fail("no context item of group " + groupId);
    }

    /** Long-presses the index's thumbnail at position 1. */
    private static void pickIndexContextItem(Gallery214574 index, int groupId) {
        // Position 1 matches the index_position 1 the viewer tests pass, so both screens act on
        // the same photo.
        pickContextItem(index, PhotosTest.thumbnails(index).get(1), groupId);
    }

    private static Uri sharedStream(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks one share;
        // calling it twice after two shares checks both.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void bothScreensShareThePhotoThroughTheAssetProvider() throws Exception {
        Gallery214574 index = DashboardTest.start(Gallery214574.class, new Intent());
        pickIndexContextItem(index, 3);
        Uri uri = sharedStream(index);
        assertEquals("content://com.mivorio.dev680484.app734658.provider.FileAssetProvider/" + PHOTO, uri.toString());

        // The viewer opened at position 1 must share the very URI the index produced.
        Gallery214574_Content viewer = DashboardTest.start(Gallery214574_Content.class, new Intent().putExtra("index_position", 1));
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertEquals(uri, sharedStream(viewer));
        pickContextItem(viewer, PhotosTest.pages(viewer).get(0).findViewById(R.id.photo), 3);
        assertEquals(uri, sharedStream(viewer));

        ContentResolver resolver = viewer.getContentResolver();
        byte[] expected;
        // The expected bytes are read straight from the assets, so the provider's stream must
        // match the asset byte for byte.
        try (InputStream asset = viewer.getAssets().open(PHOTO)) {
            expected = asset.readAllBytes();
        }
        try (InputStream shared = resolver.openInputStream(uri)) {
            assertArrayEquals(expected, shared.readAllBytes());
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        // The query must give one row with the last path segment as DISPLAY_NAME, the asset's byte
        // count as SIZE, and a mime_type column as well.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("green_square.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }

        // A path with no asset behind it must throw FileNotFoundException, whose message is
        // unable_to_open_file formatted with the URI.
        Uri missing = Uri.parse("content://com.mivorio.dev680484.app734658.provider.FileAssetProvider/missing.jpg");
        try {
            resolver.openInputStream(missing);
            fail("a missing asset opened");
        } catch (FileNotFoundException e) {
            assertEquals(viewer.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    /** Gives the screen resources whose photo file entry at position 1 is empty, a string of their own. */
    private static void emptyPhotoFileEntry(Activity activity) {
        // Swaps the activity's mResources field by reflection, so the screen's later getResources
        // calls return this wrapper. It only alters entry 1 of the photo-file array. It is done
        // after the screen starts, so only actions taken afterwards see the empty entry.
        Resources real = activity.getResources();
        ReflectionHelpers.setField(activity, "mResources", new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                String[] entries = real.getStringArray(id);
                // new String() gives a distinct empty instance, so the screen must test the
                // entry's content rather than compare it by reference with a literal.
                if (id == R.array.Gallery214574_photo_files) entries[1] = new String();
                return entries;
            }
        });
    }

    @Test
    public void aPhotoWithAnEmptyFileEntryIsNeitherSharedNorSaved() {
        Gallery214574 index = DashboardTest.start(Gallery214574.class, new Intent());
        emptyPhotoFileEntry(index);
        // The permission is granted first, so only the empty entry can be what stops the wallpaper
        // action.
        shadowOf(index.getApplication()).grantPermissions(STORAGE);
        pickIndexContextItem(index, 3);
        pickIndexContextItem(index, 1);
        // Null here means neither a share chooser, a wallpaper chooser nor a permission request
        // was started.
        assertNull(shadowOf(index).getNextStartedActivity());

        Gallery214574_Content viewer = DashboardTest.start(Gallery214574_Content.class, new Intent().putExtra("index_position", 1));
        emptyPhotoFileEntry(viewer);
        // clickMenuItem still returns true: the items count as handled even though they start
        // nothing.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void wallpaperAsksForStoragePermissionThenSavesThePhotoAndOffersIt() {
        Gallery214574 index = DashboardTest.start(Gallery214574.class, new Intent());
        pickIndexContextItem(index, 1);

        // Without the permission, the wallpaper item only requests it. Robolectric records that
        // request as an ACTION_REQUEST_PERMISSIONS intent; it is popped here, and the following
        // null shows nothing else was started.
        assertArrayEquals(STORAGE, shadowOf(index).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());
        assertNull(shadowOf(index).getNextStartedActivity());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Orange Wallpaper");
        // Nothing may be written before the permission is granted.
        assertTrue(!new File(folder, "wallpaper.jpg").exists());

        shadowOf(index.getApplication()).grantPermissions(STORAGE);
        // Robolectric does not answer the request by itself, so the test delivers the result with
        // the recorded request code. The permission is granted beforehand so that a fresh
        // permission check in the screen also passes.
        index.onRequestPermissionsResult(shadowOf(index).getLastRequestedPermission().requestCode, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED});

        assertTrue(new File(folder, "wallpaper.jpg").exists());
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The ATTACH_DATA target is a MediaStore images row, and the first recorded insert must
        // point its DATA column at the saved file's absolute path.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        ContentValues row = shadowOf(index.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(new File(folder, "wallpaper.jpg").getAbsolutePath(), row.getAsString(MediaStore.Images.Media.DATA));

        // A second save leaves wallpaper.jpg in place and picks the next free name,
        // wallpaper1.jpg. The permission is already held, so no request comes first.
        pickIndexContextItem(index, 1);
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void whenThePlatformAsksForARationaleItsOkButtonRequestsThePermission() {
        Gallery214574 index = DashboardTest.start(Gallery214574.class, new Intent());
        Gallery214574_Content viewer = DashboardTest.start(Gallery214574_Content.class, new Intent());
        // With a rationale wanted, the wallpaper action shows the file_save_permission_request
        // dialog instead of requesting at once.
        shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);

        pickIndexContextItem(index, 1);
        // The negative button must not request the permission at all.
        clickRationaleButton(index, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(index).getLastRequestedPermission());
        pickIndexContextItem(index, 1);
        clickRationaleButton(index, DialogInterface.BUTTON_POSITIVE);
        // The positive button requests it with code 2; the viewer below must use the same code.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        clickRationaleButton(viewer, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    private static void clickRationaleButton(Activity activity, int button) {
        // getLatestAlertDialog returns the most recent dialog, so each call to this helper checks
        // the dialog that the action just before it showed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Idling runs any work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withNoChooserTheViewerSetsTheWallpaperAndToastsOnceWhenItChanges() {
        Gallery214574_Content viewer = DashboardTest.start(Gallery214574_Content.class, new Intent().putExtra("index_position", 1));
        shadowOf(viewer.getApplication()).grantPermissions(STORAGE);
        // With activity checks on, starting an intent that nothing resolves throws instead of
        // being recorded. The chooser therefore cannot start, and the viewer must set the
        // wallpaper through WallpaperManager itself.
        shadowOf(viewer.getApplication()).checkActivities(true);

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));

        assertNotNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts yield one toast, so the viewer reacts only to the first change
        // after it sets the wallpaper.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The broadcasts are delivered on the main looper, so it is idled before the toasts are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
