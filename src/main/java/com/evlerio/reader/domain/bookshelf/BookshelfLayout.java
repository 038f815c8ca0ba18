package com.evlerio.reader.domain.bookshelf;

import android.content.Context;

import com.evlerio.reader.DkApp;

/**
 * How the bookshelf is laid out, read from the app's "bookshelf" SharedPreferences.
 */
public class BookshelfLayout {
    private static final BookshelfLayout instance = new BookshelfLayout();

    public static BookshelfLayout get() {
        return instance;
    }

    /**
     * True when ads sit inline among the books, false for a bar at the bottom.
     */
    public boolean isInlineStyle() {
        return DkApp.get().getSharedPreferences("bookshelf", Context.MODE_PRIVATE).getBoolean("inline_style", true);
    }
}
