/*
 * Shows one gallery's photos full screen in a swipeable pager. The pages come from three parallel
 * resource string arrays: file names, titles and captions. A single captionState flag sets caption
 * visibility on every live page; the flag is saved and restored under the "CaptionState" key.
 * Sharing sends a chooser with a content URI for the asset. Setting a wallpaper goes through a
 * permission check, then either streams the asset to WallpaperManager or copies it into the public
 * Pictures folder, registers it with MediaStore and offers it through an ATTACH_DATA chooser. A
 * receiver that onCreate registers and onDestroy unregisters shows a success toast while
 * wallpaperPending is set.
 */
package com.mivorio.dev680484.app734658;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery214574_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
  /**
   * Wallpaper-change broadcasts reach this receiver whoever made the change. It shows the toast
   * only while this activity has an attempt pending, then clears the flag so later changes stay
   * silent.
   */
  private final class WallpaperChangedReceiver extends BroadcastReceiver {
    private WallpaperChangedReceiver()
    {
    }

    @Override
    public final void onReceive(Context context, Intent intent) { if (Gallery214574_Content.this.wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        Gallery214574_Content.this.wallpaperPending = false;
      } }
  }

  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
  {
    /**
     * Maps each page position to its live fragment. The references are weak so destroyed pages can
     * be collected. onOptionsItemSelected walks this map to update captions on pages that are
     * already built.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

    public PhotoPagerAdapter(FragmentManager manager) {
      super(manager);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      WeakReference<Fragment> reference = this.fragmentRefs.get(position);
      if (reference != null)
        reference.clear();
    }

    @Override
    public final int getCount()
    {
      // The page count comes from the files array alone. getItem indexes titles and captions at
      // the same position, so each of those arrays needs at least as many entries.
      return Gallery214574_Content.this.getResources().getStringArray(R.array.Gallery214574_photo_files).length;
    }

    @Override
    public final Fragment getItem(int position) {
      String[] files = null;
      String[] titles = null;
      String[] captions = null;
      Resources resources = Gallery214574_Content.this.getResources();
      if (resources == null) {
        return null;
      }
      files = resources.getStringArray(R.array.Gallery214574_photo_files);
      titles = resources.getStringArray(R.array.Gallery214574_photo_titles);
      captions = resources.getStringArray(R.array.Gallery214574_photo_captions);
      if ((files == null) || (titles == null) || (captions == null)) {
        return null;
      }
      // Uses the same asset prefix as getPhotoPath. The current captionState is handed over, so a
      // page created later starts in the current caption mode.
      return PhotoViewerFragment.newInstance("Gallery214574/gallery_734658_680484_214574/" + files[position], titles[position], captions[position], Gallery214574_Content.this.captionState, Gallery214574_Content.this.imageCache);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      // The superclass returns the fragment it already holds for the position, or builds one
      // through getItem. This is why setFragmentCaptionState can call it just to look up a page.
      Object item = super.instantiateItem(container, position);
      if (item != null) {
        PhotoViewerFragment fragment = (PhotoViewerFragment)item;
        WeakReference<Fragment> reference = this.fragmentRefs.get(position);
        if (reference != null)
          reference.clear();
        this.fragmentRefs.put(position, new WeakReference<>(fragment));
      }
      return item;
    }
  }

  /**
   * Static, so one checker serves every instance of this activity.
   */
  private static MivorioActivity.AdChecker adChecker = new MivorioActivity.AdChecker();
  private ImageCache imageCache = null;
  private boolean captionsEnabled = true;
  /**
   * captionState is the current visibility. captionsEnabled only decides whether the options menu
   * offers the toggle.
   */
  private boolean captionState = captionsEnabled;
  int currentIndex = -1;
  private int permissionRequestCode;
  Gallery214574_Content.PhotoPagerAdapter pagerAdapter;
  private boolean restoreStartIndex = true;
  private boolean shareEnabled = true;
  /**
   * Wallpaper actions are hidden from both menus on devices that DeviceCheck reports as limited.
   */
  private boolean wallpaperEnabled = !DeviceCheck.isLimitedDevice();
  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
  private boolean wallpaperPending = false;
  PhotoViewPager viewPager;

  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    // During a swipe both the current page and the next one can be on screen, so both get the
    // state, without animation.
    setFragmentCaptionState(position, this.captionState, false);
    setFragmentCaptionState(position + 1, this.captionState, false);
  }

  @Override
  public final void onPageSelected(int position)
  {
    this.viewPager.mInternalPageChangeListener = null;
    setFragmentCaptionState(position, this.captionState, false);
  }

  protected void onPause()
  {
    super.onPause();
  }

  protected void onResume()
  {
    super.onResume();
  }

  protected void onStart()
  {
    super.onStart();
  }

  protected void onStop()
  {
    super.onStop();
  }

  @Override
  protected final boolean isDetailLayoutEnabled()
  {
    return true;
  }

  @Override
  public final int getThemeResId()
  {
    int themeResId = super.getThemeResId();
    // Only the two unpinned detail themes are swapped for their pinned versions. Any other theme
    // passes through unchanged.
    if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage)
      themeResId = R.style.DetailOverrides_PinnedNoImage;
    return themeResId;
  }

  @Override
  protected final boolean shouldShowAds()
  {
    return adChecker.isAdAllowed(this, "none");
  }

  @Override
  public final String[] getActivityClasses()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getPageName()
  {
    return "Photo";
  }

  @Override
  protected final String getActivityTitle()
  {
    return getString(R.string.Gallery214574_activity_title);
  }

  @Override
  protected final void setMainLayout() {
    setContentView(R.layout.photo_main);
  }

  @Override
  public final void loadBannerAd() {
    super.loadBannerAd();
    AdHelper.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setupContentView();
    // A saved bundle wins, defaulting to true when the key is missing. A fresh start uses
    // captionsEnabled.
    this.captionState = (savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : this.captionsEnabled);
    this.imageCache = ImageCache.getInstance(this);
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Paired with unregisterReceiver in onDestroy.
    registerReceiver(this.wallpaperReceiver, intentFilter);
    this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    this.viewPager = findViewById(R.id.pager);
    // The margin is 16 dp in pixels. For example, a density of 2.0 gives 32 px.
    this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setOnPageChangeListener(this);
    // The caller can open a given photo with the "index_position" extra. If it is missing (-1),
    // the pager stays on the first page.
    if (this.restoreStartIndex)
    {
      Bundle extras = getIntent().getExtras();
      int startIndex = -1;
      if (extras != null) startIndex = extras.getInt("index_position", -1);
      if (startIndex != -1) this.viewPager.setCurrentItem(startIndex, false);
    }
    AdHelper.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }

  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, view, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    // onContextItemSelected switches on group id, not item id, with the photo index's groups. All
    // items use item id 0.
    if (this.wallpaperEnabled)
      menu.add(Gallery214574.GROUP_WALLPAPER, 0, 0, R.string.photo_context_menu_wallpaper);
    if (this.shareEnabled)
      menu.add(Gallery214574.GROUP_SHARE, 0, 0, R.string.photo_context_menu_share);
  }

  public void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(this.wallpaperReceiver);
  }

  public boolean onContextItemSelected(MenuItem item)
  {
    int position = this.viewPager.getCurrentItem();
    // If the pager reports -1, the event goes to the superclass instead.
    if (position == -1) {
      return super.onContextItemSelected(item);
    }
    Intent shareIntent;
    switch (item.getGroupId()) {
    case Gallery214574.GROUP_SHARE:
      if (this.shareEnabled) {
        shareIntent = createShareIntent(position);
        if (shareIntent != null)
          startActivity(shareIntent);
      }
      break;
    case Gallery214574.GROUP_WALLPAPER:
      if (!this.wallpaperEnabled)
        break;
      checkPermissionThenSetWallpaper();
      break;
    // Group 2 is consumed without any action.
    case 2:
      break;
    default:
      return super.onContextItemSelected(item);
    }
    return true;
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);
    if (menu != null) {
      if (!this.captionsEnabled)
        menu.removeItem(R.id.captions);
      if (!this.wallpaperEnabled) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }
    // The share item is added in code with the fixed id R.id.share, which onOptionsItemSelected
    // handles, and is always shown in the action bar.
    if (this.shareEnabled) {
      MenuItem shareItem = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);
      if (shareItem != null) {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        shareItem.setIcon(R.drawable.ic_share_black_24dp);
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    int position = 0;
    switch (item.getItemId()) {
    case R.id.share:
      position = this.viewPager.getCurrentItem();
      Intent shareIntent = createShareIntent(position);
      if (shareIntent != null)
        startActivity(shareIntent);
      break;
    case R.id.set_as_wallpaper:
      checkPermissionThenSetWallpaper();
      break;
    case R.id.captions:
      // Only the visible page animates its caption. Other live fragments switch at once, and pages
      // built later take the new value from getItem.
      this.captionState = (!this.captionState);
      position = this.viewPager.getCurrentItem();
      setFragmentCaptionState(position, this.captionState, true);
      for (int j = 0; j < this.pagerAdapter.getCount(); j++) {
        Fragment fragment = null;
        WeakReference<Fragment> reference = this.pagerAdapter.fragmentRefs.get(j);
        if (reference != null)
          fragment = reference.get();
        PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
        if ((j == position) || (photoFragment == null))
          continue;
        photoFragment.setCaptionVisible(this.captionState, false);
      }
      break;
    default:
      return super.onOptionsItemSelected(item);
    }
    return true;
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode)
    {
    case Gallery214574.REQUEST_SET_WALLPAPER:
      // The request code used in checkPermissionThenSetWallpaper. An empty result array, as after
      // a cancelled request, does nothing.
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
        setWallpaper(this.viewPager.getCurrentItem());
      break;
    default:
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    // Same key and default as onCreate.
    if (savedInstanceState != null)
      this.captionState = savedInstanceState.getBoolean("CaptionState", true);
    super.onRestoreInstanceState(savedInstanceState);
  }

  public void onSaveInstanceState(Bundle savedInstanceState)
  {
    super.onSaveInstanceState(savedInstanceState);
    // Written here so onCreate and onRestoreInstanceState can read it after the activity is
    // recreated.
    if (savedInstanceState != null)
      savedInstanceState.putBoolean("CaptionState", this.captionState);
  }

  private void setFragmentCaptionState(int position, boolean visible, boolean animate)
  {
    // Out-of-range positions are ignored. For example, with 5 photos, onPageScrolled on the last
    // page asks for position 5, which is skipped.
    if ((position >= 0) && (position < this.pagerAdapter.getCount()))
    {
      // This can build the fragment if it does not exist yet, so the state always reaches the
      // page.
      PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
      if (fragment != null)
        fragment.setCaptionVisible(visible, animate);
    }
  }

  // Copies the asset photo into the public Pictures folder and returns its file URI.
  private Uri exportPhotoFile(int position, boolean asWallpaper)
  {
    // Returns null when the position has no asset, when no target path can be built, or when the
    // copy throws.
    String assetPath = getPhotoPath(position);
    File targetFile = null;
    if (assetPath != "")
    {
      Uri assetUri = Uri.parse(assetPath);
      if (assetUri != null)
      {
        String fileName = assetUri.getLastPathSegment();
        // The extension keeps the dot, so "sunset.jpg" gives ".jpg". For a wallpaper the base name
        // becomes "wallpaper", and buildUniqueFileUri then numbers repeated exports. Otherwise the
        // original name is kept, with "image.jpg" as the fallback for an empty name.
        String extension = fileName.substring(fileName.lastIndexOf("."));
        if (asWallpaper)
        {
          if ((fileName != null) && (!"".equals(fileName))) {
            extension = fileName.substring(fileName.lastIndexOf("."));
            fileName = "wallpaper";
          } else {
            fileName = "wallpaper";
            extension = ".jpg";
          }
        }
        else if ((fileName == null) || ("".equals(fileName))) {
          fileName = "image";
          extension = ".jpg";
        }

        File directory;
        // From API 8 the platform's public Pictures directory is used. Older builds assemble the
        // same path by hand under external storage.
        if (Build.VERSION.SDK_INT >= 8) {
          directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Orange Wallpaper");
        } else {
          directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Orange Wallpaper" );
        }
        if (!directory.exists()) directory.mkdirs();
        String directoryPath = directory.getAbsolutePath();
        String fileUriString = null;
        if (directoryPath != null) fileUriString = buildUniqueFileUri(directoryPath, fileName, extension);
        Uri fileUri = null;
        if (fileUriString != null) {
          fileUri = Uri.parse(fileUriString);
          if (fileUri != null) targetFile = new File(fileUri.getPath());
        }
        if (targetFile != null) {
          try {
            AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetPath);
            copyAssetToFile(assetFileDescriptor, targetFile);
            // Asks the media scanner to index the new file so galleries and MediaStore can see it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
          } catch (IOException e) {
            e.printStackTrace();
            fileUri = null;
          }
        }
        // A copy that threw returns null, so nothing half-written is offered.
        return fileUri;
      }
    }
    return null;
  }

  private static String buildUniqueFileUri(String directory, String baseName, String extension)
  {
    int i = 0;
    String fileName = baseName + extension;
    for (File file = new File(directory, fileName); file.exists(); file = new File(directory, fileName)) {
      i++;
      fileName = baseName + i + extension;
    }
    return "file://" + directory + File.separator + fileName;
  }

  /**
   * The asset path is appended to the app's FileAssetProvider authority, so the receiving app
   * reads the photo through that provider without an export. Returns null when sharing is off or
   * the position has no photo; otherwise it returns a chooser.
   */
  private Intent createShareIntent(int position)
  {
    if (this.shareEnabled)
    {
      Intent intent = null;
      if (this.shareEnabled)
      {
        intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        String path = getPhotoPath(position);
        if (path != "") {
          intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev680484.app734658.provider.FileAssetProvider/" + path));
        }
        else
        {
          intent = null;
        }
      }
      if (intent != null) return Intent.createChooser(intent, getString(R.string.share_using));
    }

    return null;
  }

  /**
   * Returns an empty string for a position out of range or an empty array entry. Callers test for
   * that value to skip the action.
   */
  private String getPhotoPath(int position)
  {
    Resources resources = getResources();
    String[] files = resources.getStringArray(R.array.Gallery214574_photo_files);
    if ((position < 0) || (position >= files.length) || ("".equals(files[position]))) return "";
    return "Gallery214574/gallery_734658_680484_214574/" + files[position];
  }

  private void setWallpaper(int position)
  {
    if (!this.wallpaperEnabled) return;
    String assetPath = null;
    Uri imageUri = null;
    File imageFile = null;
    // Below API 9, and only when WallpaperHelper.isPreferred() is false, the asset is streamed
    // straight to WallpaperManager. Otherwise the photo is exported to a file and offered to other
    // apps through ATTACH_DATA.
    if ((android.os.Build.VERSION.SDK_INT < 9) && (!WallpaperHelper.isPreferred()))
    {
      assetPath = getPhotoPath(position);
      if (assetPath != "")
      {
        try {
          // Set before streaming so the wallpaper-changed broadcast produces the success toast. An
          // IOException clears it again.
          this.wallpaperPending = true;
          InputStream stream = getResources().getAssets().open(assetPath);
          WallpaperManager.getInstance(this).setStream(stream);
          stream.close();
        } catch (IOException e) {
          this.wallpaperPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }
      return;
    }
    if (this.wallpaperEnabled) {
      assetPath = getPhotoPath(position);
      if (assetPath != "") {
        // Passing true always exports under the "wallpaper" base name.
        imageUri = exportPhotoFile(position, this.wallpaperEnabled);
        if (imageUri == null) {
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          return;
        }
        imageFile = new File(imageUri.getPath());
        String absolutePath = imageFile.getAbsolutePath();
        ContentResolver contentResolver = getContentResolver();
        String[] projection = { MediaStore.Images.Media._ID };
        // Looks up the MediaStore row whose data path equals the exported file. An existing id is
        // reused. Otherwise a row is inserted for the file, but only if the file exists. With no
        // URI, nothing is offered.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ", new String[] { absolutePath }, null);

        if ((cursor != null) && (cursor.moveToFirst())) {
          int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
          imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (imageFile.exists()) {
          ContentValues values = new ContentValues();
          values.put(MediaStore.Images.Media.DATA, absolutePath);
          imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
          imageUri = null;
        }
        if (cursor != null) cursor.close();
        if (imageUri != null) {
          Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          attachIntent.setDataAndType(imageUri, "image/*");
          attachIntent.putExtra("mimeType", "image/*");
          // The chosen app may read and write the MediaStore URI.
          attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
          // Adds the flag that starts the chooser in a new task.
          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          try {
            startActivity(chooserIntent);
          } catch (ActivityNotFoundException e) {
            // If no app handles ATTACH_DATA, WallpaperHelper's chooser is used when it has one.
            // Otherwise the asset is streamed to WallpaperManager as on the old-API path.
            if (WallpaperHelper.hasChooser())
              WallpaperHelper.openChooser(this);
            else {
              try
              {
                if (assetPath != "")
                  try {
                    this.wallpaperPending = true;
                    InputStream fallbackStream = getResources().getAssets().open(assetPath);
                    WallpaperManager.getInstance(this).setStream(fallbackStream);
                    fallbackStream.close();
                  } catch (IOException ioException) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }
              }
              catch (NullPointerException nullPointerException) {
              }
            }
          }
        }
      }
    }
  }

  private void checkPermissionThenSetWallpaper()
  {
    // Stored in a field so the dialog listener can pass the same code that
    // onRequestPermissionsResult matches.
    this.permissionRequestCode = Gallery214574.REQUEST_SET_WALLPAPER;
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      // When granted, the wallpaper is set at once. Otherwise an explanation is shown first when
      // the platform asks for one. Its positive button requests the permission; the negative
      // button does nothing.
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        String message = getString(R.string.file_save_permission_request);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface dialog, int which)
          {
            switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
              ActivityCompat.requestPermissions(Gallery214574_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, Gallery214574_Content.this.permissionRequestCode);
            case DialogInterface.BUTTON_NEGATIVE:
            }
          }
        };
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
      } else {
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, Gallery214574.REQUEST_SET_WALLPAPER);
      }
    }
    else setWallpaper(this.viewPager.getCurrentItem());
  }

  /**
   * Copies in 8 KB chunks until read returns -1. Errors are logged and rethrown, which makes
   * exportPhotoFile return null. Both streams are closed in finally.
   */
  private static void copyAssetToFile(AssetFileDescriptor source, File dest)
    throws IOException
  {
    InputStream in = null;
    OutputStream out = null;
    try {
      byte[] buffer = new byte[8192];
      int count;
      in = new BufferedInputStream(source.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(dest));
      while (true) { count = in.read(buffer);
        if (count == -1) break;
        out.write(buffer, 0, count);
      }
      return;
    } catch (IOException e) { e.printStackTrace(); throw e;
    }
    finally { try { if (in != null) in.close();
      if (out != null) out.close(); } catch (IOException e) { e.printStackTrace(); throw e;
      } }
  }
}
