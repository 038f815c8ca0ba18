package com.evlerio.free;

public final class BuildConfig {
    public static final boolean debug = false;
    public static final String applicationId = "com.evlerio.free.client3";
    public static final String buildType = "release";
    public static final String flavor = "client3";
    public static final int versionCode = 575191104;
    public static final String versionName = "1.0.2";

    public static final String productName = "DkFreeClient3";

    public static final String privacyUrl = "https://www.reader.example/c/free/mj3/privacy";
    public static final String serviceAgreementUrl = "https://www.reader.example/c/free/mj3/permit";
}
