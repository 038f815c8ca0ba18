package com.evlerio.reader.ui.reading;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.evlerio.reader.domain.ad.AdManager;
import com.evlerio.reader.domain.ad.AdSwitch;

/**
 * The reading page's ad slot: shows a reading feed ad at the current position until its close
 * button turns reading ads off through this AdControlFeature.
 */
public class ReadingAdView extends FrameLayout implements AdControlFeature {
    private final AdSwitch adSwitch = new AdSwitch();

    public ReadingAdView(Context context, boolean adEnabled) {
        super(context);
        adSwitch.enabled = adEnabled;
        showAd();
    }

    private void showAd() {
        if (!adSwitch.enabled) {
            return;
        }

        View adView = AdManager.getInstance().createFeedAdView(getContext());
        if (adView != null) {
            addView(adView);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The first request usually gets nothing, so ask again whenever the page regains focus
        // without an ad.
        if (hasWindowFocus && getChildCount() == 0) {
            showAd();
        }
    }

    /**
     * This page has a single ad position.
     */
    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void dismissAdAt(int position) {
        if (position == getCurrentPosition()) {
            removeAllViews();
        }
    }

    @Override
    public void setAdEnabled(boolean enabled) {
        adSwitch.enabled = enabled;
    }
}
