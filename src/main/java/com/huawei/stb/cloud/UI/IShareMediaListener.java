package com.huawei.stb.cloud.UI;

/**
 * Callback for a share of a media file with a friend's account.
 */
public interface IShareMediaListener {

    /**
     * @param mediaPath: mediaPath for media file
     * @param friendaccount: shared friend's account
     * @param accessLevel: access level of the share
     */
    void onShare(String mediaPath, String friendaccount, int accessLevel);
}
