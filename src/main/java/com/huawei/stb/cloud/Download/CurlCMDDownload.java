/*
 * Downloads one media item by running curl as a separate process, then reports the result to the
 * download state listener. The single-argument constructor loads a command template from
 * configuration into a static field shared by all instances, and it does so only once. run()
 * checks the media URL and resolves a cache path. It then uses either a built-in curl command or
 * that template, with its local and remote placeholders filled in. It reads the process output to
 * the end, waits for the exit code, maps that code onto ENUMCURLECODE, notifies the listener and
 * finally calls super.run().
 */
package com.huawei.stb.cloud.Download;

import com.huawei.stb.cloud.PreCache.IPreCachePolicy;
import com.huawei.stb.cloud.ProductAdapter.IProduct;
import com.huawei.stb.cloud.Util.ConfigUtil;
import com.huawei.stb.cloud.Util.DownLoadParam;
import com.huawei.stb.cloud.Util.ENUMCURLECODE;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.MD5;
import com.huawei.stb.cloud.Util.StringUtils;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CurlCMDDownload extends DownloadFile {
	private static final String TAG = "CurlDownload";
	private static int si = 0;
	private static boolean bInitFlag = false;
	/**
	 * Shared configured curl argument template. When it is null or empty, run() falls back to the
	 * built-in command.
	 */
	private static String[] cmdArray=null;
	private DownLoadFileMgr mFileMgr;
	private boolean mIsThumb=false;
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
	private int id = 0;
	private DownLoadParam mDlp = null;

	public CurlCMDDownload(DownLoadParam dp) {
		mDlp = dp;
		if (mDlp != null) {
			setMediaInfo(mDlp.getMediaInfo());
			// The parameter's MediaInfo must be non-null here, or isThumb() throws.
			setIsThumb(mMediaInfo.isThumb());
		} else {
			Log.E(TAG, "CurlDownload(DownLoadParam dp) inputparameter is null");
		}
		// The template is loaded only while the field is still null, so the first single-argument
		// construction fixes it for every later instance.
		if (cmdArray==null){
			cmdArray=ConfigUtil.getCurlCmdArrayOfConfig();
		}
	}
	/**
	 * Needs a non-null parameter and MediaInfo, clears the media's thumbnail URL, and leaves the
	 * shared command template untouched.
	 */
	public CurlCMDDownload(DownLoadParam downLoadParam, IProduct product) {
		mThreadNum = downLoadParam.getThreadNum();
		mFileName = downLoadParam.getFileName();
		mDownloadUrl = downLoadParam.getDownloadUrl();
		mAccountId = downLoadParam.getAccountId();
		mMediaInfo = downLoadParam.getMediaInfo();
		setIsThumb(downLoadParam.isThumb());
		mMediaInfo.setMediaThumbUrl(null);
		if (mMediaInfo.getMediaSize() != null) {
			// The size is parsed as a long, so non-numeric text or a value beyond long range throws
			// NumberFormatException from this constructor.
			mFileSize = Long.parseLong(mMediaInfo.getMediaSize());
		}
		mProduct = product;

	}
	@Override
	public void run() {
		String data = getMediaInfo().getMediaUrl();
		if (StringUtils.isEmpty(data)){
			Log.E(TAG , "this url or localpath of request is empty! :"+getMediaInfo().toString()); 
			return;
		}
		// A URL starting with "-" is rejected so curl cannot read it as an option.
		if (data.startsWith("-")){
			Log.E(TAG , "this url of request is not a valid url! :"+getMediaInfo().toString());
			return;
		}
		// The cache path follows the media info's own thumb flag, not mIsThumb.
		String localpath = DownLoadFileMgr.getCachePath(getMediaInfo(),getMediaInfo().isThumb());
		Log.E(TAG , "this url or localpath :"+localpath+"--isthumb ==" +getMediaInfo().isThumb());
		if (StringUtils.isEmpty(localpath)){
			Log.E(TAG , "this localpath of request is empty! :"+getMediaInfo().toString());
			return ;
		}
		String[] cmd ;
		if (cmdArray==null||cmdArray.length==0){
			// Built-in command: IPv4 only, silent except for errors, up to 3 retries within 10
			// seconds and 2 seconds apart, 5-second connect timeout, parent directories created,
			// output written to localpath.
			String[] defaultcmd = { 
					"/system/bin/curl",//curl binary 
					"-4",
					"-s",//silence
					"-S",//but report errors if fail 
					"--retry",
					"3",
					"--retry-max-time",
					"10",
					"--retry-delay",
					"2",
					"--connect-timeout",
					"5",
					"--create-dir",
					"-o",//output file 
					localpath,//replace path 
					data//replace url 
				};
			cmd=defaultcmd;
		} else{
			List<String> cmdlist= new ArrayList<String>();
			// Placeholders are replaced in a copy, so the static template keeps its tags for later
			// runs.
			String[] cmdArrayCopy = cmdArray.clone();
			for (int i=0;i<cmdArrayCopy.length;i++ ) {
				// Each element that is the local tag becomes the path, and each remote tag becomes
				// the URL. Any other element is passed on unchanged, so a tag appearing twice is
				// replaced twice.
				if (ConfigUtil.isLocalTag(cmdArrayCopy[i])){
					cmdArrayCopy[i]=localpath;
				}else if (ConfigUtil.isRemoteTag(cmdArrayCopy[i])){
					cmdArrayCopy[i]=data;
				}			
				cmdlist.add(cmdArrayCopy[i]);
			}
			String[] strTemp = new String[cmdlist.size()]; 
			cmd = cmdlist.toArray(strTemp);
		} 
		Runtime runtime = Runtime.getRuntime();
		Process proc;
		int exitValue = -1;
		try {
			// An argument array is executed without a shell, so each element reaches curl as
			// exactly one argument, spaces included.
			proc = runtime.exec(cmd);
			Log.D(TAG,"EXE:"+cmd[0]+" data:"+data+" - localpath:"+localpath+" proc:"+proc);
			InputStream errorstream = proc.getErrorStream();
			InputStream inputstream = proc.getInputStream();
			String line=null;
			BufferedReader error = new BufferedReader(new InputStreamReader(errorstream));
			try {
				// stderr is read to end of stream first, then stdout, and each line is logged with
				// the media name as prefix.
				line=error.readLine();
				while (line != null) {
					if (line != null){
						Log.D(TAG,getMediaInfo().getMediaName()+"---"+line);
					}
					line=error.readLine();
		    	}
				error = new BufferedReader(new InputStreamReader(inputstream));
				line=error.readLine();
				while (line != null) {
					if (line != null){
						Log.D(TAG,getMediaInfo().getMediaName()+"--"+line);
					}
					line=error.readLine();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			try {
				errorstream.close();
				inputstream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		   // Blocks until curl exits. If exec throws or the wait is interrupted, exitValue stays
		   // -1.
		   exitValue = proc.waitFor();
		   proc.destroy();
		   Log.D(TAG,"EXE:"+cmd[0]+" exit:"+exitValue+" - localpath:"+localpath);
		} catch (IOException e) {

			e.printStackTrace();
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		//notify exit value(downloadstatus)
		DownLoadStateListener dlsl = getDownLoadStateListener();
		// map unknown or missing exit values to a failure code
		if (exitValue < 0 || exitValue >=27){
			// The exit code is used as an index into the enum's values. For example, -1 from a
			// failed exec, or 30, becomes 25, while 0 through 26 index directly.
			exitValue=25;
		}
		ENUMCURLECODE code = ENUMCURLECODE.values()[exitValue];
		switch (code){
			case CURLE_OK:
				if (dlsl!=null){
					// Both the local URL and the local thumbnail URL are set to the same path, and
					// only when a listener exists.
					mMediaInfo.setMediaUrlLocal(localpath);
					mMediaInfo.setMediaThumburlLocal(localpath);
					dlsl.downloadState(0, 2, mMediaInfo,mMediaInfo.isThumb());
				}
				break;
			// Write and out-of-memory errors are logged and reported to the listener as failures.
			case CURLE_WRITE_ERROR:
			case CURLE_OUT_OF_MEMORY:
				Log.I(TAG, "CURLE_WRITE_ERROR ");
				if (dlsl!=null){
					dlsl.downloadState(1, 4, mMediaInfo,mMediaInfo.isThumb());
				}
				break;
			// Every other code gets the same failure report as write and memory errors.
			default:
				if (dlsl!=null){
					dlsl.downloadState(1, 4, mMediaInfo,mMediaInfo.isThumb());
				}
				break;
		}
		
		Log.I(TAG, "nativeCSDownload ");
		// Reached after every attempted download, whether it succeeded or failed. The early
		// returns above skip it.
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

	@Override
	public MediaInfo getMediaInfo() {
		return mMediaInfo;
	}

	public void setMediaInfo(MediaInfo mMediaInfo) {
		this.mMediaInfo = mMediaInfo;
	}
	public void setIsThumb(boolean isThumb){
		mIsThumb=isThumb;
	}
	public boolean isThumb(){
		return mIsThumb;
	}


	/**
	 * Uses the instance's mIsThumb flag, whereas run() reports with the media info's own flag.
	 */
	public void onSingleDownLoad() {
		DownLoadStateListener dlsl = getDownLoadStateListener();
		if (dlsl!=null){
			dlsl.downloadState(0, 3, mMediaInfo,isThumb());
		}
	}


	/**
	 * Does nothing, so a curl process already started runs to completion.
	 */
	@Override
	public void cancel() {

	}

	@Override
	public String getDownLoadItemName() {
		return getMediaInfo().getMediaName();
	}
	/**
	 * Always 1, whatever thread count the parameter gave.
	 */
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
