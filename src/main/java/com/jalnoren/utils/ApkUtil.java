/*
 * Reads a boolean flag from the manifest's application meta-data through App.get(), so it works
 * only after App.onCreate; an absent bundle, an absent key or an unknown package all count as
 * false.
 */
package com.jalnoren.utils;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalnoren.app.App;

public class ApkUtil {

    /**
     * 是否国际版：读取 manifest 中 meta-data "isInternationalApp"，没有则不是国际版
     */
    public static boolean isInternationalApp() {
        try {
            Bundle metaData = App.get().getPackageManager()
                    .getApplicationInfo(App.get().getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean("isInternationalApp", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
