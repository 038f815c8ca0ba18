package com.evlerio.reader.domain.ad;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Keeps the ads that the app's layouts can bind.
 */
class AdFilter {
    /**
     * Image modes the reading layouts handle: 2 small image, 3 large image, 4 three images, 5 video.
     */
    public boolean accept(TTNativeAd ad) {
        return ad.getImageMode() >= 2 && ad.getImageMode() <= 5;
    }

    /**
     * The bookshelf binding loads the icon unguarded, so it needs a valid one.
     */
    public boolean acceptForBookshelf(TTFeedAd ad) {
        return accept(ad) && ad.getIcon() != null && ad.getIcon().isValid();
    }
}
