package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's media store (Android's media provider, not there off a device), in
 * memory, for a host to register at {@link MediaStore#AUTHORITY}: a row inserted into a
 * collection gets its file in the public folder of its MIME type (Pictures, Movies, else
 * Download) under its display name, written through the row's URI; a file the media scanner is
 * asked to scan joins the files collection with its name. A collection lists its rows (the files
 * collection all), a row's URI that row.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final Uri FILES = MediaStore.Files.getContentUri("external");
    /** Row id - 1 -> the row, with its collection under "collection". */
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String type = String.valueOf(values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        File folder = Environment.getExternalStoragePublicDirectory(type.startsWith("image/") ? Environment.DIRECTORY_PICTURES
                : type.startsWith("video/") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        return add(uri, new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)), values);
    }

    private Uri add(Uri collection, File file, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.MediaColumns._ID, rows.size() + 1);
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put("collection", collection.toString());
        rows.add(row);
        return ContentUris.withAppendedId(collection, rows.size());
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if ("scan_file".equals(method)) {
            Uri uri = null;
            for (ContentValues row : rows) {
                if (arg.equals(row.getAsString(MediaStore.MediaColumns.DATA))) {
                    uri = ContentUris.withAppendedId(Uri.parse(row.getAsString("collection")), row.getAsLong(MediaStore.MediaColumns._ID));
                }
            }
            if (uri == null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(arg).getName());
                uri = add(FILES, new File(arg), values);
            }
            out.putParcelable(Intent.EXTRA_STREAM, uri);
        }
        return out;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] columns = projection != null ? projection
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Uri collection = Uri.parse(row.getAsString("collection"));
            boolean item = uri.equals(ContentUris.withAppendedId(collection, row.getAsLong(MediaStore.MediaColumns._ID)));
            if (item || uri.equals(collection) || uri.equals(FILES)) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor row = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (!row.moveToFirst()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
