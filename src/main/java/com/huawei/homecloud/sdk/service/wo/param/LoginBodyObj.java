/*
 * Holds login credentials in a nested data.user object whose layout shapes the serialised login
 * body; the setters fill the single User created with each instance.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.util.GsonUtil;

public class LoginBodyObj {
    public Data data = new Data();

    public void setLogin(String login) {
        data.user.login = login;
    }

    public void setPWD(String pwd) {
        data.user.password = pwd;
    }

    public void setDevID(String devID) {
        data.user.syncdeviceid = devID;
    }

    /**
     * Serialises the whole object through GsonUtil, so the body nests the three fields under data
     * and then user.
     */
    public String getLoginBodyStr() {
        return GsonUtil.outValue2Gson(this);
    }

    public class Data {
        public User user = new User();
        public class User {
            public String login = null;
            public String password = null;
            public String syncdeviceid = null;
        }
    }
}
