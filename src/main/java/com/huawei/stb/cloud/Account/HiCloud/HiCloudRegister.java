/*
 * Receives product events about registration and forwards each one to a single remote callback
 * listener. A successful registration passes the user id, a verification-code event passes a
 * result string, and a failed registration passes an integer error code. The listener is set
 * separately, and until it is set, events are only logged.
 */
package com.huawei.stb.cloud.Account.HiCloud;

import android.os.RemoteException;

import com.huawei.stb.cloud.ProductAdapter.ENUMEVENTTYPE;
import com.huawei.stb.cloud.ProductAdapter.IProductListener;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.aidl.ICloudCallListener;

public class HiCloudRegister implements IProductListener {
    private static final String TAG = "HiCloudRegister";
    /**
     * This may be null, in which case every event is logged and dropped.
     */
    private ICloudCallListener mICloudCallListener;

    public void onEvent(ENUMEVENTTYPE eventType, Object event) {
        Log.D(TAG, "onEvent = " + eventType);
        switch (eventType) {
            case EVENTTYPE_REGISTER:
                // The cast assumes the payload is a String. Any other type throws
                // ClassCastException here, whereas the failure branch checks the type first.
                String userId = (String) event;
                Log.D(TAG, "EVENTTYPE_REGISTER");
                if (getICloudCallListener() != null) {
                    Log.D(TAG, "onRegisterCompleted !");
                    try {
                        getICloudCallListener().onRegisterCompleted(userId, 1001);
                    } catch (RemoteException e) {
                        // A failed remote call is only printed, so onEvent still returns normally.
                        e.printStackTrace();
                    }
                }
                break;

            case EVENTTYPE_VERIFY_CODE:
                String res = (String) event;
                Log.D(TAG, "EVENTTYPE_VERIFY_CODE");
                if (getICloudCallListener() != null) {
                    Log.D(TAG, "onRegisterCompleted !");
                    try {
                        getICloudCallListener().onGetRegVerifyCodeCompleted(res, 1001);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case EVENTTYPE_REGISTER_FAILED:
                // The type is checked first, so a payload that is not an Integer is logged and
                // ignored instead of failing at the cast.
                if (!(event instanceof Integer)) {
                    Log.D(TAG, "Login errorcode dismatch ! ");
                    break;
                }
                Integer resultCode = (Integer) event;

                if (getICloudCallListener() != null) {
                    try {
                        // Forwards the raw result code with a fixed message naming the event.
                        getICloudCallListener().onError(resultCode,
                                "EVENTTYPE_REGISTER_FAILED");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;

        }

    }

    /**
     * @return the mICloudCallListener
     */
    public ICloudCallListener getICloudCallListener() {
        return mICloudCallListener;
    }

    /**
     * @param mICloudCallListener
     *            the mICloudCallListener to set
     */
    public void setICloudCallListener(ICloudCallListener mICloudCallListener) {
        // Passing null turns forwarding off, and later events are then only logged.
        this.mICloudCallListener = mICloudCallListener;
        Log.D(TAG, "setICloudCallListener = " + mICloudCallListener);
    }
}
