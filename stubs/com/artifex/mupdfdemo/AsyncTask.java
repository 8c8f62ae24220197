package com.artifex.mupdfdemo;

/**
 * Stand-in for the MuPDF viewer package's own AsyncTask, which is not served here: the platform
 * android.os.AsyncTask under this package's name.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
