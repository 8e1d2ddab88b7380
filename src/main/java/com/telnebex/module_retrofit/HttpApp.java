/*
 * Application subclass whose onCreate opens the private "user_info" preferences and keeps them,
 * their editor and the application itself in static fields. This lets static put and get calls
 * from anywhere store and read typed values, but only after onCreate has run. clearCookie works on
 * a separate "config" preferences file.
 */
package com.telnebex.module_retrofit;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class HttpApp extends Application {

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("user_info", MODE_PRIVATE);
        // One shared editor serves every put call, and each call applies its own change.
        editor = preferences.edit();
        context = this;

    }

    public static Context getContext(){
        return context;
    }
    public static void put(String key, Object value) {
        // The runtime type of the value picks the setter. A value of any other type, including
        // null, writes nothing, yet apply still runs.
        if (value instanceof String) editor.putString(key, (String) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
        editor.apply();
    }

    /**
     * The type of the default picks the getter, so get("n", 0) reads an int. If the key holds a
     * different type, SharedPreferences throws ClassCastException. An unsupported or null default
     * is returned unchanged.
     */
    public static Object get(String key, Object defaultValue) {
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

    public static void clearCookie(Context context){
        SharedPreferences sp = context.getSharedPreferences("config", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stores an empty set under "cookie" instead of removing the key.
        editor.putStringSet("cookie" ,new HashSet<String>());
        editor.apply();
    }
}
