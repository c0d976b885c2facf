/*
 * Wraps android.util.Log with static methods that drop every message while bOutPutLog is false.
 * Overloads without a tag build both the tag and a message prefix from the call stack. getTag
 * returns the calling class's name unless bDefaultTag selects TAG, and buildMessage puts the
 * calling method's name in front of the message. Overloads that take an explicit tag pass the tag
 * and message through unchanged.
 */
package com.huawei.iptv.stb.dlna.videoplayer.util;

public class Log {
    protected static final String TAG = "MyApplication";
    
    /**
     * Master switch checked by every method; while it is false, no call reaches android.util.Log.
     */
    private static boolean bOutPutLog = true;
    
    /**
     * When true, stack-derived tags become TAG; when false, they are the caller's fully qualified
     * class name.
     */
    private static boolean bDefaultTag = false;
    
    public static void V(String msg) {
        if (bOutPutLog) {
            android.util.Log.v(getTag(), buildMessage(msg));
        }
    }
    
    public static void V(String msg, Throwable thr) {
        if (bOutPutLog) {
            android.util.Log.v(getTag(), buildMessage(msg), thr);
        }
    }
    
    public static void D(String msg) {
        if (bOutPutLog) {
            android.util.Log.d(getTag(), buildMessage(msg));
        }
    }
    
    public static void D(String msg, Throwable thr) {
        if (bOutPutLog) {
            android.util.Log.d(getTag(), buildMessage(msg), thr);
        }
    }
    
    public static void I(String msg) {
        if (bOutPutLog) {
            android.util.Log.i(getTag(), buildMessage(msg));
        }
    }
    
    public static void I(String msg, Throwable thr) {
        if (bOutPutLog) {
            android.util.Log.i(getTag(), buildMessage(msg), thr);
        }
    }
    
    public static void E(String msg) {
        if (bOutPutLog) {
            android.util.Log.e(getTag(), buildMessage(msg));
        }
    }
    
    public static void W(String msg) {
        if (bOutPutLog) {
            android.util.Log.w(getTag(), buildMessage(msg));
        }
    }
    
    public static void W(String msg, Throwable thr) {
        if (bOutPutLog) {
            android.util.Log.w(getTag(), buildMessage(msg), thr);
        }
    }
    
    /**
     * Passes an empty message, so the logged text is only the caller's method name followed by
     * "(): ".
     */
    public static void W(Throwable thr) {
        if (bOutPutLog) {
            android.util.Log.w(getTag(), buildMessage(""), thr);
        }
    }
    
    /**
     * Explicit-tag overloads skip getTag and buildMessage, so their messages get no method-name
     * prefix.
     */
    public static void W(String tag, String message, Throwable thr) {
        if (bOutPutLog) {
            android.util.Log.w(tag, message, thr);
        }
    }
    
    public static void E(String msg, Throwable thr) {
        if (bOutPutLog) {
            android.util.Log.e(getTag(), buildMessage(msg), thr);
        }
    }
    
    public static void E(String tag, String message, Throwable thr) {
        if (bOutPutLog) {
            android.util.Log.e(tag, message, thr);
        }
    }
    
    public static void I(String tag, String msg) {
        if (bOutPutLog) {
            android.util.Log.i(tag, msg);
        }
    }
    
    public static void D(String tag, String msg) {
        if (bOutPutLog) {
            android.util.Log.d(tag, msg);
        }
    }
    
    public static void W(String tag, String msg) {
        if (bOutPutLog) {
            android.util.Log.w(tag, msg);
        }
    }
    
    public static void E(String tag, String msg) {
        if (bOutPutLog) {
            android.util.Log.e(tag, msg);
        }
    }
    
    protected static String getTag() {
        String tag = null;
        if (bDefaultTag) {
            tag = TAG;
        }
        else {
            // Frame 0 is getTag, frame 1 is the public wrapper and frame 2 is that wrapper's
            // caller; calling getTag from any other stack depth names the wrong class.
            StackTraceElement caller = new Throwable().fillInStackTrace()
                    .getStackTrace()[2];
            
            tag = caller.getClassName();
        }
        return tag;
    }
    
    protected static String buildMessage(String msg) {
        // Uses the same frame-2 rule, so it must be called directly from a public wrapper; for
        // example, Log.D("x") inside method play logs "play(): x".
        StackTraceElement caller = new Throwable().fillInStackTrace()
                .getStackTrace()[2];
        
        return caller.getMethodName() + "(): " + msg;
    }
}
