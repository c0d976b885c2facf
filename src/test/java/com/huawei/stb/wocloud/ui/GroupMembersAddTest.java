/*
 * Checks the add-member dialog on group Home: a ten-digit number and a mail without a full domain
 * only bring the invalid-input toast and no join request, while a valid phone number and a valid
 * mail each add a row, one join request apiece and a server member.
 */
package com.huawei.stb.wocloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GroupMembersAddTest extends GroupMembersTestBase {
    @Test
    public void addByPhoneOrMailReachesListAndServerInvalidInputOnlyTips() throws Exception {
        ListView list = openMembers("Home");
        host.waitUntil("the member list", 30, () -> names(list).equals("Zhao Min;"));
        // 1390000000 has ten digits and sun@example has no dot after the at sign, so neither
        // passes.
        for (String bad : new String[] {"1390000000", "sun@example"}) {
            add(bad);
            assertEquals("Please enter a valid phone number or e-mail.", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, server.requestCount("/sapi/sns/group?action=join"));

        add("13900000009");
        host.waitUntil("the new member in the list", 30, () -> names(list).equals("Zhao Min;13900000009;"));
        add("sun@example.com.cn");
        host.waitUntil("the new member in the list", 30,
                () -> names(list).equals("Zhao Min;13900000009;sun@example.com.cn;"));
        assertEquals(2, server.requestCount("/sapi/sns/group?action=join"));
        // Three members of group 2003: the one already there and the two added.
        assertEquals(3, server.memberIds("2003").size());
        assertTrue(ShadowToast.showedToast("Member added."));
    }
}
