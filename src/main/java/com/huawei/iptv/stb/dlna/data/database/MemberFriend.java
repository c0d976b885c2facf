/*
 * Plain holder for one share-group member's profile: names, contact details, face image URLs and
 * dates. Every value is kept as a String, exactly as it was set, with no checks or conversion.
 */
package com.huawei.iptv.stb.dlna.data.database;

/**
 * One member of a share group, a row of the GroupFriends table.
 */
public class MemberFriend {
    /**
     * Every field starts null and stays null until it is set. No getter substitutes a default, so
     * a member filled from a partial row returns null for the missing columns.
     */
    private String aliasName;
    /**
     * The dates are stored as text. Nothing here parses them, so their format is whatever the
     * caller passed in.
     */
    private String creationDate;
    private String faceUrl;
    /**
     * The face URL and its two thumbnail URLs are separate fields, and none of them falls back to
     * another when empty.
     */
    private String facethumbLargeUrl;
    private String facethumbSmallUrl;
    /**
     * Nothing here makes the id required or unique. equals is not overridden, so two members
     * compare by object identity even when their ids match.
     */
    private String friendId;
    private String mail;
    private String mobileNumber;
    private String modifyDate;
    private String nikeName;
    private String userName;

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getFacethumbLargeUrl() {
        return facethumbLargeUrl;
    }

    public void setFacethumbLargeUrl(String facethumbLargeUrl) {
        this.facethumbLargeUrl = facethumbLargeUrl;
    }

    public String getFacethumbSmallUrl() {
        return facethumbSmallUrl;
    }

    public void setFacethumbSmallUrl(String facethumbSmallUrl) {
        this.facethumbSmallUrl = facethumbSmallUrl;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
