package com.zalnera.videoplayer.Vast;

/**
 * Stand-in for the video player SDK's ad play log, which is not served here: the common fields
 * only.
 */
public class AdPlayLog extends BaseBipLog {
}
