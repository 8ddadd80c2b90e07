/*
 * Keeps one string flag in a private SharedPreferences file: the getter returns "true" until
 * something is saved, and the setter saves with apply(), which updates the in-memory copy at once
 * and writes to disk in the background.
 */
package com.ixbevia.photovideogallary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in SharedPreferences.
 */
public class AppPrefs {

    private static final String PREF_NAME = "APP_PREFS";
    private static final String KEY_IS_FIRST_TIME_LOADING = "isFirstTimeLoading";

    private SharedPreferences sharedPreferences;

    public AppPrefs(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // "true" until SplashActivity saves "false" on the first launch
    public String getIsFirstTimeLoading() {
        return sharedPreferences.getString(KEY_IS_FIRST_TIME_LOADING, "true");
    }

    public void setIsFirstTimeLoading(String isFirstTimeLoading) {
        sharedPreferences.edit().putString(KEY_IS_FIRST_TIME_LOADING, isFirstTimeLoading).apply();
    }
}
