package com.huawei.stb.wocloud.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncodeQRCodeTest {

    private static String read(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void theLoginCodeReadsBackAsTheDeviceId() throws Exception {
        Bitmap qr = EncodeQRCode.encodeQRCode("00:11:22:aa:bb:cc", 240, 240);
        assertEquals(240, qr.getWidth());
        assertEquals(240, qr.getHeight());
        assertEquals("00:11:22:aa:bb:cc", read(qr));
    }

    @Test
    public void theJoinGroupCodeKeepsItsJsonAndNonAsciiNames() throws Exception {
        String text = "group:{\"groupid\":\"42\",\"userid\":\"家庭 13800000000\",\"syncdeviceid\":\"deviceId\"}";
        assertEquals(text, read(EncodeQRCode.encodeQRCode(text, 300, 300)));
    }
}
