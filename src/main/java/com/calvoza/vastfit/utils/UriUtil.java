/*
 * Turns a picker or camera Uri into a file-system path where one can be found. File Uris give
 * their own path, and document Uris are split by provider authority. Other content Uris, like the
 * media and download documents, end in a query for the _data column.
 */
package com.calvoza.vastfit.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File path of a Uri that a picker or the camera returned.
 */
public class UriUtil {

    /**
     * The path behind a file:// Uri, a media or download document, or a content Uri whose provider
     * tells its _data column; null when the provider gives no path (copy the content instead).
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Document ids here have the form volume:relative path, so "primary:DCIM/a.jpg"
                // becomes the external storage directory plus "/DCIM/a.jpg". Any other volume
                // gives null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // An id like "raw:/storage/emulated/0/Download/a.pdf" already holds the path, so
                // only the 4-character prefix is cut off.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                // Other ids are looked up as a row number under public downloads. An id that is
                // not a plain number ends as null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42" splits into a type and a row id. Video and audio pick their own
                // tables, any other type uses the images table, and the row is then queried by _id
                // 42.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // Asks only for the _data column, and try-with-resources closes the cursor. A null cursor,
        // no rows, a missing column or a provider exception each give null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
