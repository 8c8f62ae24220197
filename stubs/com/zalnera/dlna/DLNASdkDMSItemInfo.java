package com.zalnera.dlna;

/**
 * Stand-in for the video player SDK's DLNA media server item, which is not served here: one entry
 * of a browse result, with no fields that the code reads.
 */
public class DLNASdkDMSItemInfo {
}
