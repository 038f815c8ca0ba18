package com.evlerio.reader.analytics;

import com.evlerio.reader.ReaderEnv;
import com.evlerio.reader.UmengManager;

/**
 * Sends one analytics event per ad request, show and click, with the ad's code id.
 */
public class EventLogger {
    private final UmengManager umengManager;

    public EventLogger(ReaderEnv env, UmengManager umengManager) {
        this.umengManager = umengManager;
    }

    public void logRequest(String codeId) {
        umengManager.onEvent("ad_request", codeId);
    }

    public void logShow(String codeId) {
        umengManager.onEvent("ad_show", codeId);
    }

    public void logClick(String codeId) {
        umengManager.onEvent("ad_click", codeId);
    }
}
