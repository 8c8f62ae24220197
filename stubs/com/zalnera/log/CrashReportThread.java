package com.zalnera.log;

import java.io.File;

/**
 * Stand-in for the video player SDK's crash report thread, which is not served here: hands the
 * crash files (files/crash/ of the app, names containing ".crash") to LogManager.sendCrashFiles,
 * then lets LogManager start another.
 */
class CrashReportThread extends Thread {

    static final String CRASH_DIR = "crash";
    static final String CRASH_NAME = ".crash";

    private final LogManager manager;

    CrashReportThread(LogManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            File dir = new File(manager.context.getFilesDir(), CRASH_DIR);
            LogManager.sendCrashFiles(manager.context, dir.getPath(), CRASH_NAME);
        } finally {
            LogManager.clearCrashThread();
        }
    }
}
