// Stand-in for the unserved ActiveAndroid library: only the members this app calls.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

/**
 * A row of the table named by the subclass's @Table; its @Column fields are the columns.
 */
public abstract class Model {
    Long mId;

    /**
     * Inserts the row the first time, updates it by Id afterwards; returns the Id.
     */
    public final Long save() {
        TableInfo info = TableInfo.get(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
        if (mId == null) {
            mId = db.insertOrThrow(info.getTableName(), null, info.toValues(this));
        } else {
            db.update(info.getTableName(), info.toValues(this), "Id = ?", new String[]{mId.toString()});
        }
        return mId;
    }
}
