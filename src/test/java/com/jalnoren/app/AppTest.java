/*
 * Checks App's wiring to the key chain under Robolectric: startup must leave the proxy usable, and
 * one activity's start and stop must reread and then rewrite the shared file. endProcess, which
 * the other test classes also call after each test, clears the proxy's private isInit flag so the
 * next App start initialises again.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Robolectric keeps static fields across tests: forget the proxy's init, as a new process would,
     * so that the next test's App start initialises the key chain in that test's storage.
     */
    public static void endProcess() throws Exception {
        Field isInit = KeyChainProxy.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        // Only the flag is reset, so the next frameInit is not ignored as a repeat call.
        isInit.set(KeyChainProxy.get(), false);
    }

    @After
    public void tearDown() throws Exception {
        endProcess();
    }

    static File sharedFile() {
        // The same path that AKeyChain.init builds.
        return new File(Environment.getExternalStorageDirectory(), "sharedspace/akeychain.json");
    }

    @Test
    public void startInitialisesKeyChain() {
        assertTrue(KeyChainProxy.get().isAKeyChainUsable());
    }

    @Test
    public void foregroundRereadsSharedFileAndStopWritesIt() throws Exception {
        // Works because App start already made the folder; it is written before any activity
        // starts, so only the foreground reread can bring it into memory.
        Files.write(sharedFile().toPath(), "{\"other\":\"from another app\"}".getBytes());
        // setup() gives the first activity start, so the proxy's onForeground runs.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertEquals("from another app", KeyChainProxy.get().getExtra("other", ""));

        KeyChainProxy.get().putExtra("mine", "1");
        // The last stop, so the merged object is written out.
        activity.stop();
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(sharedFile().toPath())));
        assertEquals("1", saved.getString("mine"));
        assertEquals("from another app", saved.getString("other"));
    }
}
