package com.evlerio.reader.ui.reading;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evlerio.reader.DkApp;
import com.evlerio.res.Resources;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Layouts, view ids and texts of the reading feed ad, by the ad's image mode and interaction type.
 */
public class AdLayoutProvider {
    public int getLayoutId(TTNativeAd ad) {
        return ad.getImageMode() == 4 ? Resources.LayoutIds.reading__app_ad_three_images_view
                : Resources.LayoutIds.reading__app_ad_view;
    }

    /**
     * ImageViews for modes 2 to 4; for mode 5, the container of the ad's video view.
     */
    public List<Integer> getImageViewIds(TTNativeAd ad) {
        switch (ad.getImageMode()) {
            case 4:
                return Arrays.asList(Resources.ViewIds.reading__app_ad_view__image_1,
                        Resources.ViewIds.reading__app_ad_view__image_2,
                        Resources.ViewIds.reading__app_ad_view__image_3);
            case 5:
                return Collections.singletonList(Resources.ViewIds.reading__app_ad_view__video);
            default:
                return Collections.singletonList(Resources.ViewIds.reading__app_ad_view__image_1);
        }
    }

    public int getCloseViewId() {
        return Resources.ViewIds.reading__app_ad_view__close;
    }

    public int getActionViewId() {
        return Resources.ViewIds.reading__app_ad_view__action;
    }

    public List<Integer> getClickViewIds(TTNativeAd ad) {
        return Collections.singletonList(Resources.ViewIds.self);
    }

    /**
     * Interaction type 4 is an app download; the others open a page.
     */
    public String getActionText(TTNativeAd ad) {
        return DkApp.get().getString(ad.getInteractionType() == 4 ?
                Resources.StringIds.reading__ad_download : Resources.StringIds.reading__ad_view);
    }

    public String getDownloadingText() {
        return DkApp.get().getString(Resources.StringIds.reading__ad_downloading);
    }

    public String getDownloadedText() {
        return DkApp.get().getString(Resources.StringIds.reading__ad_downloaded);
    }

    public String getInstalledText() {
        return DkApp.get().getString(Resources.StringIds.reading__ad_installed);
    }
}
