package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.util.StringUtils;
import com.huawei.stb.wocloud.data.datamgr.DyadicData;
import com.huawei.stb.wocloud.data.datamgr.QuerySummary;

import java.util.List;

/**
 * Knows the columns of one kind of record and fills the MediaInfo it is bound to (setMi) from a
 * cursor row. It also builds the WHERE and ORDER BY clauses of the query.
 */
public abstract class ProjectionProvider {
    private MediaInfo mMi = null;

    public void setMi(MediaInfo mi) {
        this.mMi = mi;
    }

    public MediaInfo getMi() {
        return mMi;
    }

    public abstract List<String> getProjList();

    public abstract void importRecord(Cursor cursor);

    public abstract String getOrderBy(QuerySummary qs);

    /**
     * Each pair adds its name followed directly by its value (when not empty), e.g. "ACCOUNTID = "
     * and "3" give ACCOUNTID = 3; pairs are joined with " AND ". No pairs give "".
     */
    public String getWhere(List<DyadicData> dds) {
        return join(dds, " AND ");
    }

    /**
     * The same as getWhere, with the pairs joined with " OR ".
     */
    public String getWhereOR(List<DyadicData> dds) {
        return join(dds, " OR ");
    }

    private static String join(List<DyadicData> dds, String separator) {
        StringBuilder strWhere = new StringBuilder(256);
        if (dds != null) {
            for (DyadicData dd : dds) {
                if (dd != null && StringUtils.isNotEmpty(dd.getStrName())) {
                    if (strWhere.length() > 0) {
                        strWhere.append(separator);
                    }
                    strWhere.append(dd.getStrName());
                    if (StringUtils.isNotEmpty(dd.getStrValue())) {
                        strWhere.append(dd.getStrValue());
                    }
                }
            }
        }
        return strWhere.toString();
    }
}
