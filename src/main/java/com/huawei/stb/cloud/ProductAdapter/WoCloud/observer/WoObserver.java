/*
 * Passes a type and action pair from a delayed sender to subclasses by way of a system broadcast.
 * sendUpdateSend schedules the broadcast on a new HandlerThread. An instance that has called
 * RegistmediaUpdate receives each broadcast carrying the shared action string and hands its extras
 * to upDateSend. UnRegistmediaDelete unregisters the receiver saved in mCast, so it expects
 * RegistmediaUpdate to have run first with the same Context.
 */
package com.huawei.stb.cloud.ProductAdapter.WoCloud.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.stb.cloud.Util.Log;

public abstract class WoObserver {
    private static final String TAG = "WoObserver";
    /**
     * Each RegistmediaUpdate call replaces this field, so only the most recently registered
     * receiver is removed by UnRegistmediaDelete.
     */
    private mBraod mCast = null;

    private static final String BROADCAST = "wocloud.broadcastreceive.send";

    public static class MyHandler extends Handler {
        private Context mContext = null;
        private int mtype, maction;

        /**
         * The handler captures the context, type and action when it is built, because the message
         * it later receives carries no data.
         */
        MyHandler(Looper looper, Context context, int type, int action) {
            super(looper);
            this.mContext = context;
            this.mtype = type;
            this.maction = action;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The message content is never read, so any delivered message sends one broadcast
            // carrying the type and action captured at construction, and then ends its thread.
            super.dispatchMessage(msg);
            Log.D(TAG, "WoObserver=====3.sendUpdateSend==type=" + mtype + ",action=" + maction);
            Intent intent = new Intent(BROADCAST);
            intent.putExtra("type", mtype);
            intent.putExtra("action", maction);
            mContext.sendBroadcast(intent);
            getLooper().quit();
        }
    }

    /**
     * 广播接收器
     * 
     */
    class mBraod extends BroadcastReceiver {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            // If an extra is absent, it is read as 0.
            int type = intent.getIntExtra("type", 0);
            int action = intent.getIntExtra("action", 0);
            Log.D(TAG, "WoObserver=====4.onReceive==type=" + type + ",action=" + action);
            upDateSend(type, action);
        }
    }

    public void RegistmediaUpdate(Context mContext) {
        IntentFilter inFilter = new IntentFilter();
        inFilter.addAction(BROADCAST);
        mCast = new mBraod();
        mContext.registerReceiver(mCast, inFilter);
        Log.D(TAG, "WoObserver=====1.registerBroad==" + mCast);
    }

    public void UnRegistmediaDelete(Context mContext) {
        mContext.unregisterReceiver(mCast);
        Log.D(TAG, "WoObserver=====2.UnregisterBroad==" + mCast);
    }

    public static void sendUpdateSend(Context mContext,int type, int action){
         // Each call starts its own HandlerThread, and the broadcast is sent from that thread
         // about 2000 ms later, after which the thread ends.
         HandlerThread handlerThread =  new  HandlerThread("slowRequestHandlerThread");
         handlerThread.start();
        Handler mHandler = new MyHandler(handlerThread.getLooper(),mContext,type,action);
        mHandler.sendEmptyMessageDelayed(11, 2000);
    }

    /**
     * Called from onReceive, which runs on the app's main thread for receivers registered without
     * a Handler, as RegistmediaUpdate does.
     */
    protected abstract void upDateSend(int type, int action);

}
