/*
 * Holds only a constant; the private constructor keeps the class from being instantiated.
 */
package com.galrania.tayf.config;

/**
 * Ids of the devices that receive test ads; none by default.
 */
public final class TestDevices {

    public static final String[] DEVICE_IDS = {};

    private TestDevices() {
    }
}
