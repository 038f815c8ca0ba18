package com.evlerio.reader.ui.reading;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * A view that shows a native ad it is handed.
 */
public interface NativeAdHost {
    void bindAd(TTNativeAd ad, TTNativeAd.AdInteractionListener listener);
}
