package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook Audience Network SDK's settings: it keeps the test device ids.
 */
public class AdSettings {

    private static final List<String> testDevices = new ArrayList<String>();

    public static void addTestDevices(List<String> devices) {
        // The ids are only stored here; the SDK uses them to serve test ads to those devices.
        testDevices.addAll(devices);
    }
}
