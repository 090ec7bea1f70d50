package com.aacsla.bluray.online;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public class DeviceAttribute {
    public byte[] getDeviceBindingID() {
        return standin.Platform.idSetting("aacs.device.binding.id");
    }
}
