/*
 * Keeps one JSONObject in memory and mirrors it to sharedspace/akeychain.json in external storage.
 * init sets the path and loads the file; onForeground reloads it wholesale and onStop writes it
 * wholesale, while the get, put and remove calls in between touch memory only. init must run
 * before onForeground or onStop, since file is null until then.
 */
package com.jalnoren.sharedspace;

import android.app.Application;
import android.os.Environment;

import com.jalnoren.utils.BBLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Des: 共享 KeyChain，所有数据存为一个 JSON 对象，保存在外部存储的共享文件中，供同一开发者的应用读写
 */
public class AKeyChain {
    private static final String TAG = "AKeyChain";

    private static final AKeyChain aKeyChain = new AKeyChain();

    private boolean debug = false;
    private boolean usable = false;
    private File file;
    private JSONObject data = new JSONObject();

    private AKeyChain() {
    }

    public static AKeyChain get() {
        return aKeyChain;
    }

    public void setDebug() {
        debug = true;
    }

    private void log(String msg) {
        if (debug) BBLogUtil.d(TAG, msg);
    }

    /**
     * 打开共享存储：创建目录，有文件则读取
     */
    public void init(Application application) {
        File dir = new File(Environment.getExternalStorageDirectory(), "sharedspace");
        file = new File(dir, "akeychain.json");
        dir.mkdirs();
        // read is the left operand, so it always runs; usable needs a good parse, or no file yet,
        // and a writable folder. A file of broken JSON makes it false.
        usable = read() && dir.canWrite();
        log("init() usable=" + usable + " file=" + file);
    }

    private boolean read() {
        try {
            // No file counts as success with an empty object; on a parse failure the exception
            // comes before the assignment, so data keeps what it had.
            data = file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
            return true;
        } catch (IOException | JSONException e) {
            BBLogUtil.e(TAG, "read " + file + " failed: " + e);
            return false;
        }
    }

    public boolean isAKeyChainUsable() {
        return usable;
    }

    /**
     * 回到前台时重新读取，以便看到其他应用写入的数据
     */
    public void onForeground() {
        // A good read replaces everything in memory, so keys put since the last onStop are gone.
        read();
        log("onForeground() data=" + data);
    }

    public void onStop() {
        try {
            // Overwrites the whole file, so a key another app wrote after our last read is
            // dropped.
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            log("onStop() saved " + file);
        } catch (IOException e) {
            BBLogUtil.e(TAG, "write " + file + " failed: " + e);
        }
    }

    public String getAllData() {
        // An empty object gives "" rather than "{}".
        return data.length() == 0 ? "" : data.toString();
    }

    public String getExtra(String key, String defaultValue) {
        String value = data.optString(key, defaultValue);
        log("getExtra() key=" + key + " value=" + value);
        return value;
    }

    public void putExtra(String key, String value) throws JSONException {
        data.put(key, value);
        log("putExtra() key=" + key + " value=" + value);
    }

    public void removeKey(String key) {
        data.remove(key);
        log("removeKey() key=" + key);
    }
}
