/*
 * Wraps the private "config" preferences file. The typed getters share one lookup that checks the
 * stored object's class, and the list getters parse a JSON array string fetched through that same
 * lookup. Writes use apply(), so the in-memory values change at once and the file is written
 * later.
 */
package com.evtavo.likescounter;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The app's saved data and settings (its "sharedPreference"). A value stored under a key as one
 * kind reads as the default when read as another; lists are kept as JSON arrays under key + "[]".
 */
public class ConfigReader {
    private final SharedPreferences prefs;

    public ConfigReader(Context context) {
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Reads the whole map from getAll() so the class of the stored object can be tested before
     * casting. For example, an int 5 read with getString gives null rather than a
     * ClassCastException.
     */
    private <T> T get(String key, Class<T> kind, T otherwise) {
        Object value = prefs.getAll().get(key);
        return kind.isInstance(value) ? kind.cast(value) : otherwise;
    }

    public String getString(String key) {
        return get(key, String.class, null);
    }

    public int getInt(String key) {
        return get(key, Integer.class, 0);
    }

    public boolean getBoolean(String key) {
        return get(key, Boolean.class, false);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private <T> ArrayList<T> readList(String key, Class<T> kind) {
        ArrayList<T> list = new ArrayList<>();
        try {
            // A missing key gives "[]", which is an empty list. Malformed JSON is printed and an
            // empty list is returned. An element of another kind makes kind.cast throw
            // ClassCastException, which is not caught here.
            JSONArray stored = new JSONArray(get(key + "[]", String.class, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                list.add(kind.cast(stored.get(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public ArrayList<Integer> getIntList(String key) {
        return readList(key, Integer.class);
    }

    public ArrayList<String> getStringList(String key) {
        return readList(key, String.class);
    }
}
