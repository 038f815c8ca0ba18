// Stand-in for the ad SDK: no ad service is here. See README.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Holds the ads put in for each code id until loads take them.
 */
public class TTAdManager {
    private final Map<String, Queue<Object>> ads = new HashMap<>();

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(this);
    }

    /**
     * Puts in ads that later loads for this code id answer with; the only way ads get here.
     */
    public synchronized void putAds(String codeId, Object... newAds) {
        Queue<Object> queue = ads.computeIfAbsent(codeId, k -> new LinkedList<>());
        for (Object ad : newAds) {
            queue.add(ad);
        }
    }

    synchronized List<Object> take(AdSlot slot) {
        List<Object> taken = new ArrayList<>();
        Queue<Object> queue = ads.get(slot.codeId);
        while (queue != null && !queue.isEmpty() && taken.size() < slot.adCount) {
            taken.add(queue.remove());
        }
        return taken;
    }
}
