package com.evlerio.reader.domain.ad;

import android.content.Context;

import com.evlerio.reader.DkApp;

/**
 * Stores when an ad event last happened, in the app's "ad" SharedPreferences.
 */
class AdTimeRecorder {
    static void record(String key) {
        DkApp.get().getSharedPreferences("ad", Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis()).apply();
    }
}
