/*
 * Base application for reader clients. After DkApp's set-up it initializes AdManager and only then
 * marks the app ready, so tasks given to runWhenAppReady run after AdManager.init. Subclasses
 * supply the per-client ids, urls and feature flags.
 */
package com.evlerio.reader;

import android.app.Activity;

import com.evlerio.reader.domain.ad.AdManager;

/**
 * The shared reader application; each client hands it its settings.
 */
public abstract class DkReader extends DkApp {
    @Override
    public void onCreate() {
        super.onCreate();
        AdManager.init(this);
        setAppReady();
    }

    public abstract boolean supportWxPay();

    public abstract Class<? extends Activity> getReaderActivityClass();

    public abstract String[] getReadingPageAdIds();

    public abstract String getAppId();

    public abstract String getDeviceIdPrefix();

    public abstract String getMiAppId();

    public abstract String getMiAppKey();

    public abstract String getPrivacyUrl();

    public abstract String getServiceAgreementUrl();

    public abstract int supportAdSdkVersion();
}
