package com.evlerio.reader.domain.account.oauth;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * WeChat as a way to pay; no WeChat SDK is in the code.
 */
public class ThirdWeiXin {
    public static boolean isWeiXinPaySupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
