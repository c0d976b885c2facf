/*
 * Single-method callback taking a Context and two int arguments.
 */
package com.huawei.stb.cloud.ProductAdapter.WoCloud;

import android.content.Context;

public interface IDataChangeListener {
    void onEvent(Context mContext, int end, int count);
}
