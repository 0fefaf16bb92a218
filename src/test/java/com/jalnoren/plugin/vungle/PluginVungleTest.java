/*
 * Tests PluginVungle through the IAdvertising calls the framework makes, running against the
 * Vungle stub. Events records every callback in order so whole sequences can be compared, and
 * idle() runs the main looper, since the stub delivers each SDK answer by posting there; an
 * assertion after an asynchronous step holds only after idle.
 */
package com.jalnoren.plugin.vungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.AppTest;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginVungleTest {
    /**
     * Each test uses its own unit id because the stub's loaded set is static and, as AppTest
     * notes, static fields outlive a test.
     */
    private final PluginVungle plugin = new PluginVungle();

    /**
     * The framework's callback: writes down every event it hears.
     */
    static class Events implements IAdvertising.Callback {
        final List<String> heard = new ArrayList<>();

        public void loadSuccess(AdConfigItemBean data) { heard.add("loadSuccess"); }
        public void loadFailure(AdConfigItemBean data, String msg) { heard.add("loadFailure " + msg); }
        public void sendUmAdKey(AdConfigItemBean data, String msg) { heard.add("sendUmAdKey " + msg); }
        public void onShow(AdConfigItemBean data) { heard.add("onShow"); }
        public void onClose(AdConfigItemBean data, boolean isReward) { heard.add("onClose " + isReward); }
    }

    static AdConfigItemBean ad(String format, String appId, String unitId) {
        AdConfigItemBean data = new AdConfigItemBean();
        data.setAdFormat(format);
        data.setAdAppId(appId);
        data.setAdUnitId(unitId);
        return data;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        AppTest.endProcess();
    }

    @Test
    public void checkAdTakesInterstitialAndRewardedOnly() {
        assertTrue(plugin.checkAd(ad("2", "app", "unit")));
        assertTrue(plugin.checkAd(ad("4", "app", "unit")));
        assertFalse(plugin.checkAd(ad("1", "app", "unit")));
        // Only the formats "2" and "4" are taken.
        assertFalse(plugin.checkAd(ad("3", "app", "unit")));
    }

    @Test
    public void initAdRefusesOtherFormatAndEmptyIds() {
        Events events = new Events();
        plugin.initAd(ad("1", "app", "unit"), events);
        plugin.initAd(ad("2", "", "unit"), events);
        plugin.initAd(ad("4", "app", ""), events);
        idle();
        // The list follows the calls in order: a wrong format gives one loadFailure naming it,
        // while an empty app id or unit id gives loadFailure and then sendUmAdKey.
        assertEquals(Arrays.asList("loadFailure 无对应广告类型:1",
                "loadFailure ID is empty", "sendUmAdKey key为空",
                "loadFailure ID is empty", "sendUmAdKey key为空"), events.heard);
    }

    @Test
    public void interstitialLoadsShowsOnceAndCloses() {
        AdConfigItemBean data = ad("2", "app", "inter");
        Events events = new Events();
        plugin.initAd(data, events);
        idle();
        assertTrue(plugin.isLoaded(data));

        assertTrue(plugin.show(data, events));
        idle();
        // Loading sends the status text and then loadSuccess; showing gives onShow and onClose
        // false, so an interstitial never reports a reward although the stub's play always
        // completes.
        assertEquals(Arrays.asList("sendUmAdKey 正常", "loadSuccess", "onShow", "onClose false"), events.heard);
        assertFalse(plugin.isLoaded(data));
        // The stub dropped the placement when it played, so a second show fails without a new
        // load.
        assertFalse(plugin.show(data, events));
    }

    @Test
    public void rewardedCloseSaysWatchedToTheEnd() {
        AdConfigItemBean data = ad("4", "app", "reward");
        Events events = new Events();
        plugin.initAd(data, events);
        idle();
        plugin.show(data, events);
        idle();
        // The stub always ends a play as completed, so the rewarded close carries true.
        assertEquals("onClose true", events.heard.get(events.heard.size() - 1));
    }

    @Test
    public void unknownUnitIsNotLoadedAndNotShown() {
        AdConfigItemBean data = ad("2", "app", "unknown");
        assertFalse(plugin.isLoaded(data));
        // The slot was never passed to initAd, so nothing is loaded and show fails at once.
        assertFalse(plugin.show(data, new Events()));
    }

    @Test
    public void removedCallbackHearsNothingMore() {
        AdConfigItemBean data = ad("4", "app", "removed");
        Events events = new Events();
        plugin.initAd(data, events);
        plugin.removeCallback(data, events);
        idle();
        // The removal comes before idle, so the load answers that the stub posts afterwards reach
        // no callback; only the status heard during initAd itself is recorded, and the placement
        // still ends up loaded.
        assertEquals(Arrays.asList("sendUmAdKey 正常"), events.heard);
        assertTrue(plugin.isLoaded(data));
    }
}
