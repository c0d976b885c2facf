/*
 * Checks removing a member of group Home (2003) and the tip when removing fails. The setup makes
 * Zhang Wei a member through requests of other devices, opens the member list, removes row 1 and
 * expects one member left on screen and on the server. Deleting the group on the server then makes
 * the next removal fail with a tip while the list stays. delete clicks a row, confirms the dialog
 * it must show and pumps the main thread.
 */
package com.huawei.stb.wocloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.huawei.stb.wocloud.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GroupMembersDeleteTest extends GroupMembersTestBase {
    @Test
    public void deleteLeavesListAndServerFailureTips() throws Exception {
        // Zhang Wei (10001) is a member of "Home" and the creator of another group of this account,
        // "Neighbours": he is no creator of "Home" and may be removed from it.
        server.addGroup("13800000001", "2004", "Neighbours");
        // Logs in as 13800000001 and adds the box's account to that account's new group 2004.
        anotherDeviceAdds("13800000001", "123456", "2004", "02212345678");
        // The box's account, with password 1, adds 13800000001 to Home.
        anotherDeviceAdds("02212345678", "1", "2003", "13800000001");
        ListView list = openMembers("Home");
        host.waitUntil("the members", 30, () -> names(list).equals("Zhao Min;Zhang Wei;"));

        delete(list, 1);
        host.waitUntil("the member gone", 30, () -> names(list).equals("Zhao Min;"));
        assertEquals("Member removed.", ShadowToast.getTextOfLatestToast());
        // Only 30005, the row still listed as Zhao Min, stays on the server.
        assertEquals(Collections.singletonList("30005"), server.memberIds("2003"));

        // With the group gone the remove request fails, so the row must stay.
        server.deleteGroup("2003");
        delete(list, 0);
        host.waitUntil("the failure tip", 30,
                () -> "The member could not be removed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Zhao Min;", names(list));
    }

    private void delete(ListView list, int row) {
        // The row is clicked at its own position, with the same number as its id.
        list.performItemClick(list.getChildAt(row), row, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message carries the last toast, so a failure shows why no dialog came.
        assertTrue("the delete dialog; last tip: " + ShadowToast.getTextOfLatestToast(),
                dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.exe_btn).performClick();
        host.pump();
    }
}
