/*
 * Describes an image media record by adding an orientation value to the shared media-file record
 * and fixing the content URI, the media type and the table name "image". compress and decompress
 * each let the superclass handle the shared fields first and then add or read orientation, so a
 * Bundle made by compress can be passed to decompress to rebuild the same values.
 */
package com.huawei.stb.wocloud.data.datamgr;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.ProjectionProvider;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.List;

/**
 * 图片信息
 */
public class ImageInfo extends MediaFileInfo {

    /**
     * log tag
     */
    private static final String TAG = "DATADRIVER";

    /**
     * 在DB中的字段名
     */
    public static final String ORIENTATION = "orientation";
    
    /**
     * 方向
     */
    private int orientation = 0;

    /**
     * The superclass receives the projection provider, and then the media type is set to this
     * image subtype's code.
     */
    public ImageInfo(ProjectionProvider oProvider) {
        super(oProvider);
        setMediaType(8);
    }

    @Override
    public Uri getUri() {
        return Constant.URI.DLNA_IMAGE_URI;
    }

    /**
     * Builds on the superclass Bundle, so the orientation key sits next to the shared fields under
     * the same Bundle.
     */
    @Override
    public Bundle compress() {
        Bundle oBundle = super.compress();

        oBundle.putInt(ORIENTATION, getOrientation());

        return oBundle;
    }

    /**
     * A null Bundle is logged and ignored, leaving every field unchanged; if the orientation key
     * is missing, Bundle.getInt yields 0.
     */
    @Override
    public void decompress(Bundle oBundle) {

        if (null == oBundle) {
            Log.E(TAG, "class imageinfo function decompress : input parameter bundle is null");

            return;
        }

        // 先得到公共的
        super.decompress(oBundle);

        // 图片的独有属性
        setOrientation(oBundle.getInt(ORIENTATION));

    }

    @Override
    protected List<String> getProjList() {
        List<String> oProjList = super.getProjList();
        return oProjList;
    }

    /**
     * Only the shared columns are read from the cursor here, so orientation keeps whatever value
     * it had before.
     */
    @Override
    public void importRecord(Cursor oCursor) {

        if (null == oCursor) {
            Log.E(TAG, "class imageinfo function importRecord : input parameter cursor is null");

            return;
        }

        //先获得公共的
        super.importRecord(oCursor);

    }

    @Override
    protected String getTableName() {
        return "image";
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
    
    /**
     * If the superclass refuses to clone, the error is logged and null is returned instead of
     * rethrowing, so callers must check for null.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
    	ImageInfo oInfo = null;
    	try {
			oInfo = (ImageInfo)super.clone();
		} catch (CloneNotSupportedException e) {
			Log.E(TAG, "class imageinfo function CloneNotSupportedException: exception :" + e.getLocalizedMessage());
		}
    	return oInfo;

    }

}
