package com.artifex.mupdfdemo;

import android.content.Context;

/**
 * Stand-in for the MuPDF document view, which is not served here: the plain ReaderView (see
 * there); it adds nothing.
 */
public class MuPDFReaderView extends ReaderView {

    public MuPDFReaderView(Context context) {
        super(context);
    }
}
