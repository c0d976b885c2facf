package com.huawei.stb.cloud.UI;

/**
 * Callbacks for the result of account login, logout and errors.
 */
public interface ICloudAccountListener {

    /**
     * @param resultCode: account login result code
     * @param accountInfo: account Info of this device
     */
    void onLoginCompleted(int resultCode, String accountInfo);

    /**
     * @param errno: error code
     * @param errorInfo:error description,eg:network error
     */
    void onError(int errno, String errorInfo);

    /**
     * @param resultCode: account logoff result code
     * @param accountInfo: account Info of this device
     */
    void onLogoutCompleted(int resultCode, String accountInfo);

}
