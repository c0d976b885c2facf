/*
 * Checks that an IPTV account set on the box logs in by itself and reaches the group screen. That
 * screen must show the account, its used and total storage, and the group tile, and the head
 * picture the server provides must replace the placeholder art.
 */
package com.huawei.stb.wocloud;

import android.view.View;

import com.huawei.stb.wocloud.ui.FamilyGroupActivity;
import com.huawei.stb.wocloud.ui.LoadingActivity;

import org.junit.Test;

public class IptvAutoLoginTest extends AppTestBase {
    @Override
    protected String iptvAccount() {
        return "02212345678";
    }

    @Test
    public void iptvAccountLogsInToTheFamilyGroups() throws Exception {
        host.launch(LoadingActivity.class);
        host.await(FamilyGroupActivity.class, 30);
        // 512MB/2GB is the storage reply as the screen formats it, used space before total.
        host.waitUntil("the account, its storage and its group tile", 30,
                () -> host.describe().contains("02212345678") && host.describe().contains("512MB/2GB")
                        && host.describe().contains("Home"));
        // The view is looked up once, and its background is then polled, because the downloaded
        // picture is set on this same view.
        View head = host.current().findViewById(R.id.head_icon_iv);
        // The placeholder art is a 32x32 picture; the head picture the server hands out is 32x24.
        host.waitUntil("the head picture", 30, () -> head.getBackground().getIntrinsicHeight() == 24);
    }
}
