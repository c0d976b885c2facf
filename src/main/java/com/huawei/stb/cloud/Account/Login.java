/*
 * Abstract base for account implementations. It stores one login state listener and gives empty
 * defaults for setIProductAdapter and the AccountInfo-based login, leaving the other account
 * methods to subclasses.
 */
package com.huawei.stb.cloud.Account;

import com.huawei.stb.cloud.ProductAdapter.IProduct;

public abstract class Login implements ICloudAccount {
    public Login() {
    }

    private LoginListenerInterface mLoginListener = null;

    public void setIProductAdapter(IProduct adapter) {

    }

    @Override
    public void login(int loginType, AccountInfo ai) {

    }

    /**
     * Replaces any earlier listener; null is accepted.
     */
    public void setLoginListener(LoginListenerInterface listener) {
        mLoginListener = listener;
    }

    public LoginListenerInterface getLoginListener() {
        return mLoginListener;
    }
}
