package com.zalnera.log;

import java.io.File;
import java.io.FileFilter;

/**
 * Stand-in for the video player SDK's crash file filter, which is not served here: plain files
 * whose name contains the given text (every plain file when it is null).
 */
class CrashFileFilter implements FileFilter {

    private final String nameFilter;

    CrashFileFilter(String nameFilter) {
        this.nameFilter = nameFilter;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && (nameFilter == null || file.getName().contains(nameFilter));
    }
}
