package com.evlerio.core.app;

/**
 * Marks an app-wide component such as AdManager.
 */
public interface AppComponent {
}
