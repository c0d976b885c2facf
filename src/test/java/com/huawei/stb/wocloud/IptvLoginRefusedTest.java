/*
 * An IPTV account the server refuses must bring up the auth_error toast and finish the start
 * screen.
 */
package com.huawei.stb.wocloud;

import com.huawei.stb.wocloud.ui.LoadingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class IptvLoginRefusedTest extends AppTestBase {
    @Override
    protected String iptvAccount() {
        // This account is set so the login fails, unlike the account the other IPTV tests use.
        return "02200000000";
    }

    @Test
    public void aRefusedIptvLoginIsToldAndTheStartEnds() throws Exception {
        LoadingActivity loading = (LoadingActivity) host.launch(LoadingActivity.class);
        String refused = app.getString(R.string.auth_error);
        // Only the latest toast is compared, so a later toast with different text would make this
        // wait time out.
        host.waitUntil("the refusal", 30, () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        host.waitUntil("the start to end", 5, loading::isFinishing);
    }
}
