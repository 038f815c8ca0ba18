package com.evlerio.reader.domain.ad;

import android.content.Context;
import android.view.View;

import com.evlerio.res.Resources;
import com.evlerio.reader.domain.store.StoreSettings;

/**
 * Shows or hides a reading ad's ad logo, as the store settings say.
 */
class AdViewDecorator {
    void decorate(Context context, View adView) {
        adView.findViewById(Resources.ViewIds.reading__toutiao_ad__logo)
                .setVisibility(StoreSettings.get().isAdLogoVisible() ? View.VISIBLE : View.GONE);
    }
}
