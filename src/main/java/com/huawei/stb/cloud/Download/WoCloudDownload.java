package com.huawei.stb.cloud.Download;

import com.huawei.stb.cloud.PreCache.IPreCachePolicy;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.FileBuilderUtil;
import com.huawei.stb.cloud.Util.HttpUtils;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one MediaInfo over a single HTTP connection into the local cache. It reports (0, 2) to
 * DownLoadStateListener on success and (1, 4) or (1, 5) on failure.
 */
public class WoCloudDownload extends DownloadFile implements IDownloadClass {
	private static final String TAG = "WoCloudDownload";

	private volatile boolean bCancel = false;

	private String mDownloadUrl;

	private MediaInfo mMediaInfo;

	private boolean mbIsThum = false;

	private String mLocalPath = null;

	private File file = null;

	private DownLoadStateListener mDSListener = null;

	private static final int DEFAULT_TIMEO_OUT = 18000;

	private int mTimeout = 0;

	private String sessionId = null;

	/**
	 * info must not be null. The URL is read once here, so later changes to the MediaInfo URL are
	 * not seen.
	 */
	public WoCloudDownload(boolean isThum, MediaInfo info, String sessionId) {
		this.sessionId = sessionId;
		mDownloadUrl = info.getMediaUrl();
		this.setIsThum(isThum);
		this.setMediaInfo(info);
		Log.D(TAG, "info download url ==" + mDownloadUrl);
	}

	@Override
	public void cancel() {
		this.setCancel(true);
	}

	@Override
	public void run() {
		Log.D(TAG, "run uri");
		FileOutputStream fos = null;
		// Storage under /data gets an open stream from getDataCachePath plus the cache path. Other
		// storage uses the path derived from the remote path.
		if (FileBuilderUtil.getExternalStoragePath().startsWith("/data")) {
			fos = DownLoadFileMgr.getDataCachePath(mMediaInfo,
					this.getMediaInfo().isThumb(), ContextUtil.getSingleton()
							.getContext());
			mLocalPath = DownLoadFileMgr.getCachePath(mMediaInfo, this
					.getMediaInfo().isThumb());

		} else {
			mLocalPath = DownLoadFileMgr.getLocalPathbyRemotePath(mMediaInfo,
					this.getMediaInfo().isThumb());

		}
		file = new File(mLocalPath);
		Log.D(TAG, " Normal ! ");
		InputStream inStream = null;
		HttpURLConnection conn = null;
		byte[] buffer = new byte[4096];
		int offset = 0;
		int downsize = 0;
		BufferedOutputStream stream = null;
		// This check runs after the path is chosen, so a null URL returns without any listener
		// callback.
		if (null == mDownloadUrl) {
			Log.D(TAG, " Need the download url ! ");
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return;
		}

		try {
			// A start of 10 with the post-decrement test below gives 10 connection attempts in
			// all, one straight after another.
			int iretry = 10;
			int iResponse = 0;
			while (true) {
				URL urlLink = new URL(mDownloadUrl);
				conn = (HttpURLConnection) urlLink.openConnection();
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(false);
				// A timeout of zero or less falls back to 18000 ms, applied to both the connect
				// and every read.
				mTimeout = mTimeout > 0 ? mTimeout : DEFAULT_TIMEO_OUT;
				conn.setConnectTimeout(mTimeout);
				conn.setReadTimeout(mTimeout);
				Log.D(TAG, "time out ---" + mTimeout);
				conn.setRequestProperty("x-wocloud-version-v", "2.0");
				conn.setRequestProperty("x-wocloud-net-access", "ETHER");
				conn.setRequestProperty("Cookie",
						"JSESSIONID=" + this.sessionId);
				conn.setRequestProperty("Content-Type",
						"application/octet-stream");
				conn.connect();
				iResponse = conn.getResponseCode();
				// 206 is accepted as well as 200. Any other code drops the connection and tries
				// again.
				if (iResponse == HttpURLConnection.HTTP_OK
						|| iResponse == HttpURLConnection.HTTP_PARTIAL) {
					break;
				} else {
					conn.disconnect();
					conn = null;
					Log.D(TAG, "iretry ==" + iretry);
					if (iretry-- > 1) {
						continue;
					}
					// After the last failed attempt the listener is fetched lazily and told (1,
					// 5).
					if (null == mDSListener) {
						mDSListener = getDownLoadStateListener();
					}
					if (null != mDSListener) {
						mDSListener.downloadState(1, 5,
								getMediaInfo(), getMediaInfo().isThumb());
					}
					return;
				}
			}

			if (conn == null) {
				Log.D(TAG, "run method conn is null");
			} else {
				inStream = conn.getInputStream();
				Log.D(TAG, "get stream");
				if (null == inStream) {
					Log.D(TAG, "get stream == null");
					if (null == mDSListener) {
						mDSListener = getDownLoadStateListener();
					}
					if (null != mDSListener) {
						mDSListener
								.downloadState(1, 5,
										getMediaInfo(), true);
					}
					return;
				} else {

					// A leftover file is deleted and the path recomputed before writing; the
					// earlier fos is closed before it is replaced.
					if (file.exists()) {

						file.delete();
						if (FileBuilderUtil.getExternalStoragePath().startsWith(
								"/data")) {
							if (null != fos) {
								fos.close();
								fos = null;
							}
							fos = DownLoadFileMgr.getDataCachePath(mMediaInfo,
									getMediaInfo().isThumb(), ContextUtil
											.getSingleton().getContext());

							mLocalPath = DownLoadFileMgr.getCachePath(
									mMediaInfo, getMediaInfo().isThumb());
						} else {

							mLocalPath = DownLoadFileMgr
									.getLocalPathbyRemotePath(mMediaInfo,
											getMediaInfo().isThumb());

						}
						file = new File(mLocalPath);
					}
					stream = new BufferedOutputStream(new FileOutputStream(file));
					Log.D(TAG, "start download nomalurl");
					// Cancel is checked only after each chunk of up to 4096 bytes is written, so a
					// blocked read still waits for the read timeout.
					while ((offset = (inStream.read(buffer))) != -1) {
						stream.write(buffer, 0, offset);
						stream.flush();
						downsize += offset;
						if (isCancel()) {
							Log.D(TAG, "download0 is cancel");
							break;
						}

					}
					// A cancelled download sends no state to the listener; its streams are closed
					// in finally.
					if (!isCancel()) {
						stream.close();
						inStream.close();

						// The size lookup is tried once more if it returns a negative value.
						int fileSize = HttpUtils.getFileSize(mDownloadUrl);
						if (fileSize < 0) {
							fileSize = HttpUtils.getFileSize(mDownloadUrl);
						}
						// A known size needs an exact byte match, and an unknown size needs any
						// bytes. E.g. size 1048576 with 1048576 read passes, size -1 with 500 read
						// passes, and 0 bytes read always fails.
						if ((fileSize > 0 && downsize == fileSize)
								|| (fileSize <= 0 && downsize > 0)) {
							// set localpath
							mMediaInfo.setMediaThumburlLocal(mLocalPath);
							mMediaInfo.setMediaUrlLocal(mLocalPath);
							Log.D(TAG, "downloadState"
									+ mMediaInfo.getMediaThumbUrl());
							if (null == mDSListener) {
								mDSListener = getDownLoadStateListener();
							}
							if (null != mDSListener) {
								mDSListener.downloadState(0, 2,
										getMediaInfo(), getMediaInfo()
												.isThumb());
							} else {
								Log.E(TAG, "DownLoadStateListener is null");
							}
							Log.D(TAG, "normal offset == " + offset);

						} else {
							// should notify the error
							File fs = new File(mLocalPath);
							// On a size mismatch the written file is removed before (1, 4) is
							// reported.
							if (fs.exists()) {
								fs.delete();
							}
							if (null == mDSListener) {
								mDSListener = getDownLoadStateListener();
							}
							if (null != mDSListener) {
								mDSListener
										.downloadState(1, 4,
												getMediaInfo(), getMediaInfo()
														.isThumb());
							}

						}
					}
				}
			}
		} catch (IOException e) {
			// MalformedURLException is an IOException, so a bad URL also ends here with (1, 4).
			e.printStackTrace();
			if (null == mDSListener) {
				mDSListener = getDownLoadStateListener();
			}
			if (null != mDSListener) {
				mDSListener.downloadState(1, 4,
						getMediaInfo(), getMediaInfo().isThumb());
			}
		} finally {
			try {
				if (null != inStream) {
					// The output stream is closed here only when an input stream was obtained.
					file = null;
					inStream.close();
					if (stream != null) {
						stream.close();
					}
				}
				if (null != fos) {
					fos.close();
				}
				if (null != conn) {
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	public void setDownloadInfo(DownloadInfo downInfo) {

	}

	public boolean isCancel() {
		return bCancel;
	}

	public void setCancel(boolean bCancel) {
		this.bCancel = bCancel;
	}

	@Override
	public String getMediaUrl() {

		return mDownloadUrl;
	}

	@Override
	public int getThreadNum() {

		// Each download always uses exactly one connection.
		return 1;
	}

	@Override
	public MediaInfo getMediaInfo() {
		Log.D(TAG, "this :" + this + "  mediainfo ==" + mMediaInfo);
		return mMediaInfo;
	}

	public void setMediaInfo(MediaInfo mediaInfo) {
		mMediaInfo = mediaInfo;
		Log.D(TAG, "this :" + this + "  mediainfo ==" + mMediaInfo);
	}

	public boolean isThum() {
		return mbIsThum;
	}

	/**
	 * run() picks its paths from MediaInfo.isThumb(), not from this flag.
	 */
	public void setIsThum(boolean mbIsThum) {
		this.mbIsThum = mbIsThum;
	}

	public int getTimeout() {
		return mTimeout;
	}

	public void setTimeout(int mTimeout) {
		this.mTimeout = mTimeout;
	}

	@Override
	public void download() {

	}

	@Override
	public String getDownLoadItemName() {
		return this.getMediaInfo().getMediaName();
	}

	@Override
	public int getAccountId() {
		return this.getMediaInfo().getAccountId();
	}

	@Override
	public void setPreCachePolicy(IPreCachePolicy pcp) {

	}

	@Override
	public void stopDownload() {
		cancel();
	}

}
