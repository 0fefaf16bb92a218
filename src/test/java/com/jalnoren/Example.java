/*
 * Prints, without asserting, a walk through both halves of the app: plain and platform-prefixed
 * key chain entries, then PluginVungle taking an interstitial and a rewarded slot through load,
 * show and close with every callback printed. Each asynchronous step is followed by idling the
 * main looper, because the Vungle stub answers only by posting there.
 */
package com.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.KeyChainProxy;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.vungle.PluginVungle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: does the part of the app that calls KeyChainProxy and of the framework
 * that loads PluginVungle. Robolectric has already started App from the manifest.
 * Run it with: mvn -B -q test -Dtest=Example -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        // App start already ran frameInit, so the proxy is ready here.
        KeyChainProxy keyChain = KeyChainProxy.get();
        System.out.println("key chain usable: " + keyChain.isAKeyChainUsable());
        keyChain.putExtra("user", "jal");
        // Stored under "2dgame-score", as KeyChainProxyTest shows, so getAllData lists it beside
        // user.
        keyChain.platformPutExtra("score", "120", KeyChainProxy.PLATFORM_GAME_2D);
        System.out.println("user = " + keyChain.getExtra("user", "?"));
        System.out.println("2d game score = " + keyChain.platformGetExtra("score", "0", KeyChainProxy.PLATFORM_GAME_2D));
        System.out.println("all data: " + keyChain.getAllData());
        keyChain.removeKey("user");
        System.out.println("after removeKey(user): " + keyChain.getAllData());

        PluginVungle plugin = new PluginVungle();
        IAdvertising.Callback callback = new IAdvertising.Callback() {
            public void loadSuccess(AdConfigItemBean data) { print(data, "loadSuccess"); }
            public void loadFailure(AdConfigItemBean data, String msg) { print(data, "loadFailure " + msg); }
            public void sendUmAdKey(AdConfigItemBean data, String msg) { print(data, "sendUmAdKey " + msg); }
            public void onShow(AdConfigItemBean data) { print(data, "onShow"); }
            public void onClose(AdConfigItemBean data, boolean isReward) { print(data, "onClose isReward=" + isReward); }
        };
        for (AdConfigItemBean data : new AdConfigItemBean[]{ad("2", "interstitial-unit"), ad("4", "rewarded-unit")}) {
            plugin.initAd(data, callback);
            // Runs the posted init and load answers, so isLoaded is true before show.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(data.getAdUnitId() + " isLoaded before show: " + plugin.isLoaded(data));
            // show returns at once; onShow and onClose print only at the next idle, and isLoaded
            // is then false because the stub drops a placement once it has played.
            System.out.println(data.getAdUnitId() + " show: " + plugin.show(data, callback));
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(data.getAdUnitId() + " isLoaded after show: " + plugin.isLoaded(data));
        }
        // An empty unit id is refused; PluginVungleTest shows loadFailure "ID is empty" followed
        // by sendUmAdKey for such a slot.
        plugin.initAd(ad("2", ""), callback);
    }

    static AdConfigItemBean ad(String format, String unitId) {
        AdConfigItemBean data = new AdConfigItemBean();
        data.setAdFormat(format);
        data.setAdAppId("example-app");
        data.setAdUnitId(unitId);
        return data;
    }

    static void print(AdConfigItemBean data, String event) {
        System.out.println("ad " + data.getAdUnitId() + ": " + event);
    }
}
