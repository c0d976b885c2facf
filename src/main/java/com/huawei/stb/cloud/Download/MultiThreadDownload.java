/*
 * Downloads one media item to its local cache path through a MultiThreadDownloader and reports the
 * result to the DownLoadStateListener from the parent class. The constructors take the MediaInfo
 * from a DownLoadParam and derive the save path from it and its thumbnail flag. run deletes any
 * old file, sets up the downloader with session headers and with this object as its listener, then
 * calls download. Afterwards the shared flag mbDownloadOk, which onError clears on any nonzero
 * code, decides whether success or failure is reported. cancel only has an effect once run has
 * created the downloader.
 */
package com.huawei.stb.cloud.Download;

import android.content.Context;

import com.huawei.mtd.download.MultiDownloadListener;
import com.huawei.mtd.download.MultiThreadDownloader;
import com.huawei.stb.cloud.PreCache.IPreCachePolicy;
import com.huawei.stb.cloud.ProductAdapter.IProduct;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.DownLoadParam;
import com.huawei.stb.cloud.Util.FileBuilderUtil;
import com.huawei.stb.cloud.Util.HttpUtils;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class MultiThreadDownload extends DownloadFile implements MultiDownloadListener
{
    private static final String TAG = "MultiThreadDownload";

    /**
     * Created in run and null until then, which is why cancel checks it before stopping.
     */
    private MultiThreadDownloader mtd = null;

    private MediaInfo mMediaInfo;

    private boolean isbThumb = false;

    private DownLoadParam mDlp = null;

    /**
     * Starts true and is only ever set false, by onError or by a malformed URL; run reads it after
     * download returns to choose the reported state.
     */
    public boolean mbDownloadOk = true;

    /**
     * Fixed at construction from the media info and thumbnail flag, so the MediaInfo must be set
     * before getCachePath is called.
     */
    private String mFileSavePath;

    private IProduct mProduct;

    public MultiThreadDownload(DownLoadParam dp)
    {
        mDlp = dp;
        // When dp is null, only an error is logged and no media info is stored.
        if(null != mDlp)
        {
        	setMediaInfo(mDlp.getMediaInfo());
            setbThumb(getMediaInfo().isThumb());
        }
        else
        {
            Log.E(TAG,"CurlDownload(DownLoadParam dp) inputparameter is null");
        }
        
        mFileSavePath = DownLoadFileMgr.getCachePath(getMediaInfo(), isThumb());
    }
    
	/**
	 * Unlike the one-argument constructor, this one keeps the product and does not store the
	 * DownLoadParam itself.
	 */
	public MultiThreadDownload(DownLoadParam downLoadParam, IProduct productInfo) 
	{
		mMediaInfo = downLoadParam.getMediaInfo();
		setbThumb(mMediaInfo.isThumb());
		mProduct = productInfo;
		
		mFileSavePath = DownLoadFileMgr.getCachePath(getMediaInfo(), isThumb());
	}


	@Override
	public void cancel()
	{
		if (mtd !=  null)
		{
			mtd.stop();
		}
	}

	@Override
	public String getDownLoadItemName()
	{
		return getMediaInfo().getMediaName();
	}

	@Override
	public int getThreadNum()
	{
		return 1;
	}

    public IProduct getProduct()
    {
        return mProduct;
    }


    public void setProduct(IProduct product)
    {
        this.mProduct = product;
    }

    @Override
    public int getAccountId()
    {
        return getMediaInfo().getAccountId();
    }

    @Override
    public String getMediaUrl()
    {
        return getMediaInfo().getMediaUrl();
    }

    @Override
    public void setPreCachePolicy(IPreCachePolicy pcp)
    {

    }

    @Override
    public MediaInfo getMediaInfo()
    {
        return mMediaInfo;
    }


    @Override
    public void run()
    {
        Log.D(TAG, "save  == " + getId() + "---" + getName());
        File tempFile = new File(mFileSavePath);
        
        Log.D(TAG, "save path == " + mFileSavePath);
        // An existing file at the save path is removed so the download starts from an empty file.
        if (tempFile.exists())
        {
            tempFile.delete();
        }

        FileOutputStream fos = null;
        try
        {
        	Log.D(TAG,"chmod file -->" + tempFile.getPath() +"-" +tempFile.getName());      	
        	try
        	{
				// For a path in internal app storage, the file is created through the context as
				// private and world-readable; a FileNotFoundException is only printed.
				if (FileBuilderUtil.isInternalDataStorage(mFileSavePath))
				{					
					fos  = ContextUtil.getSingleton().getContext().openFileOutput(tempFile.getName(), Context.MODE_PRIVATE| Context.MODE_WORLD_READABLE);
				}
        	} 
        	catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}

            Log.D("TAG","save path --->"+ tempFile.getPath() + "--" + tempFile.getName());
            mtd = new MultiThreadDownloader(new URL(getMediaInfo()
                    .getMediaUrl()), tempFile);
            
            // The listener is attached before download so that onError can clear mbDownloadOk
            // during the transfer.
            mtd.setTempDir(DownLoadFileMgr.getScreenPath());
            mtd.setRequestProperties(HttpUtils.getSessionHeaders());

            mtd.setMListener(this);
            Log.D(TAG, "save path =download " + getMediaInfo().getMediaUrl());
            // run reads mbDownloadOk right after this call returns, so the reported outcome
            // depends on onError having been called by then.
            mtd.download();

            Log.D(TAG, "DownLoadStateListener complete");
            DownLoadStateListener l = getDownLoadStateListener();
            if(null == l)
            {
                Log.D(TAG,"DownLoadStateListener is null");
                return;
            }
            else
            {
     
                // On success, both the local media URL and the local thumbnail URL point at the
                // same saved file before the listener receives (0, 2).
                if (mbDownloadOk)
                {
					getMediaInfo().setMediaUrlLocal(mFileSavePath);
					getMediaInfo().setMediaThumburlLocal(mFileSavePath);
                    l.downloadState(0, 2, getMediaInfo(), getMediaInfo().isThumb());
                }
                else
                {
                	Log.D(TAG,"DownLoadStateListener FAIL");
                    l.downloadState(1, 4, getMediaInfo(), getMediaInfo().isThumb());
                }  

            }
        }
        catch (MalformedURLException e)
        {
            // A malformed URL is reported with the same (1, 4) pair as a failed download, but only
            // if a listener is set.
            e.printStackTrace();
            mbDownloadOk = false;
            DownLoadStateListener l = getDownLoadStateListener();
            if (null != l)
            {
                l.downloadState(1, 4, getMediaInfo(), getMediaInfo().isThumb());
            }
        }
        finally
        {
          // Runs on every exit from the try, including the early return when no listener is set.
          if (null != fos)
           {
               try
            {
                 fos.close();
            }
            catch (IOException e)
            {
                 e.printStackTrace();
            }   
       }
        }

    }

    @Override
    public void onError(MultiThreadDownloader downloader, int errCode,
            Object detail)
    {
        Log.D(TAG, "onError =="+errCode);
        // An error code of 0 leaves the flag unchanged, so it does not count as a failure.
        if(0 != errCode)
        {
            mbDownloadOk = false;
        }
        
    }

    public boolean isThumb()
    {
        return isbThumb;
    }

    public void setbThumb(boolean isTumb)
    {
        this.isbThumb = isTumb;
    }

    public void setMediaInfo(MediaInfo mMediaInfo)
    {
        this.mMediaInfo = mMediaInfo;
    }
}
