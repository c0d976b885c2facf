package com.huawei.stb.cloud.aidl;

parcelable NetProgressInfo;
