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

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private interface Answer {
        void onAds(List ads);

        void onError(int code, String message);
    }

    private void load(final AdSlot slot, final Answer answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Object> ads = manager.take(slot);
                if (ads.isEmpty()) {
                    answer.onError(NO_AD, "no ad for " + slot.codeId);
                } else {
                    answer.onAds(ads);
                }
            }
        });
    }

    /**
     * The stand-in answers at once, so it never times out.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        load(slot, new Answer() {
            @Override
            public void onAds(List ads) {
                listener.onSplashAdLoad((TTSplashAd) ads.get(0));
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        load(slot, new Answer() {
            @Override
            public void onAds(List ads) {
                listener.onFeedAdLoad(ads);
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void loadNativeAd(AdSlot slot, final NativeAdListener listener) {
        load(slot, new Answer() {
            @Override
            public void onAds(List ads) {
                listener.onNativeAdLoad(ads);
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        load(slot, new Answer() {
            @Override
            public void onAds(List ads) {
                listener.onRewardVideoAdLoad((TTRewardVideoAd) ads.get(0));
                listener.onRewardVideoCached();
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
