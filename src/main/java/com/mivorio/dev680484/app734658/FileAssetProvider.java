/*
 * Content provider that serves files packaged in the app's assets. The asset name is the URI path
 * without its leading slash. The two open methods return an asset descriptor and turn a missing
 * path or any open failure into FileNotFoundException with a localized message. query opens the
 * same asset only to read its length and returns a one-row cursor of display name, optional size,
 * MIME type and data. Every URI is reported as image/jpeg, and insert, update and delete change
 * nothing.
 */
package com.mivorio.dev680484.app734658;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate; the open methods and query depend on it.
     */
    private AssetManager assets;

    private static String unableToOpenMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    /** The URI path without its leading slash, or null when the URI has no path. */
    private static String assetName(Uri uri) {
        String path = uri.getPath();
        // For example, path "/img/a.jpg" gives asset name "img/a.jpg", while an empty path gives
        // null.
        return path == null || path.isEmpty() ? null : path.substring(1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The same type is returned whatever the asset actually contains.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String filename = assetName(uri);
        if (filename == null) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
        try {
            // AssetManager.openFd throws for assets stored compressed in the package; such files
            // are reported here as not found.
            return assets.openFd(filename);
        } catch (IOException e) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Returns no descriptor; readers reach asset content through openAssetFile and
        // openTypedAssetFile.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
            // Same lookup as openAssetFile; the MIME filter and options do not affect the result.
            String filename = assetName(uri);
            if (filename == null) {
                throw new FileNotFoundException(unableToOpenMessage(uri));
            }
            try {
                return assets.openFd(filename);
            } catch (IOException e) {
                throw new FileNotFoundException(unableToOpenMessage(uri));
            }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A length of 0 stands both for an empty asset and for one that could not be opened.
        long length = 0;
        String filename = assetName(uri);

        if (filename != null) {
            try {
                // Open failures are ignored here, so the cursor is still built with length 0.
                AssetFileDescriptor desc = assets.openFd(filename);
                if (desc != null) {
                    length = desc.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed at
                        // once; close errors are ignored.
                        desc.close();
                    } catch (IOException ioex) {
                    }
                }
            } catch (IOException ioex2) {
            }
        }

        String[] columns = null;
        // The size column is left out entirely when the length is 0, rather than set to zero.
        if (length == 0) {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        // The display name and data columns both hold the last path segment; for "/img/a.jpg" that
        // is "a.jpg".
        cursor.addRow(length == 0 ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} :
                new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
