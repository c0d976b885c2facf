/*
 * A video record: MediaFileInfo plus a duration that is carried through the Bundle round trip.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.os.Bundle;

/**
 * A video file: a media file with a duration.
 */
public class VideoInfo extends MediaFileInfo {
    private int duration = 0;

    public VideoInfo(ProjectionProvider pp) {
        super(pp);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public Bundle compress() {
        Bundle bundle = super.compress();
        bundle.putInt("duration", getDuration());
        return bundle;
    }

    @Override
    public void decompress(Bundle bundle) {
        super.decompress(bundle);
        // super.decompress logs a null bundle and returns. This guard then skips the read, so the
        // duration keeps its current value.
        if (bundle != null) {
            setDuration(bundle.getInt("duration"));
        }
    }
}
