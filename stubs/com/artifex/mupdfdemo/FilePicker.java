package com.artifex.mupdfdemo;

/**
 * Stand-in for the MuPDF viewer's file picker hook, which is not served here. The stand-in viewer
 * never asks for a file, so FilePickerSupport.performPickFor is never called by it.
 */
public abstract class FilePicker {

    public interface FilePickerSupport {
        void performPickFor(FilePicker picker);
    }
}
