package com.evlerio.reader.domain.bookshelf;

import android.content.Context;

import com.evlerio.reader.DkApp;

/**
 * Bookshelf settings, read from the app's "bookshelf" SharedPreferences.
 */
public class BookshelfPrefs {
    public final AdSettings adSettings = new AdSettings();

    public static class AdSettings {
        /**
         * How long the splash ad may take to load, in ms.
         */
        public final long splashTimeout = DkApp.get().getSharedPreferences("bookshelf", Context.MODE_PRIVATE)
                .getLong("splash_timeout", 3000);
    }
}
