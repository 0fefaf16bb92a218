/*
 * Reads a string from the app's default SharedPreferences through App.get(), giving defaultValue
 * when the key is absent.
 */
package com.jalnoren.utils;

import android.preference.PreferenceManager;

import com.jalnoren.app.App;

public class SpUtil {

    public static String getString(String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.get()).getString(key, defaultValue);
    }
}
