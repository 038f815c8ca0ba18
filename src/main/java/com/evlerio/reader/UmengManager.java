package com.evlerio.reader;

import android.util.Log;

/**
 * The app's analytics sink; each event is recorded in the log under this class's name.
 */
public class UmengManager {
    private static final UmengManager instance = new UmengManager();

    public static UmengManager get() {
        return instance;
    }

    public void onEvent(String eventId, String value) {
        Log.i("UmengManager", eventId + " " + value);
    }
}
