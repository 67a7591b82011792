/*
 * Keeps the app's default SharedPreferences in a static field that onCreate sets, and offers
 * static int and boolean reads and writes over it. Every accessor catches any exception and prints
 * it. A read then returns the caller's default, so getIntPref("best5", 0) called before onCreate
 * yields 0 instead of crashing.
 */
package com.ixritec.luffypiecepiano;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class App extends Application {
    /**
     * Null until onCreate runs, and every accessor below depends on it.
     */
    private static SharedPreferences prefs;

    public static boolean getBooleanPref(String key, boolean defValue) {
        try {
            defValue = prefs.getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defValue;
    }

    public static int getIntPref(String key, int defValue) {
        try {
            defValue = prefs.getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defValue;
    }

    public static void putIntPref(String key, int value) {
        try {
            prefs.edit().putInt(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void putBooleanPref(String key, boolean value) {
        try {
            prefs.edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }
}
