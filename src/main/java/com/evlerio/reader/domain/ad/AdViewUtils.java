package com.evlerio.reader.domain.ad;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class AdViewUtils {
    /**
     * Shows the text, or hides the view when the ad has none.
     */
    static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
