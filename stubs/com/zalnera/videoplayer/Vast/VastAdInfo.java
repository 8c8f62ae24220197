package com.zalnera.videoplayer.Vast;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video player SDK's VAST ad model, which is not served here (nor is the ad
 * service that fills it): one ad as the ad code reads it. The parsed parts are package fields,
 * read through their getters; VastAdInfoManager.prepareAdInfo copies them into the working fields
 * (impressions, trackingEvents, ..., currentMediaFile, playMode).
 */
public class VastAdInfo {

    public enum PlayMode {
        IMAGE, VIDEO, UNKNOW
    }

    /** Which part carries the ad: the inline ad or the wrapper around a third party's ad. */
    public enum AdOrder {
        INLINE_FIRST, WRAPPER_FIRST
    }

    /** An inline ad, or (from getWrapper) a wrapper, which has the same parts. */
    public static class InLine {
        List<String> impressions = new ArrayList<String>();
        List<Creative> creatives = new ArrayList<Creative>();
        List<Creative.Linear.Extension> extensions = new ArrayList<Creative.Linear.Extension>();

        public List<String> getImpressions() {
            return impressions;
        }

        public List<Creative> getCreatives() {
            return creatives;
        }

        public List<Creative.Linear.Extension> getExtensions() {
            return extensions;
        }

        public static class Creative {
            Linear linear;

            public Linear getLinear() {
                return linear;
            }

            public static class Linear {
                List<MediaFile> mediaFiles = new ArrayList<MediaFile>();
                /** "HH:MM:SS". */
                String duration;
                List<TrackingEvent> trackingEvents = new ArrayList<TrackingEvent>();
                List<ClickTracking> clickTrackings = new ArrayList<ClickTracking>();
                List<ClickThrough> videoClicks = new ArrayList<ClickThrough>();
                List<CreativeExtension> creativeExtensions = new ArrayList<CreativeExtension>();

                public List<MediaFile> getMediaFiles() {
                    return mediaFiles;
                }

                public String getDuration() {
                    return duration;
                }

                public List<TrackingEvent> getTrackingEvents() {
                    return trackingEvents;
                }

                public List<ClickTracking> getClickTrackings() {
                    return clickTrackings;
                }

                public List<ClickThrough> getVideoClicks() {
                    return videoClicks;
                }

                public List<CreativeExtension> getCreativeExtensions() {
                    return creativeExtensions;
                }

                public static class MediaFile {
                    String url;

                    public String getUrl() {
                        return url;
                    }
                }

                public static class CreativeExtension {
                    String sdkMonitor;
                    String mute;
                    String owner;

                    public String getSdkMonitor() {
                        return sdkMonitor;
                    }

                    public String getMute() {
                        return mute;
                    }

                    public String getOwner() {
                        return owner;
                    }
                }

                public static class Extension {
                    List<VastAdInfo> backupAdList = new ArrayList<VastAdInfo>();

                    public List<VastAdInfo> getBackupAdList() {
                        return backupAdList;
                    }
                }

                public static class TrackingEvent {
                    /** "start", "firstQuartile", "midpoint", "thirdQuartile" or "complete". */
                    String event;
                    String tracking;

                    public String getEvent() {
                        return event;
                    }

                    public String getTracking() {
                        return tracking;
                    }
                }

                public static class ClickThrough {
                    String clickThroughUrl;

                    public String getClickThroughUrl() {
                        return clickThroughUrl;
                    }
                }

                public static class ClickTracking {
                    String clickTrackingUrl;

                    public String getClickTrackingUrl() {
                        return clickTrackingUrl;
                    }
                }
            }
        }
    }

    /**
     * Says at which countdown tick each progress event is due, from the ad's length and the
     * seconds left (counting down from the length to 1): start at the first tick, the quartiles
     * when a quarter, half and three quarters have passed, complete at the last tick.
     */
    public static class Monitor {
        private static int passed(int duration, int left) {
            return duration - left;
        }

        public boolean isStart(int duration, int left) {
            return passed(duration, left) == 0;
        }

        public boolean isFirstQuartile(int duration, int left) {
            return passed(duration, left) == duration / 4;
        }

        public boolean isMidPoint(int duration, int left) {
            return passed(duration, left) == duration / 2;
        }

        public boolean isThirdQuartile(int duration, int left) {
            return passed(duration, left) == duration * 3 / 4;
        }

        public boolean isComplete(int duration, int left) {
            return left == 1;
        }
    }

    String id;
    AdOrder order = AdOrder.INLINE_FIRST;
    InLine inLine;
    InLine wrapper;
    VastAdInfo thirdAdInfo;
    private VastAdInfo backupAd;

    public boolean isFileDownSuc;
    public boolean isbackup;
    public PlayMode playMode = PlayMode.UNKNOW;
    public InLine.Creative.Linear.MediaFile currentMediaFile;
    /** Seconds. */
    public int duration;
    public String sdkMonitor;
    public String mute;
    public String owner;
    public List<String> impressions = new ArrayList<String>();
    public List<InLine.Creative.Linear.TrackingEvent> trackingEvents =
            new ArrayList<InLine.Creative.Linear.TrackingEvent>();
    public List<InLine.Creative.Linear.ClickTracking> clickTrackings =
            new ArrayList<InLine.Creative.Linear.ClickTracking>();
    public List<InLine.Creative.Linear.ClickThrough> videoClicks =
            new ArrayList<InLine.Creative.Linear.ClickThrough>();
    public final Monitor monitor = new Monitor();

    public String getId() {
        return id;
    }

    public AdOrder getOrder() {
        return order;
    }

    public InLine getInLine() {
        return inLine;
    }

    public InLine getWrapper() {
        return wrapper;
    }

    /** The third party's ad that a wrapper points to. */
    public VastAdInfo getThirdAdInfo() {
        return thirdAdInfo;
    }

    public VastAdInfo getBackupAd() {
        return backupAd;
    }

    /** The given ad becomes this ad's backup, and is marked as a backup. */
    public void setBackupAd(VastAdInfo backupAd) {
        this.backupAd = backupAd;
        if (backupAd != null) {
            backupAd.isbackup = true;
        }
    }
}
