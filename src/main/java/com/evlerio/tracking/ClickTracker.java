/*
 * Logs each tracked click under the ClickTracker tag with the view's id, which is View.NO_ID (-1)
 * for a view that has no id.
 */
package com.evlerio.tracking;

import android.util.Log;
import android.view.View;

/**
 * Records clicks on tracked views.
 */
public class ClickTracker {
    private static final ClickTracker instance = new ClickTracker();

    public static ClickTracker get() {
        return instance;
    }

    public void trackClick(View view) {
        Log.i("ClickTracker", "click on view " + view.getId());
    }
}
