package com.huawei.stb.cloud.Download;

import com.huawei.stb.cloud.Util.Log;

/**
 * 功能详细描述：分段下载的协调类
 * 
 * Each MultiFileDownload of the fragments in a DownloadInfo reports here. The result goes to the
 * DownLoadStateListener once: (0, 2) when every fragment is written, or (1, reason) at the first
 * cancel.
 */
public class BreakPointDownload
{
    private static final String TAG = "BreakPointDownload";

    private DownloadInfo mDownloadInfo;

    private DownLoadStateListener mListener;

    private int mRemainFragments;

    private boolean bFinished = false;

    public BreakPointDownload(DownloadInfo downloadInfo, DownLoadStateListener listener)
    {
        this.mDownloadInfo = downloadInfo;
        this.mListener = listener;
        this.mRemainFragments = downloadInfo.getFragmentInfoList().size();
    }

    /**
     * 一个分段下载完成
     */
    public synchronized void downLoadCompleteListen()
    {
        mRemainFragments--;
        Log.D(TAG, "fragment complete, remain " + mRemainFragments);
        if (mRemainFragments <= 0)
        {
            report(0, 2);
        }
    }

    /**
     * 取消下载
     * 
     * @param reason
     *            错误码, 4 代表取消
     */
    public synchronized void cancel(int reason)
    {
        report(1, reason);
    }

    private void report(int state, int reason)
    {
        if (bFinished)
        {
            return;
        }
        bFinished = true;
        mListener.downloadState(state, reason, mDownloadInfo.getMediaInfo(),
                mDownloadInfo.getMediaInfo().isThumb());
    }
}
