// Stand-in for the ad SDK: no ad service is here. See README.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd extends TTNativeAd {
    /**
     * The video view of an image mode 5 ad, or null.
     */
    View getAdView();
}
