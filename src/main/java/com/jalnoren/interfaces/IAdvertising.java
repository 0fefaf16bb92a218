/*
 * Contract between the framework's ad system and an ad plugin: the framework asks checkAd which
 * slots it supports, starts loading with initAd, polls isLoaded, calls show, and hears every
 * outcome through Callback, with each slot named by its AdConfigItemBean.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * Des: 广告插件接口，由框架的广告系统调用
 */
public interface IAdvertising {

    boolean checkAd(AdConfigItemBean data);

    boolean initAd(AdConfigItemBean data, Callback callback);

    void removeCallback(AdConfigItemBean data, Callback callback);

    boolean isLoaded(AdConfigItemBean data);

    boolean show(AdConfigItemBean data, Callback callback);

    /**
     * 框架传入的广告事件回调
     */
    interface Callback {
        void loadSuccess(AdConfigItemBean data);

        void loadFailure(AdConfigItemBean data, String msg);

        /**
         * PluginVungleTest shows a status text sent here alongside load results, including for a
         * refused empty id.
         */
        void sendUmAdKey(AdConfigItemBean data, String msg);

        void onShow(AdConfigItemBean data);

        /**
         * @param isReward 激励广告是否完整观看；插页广告为 false
         */
        void onClose(AdConfigItemBean data, boolean isReward);
    }
}
