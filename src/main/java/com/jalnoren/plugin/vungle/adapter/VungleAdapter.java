/*
 * Drives one Vungle placement through the SDK's init, load and play callbacks. init starts the SDK
 * with the config's app id and requests a load for the unit id only after init succeeds. Load
 * success maps to loadSuccess, and a failed init or load maps to loadFailure. isLoaded asks the
 * SDK directly, and show plays only when the SDK says the placement can play. Playback start, end
 * and error become show and close events chosen by ad format.
 */
package com.jalnoren.plugin.vungle.adapter;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.helper.BaseAdvertisingAdapter;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.utils.BBLogUtil;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleAdapter extends BaseAdvertisingAdapter {
    private static final String TAG = "Vungle";


    @Override
    public void init() {
        // 初始化
        Vungle.init(mData.getAdAppId(), App.get(), new InitCallback() {
            // The load request is nested here so it starts only after the SDK reports init
            // success; a failed init never issues a load.
            @Override
            public void onSuccess() {
                BBLogUtil.d(TAG, "init onSuccess");

                // 初始化后请求广告
                Vungle.loadAd(mData.getAdUnitId(), new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String placementReferenceId) {
                        BBLogUtil.d(TAG, "load onAdLoad " + placementReferenceId);

                        // 加载成功
                        loadSuccess();
                    }

                    // The load message includes the placement id and the exception text, and it
                    // goes to loadFailure so callers can see why.
                    @Override
                    public void onError(String placementReferenceId, VungleException exception) {
                        String msg = "load onError " + placementReferenceId + " " + exception.toString();
                        BBLogUtil.d(TAG, msg);

                        // 加载失败
                        loadFailure(msg);
                    }
                });
            }

            // A failed init is reported through the same loadFailure as a failed load, so callers
            // see a single failure outcome.
            @Override
            public void onError(VungleException exception) {
                BBLogUtil.d(TAG, "init onError " + exception.toString());

                // 初始化失败
                loadFailure(exception.toString());
            }

            // 自动缓存广告可用时回调，仅打印日志
            @Override
            public void onAutoCacheAdAvailable(String placementReferenceId) {
                // Only logged; an auto-cached ad does not call loadSuccess here.
                BBLogUtil.d(TAG, "init onAutoCacheAdAvailable " + placementReferenceId);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK on each call, so this class keeps no loaded flag.
        return Vungle.canPlayAd(mData.getAdUnitId());
    }

    @Override
    public boolean show(IAdvertising.Callback callback) {
        // The base show runs before the readiness check, so it also runs when this method returns
        // false.
        super.show(callback);

        if (isLoaded()) {
            final PlayAdCallback playAdCallback =
                    new PlayAdCallback() {
                        @Override
                        public void onAdStart(String placementReferenceId) {
                            BBLogUtil.d(TAG, "playAd onAdStart " + placementReferenceId);
                            // Format "2" sends the interstitial show event and "4" the rewarded
                            // one; any other format sends no event.
                            if (TextUtils.equals(mData.getAdFormat(), "2")) {
                                sendShowIn();
                            } else if (TextUtils.equals(mData.getAdFormat(), "4")) {
                                sendShowRv();
                            }
                        }

                        @Override
                        public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean isCTAClicked) {
                            BBLogUtil.d(TAG, "playAd onAdEnd placementReferenceId:" + placementReferenceId + " completed:" + wasSuccessfulView + " isCTAClicked:" + isCTAClicked);
                            if (TextUtils.equals(mData.getAdFormat(), "2")) {
                                sendCloseIn();
                            } else if (TextUtils.equals(mData.getAdFormat(), "4")) {
                                // wasSuccessfulView goes through as the reward result, so a
                                // rewarded ad skipped before completion closes without reward.
                                sendCloseRv(wasSuccessfulView);
                            }

                        }

                        @Override
                        public void onError(String placementReferenceId, VungleException exception) {
                            // A playback error closes the ad, unrewarded, so the caller stops waiting.
                            BBLogUtil.d(TAG, "playAd onError " + placementReferenceId + " " + exception.toString());
                            // The same format split as onAdEnd keeps each error paired with the
                            // matching close event.
                            if (TextUtils.equals(mData.getAdFormat(), "2")) {
                                sendCloseIn();
                            } else if (TextUtils.equals(mData.getAdFormat(), "4")) {
                                sendCloseRv(false);
                            }
                        }
                    };

            // null is passed for the per-play ad config, so the playback callbacks alone deliver
            // the outcome.
            Vungle.playAd(mData.getAdUnitId(), null, playAdCallback);

            // true only means playback was requested; start, end and error arrive later through
            // playAdCallback.
            return true;
        }

        // When the SDK cannot play the placement, no playback callback is registered, so no show
        // or close event follows.
        return false;
    }
}
