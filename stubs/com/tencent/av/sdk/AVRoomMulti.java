package com.tencent.av.sdk;

/**
 * Stand-in for the Tencent AV SDK's multi-user room, which is not served here: the type and its
 * delegate, extended by AVRoomMultiEmbed.
 */
public class AVRoomMulti extends AVRoom {

    /** Base of the multi-user room callbacks. */
    public static class Delegate extends AVRoom.Delegate {
    }
}
