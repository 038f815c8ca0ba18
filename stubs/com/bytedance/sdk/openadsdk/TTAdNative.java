// Stand-in for the ad SDK: no ad service is here. See README.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Loads ads with no network: each load answers later on the main thread with the ads put in for
 * its code id, at most the slot's ad count, or with onError when there are none.
 */
public class TTAdNative {
    private static final int NO_AD = 20001;
    private final TTAdManager manager;

    TTAdNative(TTAdManager manager) {
        this.manager = manager;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private interface AdsCallback {
        void onAds(List ads);
    }

    private void load(AdSlot slot, ErrorListener listener, AdsCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<Object> ads = manager.take(slot);
            if (ads.isEmpty()) {
                listener.onError(NO_AD, "no ad for " + slot.codeId);
            } else {
                callback.onAds(ads);
            }
        });
    }

    /**
     * The stand-in answers at once, so it never times out.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        load(slot, listener, ads -> listener.onSplashAdLoad((TTSplashAd) ads.get(0)));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        load(slot, listener, ads -> listener.onFeedAdLoad(ads));
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        load(slot, listener, ads -> listener.onNativeAdLoad(ads));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load(slot, listener, ads -> {
            listener.onRewardVideoAdLoad((TTRewardVideoAd) ads.get(0));
            listener.onRewardVideoCached();
        });
    }
}
