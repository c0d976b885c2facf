/*
 * Gives each cloud-disk product a fixed integer code from 1001 to 1007, which each constant
 * returns from its own toInt override. A static map built from the enum class by FormatterUtil.map
 * handles the reverse lookup by code. Callers such as the product factory can then move between
 * stored numbers and enum values.
 */
package com.huawei.stb.cloud.ProductAdapter;

import com.huawei.stb.cloud.Util.FormatterUtil;
import com.huawei.stb.cloud.Util.IntEnum;

import java.util.Map;

/**
 * 云盘类型对应的Code 华为云 ,天翼云,QQ云,MCLOUD:和彩云 WOCLOUD:沃云
 */
public enum ENUMPRODUCTTYPE implements IntEnum {

    HICLOUD {// 华为云
        @Override
		public int toInt() {
            return 1001;
        }
    },
    TIANYI {// 天翼云
    	
        @Override
		public int toInt() {
            return 1002;
        }
    },
    QQ {// QQ云
        @Override
		public int toInt() {
            return 1003;
        }
    },
    DROPBOX {// Dropbox
        @Override
		public int toInt() {
            return 1004;
        }
    },
    NETRIX {// 网盘
        @Override
		public int toInt() {
            return 1005;
        }
    },
    MCLOUD {// 和彩云
        @Override
		public int toInt() {
            return 1006;
        }
    },
    // 实现见WoCloudProduct
    WOCLOUD {// 沃云
        @Override
		public int toInt() {
            return 1007;
        }
    };

    /**
     * Built once during class initialization, after every constant above already exists, so the
     * map can see all seven.
     */
    private static Map<Integer, ENUMPRODUCTTYPE> instanceMap = FormatterUtil.map(ENUMPRODUCTTYPE.class);

    /**
     * Looks a product up by numeric code, unlike the built-in valueOf(String), which looks up by
     * name; a code with no entry in instanceMap yields null rather than an exception.
     */
    public static ENUMPRODUCTTYPE valueOf(int v) {
        return instanceMap.get(v);
    }
}
