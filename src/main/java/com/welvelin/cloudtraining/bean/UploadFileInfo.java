package com.welvelin.cloudtraining.bean;

/**
 * Element type of CloudTrainingApplication.list. No present code puts anything in that list or
 * reads from it, so it declares no fields.
 */
public class UploadFileInfo {
}
