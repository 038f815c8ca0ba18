/*
 * Application subclass for the free client3 flavor. It gives DkReader this build's fixed ids,
 * folder name, policy URLs and ad settings, and sets up multidex and the JLibrary entry while the
 * base context is attached. Most overrides return constants or BuildConfig values; supportWxPay
 * and getReadingPageAdIds decide at call time.
 */
package com.evlerio.free;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bun.miitmdid.core.JLibrary;
import com.evlerio.reader.DkReader;
import com.evlerio.reader.ReaderEnv;
import com.evlerio.reader.domain.account.oauth.ThirdWeiXin;

public class DkFree extends DkReader {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, right after super, so secondary dex files
        // are loaded before any other application code runs.
        MultiDex.install(this);
        try {
            // Any Exception from JLibrary.InitEntry is swallowed, so a failure here cannot stop
            // the application from starting.
            JLibrary.InitEntry(base);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public boolean supportWxPay() {
        return ThirdWeiXin.isWeiXinPaySupported(this);
    }

    @Override
    public Class<? extends Activity> getReaderActivityClass() {
        return DkReaderActivity.class;
    }

    @Override
    public String[] getReadingPageAdIds() {
        // Ad ids come back only when ReaderEnv reports onMiui; otherwise the result is an empty
        // array, never null.
        if (ReaderEnv.get().onMiui()) {
            return new String[]{"1.123.1.1"};
        }

        return new String[0];
    }

    @Override
    public String getAppId() {
        return "DkFree";
    }

    @Override
    public String getDeviceIdPrefix() {
        return "D105";
    }

    @Override
    public String getFolderName() {
        return "DkFreeClient3";
    }

    @Override
    public String getMiAppId() {
        return "YOUR_MI_APP_ID";
    }

    @Override
    public String getMiAppKey() {
        return "YOUR_MI_APP_KEY";
    }

    @Override
    public String getPrivacyUrl() {
        return BuildConfig.privacyUrl;
    }

    @Override
    public String getServiceAgreementUrl() {
        return BuildConfig.serviceAgreementUrl;
    }

    @Override
    public int supportAdSdkVersion() {
        return 2017021600;
    }
}
