// Stand-in for the unserved ActiveAndroid library: only the members this app calls.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SELECT * FROM a model's table, with an optional WHERE (args bound as parameters) and ORDER BY.
 */
public final class From {
    private final Class<? extends Model> mType;
    private String mWhere;
    private Object[] mWhereArgs = new Object[0];
    private String mOrderBy;

    From(Class<? extends Model> type) {
        mType = type;
    }

    public From where(String clause, Object... args) {
        mWhere = clause;
        mWhereArgs = args;
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return query(null);
    }

    public <T extends Model> T executeSingle() {
        List<T> list = query("1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T extends Model> List<T> query(String limit) {
        TableInfo info = TableInfo.get(mType);
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(info.getTableName()).append('"');
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        String[] args = new String[mWhereArgs.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(mWhereArgs[i]);
        }
        List<T> list = new ArrayList<T>();
        Cursor cursor = ActiveAndroid.getDatabase(mType).rawQuery(sql.toString(), args);
        try {
            while (cursor.moveToNext()) {
                list.add(info.<T>load(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
