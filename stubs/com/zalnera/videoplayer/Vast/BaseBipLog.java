package com.zalnera.videoplayer.Vast;

/**
 * Stand-in for the video player SDK's ad log record, which is not served here: the fields common
 * to every ad log.
 */
public class BaseBipLog implements Cloneable {

    String adUid;
    String vvid;
    String platform;
    String positionId;
    String osv;
    String ver;
    String make;
    String areaCode;

    public void setAdUid(String adUid) {
        this.adUid = adUid;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
