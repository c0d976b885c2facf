/*
 * Holds one fragment's start and end byte positions, both 0 by default. MultiFileDownload advances
 * the start as it writes and treats the end as inclusive.
 */
package com.huawei.stb.cloud.Download;

/**
 * 一句话功能简述：保存片段首位位置信息
 * 
 */
public class FragmentInfo
{
  
    private long mEndPos = 0L;
    
    private long mStartPos = 0L;
    
    public FragmentInfo()
    {
        super();
    }
    
    public FragmentInfo(long start, long end)
    {
        super();
        this.mEndPos = end;
        this.mStartPos = start;
    }
    
    public long getEndPos()
    {
        return this.mEndPos;
    }
    
    public long getStartPos()
    {
        return this.mStartPos;
    }
    
    public void setEndPos(long newVal)
    {
        mEndPos = newVal;
    }
    
    public void setStartPos(long newVal)
    {
        mStartPos = newVal;
    }
    
}
