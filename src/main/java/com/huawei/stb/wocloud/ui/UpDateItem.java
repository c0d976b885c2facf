package com.huawei.stb.wocloud.ui;

/**
 * One change report of the background sync, as TJWoObserver hands it to a screen's handler:
 * the content type that changed (e.g. 16/17 share video/picture, 52 group list) and what
 * happened to it (e.g. 2 updated, 100 done, 300/400 failed).
 */
public class UpDateItem {

    private int type;

    private int action;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
