/*
 * Turns per-activity start and stop events into app-wide foreground and background signals for the
 * key chain proxy, and exposes the application object statically. onCreate publishes the instance,
 * registers the lifecycle callbacks and only then starts the key chain; the other callbacks stay
 * empty.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * Des: 应用入口，启动时初始化 KeyChain，前后台切换时通知 KeyChain
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    private static App app;

    public boolean debug;

    /**
     * Number of started activities. The app is in the foreground while it is above zero.
     */
    private int startedActivities = 0;

    public static App get() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first because the helpers in com.jalnoren.utils reach the context through
        // get(), which returns null until now.
        app = this;
        debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        registerActivityLifecycleCallbacks(this);
        KeyChainProxy.frameInit();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The old value is compared, so only the 0-to-1 start fires; when one activity opens
        // another, the new one starts before the old one stops, so the count stays above 0 in
        // between.
        if (startedActivities++ == 0) KeyChainProxy.get().onForeground();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement, so only the stop that brings the count to 0 reaches onStop.
        if (--startedActivities == 0) KeyChainProxy.get().onStop();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
