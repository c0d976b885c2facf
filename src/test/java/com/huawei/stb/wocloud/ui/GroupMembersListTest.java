/*
 * Checks that the Home member list shows names and the server's member faces, and picks up a
 * member added from another device through its periodic request.
 */
package com.huawei.stb.wocloud.ui;

import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.stb.wocloud.R;

import org.junit.Test;

public class GroupMembersListTest extends GroupMembersTestBase {
    @Test
    public void membersAreListedWithNamesAndFacesAndFollowTheServer() throws Exception {
        ListView list = openMembers("Home");
        // The placeholder is 80x80; the face the server hands out is 64x48.
        host.waitUntil("the member with its face", 30, () -> names(list).equals("Zhao Min;")
                && ((ImageView) list.getChildAt(0).findViewById(R.id.friend_icon)).getDrawable()
                        .getIntrinsicHeight() == 48);
        // Adds 13900000009 to Home (2003) outside the app, as another device would.
        anotherDeviceAdds("02212345678", "1", "2003", "13900000009");
        host.waitUntil("the periodic member request to bring the new member", 30,
                () -> names(list).equals("Zhao Min;13900000009;"));
    }
}
