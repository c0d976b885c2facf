/*
 * Callback that reports, per media Bundle, whether its download finished.
 */
package com.huawei.stb.cloud.aidl.impl;

import android.os.Bundle;

public interface IDownloadListener {
  public void onDownloadFinished(Bundle mediaInfo,boolean isFinished);
}
