/*
 * Maps the names that the shared reader code uses to this client's generated R ids, in three
 * groups: layouts, view ids and strings. Shared code reaches ids only through these constants, so
 * an id missing from this client's resources fails to compile here.
 */
package com.evlerio.res;

import com.evlerio.free.client3.R;

/**
 * The app's resource ids under the names the shared reader code uses; each is the aapt-made R id
 * of the same name.
 */
public final class Resources {
    /**
     * Layouts for the welcome screen, the two bookshelf ad styles and the reading feed ad.
     * AdLayoutProvider picks the three-images layout for image mode 4.
     */
    public static final class LayoutIds {
        public static final int welcome__welcome_view = R.layout.welcome__welcome_view;
        public static final int welcome__welcome_bottom_free_logo = R.layout.welcome__welcome_bottom_free_logo;
        /**
         * In the tests, the inline item inflates to a vertical LinearLayout and the bottom view to
         * a horizontal one.
         */
        public static final int bookshelf__toutiao_inline_item_view = R.layout.bookshelf__toutiao_inline_item_view;
        public static final int bookshelf__toutiao_bottom_view = R.layout.bookshelf__toutiao_bottom_view;
        public static final int reading__app_ad_view = R.layout.reading__app_ad_view;
        public static final int reading__app_ad_three_images_view = R.layout.reading__app_ad_three_images_view;
    }

    /**
     * View ids looked up inside the inflated ad layouts.
     */
    public static final class ViewIds {
        /**
         * AdLayoutProvider returns this id as the reading ad's only click target.
         */
        public static final int self = R.id.self;
        public static final int toutiao_ad_listener = R.id.toutiao_ad_listener;
        public static final int bookshelf__inline_item_view__logo = R.id.bookshelf__inline_item_view__logo;
        public static final int bookshelf__inline_item_view__title = R.id.bookshelf__inline_item_view__title;
        public static final int bookshelf__inline_item_view__summary = R.id.bookshelf__inline_item_view__summary;
        public static final int bookshelf__inline_item_view__close = R.id.bookshelf__inline_item_view__close;
        public static final int bookshelf__toutiao_ad__logo = R.id.bookshelf__toutiao_ad__logo;
        public static final int reading__app_ad_view__title = R.id.reading__app_ad_view__title;
        public static final int reading__app_ad_view__summary = R.id.reading__app_ad_view__summary;
        public static final int reading__app_ad_view__logo = R.id.reading__app_ad_view__logo;
        /**
         * In the tests, clicking this close view empties the reading slot and turns reading ads
         * off.
         */
        public static final int reading__app_ad_view__close = R.id.reading__app_ad_view__close;
        public static final int reading__app_ad_view__action = R.id.reading__app_ad_view__action;
        public static final int reading__app_ad_view__image_1 = R.id.reading__app_ad_view__image_1;
        public static final int reading__app_ad_view__image_2 = R.id.reading__app_ad_view__image_2;
        public static final int reading__app_ad_view__image_3 = R.id.reading__app_ad_view__image_3;
        public static final int reading__app_ad_view__video = R.id.reading__app_ad_view__video;
        /**
         * AdViewDecorator shows or hides this logo according to StoreSettings.isAdLogoVisible.
         */
        public static final int reading__toutiao_ad__logo = R.id.reading__toutiao_ad__logo;
    }

    /**
     * Action-button texts. The first two are chosen by interaction type, and the other three
     * follow an app download's progress. The tests see Download, Downloading, Install and Open.
     */
    public static final class StringIds {
        public static final int reading__ad_view = R.string.reading__ad_view;
        public static final int reading__ad_download = R.string.reading__ad_download;
        public static final int reading__ad_downloading = R.string.reading__ad_downloading;
        public static final int reading__ad_downloaded = R.string.reading__ad_downloaded;
        public static final int reading__ad_installed = R.string.reading__ad_installed;
    }
}
