/*
 * Holds one cloud account's login state and profile as plain mutable fields: the name, password
 * and token strings, login and expiry flags, login type and product type enums, a numeric id,
 * nickname, open id, token expiry value and head icon URL. Every getter returns its field
 * directly, and every setter overwrites it with no checks, so null values are accepted. clone
 * gives a field-by-field copy of all of these.
 */
package com.huawei.stb.cloud.Account;

import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;

/**
 * Implements Cloneable so that Object.clone, called from clone below, copies the object instead of
 * throwing.
 */
public class AccountInfo implements Cloneable {
    public String getAccountName()
    {
        return strAccount;
    }
    public String getPassword()
    {
        return strPwd;
    }
    public String getStrToken()
    {
        return strToken;
    }
    public boolean isLogined() {
		return bLogined;
	}

    public boolean isLoginExpired() {
        return bLoginExpired;
    }

	public void setAccountName(String newVal)
    {
        strAccount = newVal;
    }
    
    public void setLogined(boolean newVal) {
		bLogined = newVal;
	}
    
    public void setLoginExpired(boolean newVal) {
        bLoginExpired = newVal;
    }
    
    public void setPassword(String newVal)
    {
        strPwd = newVal;
    }
    
	public void setStrToken(String newVal)
    {
		strToken = newVal;
    }
	
  
    
    private boolean bLogined = false;//是否已登录标志

    /**
     * Kept apart from bLogined, and neither setter changes the other, so an account can read as
     * logged in and expired at the same time.
     */
    private boolean bLoginExpired = false;

    /**
     * Both enums stay null until their setters run, so their getters return null before then.
     */
    private ENUMLOGINTYPE mEnumLoginType = null;

    private ENUMPRODUCTTYPE mEnuProductType = null;

    private String strAccount = null;

    private String strPwd = null;

    private String strToken = null;
    
    private int mAccountId = 0;
    
    private String mNickName = null;

    private String mStrOpenId = null;
    
    /**
     * Zero until setTokenExpiresDate is called; nothing in this class compares it with the clock
     * or updates bLoginExpired from it.
     */
    private long mTokenExpiresDate = 0;
    private String mHeadIconUrl = null;

    /**
     * @return the enumLoginType
     */
    public ENUMLOGINTYPE getEnumLoginType() {
        return this.mEnumLoginType;
    }

    /**
     * @param enumLoginType
     *            the enumLoginType to set
     */
    public void setEnumLoginType(ENUMLOGINTYPE enumLoginType) {

        this.mEnumLoginType = enumLoginType;
    }

    /**
     * @return the enuProductType
     */
    public ENUMPRODUCTTYPE getEnuProductType() {
        return this.mEnuProductType;
    }

    /**
     * @param enuProductType
     *            the enuProductType to set
     */
    public void setEnuProductType(ENUMPRODUCTTYPE enuProductType) {

        this.mEnuProductType = enuProductType;
    }

    /**
     * @return the mAccountId
     */
    public int getAccountId() {
        return mAccountId;
    }

    /**
     * @param mAccountId the mAccountId to set
     */
    public void setAccountId(int mAccountId) {
        this.mAccountId = mAccountId;
    }

    /**
     * @return the mNickName
     */
    public String getNickName() {
        return mNickName;
    }

    /**
     * @param mNickName the mNickName to set
     */
    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    /**
     * @return the mStrOpenId
     */
    public String getStrOpenId() {
        return mStrOpenId;
    }

    /**
     * @param strOpenId the mStrOpenId to set
     */
    public void setStrOpenId(String strOpenId) {
        this.mStrOpenId = strOpenId;
    }

    /**
     * @return the mTokenExpiresDate
     */
    public long getTokenExpiresDate() {
        return mTokenExpiresDate;
    }

    /**
     * @param tokenExpiresDate the mTokenExpiresDate to set
     */
    public void setTokenExpiresDate(long tokenExpiresDate) {
        this.mTokenExpiresDate = tokenExpiresDate;
    }

    /**
     * The covariant AccountInfo return type spares callers a cast, and because the class
     * implements Cloneable, super.clone does not throw the declared CloneNotSupportedException.
     */
    @Override
    public AccountInfo clone() throws CloneNotSupportedException {
        // Object.clone copies each field value, so the copy shares the same String and enum
        // references; these are immutable, so later setter calls on one object do not affect the
        // other.
        AccountInfo ai = (AccountInfo)super.clone();
        return ai;
    }

    /**
     * @return the mHeadIconUrl
     */
    public String getHeadIconUrl() {
        return mHeadIconUrl;
    }

    /**
     * @param headIconUrl the mHeadIconUrl to set
     */
    public void setHeadIconUrl(String headIconUrl) {
        this.mHeadIconUrl = headIconUrl;
    }
}
