/*
 * Carries one folder's description between Android processes as a Parcelable: display name, item
 * count, cover, description, local and remote paths, creation time, type, and sharing details.
 * writeToParcel flattens the fields. The private Parcel constructor, reached through CREATOR,
 * restores them by calling readFromParcel. Both must handle the same fields in the same order with
 * the same types, because a Parcel carries no field names.
 */
package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class FolderInfo implements Parcelable, Cloneable {
	private String displayName;
	private int pCount;
	private String coverPath;
	private String desc;
	private String localPath;
	private String dbankPath;
	private long createTime;
	private int folderType;

	// for shared folder
	private String sharedName;
	private String sharedAccount;
	private boolean isNew;
	private String sharePath;
	private String folderInfo;

	public FolderInfo() {
	}

	/**
	 * Used only by CREATOR, so every received parcel is decoded through readFromParcel.
	 */
	private FolderInfo(Parcel source) {

		readFromParcel(source);
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getDbankPath() {
		return dbankPath;
	}

	public void setDbankPath(String dbankPath) {
		this.dbankPath = dbankPath;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getpCount() {
		return pCount;
	}

	public void setpCount(int pCount) {
		this.pCount = pCount;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getFolderType() {
		return folderType;
	}

	public void setFolderType(int folderType) {
		this.folderType = folderType;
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

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public String getSharePath() {
		return sharePath;
	}

	public void setSharePath(String sharePath) {
		this.sharePath = sharePath;
	}
	
	public void setFolderInfo(String folderInfo){
		this.folderInfo=folderInfo;
	}
	
	public String getFolderInfo(){
		return folderInfo;
	}

	@Override
	public int describeContents() {
		// Zero because no field holds a file descriptor.
		return 0;
	}

	/**
	 * Read data from Parcel.
	 */
	public void readFromParcel(Parcel source) {

		// Reads the fields in exactly the order writeToParcel writes them, folderInfo first and
		// isNew last. Moving or retyping one line without the matching write would shift every
		// later value, for example reading createTime's long as a string. Being public, this
		// method can also refill an existing instance in place.
		folderInfo=source.readString();
		sharePath = source.readString();
		sharedAccount = source.readString();
		sharedName = source.readString();
		createTime = source.readLong();
		dbankPath = source.readString();
		localPath = source.readString();
		displayName = source.readString();
		pCount = source.readInt();
		folderType = source.readInt();
		desc = source.readString();
		coverPath = source.readString();
		// isNew travels as an int: writeToParcel sends 1 or 0, and any nonzero value reads back as
		// true.
		isNew = source.readInt() != 0;
	}

	/**
	 * Write data to Parcel
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(folderInfo);
		dest.writeString(sharePath);
		dest.writeString(sharedAccount);
		dest.writeString(sharedName);
		dest.writeLong(createTime);
		dest.writeString(dbankPath);
		dest.writeString(localPath);
		dest.writeString(displayName);
		dest.writeInt(pCount);
		dest.writeInt(folderType);
		dest.writeString(desc);
		dest.writeString(coverPath);
		dest.writeInt(isNew ? 1 : 0);
	}

	/**
	 * Android finds this public static CREATOR field by name to rebuild instances from a Parcel;
	 * newArray only allocates an empty array of the requested size.
	 */
	public static final Creator<FolderInfo> CREATOR = new Creator<FolderInfo>() {
		@Override
		public FolderInfo createFromParcel(Parcel source) {

			return new FolderInfo(source);
		}

		@Override
		public FolderInfo[] newArray(int size) {

			return new FolderInfo[size];
		}
	};

}
