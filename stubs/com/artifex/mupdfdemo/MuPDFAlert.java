package com.artifex.mupdfdemo;

/**
 * Stand-in for the MuPDF document alert (a dialog a PDF's script asks for), which is not served
 * here. The stand-in core runs no scripts, so it never raises one.
 */
public class MuPDFAlert {

    public enum IconType { Error, Warning, Question, Status }

    public enum ButtonGroupType { Ok, OkCancel, YesNo, YesNoCancel }

    public enum ButtonPressed { None, Ok, Cancel, No, Yes }

    public String title;
    public String message;
    public IconType iconType;
    public ButtonGroupType buttonGroupType;
    public ButtonPressed buttonPressed = ButtonPressed.None;
}
