/*
 * Wraps one application-wide SharedPreferences file behind a lazily created singleton: init binds
 * the file, then put and get pick the typed editor or reader from the runtime class of the value
 * or default. Writes go through apply, so they return at once and reach disk later. clearCookie
 * works on a second preferences file.
 */
package com.dralebex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Singleton over the "user_info" preferences; init must be called (App.onCreate) before put/get.
 */
public class SPUtils {

    /**
     * Null until init runs; put and get dereference it, so calling either first throws a
     * NullPointerException.
     */
    private SharedPreferences preferences;

    public static SPUtils getInstance() {
        return Helper.spUtils;
    }

    private static class Helper {
        private static final SPUtils spUtils = new SPUtils();
    }

    public void init(Context context) {
        // The application context is taken so the singleton does not hold on to the activity that
        // called init.
        preferences = context.getApplicationContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /**
     * Stores by the value's type: String, Integer, Boolean, Long, Float or Set of String.
     */
    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) editor.putString(key, (String) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
        // A null value or a type not in the chain matches no branch, so apply commits an empty
        // edit and the key keeps what it held.
        editor.apply();
    }

    /**
     * Reads with the default value's type, so get("isLogin", false) returns a Boolean.
     */
    @SuppressWarnings("unchecked")
    public Object get(String key, Object defaultValue) {
        // A null default matches no branch and is returned without reading. If the stored value
        // has a different type from the default, SharedPreferences throws a ClassCastException.
        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Set) {
            return preferences.getStringSet(key, (Set<String>) defaultValue);
        }
        return defaultValue;
    }

    /**
     * Empties the stored login cookies ("cookie" in the "config" preferences).
     */
    public void clearCookie(Context context) {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        sp.edit().putStringSet("cookie", new HashSet<String>()).apply();
    }
}
