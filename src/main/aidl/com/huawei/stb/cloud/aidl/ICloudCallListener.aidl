package com.huawei.stb.cloud.aidl;

import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.aidl.NetProgressInfo;
import com.huawei.stb.cloud.aidl.AlbumBindInfo;
import com.huawei.stb.cloud.aidl.BackupInfo;

interface ICloudCallListener {
    void onShare(String strAccount, String strFriend);
    void onLoginCompleted(String strAccount, int productType);
    void onLogoutCompleted(String strAccount, int productType);
    void onMediaInfo(String strAccount, int productType);
    void onDeleteFinished(int result);
    void onDownloadFinished(in MediaInfo mi, boolean bThumb);
    void onGetRegVerifyCodeCompleted(String strAccount, int productType);
    void onRegisterCompleted(String strAccount, int productType);
    void onError(int errCode, String errDesc);
    void onNextRequest(int requestType);
    void onUploadReflush(int mediaNum, int progress, String srcPath);
    void onCancelUpload(int result, String originalPath, int uploadType);
    void onEvent(String eventName, String payload);
    void onDownloadThumbComplete(int accountId);
    void onDownloadSceenComplete(int accountId);
    void onUploadReportProgress(int msg, String strAccountName, in NetProgressInfo npi);
    void onGetQQalumbSetNum(int albumNum, int photoNum);
    void onGetPhotoByAblum(int cardId, String albumId, int photoNum);
    void onBackupInfoComplete(String eventName, in BackupInfo backupInfo);
    void onBindListComplete(String eventName, in List<AlbumBindInfo> list);
}
