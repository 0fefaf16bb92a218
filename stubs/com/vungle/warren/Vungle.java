// Stand-in for the Vungle ad SDK, which no registry here serves: not the real SDK. It serves no ads;
// it keeps which placements are loaded and answers through the callbacks later, on the main thread.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static boolean initialized = false;
    private static final Set<String> loaded = new HashSet<>();

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void init(String appId, Context context, InitCallback callback) {
        post(() -> {
            if (appId == null || appId.isEmpty()) {
                callback.onError(new VungleException("empty app id"));
                return;
            }
            initialized = true;
            callback.onSuccess();
        });
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        post(() -> {
            if (!initialized) {
                callback.onError(placementId, new VungleException("SDK not initialized"));
                return;
            }
            loaded.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * A loaded placement plays once, to its end, without a click.
     */
    public static void playAd(String placementId, Object config, PlayAdCallback callback) {
        // Unlike the real SDK, which shows the ad and reports what the viewer did, this stub
        // always ends a loaded play as completed and unclicked, and drops the placement at once.
        boolean wasLoaded = loaded.remove(placementId);
        post(() -> {
            if (!wasLoaded) {
                callback.onError(placementId, new VungleException("placement not loaded"));
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }
}
