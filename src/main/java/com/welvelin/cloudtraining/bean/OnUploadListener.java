/*
 * Callback interface whose single method receives an upload rate as a double.
 */
package com.welvelin.cloudtraining.bean;

public interface OnUploadListener{
    void onUpload(double rate);
}
