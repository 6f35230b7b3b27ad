/*
 * Lists bundled photo assets as thumbnails in a RecyclerView and opens a detail activity for the
 * tapped photo. A long press offers a context menu to set the photo as wallpaper or share it.
 * onCreate sizes the grid columns from the display, then builds PhotoAdapter, which reads asset
 * file names from a string array and binds thumbnails through ImageCache. A menu choice carries
 * the adapter position as its item id and the action as its group id. Wallpaper requests may wait
 * on a storage permission, then copy the asset into public Pictures, register it with MediaStore
 * and offer a "set as" chooser, falling back to WallpaperManager. The wallpaperPending flag is
 * shared with a receiver that is registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev680484.app734658;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo index activity showing the gallery thumbnails.
 */
public class Gallery214574 extends MivorioActivity implements PhotoClickListener {
    
    /**
     * Read by each view holder: when false, no share item is added, and if wallpaper is also off,
     * long press gets no context menu at all.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once when the class loads; false hides the wallpaper menu item and makes
     * applyWallpaper return at once.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isLimitedDevice();
    /**
     * One checker shared by all instances, used only by shouldShowAds.
     */
    private static MivorioActivity.AdChecker adChecker = new MivorioActivity.AdChecker();    
    
    /**
     * -1 is the "not resolved yet" sentinel; onCreate fills it from OptionsMenuHandler only while
     * it is still -1.
     */
    int themeId = -1;
    /**
     * Set to REQUEST_SET_WALLPAPER before asking for permission; the rationale dialog passes it as
     * the request code, so the result lands in that case of onRequestPermissionsResult.
     */
    int pendingAction;
    private int pendingIndex = -1;
    /**
     * True while a wallpaper is being set straight through WallpaperManager; the receiver shows
     * the success toast only when this is set, then clears it, and the IOException paths clear it
     * again.
     */
    private boolean wallpaperPending = false;
    /**
     * Final so that the same instance registered in onCreate is unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Side length in pixels of each grid cell, computed in onCreate and handed to the adapter as
     * the thumbnail size.
     */
    private int columnWidth = 0;
    /**
     * Number of grid columns, computed in onCreate together with columnWidth.
     */
    private int spanCount = 0;
    // 0 = linear list, 1 = grid
    private int layoutType = 1;

    /**
     * Created in onCreate only when the recycler view exists in the layout.
     */
    PhotoAdapter photoAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
       
    /**
     * Maps each adapter position to an entry of a string array of file names, binds the thumbnail
     * through ImageCache, and creates holders that forward taps and long presses.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter{
        
        private final LayoutInflater inflater;
        /**
         * Resource id of the file-name array; it is read once in the constructor, so changing it
         * after construction has no effect.
         */
        int photoIndexFilesRes = R.array.Gallery214574_photo_index_files;   // default to 214574 as resource
        /**
         * Order defines adapter positions; photoAssetPath indexes a second array,
         * Gallery214574_photo_files, with the same position, so both arrays need matching order
         * and the second at least as many entries.
         */
        String[] photoFiles;
        Resources resources;
        /**
         * Width and height in pixels of each square thumbnail.
         */
        private int thumbWidth;
        private PhotoClickListener clickListener;
        private ImageCache imageLoader = null;
        
        /**
         * Wires one grid entry: a tap reports the position to the listener, and a long press
         * builds the wallpaper/share menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener{
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;
            /** @param itemView view that represents each grid photo entry 
             * @param thumbWidth How big to make the thumbnail ImageView */
            public PhotoViewHolder(View itemView, int thumbWidth, 
                PhotoClickListener clickListener) {
                super(itemView); 
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // The context menu listener is only attached when at least one menu action is
                // enabled, so with both off a long press does nothing.
                if(wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);
                // May be null if the entry layout has no thumbnail view; sizing is then skipped
                // here and onBindViewHolder skips binding.
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if(thumbnail != null){
                    // Makes the thumbnail square, e.g. 360 x 360 pixels when columnWidth is 360;
                    // the LinearLayout params match the type used for the view's parent.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbWidth,
                        thumbWidth));
                }
            }
            
            /**
             * ViewHolder click handler, fires the click listener.
             */
            @Override
            public final void onClick(View view) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
                // removed; that value is passed on unchanged.
                if(clickListener != null)
                    clickListener.onPhotoSelected(getAdapterPosition());
            }
            
            /**
             * ViewHolder long click handler, builds and fills a menu. 
             */
            @Override
            public final void onCreateContextMenu(ContextMenu menu,
                View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id and the action becomes the group id;
                // onContextItemSelected decodes both, and treats an id of -1 as not its own.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(wallpaperEnabled)
                    menu.add(GROUP_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
                if(shareEnabled)
                    menu.add(GROUP_SHARE, position, 0, R.string.photo_context_menu_share);
            }
        }
        
        /**
         * Constructor: creates an adapter that works with the grid view to fire a click 
         * callback with an index when the photo is selected.
         * @param clickListener the callback interface for photo click events.
         */
        public PhotoAdapter(Context context, int thumbWidth, PhotoClickListener clickListener) {
            // Kept in a field; onCreateViewHolder inflates through the parent's context instead.
            inflater = LayoutInflater.from(context);
            imageLoader =  ImageCache.getInstance(context);
            resources = context.getResources();
            // get photos to display
            photoFiles = resources.getStringArray(photoIndexFilesRes);
            this.thumbWidth = thumbWidth;
            this.clickListener = clickListener;
        }
        
        /**
         * Returns the number of photos for Gallery.
         * @return number of photos
         */
        @Override
        public final int getItemCount(){
            // One item per entry of the file-name array; an empty array yields an empty grid.
            return photoFiles.length;
        }
        
        /**
         * Indicates which photo to place for current item of Gallery.
         * @param holder the holder to set the photo in.
         * @param index the index of the photo which goes into the view.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            // Safe cast because onCreateViewHolder only ever creates PhotoViewHolder instances.
            PhotoViewHolder pHolder = (PhotoViewHolder)holder;
            if(pHolder != null && pHolder.thumbnail != null){
                // Path relative to the assets root, built with the same folder prefix that
                // photoAssetPath uses.
                String photoFile = "Gallery214574/gallery_734658_680484_214574/" + 
                    photoFiles[index];
                ImageLoadTask task = 
                    new ImageLoadTask(pHolder.thumbnail, photoFile);
                // The tag records which asset path this view was last bound to; it is cleared
                // below when a cached drawable is shown right away.
                pHolder.thumbnail.setTag(photoFile);
                // show the bitmap if the file is found in cache
                BitmapDrawable bmDrawable = imageLoader.loadDrawable(photoFile, task);
                if (bmDrawable != null) {
                    pHolder.thumbnail.setImageDrawable(bmDrawable);
                    pHolder.thumbnail.setTag(null);
                }
            }
        }
        
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int index) {
            // Inflated with attachToRoot false because the RecyclerView adds the view itself; the
            // int argument is the view type and is ignored.
            View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbWidth, clickListener);
        }
    }
    
    /**
     * Looks up the detail activity class by name; if that class cannot be loaded, the tap is
     * silently ignored.
     */
    @Override
    public final void onPhotoSelected(int position) {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.mivorio.dev680484.app734658.Gallery214574_Content");
        } catch (ClassNotFoundException e) {
            return;
        }
        Intent contentIntent = new Intent(this, cls);
        // CLEAR_TOP finishes any activities above an existing instance of the detail activity, so
        // repeated taps do not stack copies of it.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tapped adapter position is sent under the extra key "index_position".
        contentIntent.putExtra("index_position", position);     
        ActivityLauncher.launchActivity(this, contentIntent);
    }
    
    @Override
    protected final boolean isAdFree() { return false; }
    
    /**
     * Returns the activity class names from resources.
     * @return class names of the app activities.
     */
    @Override
    public final String[] getActivityClasses(){
        return getResources().getStringArray(R.array.activity_000_classes);
    }    

    @Override
    protected final String getPageName() { return "Photo Index"; }
    
    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery214574_activity_title);
    }
    
    @Override
    protected final boolean shouldShowAds() { 
        // Ads are allowed or refused by the shared checker, with "none" passed as its second
        // argument.
        return adChecker.isAdAllowed(this, "none");
    }
    
    @Override
    protected final void setMainLayout() {
        setContentView(R.layout.photo_index_main); 
    }
    
    /**
     * Loads the banner ad into the content ad layout.
     */
    @Override
    public final void loadBannerAd() {
        // Runs the base banner logic, then also fills the content banner slot; onCreate fills the
        // same slot too.
        super.loadBannerAd();
        LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
        AdHelper.showBanner(this, contentAdLayout, AdConfig.Placement.CONTENT);
    }
      
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    /**
     * Handler for selection from context menu.
     * @param item which was selected in context menu.
     * @return true if the selection was handled successfully, false otherwise.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position set in onCreateContextMenu; -1 means it is not
        // one of this screen's photo items, so the base class handles it.
        int position = item.getItemId();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }
        
        // Group ids: 1 is wallpaper, 3 is share, and 2 is consumed with no action.
        switch (item.getGroupId()) {
            case Gallery214574.GROUP_WALLPAPER:
                // wallpaper setter
                if (wallpaperEnabled) {
                    // Stored so the rationale dialog's listener, which runs later, can use it as
                    // the request code.
                    pendingAction = REQUEST_SET_WALLPAPER;
                    // Kept in a field because, when a permission request is needed, applyWallpaper
                    // runs later from onRequestPermissionsResult.
                    selectedPosition = position;
                    // check if permission is in place already or not
                    int permissionStatus = ContextCompat
                        .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE );
                    // Storage write access is needed because copyAssetToGallery writes into the
                    // public Pictures folder.
                    if (permissionStatus != PackageManager.PERMISSION_GRANTED){
                        // check if explanation needed
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // show rationale for requesting permissions
                            String explanation = 
                                getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = 
                                new DialogInterface.OnClickListener(){
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        // Only OK triggers the request; Cancel closes the dialog
                                        // and no wallpaper is set.
                                        if (which == DialogInterface.BUTTON_POSITIVE)
                                            ActivityCompat.requestPermissions(Gallery214574.this,
                                                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                pendingAction);
                                    }
                                };
                            AlertDialog.Builder dialogBuilder = 
                                new AlertDialog.Builder(this).setMessage(explanation)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener);
                            dialogBuilder.create().show();
                        } else // no explanation needed
                            ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE }, 
                                REQUEST_SET_WALLPAPER );
                        // The menu event is consumed now; the wallpaper is applied only if the
                        // permission result comes back granted.
                        return true;
                    }
                    // The permission is already held, so the wallpaper is applied at once.
                    applyWallpaper(selectedPosition);
                }
                return true;
            case 2:
                return true;
            case Gallery214574.GROUP_SHARE:
                if (shareEnabled) {
                    // Returns null when the position has no mapped asset; the item is still
                    // reported as handled.
                    Intent shareIntent = getShareIntent(position);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                        return true;
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }
    
    /**
     * Method called by the system to create MivorioActivity with saved state
     * coming from previous instance.
     * @param savedInstanceState instance state to pass to MivorioActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // register our broadcast receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        
        // Resolved only while themeId is still the -1 sentinel.
        if (themeId == -1)
            themeId = OptionsMenuHandler.getThemeId(this);
        setupContentView();
        
        // All grid setup is skipped when the layout has no recycler view.
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView  != null) {
            // calculate number of columns and column width
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay();
            // Cells are a third of the shorter side, with columns rounded up to fill the width.
            // For 1080 x 1920: min(360, 640) = 360, 1080 / 360 = 3 exactly, so 3 columns of 360.
            // For 1920 x 1080: 360, 1920 / 360 = 5 but 5 < 5.33 so 6 columns, and columnWidth
            // becomes 1920 / 6 = 320.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight()/3);
            spanCount = display.getWidth() / columnWidth;
            if (spanCount < display.getWidth() / (double)columnWidth)
                spanCount++;
            // Recomputed so the columns split the full width evenly, without a leftover strip.
            columnWidth = display.getWidth() / spanCount;
 
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true); 
            // set layout manager
            switch (layoutType) { 
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;  
                case 1:
                    // Grid with the computed number of columns; the list cases ignore spanCount.
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;  
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
      
            // adapter that shows the photo thumbnails
            photoAdapter = new PhotoAdapter(this, columnWidth, this);
                
            // add spacing between grid items
            if(layoutType == 1) {
                // Spacing is only added in grid mode, with 4.0f passed as the spacing value.
                GridSpacingDecoration itemDecoration = 
                    new GridSpacingDecoration(this, 4.0f);
                recyclerView.addItemDecoration(itemDecoration);
            }
            // The adapter is attached after the layout manager and the decoration are in place.
            recyclerView.setAdapter(photoAdapter);
        }   
        // load banner ad
        LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
        // The content banner is filled here as well as in loadBannerAd.
        AdHelper.showBanner(this, contentAdLayout, AdConfig.Placement.CONTENT);       
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }
    
    /**
     * Handler for selection from options menu.
     * @param item which was selected in options menu (passed to parent).
     * @return true if the selection was handled successfully, false otherwise.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    /**
     * Position of the photo waiting on the permission result, read again in
     * onRequestPermissionsResult.
     */
    private int selectedPosition;
    /**
     * Request code used for the storage permission prompt; it equals pendingAction when the prompt
     * comes from the rationale dialog.
     */
    static final int REQUEST_SET_WALLPAPER = 2;
    /**
     * Menu group id for the wallpaper action, set in onCreateContextMenu and matched in
     * onContextItemSelected.
     */
    static final int GROUP_WALLPAPER = 1;
    /**
     * Menu group id for the share action.
     */
    static final int GROUP_SHARE = 3;
    
    /**
     * Sets wallpaper from asset at specified position.
     * @param selectedPosition asset index which is used as wallpaper.
     */
    private void applyWallpaper(int selectedPosition){
        // Guards against calls made while wallpaper support is off, including those from the
        // permission callback.
        if (!wallpaperEnabled) return;
        
        // On API 9 and above, or when the helper is preferred, the photo is copied into the
        // gallery and handed to a "set as" chooser; otherwise the asset stream is set directly.
        if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.isPreferred()) {
            // copy to the gallery and let the user pick the app that sets it
            if (wallpaperEnabled){
                String photoAssetPath = photoAssetPath(selectedPosition);
                // An empty path means the position has no mapped file, so nothing happens.
                if (photoAssetPath != "") {
                    // make it a file URI
                    Uri fileUri = copyAssetToGallery(selectedPosition, wallpaperEnabled);
                    if (fileUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, 
                            Toast.LENGTH_LONG).show();
                        return;
                    }
                    File photoAsset =  new File ( fileUri.getPath() ) ;
                    String photoPath = photoAsset.getAbsolutePath();
                    Intent intent = null;
                    // check if file already added to media store
                    String[] projection = new String[] {MediaStore.Images.Media._ID, };
                    // Looks for an existing MediaStore row by absolute file path, so an already
                    // registered file is reused rather than inserted again.
                    String selection = MediaStore.Images.Media.DATA + "=? ";
                    String[] selectionArgs = new String[]{ photoPath };
                    Cursor cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                            selectionArgs, null);
                    Uri photoUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int photoColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        int photoId = cursor.getInt(photoColumnIndex);
                        // Builds the content URI from the row id, e.g. id 57 gives
                        // EXTERNAL_CONTENT_URI followed by "/57".
                        photoUri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(photoId));
                    } // add file as image media to the store
                    else if(photoAsset.exists()) {
                        // Registers the copied file with only its DATA path, giving a content URI
                        // the chooser apps can open.
                        ContentValues cv = new ContentValues();
                        cv.put(MediaStore.Images.Media.DATA, photoPath);
                        photoUri = getContentResolver().insert( 
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                    } 
                    // Closed on both branches, whether or not a row was found.
                    if (cursor != null) cursor.close();
                    if (photoUri != null) {
                        // ACTION_ATTACH_DATA with an image type asks apps that accept "set as" for
                        // the photo; the mimeType extra repeats the type.
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(photoUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // grant read and write access to the receiving app
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        String title = getString(R.string.set_as_chooser_title);
                        Intent chooserIntent = Intent.createChooser(intent, title);
                        // NEW_TASK lets the chooser start outside this activity's task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        
                        // Records whether any UI took over; when neither the chooser nor the
                        // helper started, the wallpaper is set directly below.
                        boolean launched = false;
                        try{
                            startActivity(chooserIntent);
                            launched = true;
                        } catch (ActivityNotFoundException anf){
                            // no chooser target, use the wallpaper helper if available
                            if (WallpaperHelper.hasChooser()){
                                WallpaperHelper.openChooser(this);
                                launched = true;
                            }
                        }
                        // Direct fallback: wallpaperPending is set first so the broadcast from the
                        // change shows the success toast.
                        if (!launched){ // fallback, set wallpaper manually
                            try{
                                if (photoAssetPath != "") {
                                    try{
                                        wallpaperPending = true;
                                        // Reads the original asset, not the copy made in Pictures.
                                        InputStream is = getResources().getAssets().open(photoAssetPath);
                                        WallpaperManager.getInstance(this).setStream(is);
                                        is.close();
                                    }catch(IOException ioe){
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, 
                                            Toast.LENGTH_LONG).show();
                                    }
                                }
                            }catch(NullPointerException npe){
                                // ignored
                            }
                        }
                    }
                }
            }
        } else { // OS version is lower and wallpaper helper is not allowed
            try{
                // Same empty-path rule as above: no mapping means nothing is set.
                String photoAssetPath = photoAssetPath(selectedPosition);
                if (photoAssetPath != "") {
                    // Set before setStream so the receiver, which fires when the wallpaper
                    // changes, can report success.
                    wallpaperPending = true;
                    InputStream is = getResources().getAssets().open(photoAssetPath);
                    WallpaperManager.getInstance(this).setStream(is);
                    is.close();
                }
            }catch(IOException ioe){
                // Clearing the flag keeps a later, unrelated wallpaper change from showing a
                // success toast.
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, 
                    Toast.LENGTH_LONG).show();
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult ( int requestCode, String[] permissions,
        int[] grantResults ) {
        // Both permission request paths use REQUEST_SET_WALLPAPER as the code, so all of this
        // screen's requests land in that case.
        switch ( requestCode ) {
            case REQUEST_SET_WALLPAPER: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    applyWallpaper(selectedPosition);
                // A denial or an empty result just ends here, with no message.
                break;
            }
            default: {
                // Other request codes go to the base activity unchanged.
                super.onRequestPermissionsResult ( requestCode, permissions,
                    grantResults ); // pass down to super if request was not ours
            }
        }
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
    
    /**
     * An inner class so it can read and clear the activity's wallpaperPending flag;
     * registerReceiver without a handler runs onReceive on the main thread.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver(){}
        
        @Override
        public final void onReceive(Context context, Intent intent) {
            // display toast when done
            if(wallpaperPending){
                Toast.makeText(context, R.string.wallpaper_set_successfully, 
                    Toast.LENGTH_LONG).show();
                // Cleared so only the first change after a direct set shows the toast.
                wallpaperPending = false; // done
            }
        }
    }    
    
    /**
     * Returns asset path to the photo according to its position.
     * @param position of photo in content.
     * @return string pointing to file asset.
     */
    private String photoAssetPath(int position){
        // Reads the full-size file array on each call; position must be a valid index into it.
        Resources resources = getResources();
        String photoFiles[] = resources.getStringArray(R.array.Gallery214574_photo_files);
        // An empty entry means no file is mapped for that position; callers treat the returned ""
        // as "no photo".
        if (!"".equals(photoFiles[position])) // check if mapping exists
            return "Gallery214574/gallery_734658_680484_214574/" + photoFiles[position];
        return "";
    }
    
    private Uri copyAssetToGallery(int position, boolean isWallpaper){
        String photoAssetPath = photoAssetPath(position);
        Uri uri = null;
        if (photoAssetPath != "") {
            // The asset path is parsed only to take its last segment, e.g. ".../sunset.jpg" gives
            // name "sunset.jpg" and extension ".jpg".
            uri = Uri.parse(photoAssetPath);
            if (uri != null) {
                String fName = uri.getLastPathSegment();
                String ext = fName.substring(fName.lastIndexOf("."));
                // For wallpaper the base name is replaced with "wallpaper" and the asset's own
                // extension is kept, so "sunset.jpg" is saved as "wallpaper.jpg" (or
                // "wallpaper1.jpg" and so on).
                if(isWallpaper) {
                    if (fName != null && ! "".equals(fName)) {
                        ext = fName.substring(fName.lastIndexOf("."));
                        fName = "wallpaper";
                    } else {
                        fName = "wallpaper";
                        ext = ".jpg";
                    }
                } else if (fName == null || "".equals(fName)) {
                    fName = "image";
                    ext = ".jpg";
                }
                File destinationDir = null;
                File outputFile = null;
                // API 8 and up use the public Pictures directory API; older builds assemble the
                // same Pictures path under external storage by hand.
                if(Build.VERSION.SDK_INT >= 8) {
                    destinationDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), File.separator + "Orange Wallpaper" );
                } else {
                    destinationDir = new File(Environment.getExternalStorageDirectory() +
                        File.separator + "Pictures" + File.separator + "Orange Wallpaper");
                }
                // Creates the subfolder and any missing parent folders on first use.
                if(! destinationDir.exists()) 
                    destinationDir.mkdirs();

                String dirPath = destinationDir.getAbsolutePath();
                String fullFilePath = null;

                if (dirPath != null)
                    fullFilePath = uniqueFilePath(dirPath, fName, ext);
                
                if (fullFilePath != null) {
                    uri = Uri.parse(fullFilePath);
                    if (uri != null)
                        outputFile = new File(uri.getPath());
                } else {
                    uri = null;
                }
                if (outputFile != null) {
                    try {
                        // openFd only works on assets stored uncompressed in the APK; its
                        // FileNotFoundException is an IOException, so it lands in the catch below
                        // and the method returns null.
                        copyAsset(this.getResources().getAssets().openFd(photoAssetPath), 
                            outputFile);    
                        // Asks the media scanner to index the new file so it shows up in gallery
                        // apps.
                        Intent sendIntent = new 
                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(sendIntent);  // notify media scanner service
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A null result makes applyWallpaper show the failure toast.
                        uri = null;
                    }
                }
            }
        }
        return uri;
    }
    
    private static String uniqueFilePath(String parent, String name, String ext){
        String fName = name + ext;
        File sFile = new File (parent, fName);
        for (int i=1; sFile.exists(); i++) {
            fName = name + i + ext;
            sFile = new File (parent, fName);
        }
        return "file://" + parent + File.separator + fName;
    }
    
    /**
     * Copies file asset to specified destination.
     * @param sourceFd asset file descriptor.
     * @param outputFile file the asset is copied to.
     * @throws IOException
     */
    private static void copyAsset(final AssetFileDescriptor sourceFd, 
        final File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Copies through an 8 KB buffer until read returns -1; an empty asset produces an
            // empty file.
            byte[] data = new byte[8 * 1024];
            // Transfer bytes from in to out
            in = new BufferedInputStream(sourceFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            int nRead;
            while ((nRead = in.read(data)) != -1)
                out.write(data, 0, nRead);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            // Rethrown after logging, so copyAssetToGallery sees the failure and returns null.
            throw ioe;
        } finally {
            // Both streams are closed in the finally block whether the copy succeeded or threw.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e){
                e.printStackTrace(); throw e;
            }
        }
    }
    
    /**
     * Return share intent based on a given position.
     * @param position of the photo which should be shared.
     * @return Intent prepared to be fired out, or null if there is no photo. 
     */
    private Intent getShareIntent(int position){
        // Builds an ACTION_SEND intent for the photo and wraps it in a chooser; returns null when
        // sharing is off or the position has no mapped asset.
        Uri fileUri = null;
        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            // The MIME type is fixed to image/jpeg whatever the asset's extension.
            shareIntent.setType("image/jpeg");
            // share through the asset content provider
            String assetPath = photoAssetPath(position);
            if (assetPath != "") {
                // The content URI is the provider authority followed by the asset path, so the
                // receiving app reads the photo through that provider instead of a copied file.
                fileUri = Uri.parse("content://com.mivorio.dev680484.app734658.provider.FileAssetProvider/" +
                    assetPath);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                String chooserTitle = getString(R.string.share_using);
                // The caller gets the chooser wrapper, not the bare ACTION_SEND intent.
                shareIntent = Intent.createChooser(shareIntent, chooserTitle);
            } else {
                // With no mapped asset the caller gets null and starts nothing.
                shareIntent = null;
            }
        }
        return shareIntent;
    }  
}
