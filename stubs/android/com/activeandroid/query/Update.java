// Stand-in for the unserved ActiveAndroid library: only the members this app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Start of an UPDATE of a model's table.
 */
public final class Update {
    private final Class<? extends Model> mType;

    public Update(Class<? extends Model> table) {
        mType = table;
    }

    public Set set(String set, Object... args) {
        return new Set(mType, set, args);
    }
}
