/*
 * Reads the ad-logo flag from the "store" preferences on every call, and defaults to visible when
 * it is unset. The singleton caches nothing.
 */
package com.evlerio.reader.domain.store;

import android.content.Context;

import com.evlerio.reader.DkApp;

/**
 * Store settings, read from the app's "store" SharedPreferences.
 */
public class StoreSettings {
    private static final StoreSettings instance = new StoreSettings();

    public static StoreSettings get() {
        return instance;
    }

    public boolean isAdLogoVisible() {
        return DkApp.get().getSharedPreferences("store", Context.MODE_PRIVATE).getBoolean("ad_logo_visible", true);
    }
}
