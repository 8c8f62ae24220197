package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request settings, which is not served here. Only the scan
 * span changes what LocationClient does (0: one fix per start); the other settings are accepted
 * and ignored, as the stand-in has one source of fixes.
 */
public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy }

    int scanSpan;

    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * The coordinate type is ignored, so fixes are not converted between coordinate systems as
     * Baidu's client does.
     */
    public void setCoorType(String type) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
