package com.huawei.iptv.stb.dlna.util;

/**
 * Debug traces of the screens, written at error level so they show in the box's log.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void e(String tag, String msg) {
        Log.E(tag, msg);
    }
}
