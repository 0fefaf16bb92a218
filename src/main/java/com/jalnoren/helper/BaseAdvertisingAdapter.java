/*
 * Wraps one ad slot. init stores the slot config and the framework callback before the subclass's
 * own init runs, and the protected load and send methods forward events, tagged with mData, to
 * whichever callback is current, dropping them while none is set. show swaps in the callback that
 * later show and close events go to.
 */
package com.jalnoren.helper;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;

/**
 * Des: 广告适配器基类，一个广告位一个实例，把广告事件带上 mData 转给框架的回调
 */
public abstract class BaseAdvertisingAdapter {
    protected AdConfigItemBean mData;
    private IAdvertising.Callback mCallback;

    public void init(AdConfigItemBean data, IAdvertising.Callback callback) {
        mData = data;
        mCallback = callback;
        init();
    }

    public abstract void init();

    public abstract boolean isLoaded();

    public void removeCallback(AdConfigItemBean data, IAdvertising.Callback callback) {
        // Compared by identity, so removing a stale callback leaves a newer one given to show or
        // init in place.
        if (mCallback == callback) mCallback = null;
    }

    /**
     * 记下展示事件要发往的回调
     */
    public boolean show(IAdvertising.Callback callback) {
        mCallback = callback;
        return false;
    }

    protected void loadSuccess() {
        if (mCallback != null) mCallback.loadSuccess(mData);
    }

    protected void loadFailure(String msg) {
        if (mCallback != null) mCallback.loadFailure(mData, msg);
    }

    protected void sendShowIn() {
        if (mCallback != null) mCallback.onShow(mData);
    }

    protected void sendShowRv() {
        if (mCallback != null) mCallback.onShow(mData);
    }

    protected void sendCloseIn() {
        if (mCallback != null) mCallback.onClose(mData, false);
    }

    /**
     * sendCloseIn always reports false; only this method passes a reward flag through.
     */
    protected void sendCloseRv(boolean isReward) {
        if (mCallback != null) mCallback.onClose(mData, isReward);
    }
}
