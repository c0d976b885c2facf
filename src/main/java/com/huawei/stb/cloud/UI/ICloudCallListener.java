package com.huawei.stb.cloud.UI;

import com.huawei.stb.cloud.aidl.ICloudService;

/**
 * Joins the account and share callbacks. Its two-argument onShare is a separate overload, so
 * implementers must also provide the three-argument one.
 */
public interface ICloudCallListener extends ICloudAccountListener, IShareMediaListener {

    /**
     * Interface fields are implicitly public static final, so this is a constant that always stays
     * null.
     */
    ICloudService mAidlForCloudService = null;

    /**
     * @param errno : error code
     * @param message : error description
     */
    @Override
    public void onError(int errno, String message);

    /**
     * @param result : login event id
     * @param message : login message
     */
    @Override
    public void onLoginCompleted(int result, String message);

    /**
     * @param result : logoff event id
     * @param message : logoff message
     */
    @Override
    public void onLogoutCompleted(int result, String message);

    /**
     * @param mediaPath : mediaPath for media file
     * @param friendaccount: shared friend's account
     */
    public void onShare(String mediaPath, String friendaccount);
}
