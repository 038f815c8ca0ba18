package com.evlerio.reader.domain.bookshelf;

/**
 * The bookshelf; its prefs are read anew on each call.
 */
public class BookshelfController {
    private static final BookshelfController instance = new BookshelfController();

    public static BookshelfController get() {
        return instance;
    }

    public BookshelfPrefs getPrefs() {
        return new BookshelfPrefs();
    }
}
