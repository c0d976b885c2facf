/*
 * Sends one detail query for a batch of ids through WoServiceFacade. The caller stores the ids and
 * a selector code with the setters, then calls doGetWoCloud, which picks the private helper whose
 * code equals the selector. Each helper builds a param object from the current sessionId and ids
 * and passes it to doService with that code and 5. Each kind of content has two helpers that
 * differ only in the code they send. A selector matching no case sends nothing.
 */
package com.huawei.stb.cloud.ProductAdapter.WoCloud;

import android.util.Log;

import com.huawei.homecloud.sdk.service.wo.WoServiceFacade;
import com.huawei.homecloud.sdk.service.wo.param.GetDirInfoParam;
import com.huawei.homecloud.sdk.service.wo.param.GetGroupParam;
import com.huawei.homecloud.sdk.service.wo.param.GetGroupSharedParam;
import com.huawei.homecloud.sdk.service.wo.param.GetPhotoInfoParam;
import com.huawei.homecloud.sdk.service.wo.param.GetVideoInfoParam;

public class WoFastRequestDetail implements WoCloudRequst {
    private static final String TAG = "WoFastRequestDetail";
    private String sessionId;

    private WoServiceFacade woService = null;

    /**
     * Starts at 0, which matches no case in doGetWoCloud, so no request goes out until
     * setSELECT_DETAIL stores one of the ten handled codes.
     */
    private int SELECT_DETAIL = 0;

    /**
     * Stays null until setIds is called. The helpers pass it through unchanged, but
     * getGroupDetailU also reads its length for logging, so selector 11142 with null ids throws
     * NullPointerException before any request is sent.
     */
    private String[] ids = null;

    public WoFastRequestDetail(String sessionId, WoServiceFacade woService) {
        super();
        this.sessionId = sessionId;
        this.woService = woService;

    }

    public String[] getIds() {
        return ids;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }

    /**
     * Helpers read the field when they build their param, so a new session id applies only to
     * requests built after this call.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    // 获取相册内容的详情
    private void getDirDetailN(String[] ids) {
        GetDirInfoParam param = new GetDirInfoParam();
        param.setSessionId(sessionId);
        param.setIds(ids);
        woService.doService(11130, param, 5);
    }

    /**
     * Builds the same param as getDirDetailN, but sends code 11126 instead of 11130.
     */
    private void getDirDetailU(String[] ids) {
        GetDirInfoParam param = new GetDirInfoParam();
        param.setSessionId(sessionId);
        param.setIds(ids);
        woService.doService(11126, param, 5);
    }

    // 获取图片的详情
    private void getPhotoDetailN(String[] ids) {
        GetPhotoInfoParam param = new GetPhotoInfoParam();
        param.setSessionId(sessionId);
        param.setIds(ids);
        woService.doService(11128, param, 5);
    }

    /**
     * Builds the same param as getPhotoDetailN, but sends code 11124 instead of 11128.
     */
    private void getPhotoDetailU(String[] ids) {
        GetPhotoInfoParam param = new GetPhotoInfoParam();
        param.setSessionId(sessionId);
        param.setIds(ids);
        woService.doService(11124, param, 5);
    }

    // 获取视频的详情
    private void getVideoDetailN(String[] ids) {
        GetVideoInfoParam param = new GetVideoInfoParam();
        param.setSessionId(sessionId);
        param.setIds(ids);
        woService.doService(11129, param, 5);
    }

    /**
     * Builds the same param as getVideoDetailN, but sends code 11125 instead of 11129.
     */
    private void getVideoDetailU(String[] ids) {
        GetVideoInfoParam param = new GetVideoInfoParam();
        param.setSessionId(sessionId);
        param.setIds(ids);
        woService.doService(11125, param, 5);
    }

    // 获取共享组内容详细信息接口
    private void getSharedDetailN(String[] ids) {

        GetGroupSharedParam param = new GetGroupSharedParam();
        param.setSessionId(sessionId);
        param.setIds(ids);
        woService.doService(11139, param, 5);
    }

    /**
     * Builds the same param as getSharedDetailN, but sends code 11138 instead of 11139.
     */
    private void getSharedDetailU(String[] ids) {
        GetGroupSharedParam param = new GetGroupSharedParam();
        param.setSessionId(sessionId);
        param.setIds(ids);
        woService.doService(11138, param, 5);
    }

    // 查询相册详细信息
    private void getGroupDetailN(String[] ids) {
        GetGroupParam param = new GetGroupParam();
        param.setSessionId(sessionId);
        param.setIds(ids);
        woService.doService(11143, param, 5);
    }

    /**
     * Builds the same param as getGroupDetailN, but sends code 11142 instead of 11143.
     */
    private void getGroupDetailU(String[] ids) {
        GetGroupParam param = new GetGroupParam();
        param.setSessionId(sessionId);
        param.setIds(ids);
        Log.d(TAG, "doFastRequest=====>getGroupDetailU======>ids=" + ids.length);
        woService.doService(11142, param, 5);
    }

    @Override
    public void doGetWoCloud() {
        Log.i(TAG, "doGetWoCloud is begin!");
        // The selector is the same number the chosen helper passes to doService. For
        // example, 11124 goes to getPhotoDetailU, which sends 11124.
        switch (getSELECT_DETAIL()) {
            case 11124:
                getPhotoDetailU(getIds());
                break;

            case 11128:
                getPhotoDetailN(getIds());
                break;

            case 11125:
                getVideoDetailU(getIds());

                break;
            case 11129:
                getVideoDetailN(getIds());
                break;

            case 11126:
                getDirDetailU(getIds());
                break;

            case 11130:
                getDirDetailN(getIds());
                break;

            case 11138:
                getSharedDetailU(getIds());
                break;

            case 11139:
                getSharedDetailN(getIds());
                break;

            case 11142:
                Log.d(TAG, "doFastRequest=====>doGetWoCloud()======>GET_GROUP_FAST_U=11142");
                getGroupDetailU(getIds());
                break;

            case 11143:
                getGroupDetailN(getIds());
                break;

            // Any other value, including the initial 0, returns without calling the service.
            default:
                break;
        }
    }

    public int getSELECT_DETAIL() {
        return SELECT_DETAIL;
    }

    public void setSELECT_DETAIL(int sELECT_DETAIL) {
        SELECT_DETAIL = sELECT_DETAIL;
    }
}
