/*
 * Lazily created singleton wrapping one private SharedPreferences file obtained from the
 * application context. Every write goes through commit, so it reaches disk before the method
 * returns.
 */
package app.common2;

import android.content.Context;
import android.content.SharedPreferences;

import com.lansaren.store.StoreApplicaton;

public class PrefsManager {

    public static PrefsManager instance;
    /**
     * Static but assigned in the constructor, so it is set only after getInstance has run once.
     */
    public static SharedPreferences prefs;

    public PrefsManager() {
        prefs = StoreApplicaton.getContext().getSharedPreferences("lansaren", Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    public void remove(String name) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.remove(name);
        ed.commit();
    }

    /**
     * All names are removed in a single editor with one commit.
     */
    public void removeAll(String... names) {
        SharedPreferences.Editor ed = prefs.edit();
        for (String name : names) {
            ed.remove(name);
        }
        ed.commit();
    }

    public String getString(String name){
        // Returns null for a missing key.
        return prefs.getString(name, null);
    }

    public String getStringOrDefault(String name, String def){
        return prefs.getString(name, def);
    }

    public void putString(String name, String value)
    {
        SharedPreferences.Editor ed =  prefs.edit();
        ed.putString(name, value);
        ed.commit();
    }
}
