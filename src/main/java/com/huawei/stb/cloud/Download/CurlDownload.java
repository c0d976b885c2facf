/*
 * Downloads one media item through the native cscurl library instead of an external process. The
 * library is loaded when the class is initialized. The first single-argument constructor runs the
 * native initialisation once, guarded by a static flag under the class lock. run() waits briefly,
 * checks the URL and the non-thumbnail cache path, and derives a task id from the URL's hash. It
 * then hands the work to nativeCSDownload and only logs the native return value before calling
 * super.run().
 */
package com.huawei.stb.cloud.Download;

import com.huawei.stb.cloud.PreCache.IPreCachePolicy;
import com.huawei.stb.cloud.ProductAdapter.IProduct;
import com.huawei.stb.cloud.Util.DownLoadParam;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.MD5;
import com.huawei.stb.cloud.Util.StringUtils;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.ArrayList;

public class CurlDownload extends DownloadFile {
	private static final String TAG = "CurlDownload";
	/**
	 * Set once the native initialisation has been started; shared by all instances.
	 */
	private static boolean bInitFlag = false;


	static {
		// Runs at class initialisation. If the library cannot be loaded, UnsatisfiedLinkError
		// makes the class unusable.
		System.loadLibrary("cscurl");
	}

	private DownLoadFileMgr mFileMgr;


	private long mFileSize = 0;

	private ArrayList<MultiFileDownload> multiFileDownloadList = new ArrayList<MultiFileDownload>();
	private int mThreadNum = 1;
	private int mTimeOut = 30 * 1000;

	private boolean bAlive = false;

	private int mAccountId = 0;
	private String mDownloadUrl;
	private String mFileName;

	private MediaInfo mMediaInfo;

	private IProduct mProduct;

	// native methods implemented in libcscurl.so
	public native int nativeCSInit();
	public static native int nativeCSInitCURL();
	public static native int nativeCSUnInitCURL();
	public native int nativeCSDownload(String downloadUrl,String localPath,int taskid);



	private int id = 0;

	private DownLoadParam mDlp = null;

	public CurlDownload(DownLoadParam dp) {
		// Locking the class object makes concurrent first constructions call nativeCSInit only
		// once. The flag is set before the call, so an initialisation that fails is not retried.
		synchronized (CurlDownload.class) {
			if (bInitFlag != true) {
				bInitFlag = true;
				nativeCSInit();
			}
		}
		mDlp = dp;
		if (mDlp != null) {
			setMediaInfo(mDlp.getMediaInfo());
		}  else {
			Log.E(TAG, "CurlDownload(DownLoadParam dp) inputparameter is null");
		}
	}

	
	/**
	 * This constructor skips native initialisation. It needs non-null parameter and MediaInfo
	 * objects and clears the thumbnail URL.
	 */
	public CurlDownload(DownLoadParam downLoadParam, IProduct product) {
		mThreadNum = downLoadParam.getThreadNum();
		mFileName = downLoadParam.getFileName();
		mDownloadUrl = downLoadParam.getDownloadUrl();
		mAccountId = downLoadParam.getAccountId();
		mMediaInfo = downLoadParam.getMediaInfo();
		mMediaInfo.setMediaThumbUrl(null);
		if (mMediaInfo.getMediaSize() != null) {
			// Parsed as a long: non-numeric text or an out-of-range value throws
			// NumberFormatException.
			mFileSize = Long.parseLong(mMediaInfo.getMediaSize());
		}
		mProduct = product;

	}
	@Override
	public void run() {
		try
		{
			// Each download waits 500 ms first. An interrupt is only printed, and the download
			// still goes ahead.
			Thread.sleep(500);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		String data = getMediaInfo().getMediaUrl();
		if (StringUtils.isEmpty(data)){
			Log.E(TAG , "this url or localpath of request is empty! :"+getMediaInfo().toString()); 
			return;
		}
		// Always the non-thumbnail cache path.
		String localpath = DownLoadFileMgr.getCachePath(getMediaInfo(),false);
		if (StringUtils.isEmpty(localpath)){
			Log.E(TAG , "this url or localpath of request is empty! :"+getMediaInfo().toString()); 
			return;
		}
		// The task id is the URL's String hash. Equal URLs give equal ids, and the id can be
		// negative.
		id=getMediaInfo().getMediaUrl().hashCode();
		// The native result is only logged. run() sends the listener no state.
		int ret = nativeCSDownload(data, localpath, id);
		Log.I(TAG, "nativeCSDownload return :"+ret);
		super.run();
	}

	public int getAccountId() {
		return mAccountId;
	}

	public boolean isbAlive() {
		return bAlive;
	}

	public void setbAlive(boolean bAlive) {
		this.bAlive = bAlive;
	}

	public long encryper(String text) {
		return MD5.crypt(text);
	}

	public IProduct getProduct() {
		return mProduct;
	}

	public void setProduct(IProduct mProduct) {
		this.mProduct = mProduct;
	}

	public void setAccountId(int mAccountId) {
		this.mAccountId = mAccountId;
	}

	public MediaInfo getMediaInfo() {
		return mMediaInfo;
	}

	public void setMediaInfo(MediaInfo mMediaInfo) {
		this.mMediaInfo = mMediaInfo;
	}

	public void onSingleDownLoad() {
		DownLoadStateListener dlsl = getDownLoadStateListener();
		if (dlsl!=null){
			// Reports state 3 with the thumb flag fixed to false.
			dlsl.downloadState(0, 3, mMediaInfo,false);
		}
	}

    /**
     * Returns 0 and changes no state, and onDownloadException below does the same.
     */
    public int onDownloadComplete(int id) {
        return 0;
    }

    public int onDownloadException(int id, int errorcode) {
        return 0;
    }    

	@Override
	public void cancel() {

	}

	@Override
	public String getDownLoadItemName() {
		return getMediaInfo().getMediaName();
	}
	@Override
	public int getThreadNum() {
		return 1;
	}

	@Override
	public String getMediaUrl() {
		return getMediaInfo().getMediaUrl();
	}

	@Override
	public void setPreCachePolicy(IPreCachePolicy pcp) {

		
	}

}
