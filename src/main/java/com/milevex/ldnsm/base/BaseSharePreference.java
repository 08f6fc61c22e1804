/*
 * Wraps one private SharedPreferences file named by the caller. It offers int and String reads
 * with defaults, and writes that go through apply. removeAll empties only that file.
 */
package com.milevex.ldnsm.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, opened by name, with typed getters and setters.
 */
public class BaseSharePreference {
    private SharedPreferences sharedPreferences;

    public BaseSharePreference(Context context, String name) {
        // MODE_PRIVATE limits the file to this app.
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getValue(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void setValue(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getValue already sees the new value.
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public String getValue(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void setValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void removeAll() {
        sharedPreferences.edit().clear().apply();
    }
}
