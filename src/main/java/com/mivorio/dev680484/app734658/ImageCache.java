/*
 * Keeps decoded photo drawables in one process-wide LRU cache keyed by asset path.
 * PhotoViewerFragment reads from it and ImageLoadTask fills it. On a miss, the caller's task is
 * started and null is returned; the task later stores the result here and sets it on its view.
 */
package com.mivorio.dev680484.app734658;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one cache of decoded photo assets, by asset path.
 */
public final class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache() {
        // Sized in kilobytes: an eighth of the memory the app may use.
        drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                // Kilobytes plus one, so even a tiny bitmap counts against the limit; a
                // 100000-byte bitmap counts 98.
                return drawable.getBitmap().getByteCount() / 1024 + 1;
            }
        };
    }

    /**
     * Synchronized because ImageLoadTask calls this from its worker thread while pages call it on
     * the main thread.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns the cached drawable, else starts the task that loads it and returns null.
     */
    public BitmapDrawable loadDrawable(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable == null) {
            task.execute();
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        drawables.put(assetPath, drawable);
    }
}
