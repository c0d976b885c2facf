/*
 * Callback for a cloud-disk link request, receiving a Bundle on success or an ErrorStatus on
 * failure.
 */
package com.huawei.stb.cloud.ProductAdapter;

import android.os.Bundle;

/**
 * 云盘链接获取接口
 *
 */
public interface CloudRequestHandler {
	void onFinish(Bundle file);

	void onError(ErrorStatus error);

	public static class  ErrorStatus{
		
	}
}
