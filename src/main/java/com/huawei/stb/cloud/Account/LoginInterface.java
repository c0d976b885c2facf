package com.huawei.stb.cloud.Account;

/**
 * 帐号登录接口
 */

public interface LoginInterface
{
    /**
     * 设置监听
     * 
     * @param listener
     */
    void setListener(LoginListenerInterface listener);

    /**
     * 登录流程
     * 
     * @param strAccount
     *            帐号
     * @param strPassword
     *            密码
     */
    void login(String strAccount, String strPassword);

}
