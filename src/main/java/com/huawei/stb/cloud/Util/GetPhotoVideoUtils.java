package com.huawei.stb.cloud.Util;

/**
 * Tells a group-shared file's media type from its name: SHARE_IMAGE for a picture, SHARE_VIDEO for a
 * video, -1 for anything else.
 */
public class GetPhotoVideoUtils {
    private static final GetPhotoVideoUtils INSTANCE = new GetPhotoVideoUtils();

    public static GetPhotoVideoUtils getInstance() {
        return INSTANCE;
    }

    public int getFileType(String fileName) {
        if (fileName == null) {
            return -1;
        }
        if (FileBuilderUtil.checkIsImage(fileName)) {
            return Constant.NcssUploadType.SHARE_IMAGE;
        }
        if (FileBuilderUtil.checkIsVideo(fileName)) {
            return Constant.NcssUploadType.SHARE_VIDEO;
        }
        return -1;
    }
}
