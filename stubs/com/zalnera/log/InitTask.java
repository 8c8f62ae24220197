package com.zalnera.log;

/**
 * Stand-in for the video player SDK's log start-up task, which is not served here: on start-up,
 * crash files left from earlier runs are sent (LogManager.sendCrashReportsToServer).
 */
class InitTask implements Runnable {

    private final LogManager manager;

    InitTask(LogManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.sendCrashReportsToServer();
    }
}
