/*
 * A Parcelable record of a shared user: account id, name, cover path, validity flag, photo count
 * and state. writeToParcel and readFromParcel move all six fields in one fixed order, and CREATOR
 * rebuilds instances through the private Parcel constructor.
 */
package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shared user information
 */
public class FriendInfo implements Parcelable, Cloneable {
	private String sharedAccount;// user id
	private String sharedName;// user name
	private String coverPath;
	/**
	 * Stored as an int with a default of 1, so a new object counts as valid until setValidAccount
	 * stores something else.
	 */
	private int isValidAccount = 1;
	private int photoCount = 0;
	private int state = 0;

	public FriendInfo() {
	}

	private FriendInfo(Parcel source) {

		readFromParcel(source);
	}

	public String getSharedName() {
		return sharedName;
	}

	public void setSharedName(String sharedName) {
		this.sharedName = sharedName;
	}

	public String getSharedAccount() {
		return sharedAccount;
	}

	public void setSharedAccount(String sharedAccount) {
		this.sharedAccount = sharedAccount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Read data from Parcel.
	 */
	public void readFromParcel(Parcel source) {

		// Must mirror writeToParcel exactly: three strings, then three ints, in the same order.
		// Swapping two reads would silently move one field's value into another.
		sharedAccount = source.readString();
		sharedName = source.readString();
		coverPath = source.readString();
		isValidAccount = source.readInt();
		photoCount = source.readInt();
		state = source.readInt();
	}

	/**
	 * Write data to Parcel
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(sharedAccount);
		dest.writeString(sharedName);
		dest.writeString(coverPath);
		dest.writeInt(isValidAccount);
		dest.writeInt(photoCount);
		dest.writeInt(state);
	}

	/**
	 * Android finds this field by name when it decodes a FriendInfo; createFromParcel goes through
	 * the private constructor and so through readFromParcel.
	 */
	public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
		@Override
		public FriendInfo createFromParcel(Parcel source) {

			return new FriendInfo(source);
		}

		@Override
		public FriendInfo[] newArray(int size) {

			return new FriendInfo[size];
		}
	};

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public boolean isValidAccount() {
		// Only exactly 1 means valid, so 0, 2 and -1 all give false.
		return isValidAccount == 1 ? true : false;
	}

	public void setValidAccount(int isValidAccount) {
		this.isValidAccount = isValidAccount;
	}

	/**
	 * @return the photoCount
	 */
	public int getPhotoCount() {
		return photoCount;
	}

	/**
	 * @param photoCount
	 *            the photoCount to set
	 */
	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
