/*
 * Copies one byte range of a download from an already opened stream into the target file on its
 * own thread. run seeks to the fragment's start, writes 4 KB chunks and moves the FragmentInfo's
 * start position after each chunk, so that shared object shows the next byte to write. When the
 * position passes the inclusive end, run notifies the owning BreakPointDownload. A cancel flag set
 * from another thread is checked after each chunk. Once the fragment is non-null, run closes the
 * stream on every exit.
 */
package com.huawei.stb.cloud.Download;

import com.huawei.stb.cloud.Util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 功能详细描述：下载文件分段线程类
 * 
 */
public class MultiFileDownload extends Thread
{
    /**
     * Size of each read and write, 4096 bytes.
     */
    private static int BYTE_NUM = 1024 * 4;
    
    /**
     * Volatile so that setCancel from another thread is seen by the loop in run.
     */
    private volatile boolean bCancel = false;
    
    private URL mDownloadUrl = null;
    
    /**
     * Opened by the caller; run closes it.
     */
    private DataInputStream mStream = null;
    
 
    private FragmentInfo mFragmentInfo;
    
    private String TAG = "DownLoadPartFile";
    
    private File mFileSave = null;
    
    /**
     * Owner told when the range completes or is cancelled.
     */
    private BreakPointDownload mDownloadFile;
    
    /**
     * @param fragmentInfo
     *            FragmentInfo
     * @param stream
     *            DataInputStream
     * @param fileSave
     *            File
     * @param downloadFile
     *            BreakPointDownload
     */
    public MultiFileDownload(FragmentInfo fragmentInfo, DataInputStream stream, File fileSave,
            BreakPointDownload downloadFile)
    {
        this.mFragmentInfo = fragmentInfo;
        this.mStream = stream;
        this.mFileSave = fileSave;
        this.mDownloadFile = downloadFile;
    }
    
    @Override
    public void run()
    {
        int nOffset = 0;
        long newPos = 0;
        long endpos = 0;
        byte[] bt = new byte[BYTE_NUM];
        if (mFragmentInfo == null)
        {
            Log.E(TAG, "START END INFO IS NULL");
            return;
        }
        
        newPos = this.mFragmentInfo.getStartPos();
        endpos = this.mFragmentInfo.getEndPos();
        // A start past the end leaves nothing to copy, so only the stream is closed.
        if (this.mFragmentInfo.getStartPos() > this.mFragmentInfo.getEndPos())
        {
            if (mStream != null)
            {
                try
                {
                    mStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            return;
        }
        
        RandomAccessFile downfile = null;
        try
        {
            // Returns from inside the try, so the finally block still runs, with nothing open.
            if (mStream == null)
            {
                Log.D(TAG, "connect fail");
                return;
            }
           
            
           // Mode rw creates the file if it is absent, and the seek may go past its current
           // length, so a fragment can be written before the ranges ahead of it.
           downfile = new RandomAccessFile(mFileSave, "rw");
          
                downfile.seek(newPos);
  
            Log.D(TAG, "download2 is excuteing" + bt);
            while ((nOffset = mStream.read(bt)) != -1)
            {
                
                downfile.write(bt, 0, nOffset);
                
                newPos += nOffset;
                
                mFragmentInfo.setStartPos(newPos);
                
                // The end is inclusive: for range 0..4095, one full 4096-byte read gives newPos
                // 4096, which equals endpos + 1, so completion is reported and the loop stops.
                if (newPos >= endpos + 1)
                {
                    Log.D(TAG, "download0 is complete----");
                    mDownloadFile.downLoadCompleteListen();
                    break;
                }
                
                // Checked only after a chunk is written, so one more chunk may reach the file
                // after setCancel(true).
                if (isCancel())
                {
                    Log.D(TAG, "download0 is cancel");
                    mDownloadFile.cancel(4);
                    break;
                }
               
            }
            // Reached after completion, cancel or end of stream; the logged positions show how far
            // the range got.
            Log.E(TAG, "offer is == -1 ? ===" + newPos + ":" + endpos);
        }
        catch (ProtocolException e1)
        {
            Log.E(TAG, "ProtocolException" + e1.getLocalizedMessage());
            e1.printStackTrace();
        }
        catch (IOException e1)
        {
            Log.E(TAG, "IOException" + e1.getLocalizedMessage());
            e1.printStackTrace();
        }
        finally
        {
            // Runs on every exit from the try, including after the exceptions caught above.
            if (mStream != null)
            {
                try
                {
                    mStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (downfile != null)
            {
                try
                {
                    downfile.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * 判断是否已取消下载
     * 
     * @return boolean
     */
    public boolean isCancel()
    {
        return bCancel;
    }
    
    /**
     * 设置bCancel值
     * 
     * @param cancel
     *            boolean
     */
    public void setCancel(boolean cancel)
    {
        this.bCancel = cancel;
    }
    
    /**
     * 获取下载地址
     * 
     * @return URL
     */
    public URL getDownloadUrl()
    {
        return mDownloadUrl;
    }
    
    /**
     * 设置下载地址
     * 
     * @param downloadUrl
     *            URL
     */
    public void setDownloadUrl(URL downloadUrl)
    {
        this.mDownloadUrl = downloadUrl;
    }
    
    /**
     * 获取保存文件
     * 
     * @return File
     */
    public File getFileSave()
    {
        return mFileSave;
    }
    
    /**
     * 设置保存文件
     * 
     * @param fileSave
     *            File
     */
    public void setFileSaveDir(File fileSave)
    {
        this.mFileSave = fileSave;
    }
    
    /**
     * 获取下载文件的分段信息
     * 
     * @return FragmentInfo
     */
    public FragmentInfo getFragmentInfo()
    {
        return mFragmentInfo;
    }
    
    /**
     * 设置下载文件的分段信息
     * 
     * @param fragmentInfo
     *            FragmentInfo
     */
    public void setFragmentInfo(FragmentInfo fragmentInfo)
    {
        this.mFragmentInfo = fragmentInfo;
    }
}
