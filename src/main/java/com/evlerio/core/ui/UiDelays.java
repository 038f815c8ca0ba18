package com.evlerio.core.ui;

/**
 * UI waits in ms by level: 0 is the least time the welcome screen shows, 2 the short wait after a
 * failed ad.
 */
public final class UiDelays {
    private static final long[] delays = {1500, 1000, 500};

    public static long getDelay(int level) {
        return delays[level];
    }
}
