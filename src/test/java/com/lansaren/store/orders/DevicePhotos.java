package com.lansaren.store.orders;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** The device's media store as the photo picker queries it: the photo files made here, oldest first. */
public class DevicePhotos extends ContentProvider {
    static final List<File> photos = new ArrayList<>();

    /** Puts `count` small PNG photos in the folder and serves them as the device's pictures. */
    static List<File> install(File folder, int count) throws IOException {
        photos.clear();
        for (int i = 0; i < count; i++) {
            File file = new File(folder, "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 80, 120));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(file);
        }
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
        return photos;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < photos.size(); i++) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                row[c] = projection[c].equals(MediaStore.Images.Media._ID) ? i + 1
                        : projection[c].equals(MediaStore.Images.Media.DATA) ? photos.get(i).getPath() : "Camera";
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
