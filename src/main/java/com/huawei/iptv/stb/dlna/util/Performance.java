package com.huawei.iptv.stb.dlna.util;

/**
 * Times a piece of work: end() logs the milliseconds since start() under the given tag.
 */
public class Performance {
    private static final String TAG = "Performance";

    private final String mTag;

    private long mStart = 0;

    public Performance() {
        this(TAG);
    }

    public Performance(String tag) {
        mTag = tag;
    }

    public void start() {
        mStart = System.currentTimeMillis();
    }

    /**
     * @return the milliseconds since start()
     */
    public long end() {
        long used = System.currentTimeMillis() - mStart;
        Log.D(mTag, mTag + " used " + used + " ms");
        return used;
    }
}
