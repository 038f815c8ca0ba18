/*
 * Mutable holder for one public enabled flag, false until set.
 */
package com.evlerio.reader.domain.ad;

public class AdSwitch {
    public boolean enabled;
}
