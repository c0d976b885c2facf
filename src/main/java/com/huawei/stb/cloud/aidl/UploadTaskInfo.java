package com.huawei.stb.cloud.aidl;

/**
 * <P>Description: bean class of upload task information</p>
 */
public class UploadTaskInfo {
}
