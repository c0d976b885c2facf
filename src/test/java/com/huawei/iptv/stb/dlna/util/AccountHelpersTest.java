/*
 * Checks the account helpers against the cloud service's storage. Saving an account makes it the
 * active one for its product type, and its password decrypts to the original through both the
 * app-side DataBaseUtil and the service-side DatabaseUtil. The first-network-login flag drops from
 * "1" to "0" once, and deleting the account clears the active entry.
 */
package com.huawei.iptv.stb.dlna.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.stb.cloud.CloudServiceTestBase;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.aidl.AccountInfo;
import com.huawei.stb.wocloud.util.AESUtil;

import org.junit.Test;

public class AccountHelpersTest extends CloudServiceTestBase {
    @Test
    public void savedAccountIsActiveWithItsPasswordOnBothSidesThenDeleted() throws Exception {
        // The login screen saves an auto-login account that the provider does not hold yet.
        AccountInfo saved = new AccountInfo();
        saved.setAccountName(USER);
        saved.setPassword("123456");
        saved.setProductType(1007);
        saved.setLoginType(1);
        // The returned row id must be positive, and queryActiveAccount reports that same id as a
        // string for product type "1007".
        int id = DataBaseUtil.replaceOrInsertAccount(app, saved);
        assertTrue(id > 0);
        assertEquals(String.valueOf(id), DataBaseUtil.queryActiveAccount(app, "1007"));

        AccountInfo ui = DataBaseUtil.queryActiveAccountInfo(app, "1007");
        assertEquals(1, ui.getLoginType());
        // Stored passwords are hex text of AES ciphertext, so they are turned into bytes with
        // hexString2Bytes and then passed to Decrypt before comparing.
        assertEquals("123456", AESUtil.Decrypt(AESUtil.hexString2Bytes(ui.getPassword())));
        String serviceSide = DatabaseUtil.queryActiveAccountInfo(app, "1007").getPassword();
        assertEquals("123456", AESUtil.Decrypt(AESUtil.hexString2Bytes(serviceSide)));

        assertEquals("1", DataBaseUtil.queryFirstNetConnValue(app, "firstNetConnectLogin"));
        // The update returns the number of rows it changed, expected to be exactly one here.
        assertEquals(1, DataBaseUtil.updateFirstNetConnectLoginInAccount(app));
        assertEquals("0", DataBaseUtil.queryFirstNetConnValue(app, "firstNetConnectLogin"));

        assertTrue(DataBaseUtil.deleteCloudAccount(app, 1007));
        assertNull(DataBaseUtil.queryActiveAccount(app, "1007"));
    }
}
