/*
 * Contract for pre-caching cloud media: it takes a list of media Bundles to cache, downloads an
 * image from a URL, returns a cache path and registers one download listener.
 */
package com.huawei.stb.cloud.aidl.impl;

import android.os.Bundle;

import java.util.List;

public interface ICloudPrecache {
  public void preCacheMediaInfolist(List<Bundle> mediaInfoList);

  public void requestDownloadShareImage(String osdUrl);

  public String getCachePath(Bundle mediaInfo);

  public void setIDownloadCompleteListener(IDownloadListener listener);
}
