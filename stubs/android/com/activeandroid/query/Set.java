// Stand-in for the unserved ActiveAndroid library: only the members this app calls.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

/**
 * UPDATE table SET ... [WHERE ...], every value bound as a parameter.
 */
public final class Set {
    private final Class<? extends Model> mType;
    private final String mSet;
    private final Object[] mSetArgs;
    private String mWhere;
    private Object[] mWhereArgs = new Object[0];

    Set(Class<? extends Model> type, String set, Object... args) {
        mType = type;
        mSet = set;
        mSetArgs = args;
    }

    public Set where(String clause, Object... args) {
        mWhere = clause;
        mWhereArgs = args;
        return this;
    }

    public void execute() {
        String sql = "UPDATE \"" + TableInfo.get(mType).getTableName() + "\" SET " + mSet
                + (mWhere != null ? " WHERE " + mWhere : "");
        Object[] args = new Object[mSetArgs.length + mWhereArgs.length];
        System.arraycopy(mSetArgs, 0, args, 0, mSetArgs.length);
        System.arraycopy(mWhereArgs, 0, args, mSetArgs.length, mWhereArgs.length);
        ActiveAndroid.getDatabase(mType).execSQL(sql, args);
    }
}
