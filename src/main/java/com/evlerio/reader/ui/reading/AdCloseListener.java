/*
 * Callback run when the user clicks an ad's close view.
 */
package com.evlerio.reader.ui.reading;

public interface AdCloseListener {
    void onAdClosed();
}
