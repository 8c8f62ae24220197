package com.tencent.av.sdk;

/**
 * Stand-in for the Tencent AV SDK's room, which is not served here: the native peer handle and the
 * nested types that AVRoomPair, AVRoomMultiEmbed and AVContextExt extend or pass on.
 */
public class AVRoom {

    /** Handle of the native room; 0 when there is none. */
    public long nativeObj;

    /** Base of the room callbacks. */
    public static class Delegate {
    }

    /** Room parameters passed to enterRoom. */
    public static class Info {
    }
}
