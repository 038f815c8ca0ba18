/*
 * Callback that AdManager fires when its bookshelf ad queue goes from empty to non-empty.
 */
package com.evlerio.reader.domain.ad;

public interface FeedAdListener {
    void onAdsReady();
}
