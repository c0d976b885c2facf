/*
 * Turns media mount and unmount broadcasts into a refresh of the download cache directory, done on
 * a private HandlerThread. onReceive posts SET_DIR_MSG through mHandler, whose callback is the
 * SetDirThread itself, and handleMessage calls DownLoadFileMgr.refreshCacheDir for that code.
 */
package com.huawei.stb.cloud.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.huawei.stb.cloud.Account.AccountMgr;
import com.huawei.stb.cloud.Download.DownLoadFileMgr;
import com.huawei.stb.cloud.Util.Log;

public class RemovableStorageReceiver extends BroadcastReceiver {

    private final static String TAG = "RemovableStorageReceiver";

    private SetDirThread mSetDirThread = null;

    private Handler mHandler = null;

    /**
     * The thread is started before getLooper so the Handler can bind to its looper; each receiver
     * instance owns its own thread.
     */
    public RemovableStorageReceiver() {
        mSetDirThread = new SetDirThread("mSetDirThread");
        mSetDirThread.start();
        mHandler = new Handler(mSetDirThread.getLooper(), mSetDirThread);
        Log.D(TAG, "Enter the constructor of RemovableStorageReceiver");

    }

    @Override
    public void finalize() throws Throwable {
        Log.D(TAG, "Enter the finalize of RemovableStorageReceiver");
    }

    public void onReceive(Context context, Intent intent) {
        Log.D(TAG, "###############################################################################################");
        String action = intent.getAction();
        Log.D(TAG, "action:" + action);
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action) || Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
            Log.D(TAG, "ACTION_MEDIA_mount !");
            // When AccountMgr.isPhone returns true the broadcast is only logged.
            if (!AccountMgr.isPhone()) {
                // Removing any pending SET_DIR_MSG first collapses a burst, such as an unmount
                // followed by a mount before the worker runs, into one refresh.
                mHandler.removeMessages(SET_DIR_MSG);
                Message sendRequest = mHandler.obtainMessage(SET_DIR_MSG);
                mHandler.sendMessage(sendRequest);
            }
        }
    }

    public class SetDirThread extends HandlerThread implements Handler.Callback {

        public SetDirThread(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

            case SET_DIR_MSG:
                Log.D(TAG, "Reset dir path !");
                DownLoadFileMgr.refreshCacheDir();
                break;
            default:
                break;

            }
            return true;
        }
    }

    private static final int SET_DIR_MSG = 0;
}
