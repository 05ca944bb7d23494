/*
 * Stand-in for Facebook's audience network settings, an ad service that is not rebuilt here. It
 * only keeps the test device ids that it was given.
 */
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    public static final Set<String> testDevices = new LinkedHashSet<>();

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
