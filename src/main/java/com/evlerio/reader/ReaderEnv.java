package com.evlerio.reader;

import android.os.Build;

/**
 * Facts about the device the reader runs on.
 */
public class ReaderEnv {
    private static final ReaderEnv instance = new ReaderEnv();

    public static ReaderEnv get() {
        return instance;
    }

    public boolean onMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
