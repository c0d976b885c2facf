/*
 * Holds a signed-in account's state: login and expiry flags, name, password, token and its expiry
 * value, numeric id, nickname, open id, avatar URL, and integer login and product types. The class
 * is Serializable with a fixed serialVersionUID and also Cloneable, so copies can be made through
 * clone or through serialization. Every field stays false, null or zero until its setter runs.
 */
package com.huawei.stb.cloud.aidl;

import java.io.Serializable;

public class AccountInfo implements Cloneable, Serializable{
    /**
     * A fixed value keeps already-serialized objects readable after compatible changes to the
     * class; changing it makes those objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private boolean bLogined=false;
    private boolean bLoginExpired=false;
    private String strAccount=null;
    private String strPwd=null;
    private String strToken=null;
    private int mAccountId = 0;
    private String mNickName = null;
    private String mStrOpenId = null;
    /**
     * A plain long with no unit enforced here; zero means it was never set.
     */
    private long mTokenExpiresDate = 0l;
    private String mHeadIconUrl = null;
    private int mLoginType = 0;
    private int mProductType = 0;
    
    public int getProductType() {
		return mProductType;
	}
	public void setProductType(int mProductType) {
		this.mProductType = mProductType;
	}
	public String getAccountName() {
        return strAccount;
    }
    
    public String getPassword() {
        return strPwd;
    }
    
    public String getStrToken() {
        return strToken;
    }
    
    public boolean isLogined() {
        return bLogined;
    }
    
    public boolean isLoginExpired() {
        return bLoginExpired;
    }
    
    public void setAccountName(String newVal) {
        this.strAccount = newVal;
    }
    
    public void setLogined(boolean newVal) {
        this.bLogined = newVal;
    }
    
    public void setLoginExpired(boolean newVal) {
        this.bLoginExpired = newVal;
    }
    
    public void setPassword(String newVal) {
        this.strPwd = newVal;
    }
    
    public void setStrToken(String newVal) {
        this.strToken = newVal;
    }
    
    public int getAccountId() {
        return mAccountId;
    }
    
    public void setAccountId(int mAccountId) {
        this.mAccountId = mAccountId;
    }
    
    public String getNickName() {
        return mNickName;
    }
    
    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }
    
    public String getStrOpenId() {
        return mStrOpenId;
    }
    
    public void setStrOpenId(String strOpenId) {
        this.mStrOpenId = strOpenId;
    }
    
    public long getTokenExpiresDate() {
        return mTokenExpiresDate;
    }
    
    public void setTokenExpiresDate(long tokenExpiresDate) {
        this.mTokenExpiresDate = tokenExpiresDate;
    }
    
    @Override
    public AccountInfo clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow field-by-field copy, and the class implements Cloneable, so
        // the declared exception is not thrown. The String fields are immutable and setters only
        // replace references, so changing one copy never changes the other. The narrowed return
        // type spares callers a cast.
        AccountInfo ai = (AccountInfo)super.clone();
        return ai;

    }
    
    public String getHeadIconUrl() {
        return mHeadIconUrl;
    }
    
    public void setHeadIconUrl(String mHeadIconUrl) {
        this.mHeadIconUrl = mHeadIconUrl;
    }

    public int getLoginType() {
		return mLoginType;
	}
	public void setLoginType(int mLoginType) {
		this.mLoginType = mLoginType;
	}
}
