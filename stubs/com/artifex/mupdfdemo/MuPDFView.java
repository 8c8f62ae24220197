package com.artifex.mupdfdemo;

/**
 * Stand-in for the MuPDF page view type, which is not served here: what every page view of
 * MuPDFPageAdapter is.
 */
public interface MuPDFView {

    void releaseBitmaps();
}
