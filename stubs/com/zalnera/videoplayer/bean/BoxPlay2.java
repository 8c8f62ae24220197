package com.zalnera.videoplayer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video player SDK's play-info answer, which is not served here: the channel,
 * the per-stream server times and when the answer was asked for (elapsed-realtime ms).
 */
public class BoxPlay2 {

    public static class Channel {
        public String id;
        public String nm;
    }

    /** One stream's server data; st is the server time. */
    public static class Dt {
        public String st;
    }

    public Channel channel = new Channel();
    public List<Dt> dt = new ArrayList<Dt>();
    public long boxplayRequestTime;

    public Dt getDt(int index) {
        return dt.get(index);
    }
}
