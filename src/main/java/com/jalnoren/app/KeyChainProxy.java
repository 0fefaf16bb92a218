/*
 * Wraps an optional shared key-value store that this module reaches only by reflection, exposing
 * it as an eager singleton. The class is looked up by name on every call, so nothing is linked at
 * build time. frameInit gates setup on the app not being international and on a stored switch,
 * runs setDebug before init, and marks the proxy ready only after the reflective init succeeds.
 * Every later call checks the switch and that readiness, and returns its default instead of
 * throwing when the store is off, unready or failing. The platform variants add a per-platform
 * prefix to the key, so each platform keeps separate entries.
 */
package com.jalnoren.app;

import android.app.Application;

import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.SpUtil;

/**
 * Des: KeyChain代理类
 */
public class KeyChainProxy {

    /**
     * The class is resolved by name at call time, so this module builds without it. If it is
     * absent, setDebug and init fail inside their try blocks and print the stack trace, and the
     * calls after them fall back, as the key chain is not usable, instead of throwing.
     */
    private static final String AKEYCHAIN_CLASSNAME = "com.jalnoren.sharedspace.AKeyChain";

    /**
     * 平台类型，用于生成 key 前缀
     */
    public static final String PLATFORM_APP = "4";
    /**
     * These codes choose the key prefix in the platform* methods: "1" gives "2dgame-", "2" gives
     * "3dgame-", "3" gives "web-", and "4" or any other value, including null, gives "app-".
     */
    public static final String PLATFORM_GAME_2D = "1";
    public static final String PLATFORM_GAME_3D = "2";
    public static final String PLATFORM_WEB = "3";

    /**
     * The single instance is created when the class loads, so isInit is one flag shared by every
     * caller of get().
     */
    private static KeyChainProxy keyChainProxy = new KeyChainProxy();
    private boolean isInit = false;

    private KeyChainProxy() {

    }

    public static KeyChainProxy get() {
        return keyChainProxy;
    }

    /**
     * 判断开关值是否打开
     */
    private boolean isSwitchOpen() {
        // Passes "1" as the fallback to getString, so the store counts as on unless another value
        // was saved; only the exact string "1" opens it, so "0" or "true" both close it.
        if("1".equals(SpUtil.getString("sharedspace_state_switch","1"))){
            return true;
        }
        return false;
    }

    /**
     * 框架初始化
     */
    public static void frameInit() {
        // International builds never initialise the store, and setDebug is applied before init so
        // the debug flag is in place when init runs.
        if (!ApkUtil.isInternationalApp()&&get().isSwitchOpen()) {
            if (App.get().debug) get().setDebug();
            get().init(App.get());
        }
    }

    public void setDebug() {
        // The switch is checked again here because setDebug is public and can be called outside
        // frameInit.
        if (!isSwitchOpen()) return;
        try {
            Object instance = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtil.invokeMethod(instance, "setDebug");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BBLogUtil.e("====KeyChainProxy====", "setDebug()");
    }

    public void init(Application application) {
        if (!isSwitchOpen()) return;
        // A second init after a success does nothing; a failed attempt leaves isInit false, so a
        // later call tries again.
        if (isInit) return;
        try {
            Object instance = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            // Looked up by exact signature init(Application) because the store's init needs the
            // Application parameter type.
            instance.getClass().getMethod("init", Application.class).invoke(instance, application);
            // Set only after invoke returns without throwing, so isInit means the store's own init
            // completed.
            isInit = true;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BBLogUtil.e("====KeyChainProxy====", "init()");
    }

    /**
     * 是否可用
     */
    public boolean isAKeyChainUsable() {
        // Before a successful init this answers false without touching the store, which makes
        // every data method below return its default.
        if (!isInit) return false;
        try {
            Object instance = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            // If the call returns null, unboxing the Boolean throws a NullPointerException; the
            // catch then makes the result false.
            boolean isUseAble = (Boolean) ReflectUtil.invokeMethod(instance, "isAKeyChainUsable");
            if (isUseAble) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onForeground() {
        // The switch is read on every call, so closing it after init stops forwarding without
        // resetting isInit.
        if (!isSwitchOpen() || !isAKeyChainUsable()) return;
        try {
            Object instance = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtil.invokeMethod(instance, "onForeground");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BBLogUtil.e("====KeyChainProxy====", "onForeground()");
    }

    public void onStop() {
        if (!isSwitchOpen() || !isAKeyChainUsable()) return;
        try {
            Object instance = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtil.invokeMethod(instance, "onStop");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BBLogUtil.e("====KeyChainProxy====", "onStop()");
    }

    /**
     * 获取所有数据，没有数据返回 ""
     */
    public String getAllData() {
        // With the store off or unusable the caller gets "" with no log, the same value as an
        // empty store.
        if (!isSwitchOpen() || !isAKeyChainUsable()) return "";
        String resultValue = "";
        try {
            Object instance = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            Object object = ReflectUtil.invokeMethod(instance, "getAllData");
            // A null result or one that is not a String leaves resultValue at "".
            if (object != null && object instanceof String) {
                resultValue = (String) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return resultValue;
        }
        BBLogUtil.e("====KeyChainProxy====", "getAllData()-->resultValue=" + resultValue);

        return resultValue;
    }

    /**
     * 获取某个 key 的数据
     */
    public String getExtra(String key, String defaultValue) {
        if (!isSwitchOpen() || !isAKeyChainUsable()) return defaultValue;
        String resultValue = defaultValue;
        try {
            Object instance = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            // defaultValue goes to the store as well. This proxy keeps defaultValue itself
            // whenever the store returns null or a value that is not a String.
            Object object = ReflectUtil.invokeMethod(instance, "getExtra", new Object[]{key, defaultValue});
            if (object != null && object instanceof String) {
                resultValue = (String) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the default goes back and the success log is skipped.
            return resultValue;
        }
        BBLogUtil.e("====KeyChainProxy====", "getExtra()-->key=" + key + "  resultValue=" + resultValue);

        return resultValue;
    }

    /**
     * 设置某个 key 的数据
     */
    public void putExtra(String key, String value) {
        if (!isSwitchOpen() || !isAKeyChainUsable()) return;
        try {
            Object instance = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtil.invokeMethod(instance, "putExtra", new Object[]{key, value});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BBLogUtil.e("====KeyChainProxy====", "putExtra()-->key=" + key + "  value=" + value);

    }

    /**
     * 移除某个 key 及其值
     */
    public void removeKey(String key) {
        if (!isSwitchOpen() || !isAKeyChainUsable()) return;
        try {
            Object instance = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtil.invokeMethod(instance, "removeKey", new Object[]{key});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BBLogUtil.e("====KeyChainProxy====", "removeKey()-->key=" + key);

    }

    /**
     * 按平台获取某个 key 的数据
     */
    public String platformGetExtra(String key, String defaultValue, String platform) {
        // Same gating as getExtra, so an unusable store returns defaultValue before the key is
        // prefixed.
        if (!isSwitchOpen() || !isAKeyChainUsable()) return defaultValue;
        String resultValue = defaultValue;
        String keySign = "";
        if (PLATFORM_GAME_3D.equals(platform)) {
            keySign = "3dgame-";
        } else if (PLATFORM_GAME_2D.equals(platform)) {
            keySign = "2dgame-";
        } else if (PLATFORM_WEB.equals(platform)) {
            keySign = "web-";
        } else {
            keySign = "app-";
        }

        // For example, key "score" with platform PLATFORM_GAME_2D ("1") becomes "2dgame-score",
        // and with PLATFORM_APP or null it becomes "app-score".
        String realKey = keySign + key;
        try {
            Object instance = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            Object object = ReflectUtil.invokeMethod(instance, "getExtra", new Object[]{realKey, defaultValue});
            if (object != null && object instanceof String) {
                resultValue = (String) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return resultValue;
        }
        // Logs the caller's unprefixed key, not realKey.
        BBLogUtil.e("====KeyChainProxy====", "gameGetExtra()-->key=" + key + "  resultValue=" + resultValue);

        return resultValue;
    }

    /**
     * 按平台设置某个 key 的数据
     */
    public void platformPutExtra(String key, String value, String platform) {
        if (!isSwitchOpen() || !isAKeyChainUsable()) return;
        String keySign = "";
        if (PLATFORM_GAME_3D.equals(platform)) {
            keySign = "3dgame-";
        } else if (PLATFORM_GAME_2D.equals(platform)) {
            keySign = "2dgame-";
        } else if (PLATFORM_WEB.equals(platform)) {
            keySign = "web-";
        } else {
            keySign = "app-";
        }
        // Uses the same prefix map as platformGetExtra, so a value written here with one platform
        // is read back only with a platform that maps to the same prefix.
        String realKey = keySign + key;
        try {
            Object instance = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            ReflectUtil.invokeMethod(instance, "putExtra", new Object[]{realKey, value});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        BBLogUtil.e("====KeyChainProxy====", "gamePutExtra()-->key=" + key + "  value=" + value);

    }

    /**
     * 按平台移除某个 key 及其值
     */
    public void platformRemoveKey(String key, String platform) {
        if (!isSwitchOpen() || !isAKeyChainUsable()) return;
        String keySign = "";
        if (PLATFORM_GAME_3D.equals(platform)) {
            keySign = "3dgame-";
        } else if (PLATFORM_GAME_2D.equals(platform)) {
            keySign = "2dgame-";
        } else if (PLATFORM_WEB.equals(platform)) {
            keySign = "web-";
        } else {
            keySign = "app-";
        }

        String realKey = keySign + key;
        try {
            Object instance = ReflectUtil.invokeStaticMethod(AKEYCHAIN_CLASSNAME, "get");
            // Removes only the prefixed entry; an unprefixed key of the same name set by putExtra
            // stays.
            ReflectUtil.invokeMethod(instance, "removeKey", new Object[]{realKey});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        BBLogUtil.e("====KeyChainProxy====", "platformRemoveKey()-->key=" + key);
    }


}
