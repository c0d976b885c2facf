/*
 * Lists the login modes a caller can request, each with its own fixed integer code returned by
 * toInt, and turns a received integer code back into a constant through a static lookup map.
 */
package com.huawei.stb.cloud.Account;

import com.huawei.stb.cloud.Util.FormatterUtil;
import com.huawei.stb.cloud.Util.IntEnum;

import java.util.Map;

/**
 * 登陆类型
 * 
 */
public enum ENUMLOGINTYPE implements IntEnum {
    /**
     * 自动登陆 类型为loginType=1
     */
    LOGINTYPE_AUTO {
        @Override
        public int toInt() {
            return 1;
        }
    },
    /**
     * 手动登陆 类型为loginType=0
     */
    LOGINTYPE_MANUAL {
        @Override
        public int toInt() {
            return 0;
        }
    },
    /**
     * 扫码登陆 类型为2
     */
    LOGINTYPE_QR_KEY {
        @Override
        public int toInt() {
            return 2;
        }
    },
    /**
     * 二维码登陆（无key） 类型为3
     */
    LOGINTYPE_QR_NO_KEY {
        @Override
        public int toInt() {
            return 3;
        }
    },
    /**
     * 自动注册加登录 类型为4
     */
    LOGINTYPE_AUTO_REG {
        @Override
        public int toInt() {
            return 4;
        }
    },
    /**
     * 自动校验登录 类型为5
     */
    LOGINTYPE_AUTO_CHECK {
        @Override
        public int toInt() {
            return 5;
        }
    },
    /**
     * 二维码登陆，登录的时候不需要账号和密码 类型为7
     */
    LOGINTYPE_QR_NOTHING {
        @Override
        public int toInt() {
            // Code 7 is declared before code 6, so ordinal order does not match the integer codes;
            // compare modes by toInt, not by ordinal.
            return 7;
        }
    },
    /**
     * 通过key和devId做的登录 类型为6
     */
    LOGINTYPE_KEY_AND_DEVID {
        @Override
        public int toInt() {
            return 6;
        }
    };
    
    private static Map<Integer, ENUMLOGINTYPE> instanceMap = FormatterUtil
            .map(ENUMLOGINTYPE.class);
    
    public static ENUMLOGINTYPE valueOf(int n) {
        // Map.get returns null for a code that has no entry, so callers must handle a null result.
        return instanceMap.get(n);
    }
    
}
