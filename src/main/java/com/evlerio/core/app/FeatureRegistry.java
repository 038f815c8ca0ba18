package com.evlerio.core.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Features that a context, such as the reader activity, offers to the code it hosts.
 */
public class FeatureRegistry {
    /**
     * A context that keeps a registry of its own; any other context has an empty one.
     */
    public interface Owner {
        FeatureRegistry getFeatureRegistry();
    }

    private final List<Object> features = new ArrayList<>();

    public static FeatureRegistry from(Context context) {
        return context instanceof Owner ? ((Owner) context).getFeatureRegistry() : new FeatureRegistry();
    }

    public void registerFeature(Object feature) {
        features.add(feature);
    }

    public <T> T queryFeature(Class<T> type) {
        for (Object feature : features) {
            if (type.isInstance(feature)) {
                return type.cast(feature);
            }
        }
        return null;
    }
}
