/*
 * Serves as the media store for the photo picker. install writes one-byte photo files into a
 * folder, keeps them in the static list and registers this provider under MediaStore's authority.
 * query then answers with one row per file. pickAll goes through the picker screen from a host,
 * selects every file and feeds the picker's result back to the host.
 */
package com.lansaren.store.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** The device's media store as the photo picker queries it: the photo files made here, oldest first. */
public class DevicePhotos extends ContentProvider {
    /**
     * Shared by install and query; each install clears it first, so the last call decides what the
     * picker sees.
     */
    static final List<File> photos = new ArrayList<>();

    /** Puts `count` photo files in the folder and serves them as the device's pictures. */
    static List<File> install(File folder, int count) throws IOException {
        photos.clear();
        for (int i = 0; i < count; i++) {
            // Each file holds a single byte, its index, named photo0.jpg, photo1.jpg and so on.
            photos.add(Files.write(new File(folder, "photo" + i + ".jpg").toPath(), new byte[]{(byte) i}).toFile());
        }
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
        return photos;
    }

    /** Taps the add tile, picks every photo in the picker, taps OK and hands the answer back to the host. */
    static void pickAll(Activity host, View addTile) {
        addTile.performClick();
        // The intent is kept so the result can later be delivered against the same request.
        Intent pick = shadowOf(host).peekNextStartedActivityForResult().intent;
        Activity selector = StoreTestBase.next(host);
        GridView grid = selector.findViewById(R.id.gv);
        // Cell 0 is the camera tile, so the photos fill cells 1 to n and the grid holds n + 1
        // children.
        StoreTestBase.await(() -> grid.getChildCount() == photos.size() + 1);
        for (int i = 1; i <= photos.size(); i++) {
            grid.performItemClick(grid.getChildAt(i), i, 0);
        }
        selector.findViewById(R.id.tvOk).performClick();
        // Hands the picker's own result code and intent to the host as the answer to its request.
        shadowOf(host).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < photos.size(); i++) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // The path goes in the DATA column; every other requested column gets the row's
                // index as text, such as "0" for the first file. The uri, selection, arguments and
                // order are not read.
                row[c] = projection[c].equals(MediaStore.Images.Media.DATA) ? photos.get(i).getPath() : "" + i;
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

    /**
     * Inserts, deletes and updates change nothing; the list is set only by install.
     */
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
