package com.zalnera.videoplayer.statistics;

/**
 * Stand-in for the video player SDK's statistics timer, which is not served here: a type only,
 * held in fields of VastAdController.
 */
public class DACWatch {
}
