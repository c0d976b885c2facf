/*
 * Holds the description of one media item (names, remote and local URLs, sizes, dates, account and
 * image ids) so it can be passed between processes as a Parcelable. writeToParcel and
 * readFromParcel must stay in lockstep: both handle the same eighteen fields in the same order,
 * and the private Parcel constructor used by CREATOR simply delegates to readFromParcel. Fields
 * outside that set are not written to the parcel and only carry over within a process or through
 * clone, which copies every field. These are product type, both privilege values, album data,
 * dimensions, thumb flag, retry count, media type and device id.
 */
package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;
import com.huawei.stb.cloud.Provider.ENUMPREVILEGE;

public class MediaInfo implements Parcelable, Cloneable {
	public static final int RETRYTIME_UP = 3;
	
	/**
	 * Android finds this static field by name to rebuild instances; newArray returns an array
	 * whose slots are all null, for typed-array unmarshalling.
	 */
	public static final Parcelable.Creator<MediaInfo> CREATOR
	= new Parcelable.Creator<MediaInfo>() {
		public MediaInfo createFromParcel(Parcel in) {
			return new MediaInfo(in);
		}
		
		public MediaInfo[] newArray(int size) {
			return new MediaInfo[size];
		}
	};
	private ENUMPRODUCTTYPE mProductType;
	/**
	 * Defaults to UNKNOWN rather than null, and is separate from mPriority even though both use
	 * the same enum; setPRIVILEGE and setPriority never affect each other.
	 */
	private ENUMPREVILEGE PRIVILEGE = ENUMPREVILEGE.UNKNOWN;
	private int mAccountId = 0;
	private String mFriendName;
	private String mMediaName = null;
	private String mMediaSize = null;
	private String mMediaUrlLocal = null;
	private String mMediaUrl = null;
	private String mMediaThumbUrl = null;
	private int mMediaModifyTime = 0;
	private int mMediaCreateTime = 0;
	private String mMediaModifyDate = null;
	private String mMediaCreateDate = null;
	private String mMediaThumburlLocal = null;
	private String mFolderName = null;
	private String mMediaDesc = null;
	private int mAlbumIndex = 0;
	/**
	 * Starts as null, unlike PRIVILEGE, so callers of getPriority must handle null.
	 */
	private com.huawei.stb.cloud.Provider.ENUMPREVILEGE mPriority = null;
	private long mModifyTime = 0;
	private int  mIsNew = 0;
	private String mMd5 = null;
    private String mAlbumId = "";
    private String mAlbumName = "";
    private int mWidth = 0;
    private int heigh = 0;
    private String mLargeIMGId = "";
    private String mSmallIMGId = "";
    private boolean bThumb = false;
    private int iRetryTime = 0;
    
    private String mMediaType = "";
    
    private String DeviceId = "";
    

	public MediaInfo() {}
	
	/**
	 * Field initializers run before readFromParcel, so every field it does not read keeps its
	 * declared default; for example, PRIVILEGE is UNKNOWN and mProductType is null in every
	 * instance built from a parcel.
	 */
	private MediaInfo(Parcel in) {
		readFromParcel(in);
	}
	
	public String getDeviceId() {
		return DeviceId;
	}
	
	public void setDeviceId(String DeviceId) { 
		this.DeviceId = DeviceId;
	}
	
	public int getIsNew()
	{
		return mIsNew;
	}
	public void setIsNew(int IsNew)
	{
		this.mIsNew = IsNew;
	}
	public String getMediaName() {
		return mMediaName;
	}
	
	public void setMediaName(String MediaName) {
		this.mMediaName = MediaName;
	}
	
	public String getMediaSize() {
		return mMediaSize;
	}
	
	public void setMediaSize(String MediaSize) {
		this.mMediaSize = MediaSize;
	}
	
	public String getMediaUrlLocal() {
		return mMediaUrlLocal;
	}
	
	public void setMediaUrlLocal(String MediaUrlLocal) {
		this.mMediaUrlLocal = MediaUrlLocal;
	}
	
	public String getMediaUrl() {
		return mMediaUrl;
	}
	
	public void setMediaUrl(String MediaUrl) {
		this.mMediaUrl = MediaUrl;
	}
	
	public String getMediaThumbUrl() {
		return mMediaThumbUrl;
	}
	
	public void setMediaThumbUrl(String MediaThumbUrl) {
		this.mMediaThumbUrl = MediaThumbUrl;
	}
	
	public int getMediaModifyTime() {
		return mMediaModifyTime;
	}
	
	public void setMediaModifyTime(int MediaModifyTime) {
		this.mMediaModifyTime = MediaModifyTime;
	}
	
	public int getMediaCreateTime() {
		return mMediaCreateTime;
	}
	
	public void setMediaCreateTime(int MediaCreateTime) {
		this.mMediaCreateTime = MediaCreateTime;
	}
	
	public String getMediaThumburlLocal() {
		return mMediaThumburlLocal;
	}
	
	public void setMediaThumburlLocal(String MediaThumburlLocal) {
		this.mMediaThumburlLocal = MediaThumburlLocal;
	}
	
	public String getFolderName() {
		return mFolderName;
	}
	
	public void setFolderName(String FolderName) {
		this.mFolderName = FolderName;
	}
	
	public String getMediaDesc() {
		return mMediaDesc;
	}
	
	public void setMediaDesc(String MediaDesc) {
		this.mMediaDesc = MediaDesc;
	}
	
	public int getAlbumIndex() {
		return mAlbumIndex;
	}
	
	public void setAlbumIndex(int AlbumIndex) {
		this.mAlbumIndex = AlbumIndex;
	}
	
	/**
	 * Reads values strictly in the order writeToParcel wrote them; a Parcel has no field tags, so
	 * adding, removing or reordering one call here without the same change there shifts every
	 * later value into the wrong field. Because it is public, it can also refill an existing
	 * instance, overwriting only these eighteen fields and leaving the rest as they were.
	 */
	public void readFromParcel(Parcel in) {

		mMediaName = in.readString();
		mFolderName = in.readString();
		mMediaUrl = in.readString();
		mMediaThumbUrl = in.readString();
		mMediaUrlLocal = in.readString();
		mMediaThumburlLocal = in.readString();
		mMediaSize = in.readString();
		mMediaCreateDate = in.readString();
		mMediaModifyDate = in.readString();
		
		mMediaDesc = in.readString();
		// These three ints must line up with the writeInt calls at the same positions in
		// writeToParcel, since ints and strings are interleaved.
		mAccountId = in.readInt();
		mMediaCreateTime = in.readInt();
		mMediaModifyTime = in.readInt();
		mFriendName = in.readString();
		mIsNew = in.readInt();
		mMd5 = in.readString();
		
		mLargeIMGId = in.readString();
		mSmallIMGId = in.readString();
		
	}
	
	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	public int describeContents() {
		return 0;
	}
	
	public ENUMPREVILEGE getPRIVILEGE() {
		return PRIVILEGE;
	}


	public void setPRIVILEGE(ENUMPREVILEGE pRIVILEGE) {
		PRIVILEGE = pRIVILEGE;
	}


	/**
	 * Returns the same static CREATOR instance that Android's unmarshalling looks up by field
	 * name.
	 */
	public static Parcelable.Creator<MediaInfo> getCreator() {
		return CREATOR;
	}

	/**
	 * The flags argument is ignored; the write order here is the contract readFromParcel depends
	 * on, and null strings are written as null and read back as null.
	 */
	public void writeToParcel(Parcel out, int arg1) {
		
		out.writeString(mMediaName);
		out.writeString(mFolderName);
		out.writeString(mMediaUrl);
		out.writeString(mMediaThumbUrl);
		out.writeString(mMediaUrlLocal);
		out.writeString(mMediaThumburlLocal);
		out.writeString(mMediaSize);
		out.writeString(mMediaCreateDate);
		out.writeString(mMediaModifyDate);
		
		out.writeString(mMediaDesc);
		out.writeInt(mAccountId);
		out.writeInt(mMediaCreateTime);
		out.writeInt(mMediaModifyTime);
		out.writeString(mFriendName);
		out.writeInt(mIsNew);
		out.writeString(mMd5);
		
		out.writeString(mLargeIMGId);
		out.writeString(mSmallIMGId);
		
	}

	public ENUMPREVILEGE getPriority()
	{
		return mPriority;
	}
	
	public void setPriority(ENUMPREVILEGE Priority)
	{
		this.mPriority = Priority;
	}
	

	public long getModifyTime() {
		return mModifyTime;
	}

	public void setModifyTime(long ModifyTime) {
		this.mModifyTime = ModifyTime;
	}

	public String getMediaCreateDate() {
		return mMediaCreateDate;
	}

	public void setMediaCreateDate(String MediaCreateDate) {
		this.mMediaCreateDate = MediaCreateDate;
	}

	public String getMediaModifyDate() {
		return mMediaModifyDate;
	}

	public void setMediaModifyDate(String MediaModifyDate) {
		this.mMediaModifyDate = MediaModifyDate;
	}
	
	public int getAccountId()
	{
		return mAccountId;
	}
	public void setAccountId(int AccountId)
	{
		this.mAccountId = AccountId;
	}
	/**
	 * Object.clone makes a shallow field-by-field copy; since every field is a primitive, String
	 * or enum, the copy shares no mutable state with the original and, unlike a parcel round trip,
	 * keeps every field.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getFriendName() {
		return mFriendName;
	}

	public void setFriendName(String mFriendName) {
		this.mFriendName = mFriendName;
	}
	
	/**
	 * Builds one line of four labeled fields separated by semicolons, e.g.
	 * FriendName:bob;URL:u;ThumbUrl:t;MediaName:a.jpg; and a null field is printed as the text
	 * null.
	 */
	@Override
	public String toString() {
		StringBuilder sBuilder = new StringBuilder(256);
		sBuilder.append("FriendName:");
		sBuilder.append(getFriendName());
		sBuilder.append(";");
		sBuilder.append("URL:");
		sBuilder.append(getMediaUrl());
		sBuilder.append(";");
		sBuilder.append("ThumbUrl:");
		sBuilder.append(getMediaThumbUrl());
		sBuilder.append(";");
		sBuilder.append("MediaName:");
		sBuilder.append(getMediaName());
		sBuilder.append(";");
		return sBuilder.toString();
	}

	public String getAlbumId() {
		return mAlbumId;
	}

	public void setAlbumId(String AlbumId) {
		this.mAlbumId = AlbumId;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int width) {
		this.mWidth = width;
	}

	public int getHeigh() {
		return heigh;
	}

	public void setHeigh(int heigh) {
		this.heigh = heigh;
	}

	public boolean isThumb() {
		return bThumb;
	}

	public void setbThumb(boolean bThumb) {
		this.bThumb = bThumb;
	}

	public int getRetryTime() {
		return iRetryTime;
	}

	public void setRetryTime(int iRetryTime) {
		this.iRetryTime = iRetryTime;
	}

	public String getMd5() {
		return mMd5;
	}

	public void setMd5(String md5) {
		this.mMd5 = md5;
	}

	public String getAlbumName() {
		return mAlbumName;
	}

	public void setAlbumName(String AlbumName) {
		this.mAlbumName = AlbumName;
	}

	public String getLargeIMGId() {
		return mLargeIMGId;
	}

	public void setLargeIMGId(String mLargeIMGId) {
		this.mLargeIMGId = mLargeIMGId;
	}

	public String getSmallIMGId() {
		return mSmallIMGId;
	}

	public void setSmallIMGId(String mSmallIMGId) {
		this.mSmallIMGId = mSmallIMGId;
	}

	public String getMediaType() {
		return mMediaType;
	}

	public void setMediaType(String MediaType) {
		this.mMediaType = MediaType;
	}

	public ENUMPRODUCTTYPE getProductType() {
		return mProductType;
	}

	public void setProductType(ENUMPRODUCTTYPE mProductType) {
		this.mProductType = mProductType;
	}
}
