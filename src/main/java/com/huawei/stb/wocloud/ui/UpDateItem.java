package com.huawei.stb.wocloud.ui;

/**
 * One change the sync observed (TJWoObserver): the content type it touched and what was done.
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
