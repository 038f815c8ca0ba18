package com.evlerio.reader.ui.reading;

/**
 * The reading page's control over its ads, registered by the reader activity.
 */
public interface AdControlFeature {
    int getCurrentPosition();

    void dismissAdAt(int position);

    void setAdEnabled(boolean enabled);
}
