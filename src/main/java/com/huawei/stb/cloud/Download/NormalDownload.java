/*
 * Downloads one media item over a single HttpURLConnection into a local cache file and reports the
 * outcome through a DownLoadStateListener fetched lazily from the parent class. run picks the
 * target path by storage type and reconnects until it gets 200 or 206. It then copies the body in
 * 4096-byte chunks while polling the volatile cancel flag. Finally it compares the byte count with
 * the size HttpUtils reports to choose between success and failure. cancel and stopDownload only
 * set that flag, so another thread can stop the copy loop between chunks, and setTimeout controls
 * both connect and read timeouts.
 */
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
import java.util.Map;

public class NormalDownload extends DownloadFile implements IDownloadClass
{

    /**
     * Eighteen seconds in milliseconds, used for both connect and read when no positive timeout
     * has been set.
     */
    private static final int DEFAULT_TIMEO_OUT = 18 * 1000;
    private static final String TAG = "NormalDownload";

    private String mDownloadUrl;

    /**
     * Volatile because cancel is called from another thread while run polls it after each chunk.
     */
    private volatile boolean bCancel = false;

    private MediaInfo mMediaInfo;

    private boolean mbIsThum = false;

    private String mLocalPath = null;
    
    private File file = null;
    
    /**
     * Filled on first use in run; each reporting branch fetches it from getDownLoadStateListener
     * only while it is still null.
     */
    private DownLoadStateListener mDSListener = null;
    
    /**
     * Zero or less means unset; run replaces it with the default on the first attempt, so later
     * retries take the first branch.
     */
    private int mTimeout = 0;

    public NormalDownload(boolean isThumb, MediaInfo mediaInfo)
    {
        // The URL is copied once here, so getMediaUrl keeps returning it even if setMediaInfo
        // later replaces the media info.
        mDownloadUrl = mediaInfo.getMediaUrl();
        setIsThum(isThumb);
        setMediaInfo(mediaInfo);
        Log.D(TAG, "info thumuri ==" + getMediaInfo().getMediaThumbUrl());
    }

    @Override
    public void cancel()
    {
        setCancel(true);
    }

    @Override
    public void run()
    {
        Log.D(TAG, "run uri" + getMediaInfo().getMediaUrl() + getMediaInfo()
                .getMediaName());

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        // In internal data storage, the stream comes from DownLoadFileMgr and the cache path is
        // used; otherwise the local path is derived from the remote path.
        if (FileBuilderUtil.isInternalDataStorage(FileBuilderUtil.getExternalStoragePath()))
        {
			fos  = DownLoadFileMgr.getDataCachePath(mMediaInfo, getMediaInfo().isThumb(),ContextUtil.getSingleton().getContext());
			mLocalPath = DownLoadFileMgr.getCachePath(mMediaInfo, getMediaInfo().isThumb());

        }
    	else
    	{
			mLocalPath = DownLoadFileMgr.getLocalPathbyRemotePath(mMediaInfo, getMediaInfo().isThumb());
		}
        file = new File(mLocalPath);

        Log.D(TAG, " Normal ! ");
        int streamCount = 0;
        byte[] buffer = new byte[4096];
        
        InputStream is = null;
        HttpURLConnection localHttpURLConnection = null;    

        try
        {
            int iOffset = 0;
            int iLen = 0;
            // Counts down the allowed connection attempts; the check after a bad response code
            // consumes it.
            int iretry = 10;
            // Reconnect until the server answers 200/206 or the retries run out
            while (true)
            {
                localHttpURLConnection = (HttpURLConnection) new URL(
                        mDownloadUrl).openConnection();
                localHttpURLConnection.setRequestMethod("GET");
                localHttpURLConnection.setDoInput(true);
                localHttpURLConnection.setDoOutput(false);
                // Session headers are copied onto every new connection, since each retry opens a
                // fresh one.
                for (Map.Entry<String, String> header : HttpUtils.getSessionHeaders().entrySet())
                {
                    localHttpURLConnection.setRequestProperty(header.getKey(), header.getValue());
                }
                // A positive mTimeout wins; otherwise the default is stored, so the log and later
                // retries see 18000.
                if (mTimeout > 0)
                {
                    localHttpURLConnection.setConnectTimeout(mTimeout);
                    localHttpURLConnection.setReadTimeout(mTimeout);
                }
                else
                {
                    mTimeout = DEFAULT_TIMEO_OUT;
                    localHttpURLConnection.setConnectTimeout(
                            DEFAULT_TIMEO_OUT);

                    localHttpURLConnection
                    .setReadTimeout(DEFAULT_TIMEO_OUT);
                }
                Log.D(TAG, "time out ---" + mTimeout);

                localHttpURLConnection.connect();
                int code = localHttpURLConnection.getResponseCode();
                // 206 is accepted as well as 200; any other code discards this connection before
                // deciding whether to retry.
                if ((code != HttpURLConnection.HTTP_OK)
                        && (code != HttpURLConnection.HTTP_PARTIAL))
                {
                    localHttpURLConnection.disconnect();
                    localHttpURLConnection = null;
                    Log.D(TAG, "iretry ==" + iretry);
                    // Trace: iretry 10 passes and becomes 9, and so on until 2 passes and becomes
                    // 1; on the tenth attempt iretry is 1, the check fails and (1, 5) is reported,
                    // so at most 10 requests are made.
                    if (iretry > 1
                            && (iretry--) > 0)
                    {
                        continue;
                    }
                    
                    if (null == mDSListener)
                    {
                        mDSListener = getDownLoadStateListener();
                    }
                    
                	if (null != mDSListener)
                    {
                        mDSListener.downloadState(1, 5,getMediaInfo(),getMediaInfo().isThumb());
                    }
                    return;
                }
                break;
            }

            if (null != localHttpURLConnection)
            {            	
                is = localHttpURLConnection.getInputStream();
                Log.D(TAG, "get stream");
                // A null stream is reported with (1, 5), with the thumbnail flag passed as true
                // rather than read from the media info.
                if (null == is)
                {
                    Log.D(TAG, "get stream == null");
                	if (null == mDSListener)
                    {
                        mDSListener = getDownLoadStateListener();
                    }
                    
                	if (null != mDSListener)
                    {
                        mDSListener.downloadState(1, 5,getMediaInfo(),true);
                    }
                    return;
                }

                // If an older file exists, it is deleted and the path and internal stream are
                // rebuilt, so writing starts from an empty file.
                if (file.exists())
                {
                    file.delete();

                    if (FileBuilderUtil.isInternalDataStorage(FileBuilderUtil.getExternalStoragePath()))
                    {
                    	if (null != fos)
                    	{
                    		fos.close();
                    		fos = null;
                    	}
                    	fos  = DownLoadFileMgr.getDataCachePath(mMediaInfo, getMediaInfo().isThumb(), ContextUtil.getSingleton().getContext());
                    	mLocalPath = DownLoadFileMgr.getCachePath(mMediaInfo, getMediaInfo().isThumb());

                    }
                	else
                	{
                	    mLocalPath = DownLoadFileMgr.getLocalPathbyRemotePath(mMediaInfo, getMediaInfo().isThumb());
                	}
                	file = new File(mLocalPath);
                }
                // Output goes through a buffered stream on file, which is flushed after every
                // chunk.
                bos = new BufferedOutputStream(new FileOutputStream(file));

                Log.D(TAG, "start download nomalurl");
                while ((streamCount = is.read(buffer)) != -1)
                {
                    bos.write(buffer, 0, streamCount);
                    bos.flush();
                    iLen += streamCount;
                    // The flag is checked after the chunk is written, so a cancel stops the copy
                    // at most one chunk later.
                    if (isCancel())
                    {
                        Log.D(TAG, "download0 is cancel");
                        break;
                    }
                }
                
				// On cancel, nothing is reported to the listener and the partial file stays; the
				// streams are closed in finally.
				if (!isCancel())
				{
                    bos.close();
                    is.close();
					iOffset = iLen;

					int iSize = -1;
					// The size lookup is tried a second time when the first result is negative.
					iSize = HttpUtils.getFileSize(mDownloadUrl);

					if (iSize < 0)
					{
						iSize = HttpUtils.getFileSize(mDownloadUrl);
					}
					// Worked cases: size 5000 with 5000 bytes read succeeds; size 5000 with 4096
					// read fails; an unknown size of -1 with 100 bytes read succeeds; an unknown
					// size with zero bytes read fails.
					if ((iSize > 0 && iSize == iOffset) || (iSize <= 0 && iOffset > 0))
					{
						
						// Both local URLs get the same path, so either lookup finds the downloaded
						// file.
						mMediaInfo.setMediaThumburlLocal(mLocalPath);
						mMediaInfo.setMediaUrlLocal(mLocalPath);
						Log.D(TAG, "downloadState" + mMediaInfo.getMediaThumbUrl());
						if (null == mDSListener)
	                    {
	                        mDSListener = getDownLoadStateListener();
	                    }
					    
					    if(null != mDSListener)
					    {
					        mDSListener.downloadState(0,2, getMediaInfo(), getMediaInfo().isThumb());
					    }
					    else
					    {
				            Log.E(TAG, "DownLoadStateListener is null");
					    }
						Log.D(TAG, "normal offset == " + streamCount);
					}
					else
					{
						// A size mismatch deletes the incomplete file before (1, 4) is reported.
						File fileDelete = new File(mLocalPath);
						if (fileDelete.exists())
						{
							fileDelete.delete();
						}
						
			            if (null == mDSListener)
	                    {
	                        mDSListener = getDownLoadStateListener();
	                    }
	                    
	                	if (null != mDSListener)
	                    {
	                        mDSListener.downloadState(1,4, getMediaInfo(), getMediaInfo().isThumb());
	                    }
						
					}
				}

			}
            else
            {
                Log.D(TAG, "run method conn is null");
            }
        }
        catch (IOException e)
        {
            // Any IOException from connecting, reading or writing is reported with (1, 4); the
            // file on disk is not removed here.
            e.printStackTrace();
            
            if (null == mDSListener)
            {
                mDSListener = getDownLoadStateListener();
            }
            
		    if (null != mDSListener)
		    {
		        mDSListener.downloadState(1,4, getMediaInfo(), getMediaInfo().isThumb());
		    }
        }
        finally
        {
			try 
			{
	            // bos is only created after is, so it is closed inside this check.
	            if (null != is)
	            {
	                file = null;
	                is.close();
	                is = null;
	            	if (null != bos)
	            	{
	            		bos.close();
	            		bos = null;
	            	}
	            }
	            
	            // fos, opened only for internal storage, is closed here on every exit path from
	            // the try.
	            if (null != fos)
	            {
	            	fos.close();
	            	fos = null;
	            }
	            
	            // The accepted connection is disconnected only here; rejected retries were
	            // disconnected inside the loop.
	            if (null != localHttpURLConnection)
	            {
	            	localHttpURLConnection.disconnect();
	            	localHttpURLConnection =  null;
	            }
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
        }
    }

    public void setDownloadInfo(DownloadInfo downloadInfo)
    {

    }

    public boolean isCancel()
    {
        return bCancel;
    }

    public void setCancel(boolean bCancel)
    {
        this.bCancel = bCancel;
    }

    @Override
    public String getMediaUrl()
    {
        return mDownloadUrl;
    }

    @Override
    public int getThreadNum()
    {
        return 1;
    }

    @Override
    public MediaInfo getMediaInfo()
    {
        Log.D(TAG, "this :" + this + "  mediainfo ==" + mMediaInfo);
        return mMediaInfo;
    }

    public void setMediaInfo(MediaInfo mMediaInfo)
    {
        this.mMediaInfo = mMediaInfo;
        Log.D(TAG, "this :" + this + "  mediainfo ==" + mMediaInfo);
    }


    /**
     * Does nothing; the transfer happens in run.
     */
    @Override
    public void download()
    {
        
    }


    public boolean isThum()
    {
        return mbIsThum;
    }

    public void setIsThum(boolean bIsThum)
    {
        this.mbIsThum = bIsThum;
    }

    
    public int getTimeout()
    {
        return mTimeout;
    }

    /**
     * Takes effect on the next connection run opens; zero or less selects the 18-second default.
     */
    public void setTimeout(int timeout)
    {
        this.mTimeout = timeout;
    }

    @Override
    public String getDownLoadItemName()
    {
        return getMediaInfo().getMediaName();
    }

    @Override
    public int getAccountId()
    {
        return getMediaInfo().getAccountId();
    }

    @Override
    public void setPreCachePolicy(IPreCachePolicy pcp)
    {

    }

	/**
	 * Same as cancel: it only sets the flag that run checks between chunks.
	 */
	@Override
	public void stopDownload() 
	{
		cancel();
	}
}
