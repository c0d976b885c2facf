/*
 * Callback contract for cloud operation results: errors, login, registration, deletion,
 * verification codes, upload refresh and upload cancel, most tagged with a cloud type.
 */
package com.huawei.stb.cloud;

public interface CloudCallBackInterface {
	void onError(int errCode);
	
	void loginComplete(String userName, int cloudType);
	
	void registerComplete(String userName, int cloudType);
	
	void deleteFinish(int cloudType);

	void getRegVerifyCodeComplete(String codeMsg, int cloudType);
	
	void onUploadReflush(int status, int curResult,String sourceSize);
	void onCancelUpload(int mode,String file,int cloudtype);
}
