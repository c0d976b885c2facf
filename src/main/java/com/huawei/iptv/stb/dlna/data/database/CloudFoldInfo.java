/*
 * Describes a cloud folder and builds the where clause for folder queries. compress and decompress
 * carry id, item count, account id, display name and friend account through a Bundle. clone shares
 * the ProjectionProvider and repoints it at the copy. isCloudHasNew is derived from a stored
 * count.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;
import com.huawei.stb.wocloud.data.datamgr.DyadicData;
import com.huawei.stb.wocloud.data.datamgr.QuerySummary;

import java.util.List;

public class CloudFoldInfo extends FolderInfo {
    public static final String FOLDERSUM = "FOLDERSUM";
    public static final String PRODUCTID = "PRODUCTID";
    /**
     * These are instance keys, not constants: compress and decompress use the values held on the
     * object they run on.
     */
    public String MDISPLAYNAME = "MDISPLAYNAME";
    private static final String TAG = "CloudFoldInfo";
    public String cloudAccountID = null;
    private String mFriendAccountName = null;
    /**
     * Holds a count; isCloudHasNew treats any value of 1 or more as new content.
     */
    private int mCloudHasNew = 0; // 默认为0，即认为没有新文件。

    public String FRIENDACCOUNTNAME = "_friendAccount";
    public String HASNEW = "_cloudhasnew";
    public String dirType = null; // 文件夹类型

    public CloudFoldInfo(ProjectionProvider pp) {
        super(pp);
    }

    /*
     * 将数据信息压缩到Bundle中
     */
    @Override
    public Bundle compress() {
        Bundle bundle = new Bundle();
        bundle.putInt(PRODUCTID, this.getId());
        bundle.putInt(FOLDERSUM, this.getSum());
        bundle.putString("ACCOUNTID", this.getDeviceId());
        bundle.putString(MDISPLAYNAME, this.getDisplayName());
        bundle.putString(FRIENDACCOUNTNAME, this.getFriendAccountName());
        return bundle;
    }

    /*
     * 从Bundle中还原数据
     */
    @Override
    public void decompress(Bundle bundle) {
        // A null bundle is logged and leaves every field as it was.
        if (null == bundle) {
            Log.E(TAG,
                    "class CloudFoldInfo function decompress : input parameter bundle is null");
            return;
        }
        this.setId(bundle.getInt(PRODUCTID));
        this.setSum(bundle.getInt(FOLDERSUM));
        this.setDeviceId(bundle.getString("ACCOUNTID"));
        this.setDisplayName(bundle.getString(MDISPLAYNAME));
        // The device type is not stored in the Bundle, so it is fixed to 22 on restore.
        this.setDeviceType(22);
        this.setFriendAccountName(bundle.getString(FRIENDACCOUNTNAME));

    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // 克隆出一个新的自身,与原对象共用同一个ProjectionProvider
        CloudFoldInfo cfi = null;
        try {
            cfi = (CloudFoldInfo) super.clone();
            // After this call the shared provider refers to the clone rather than to the original.
            cfi.setPp(this.getPp());
            this.getPp().setMi(cfi);
        } catch (CloneNotSupportedException e) {
            Log.E(TAG,
                    "class CloudFoldInfo function CloneNotSupportedException: exception :"
                            + e.getLocalizedMessage());
        }
        // When cloning fails, the error is logged and null is returned instead of an exception
        // being thrown.
        return cfi;
    }

    public Uri getUri(Context context) {
        return Constant.CloudProvider.MEDIAFOLDERURI;
    }

    @Override
    public String getOrderBy(QuerySummary qs) {
        return null;
    }

    @Override
    public String getWhere(List<DyadicData> dds) {

        StringBuilder strWhere = new StringBuilder(
                128);
        if (dds != null && dds.size() > 0) {

            for (int i = 0; i < dds.size(); i++) {

                DyadicData dd = dds.get(i);
                if (dd != null && StringUtils.isNotEmpty(dd.getStrName())) {
                    // A name starting with group by, in any case, is joined with a space instead
                    // of AND, so it follows the conditions as its own clause. For example,
                    // ("FOLDERNAME=", "'a'") then ("group by ", "ACCOUNTID") gives FOLDERNAME='a'
                    // group by ACCOUNTID.
                    if (dd.getStrName().toLowerCase().startsWith("group by")) {
                        if (StringUtils.isNotEmpty(strWhere.toString())) {
                            strWhere.append(" ");
                        }
                    } else if (StringUtils.isNotEmpty(strWhere.toString())) {
                        strWhere.append(" AND ");
                    }
                    // Name and value are appended with nothing between them, so the name must end
                    // with its operator; a null value is appended as the text null.
                    strWhere.append(dd.getStrName());
                    strWhere.append(dd.getStrValue());
                }
            }
        }
        // An empty clause is returned as null rather than as an empty string.
        return StringUtils.isNotEmpty(strWhere.toString()) ? strWhere
                .toString() : null;
    }

    public String getFriendAccountName() {
        return mFriendAccountName;
    }

    public void setFriendAccountName(String mFriendAccountName) {
        this.mFriendAccountName = mFriendAccountName;
    }

    public boolean isCloudHasNew() {
        return mCloudHasNew >= 1;
    }

    public void setCloudHasNew(int mCloudHasNew) {
        this.mCloudHasNew = mCloudHasNew;
    }

    public String getDirType() {
        return dirType;
    }

    public void setDirType(String dirType) {
        this.dirType = dirType;
    }

}
