package com.huawei.iptv.stb.dlna.videoplayer.data;

import java.util.HashMap;

/**
 * Records the user's player settings, by key: key 0 is the play mode
 * (0 single, 2 loop).
 */
public class PlayerStateRecorder {
    private static PlayerStateRecorder mInstance = null;

    private HashMap<Integer, Integer> mStates = new HashMap<Integer, Integer>();

    private PlayerStateRecorder() {
    }

    public static synchronized PlayerStateRecorder getInstance() {
        if (mInstance == null) {
            mInstance = new PlayerStateRecorder();
        }
        return mInstance;
    }

    public void put(int key, int value) {
        mStates.put(key, value);
    }
}
