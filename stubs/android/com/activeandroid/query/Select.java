// Stand-in for the unserved ActiveAndroid library: only the members this app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Start of a SELECT * query.
 */
public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
