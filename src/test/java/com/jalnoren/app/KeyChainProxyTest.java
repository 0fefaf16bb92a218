/*
 * Tests KeyChainProxy as the app sees it once Robolectric has started App: plain keys, platform
 * prefixes, an ignored repeat init, the two settings that refuse init, and debug logging. Each
 * test begins with empty storage, and tearDown clears isInit so the next App start initialises
 * anew.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KeyChainProxyTest {
    private final KeyChainProxy proxy = KeyChainProxy.get();

    @After
    public void tearDown() throws Exception {
        AppTest.endProcess();
    }

    @Test
    public void putGetRemoveAndAllData() throws Exception {
        assertEquals("", proxy.getAllData());
        assertEquals("none", proxy.getExtra("name", "none"));

        proxy.putExtra("name", "jal");
        proxy.putExtra("level", "3");
        assertEquals("jal", proxy.getExtra("name", "none"));
        JSONObject all = new JSONObject(proxy.getAllData());
        assertEquals(2, all.length());
        assertEquals("3", all.getString("level"));

        proxy.removeKey("name");
        assertEquals("none", proxy.getExtra("name", "none"));
    }

    @Test
    public void platformKeysUseTheirPrefix() {
        // Each platform constant with the prefix it must add; a null platform falls back to
        // "app-", so "score" becomes "app-score".
        String[][] prefixes = {{KeyChainProxy.PLATFORM_GAME_2D, "2dgame-"}, {KeyChainProxy.PLATFORM_GAME_3D, "3dgame-"},
                {KeyChainProxy.PLATFORM_WEB, "web-"}, {KeyChainProxy.PLATFORM_APP, "app-"}, {null, "app-"}};
        for (String[] p : prefixes) {
            proxy.platformPutExtra("score", "9", p[0]);
            assertEquals(p[1], "9", proxy.getExtra(p[1] + "score", ""));
            assertEquals("9", proxy.platformGetExtra("score", "", p[0]));
            proxy.platformRemoveKey("score", p[0]);
            // The platform remove must leave the store empty, so each round starts clean and a
            // wrong key shows up here.
            assertEquals("", proxy.getAllData());
        }
    }

    @Test
    public void repeatInitIsIgnored() {
        proxy.putExtra("unsaved", "1");
        // A real reinit would reload from the file, where "unsaved" was never written, so keeping
        // the value proves the second call is ignored.
        proxy.init(App.get());
        assertEquals("1", proxy.getExtra("unsaved", ""));
    }

    @Test
    public void initRefusedWhenSwitchIsOff() throws Exception {
        // commit writes synchronously, so the switch is off before frameInit reads it.
        PreferenceManager.getDefaultSharedPreferences(App.get()).edit().putString("sharedspace_state_switch", "0").commit();
        // Without this, frameInit would be ignored as a repeat and never check the switch.
        AppTest.endProcess();
        KeyChainProxy.frameInit();
        assertFalse(proxy.isAKeyChainUsable());

        proxy.onForeground();
        proxy.putExtra("name", "jal");
        proxy.onStop();
        assertEquals("none", proxy.getExtra("name", "none"));
        assertEquals("", proxy.getAllData());
        // No activity ran in this test, so no earlier save made the file; its absence shows that
        // the refused onStop wrote nothing.
        assertFalse(AppTest.sharedFile().exists());
    }

    @Test
    public void initRefusedForInternationalBuild() throws Exception {
        Bundle metaData = new Bundle();
        metaData.putBoolean("isInternationalApp", true);
        // Sets the meta-data that ApkUtil.isInternationalApp reads through the package manager.
        shadowOf(App.get().getPackageManager()).getInternalMutablePackageInfo(App.get().getPackageName()).applicationInfo.metaData = metaData;
        AppTest.endProcess();
        KeyChainProxy.frameInit();
        assertFalse(proxy.isAKeyChainUsable());
    }

    @Test
    public void debugLogsKeyChainWork() {
        proxy.putExtra("quiet", "1");
        assertTrue(ShadowLog.getLogsForTag("AKeyChain").isEmpty());

        proxy.setDebug();
        proxy.putExtra("loud", "1");
        // The first line under the tag is AKeyChain.putExtra's message, so setDebug reached
        // AKeyChain.
        assertEquals("putExtra() key=loud value=1", ShadowLog.getLogsForTag("AKeyChain").get(0).msg);
    }
}
