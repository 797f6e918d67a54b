// Stand-in for the unserved ActiveAndroid library: only the members this app calls.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Opens the app's SQLite database, named by the manifest meta-data AA_DB_NAME
 * ("Application.db" by default) at version AA_DB_VERSION (1 by default). Model tables are
 * created on first use.
 */
public final class ActiveAndroid {
    private static SQLiteOpenHelper sHelper;
    private static final Set<Class<?>> sCreatedTables = new HashSet<Class<?>>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        // A second initialize (a new Application instance) replaces the earlier database.
        dispose();
        String name = "Application.db";
        int version = 1;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                name = metaData.getString("AA_DB_NAME", name);
                version = metaData.getInt("AA_DB_VERSION", version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // keep the defaults
        }
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        sCreatedTables.clear();
    }

    /**
     * The open database, with the table of type created if it does not exist yet.
     */
    public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        SQLiteDatabase db = sHelper.getWritableDatabase();
        if (sCreatedTables.add(type)) {
            db.execSQL(TableInfo.get(type).getCreateSql());
        }
        return db;
    }

    public static void beginTransaction() {
        sHelper.getWritableDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        sHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        sHelper.getWritableDatabase().endTransaction();
    }
}
