package com.zalnera.sdk;

/**
 * Stand-in for the video player SDK's play types, which are not served here. The values are this
 * stand-in's own (the same codes the online report uses for them).
 */
public enum PlayType {
    VOD(0),
    LIVE(2);

    private final int value;

    PlayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
