package com.huawei.iptv.stb.dlna.util;

/**
 * Argument checks that fail at once, at the caller, instead of later with a less telling error.
 */
public final class PreConditions {

    private PreConditions() {
    }

    /**
     * Returns the reference, or throws NullPointerException when it is null.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
