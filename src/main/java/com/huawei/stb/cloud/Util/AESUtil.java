package com.huawei.stb.cloud.Util;

/**
 * The service side's name for the app's AES helper: one key and one cipher for both sides, so the UI
 * decrypts what the service encrypts.
 */
public class AESUtil extends com.huawei.stb.wocloud.util.AESUtil {
}
