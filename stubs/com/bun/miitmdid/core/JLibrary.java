// Stand-in for the device-id library: its native code is not here, so it loads nothing. See README.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
