package com.huawei.stb.cloud.aidl;

parcelable AlbumBindInfo;
