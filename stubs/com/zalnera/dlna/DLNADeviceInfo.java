package com.zalnera.dlna;

/**
 * Stand-in for the video player SDK's DLNA device record, which is not served here: the device's
 * uuid.
 */
public class DLNADeviceInfo {
    public String uuid;
}
