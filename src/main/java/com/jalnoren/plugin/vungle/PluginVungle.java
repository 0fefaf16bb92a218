/*
 * Serves interstitial ("2") and rewarded ("4") configs by keeping one VungleAdapter per ad unit
 * id. initAd checks the format and ids, reports the key status, then creates or reuses the adapter
 * for that unit and starts it. isLoaded, show and removeCallback find the adapter by the same unit
 * id, so before initAd they return false or do nothing.
 */
package com.jalnoren.plugin.vungle;

import android.text.TextUtils;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.vungle.adapter.VungleAdapter;

import java.util.HashMap;
import java.util.Map;

public class PluginVungle extends BasePlugin implements IAdvertising {
    private Map<String, VungleAdapter> adapters = new HashMap<>();

    public PluginVungle() {
    }

    @Override
    public boolean checkAd(AdConfigItemBean data) {
        // Formats "2" and "4" are accepted; any other value is refused in initAd with a failure
        // naming the format.
        if (TextUtils.equals(data.getAdFormat(), "2") || TextUtils.equals(data.getAdFormat(), "4")) {// 插页或激励
            return true;
        }
        return false;
    }

    @Override
    public boolean initAd(AdConfigItemBean data, IAdvertising.Callback callback) {
        if (!checkAd(data)) { // 此广告不归此平台展示
            callback.loadFailure(data, "无对应广告类型:" + data.getAdFormat());
            return false;
        } else if (TextUtils.isEmpty(data.getAdAppId()) || TextUtils.isEmpty(data.getAdUnitId())) { // 没有ID
            callback.loadFailure(data, "ID is empty");
            callback.sendUmAdKey(data, "key为空");
            return false;
        }
        callback.sendUmAdKey(data, "正常");

        // A second initAd for the same unit id reuses and re-initialises the stored adapter, so
        // configs that share a unit id share one adapter.
        VungleAdapter adapter = adapters.get(data.getAdUnitId());
        if (adapter == null) adapter = new VungleAdapter();
        adapter.init(data, callback);
        adapters.put(data.getAdUnitId(), adapter);

        // Returns false on every path, including after the adapter has been started.
        return false;
    }

    @Override
    public void removeCallback(AdConfigItemBean data, IAdvertising.Callback callback) {
        VungleAdapter adapter = adapters.get(data.getAdUnitId());
        if (adapter != null) adapter.removeCallback(data, callback);
    }

    @Override
    public boolean isLoaded(AdConfigItemBean data) {
        VungleAdapter adapter = adapters.get(data.getAdUnitId());
        if (adapter != null) return adapter.isLoaded();

        return false;
    }

    @Override
    public boolean show(AdConfigItemBean data, IAdvertising.Callback callback) {
        VungleAdapter adapter = adapters.get(data.getAdUnitId());
        if (adapter != null) return adapter.show(callback);

        return false;
    }
}
