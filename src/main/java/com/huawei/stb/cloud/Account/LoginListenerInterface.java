package com.huawei.stb.cloud.Account;

import com.huawei.stb.cloud.ProductAdapter.ENUMEVENTTYPE;

/**
 * Single callback that reports each login state change with its account info.
 */
public interface LoginListenerInterface
{
    /**
     * @param eventType
     *            登录状态事件
     * @param accountInfo
     *            帐号信息
     */
    void onStateChanged(ENUMEVENTTYPE eventType, AccountInfo accountInfo);

}
