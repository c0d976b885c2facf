/*
 * Helpers for the group-member screen tests. openMembers logs the IPTV account in from the loading
 * screen, clicks the home tile whose name matches the group, and opens the group's member list;
 * add and names then drive the add dialog and read the shown names. anotherDeviceAdds logs in over
 * plain HTTP to get a session id and posts a join request with it as the JSESSIONID cookie, so the
 * server changes outside the app. Each step waits for the screen it needs before acting.
 */
package com.huawei.stb.wocloud.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.stb.wocloud.AppTestBase;
import com.huawei.stb.wocloud.R;

import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The IPTV account logs in, opens a group from the home screen, then the group's members. */
abstract class GroupMembersTestBase extends AppTestBase {
    @Override
    protected String iptvAccount() {
        return "02212345678";
    }

    protected ListView openMembers(String group) throws Exception {
        host.launch(LoadingActivity.class);
        host.await(FamilyGroupActivity.class, 30);
        host.waitUntil("the group tile", 30, () -> host.describe().contains(group));
        // Six tiles are searched; a group on none of them is never clicked.
        int[] tiles = {R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5};
        for (int tile : tiles) {
            TextView name = host.current().findViewById(tile);
            if (name.getText().toString().equals(group)) {
                ((View) name.getParent()).performClick();
                break;
            }
        }
        // focus_group_manage_rl on the group screen opens the member management screen.
        host.await(MainActivityNew.class, 10).findViewById(R.id.focus_group_manage_rl).performClick();
        return host.await(GroupFriendsManageActivity.class, 10).findViewById(R.id.member_list_lv);
    }

    /** Types the account into the add dialog and confirms it. */
    protected void add(String account) {
        host.current().findViewById(R.id.add_friend_bt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content_et)).setText(account);
        dialog.findViewById(R.id.exe_btn).performClick();
        // Pumping lets the dialog's action run before the caller checks toasts or rows.
        host.pump();
    }

    /** The names the list shows, one per row. */
    protected static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        // Only the rows drawn now are read, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((TextView) list.getChildAt(i).findViewById(R.id.friend_name)).getText()).append(';');
        }
        return sb.toString();
    }

    /** Another device of the account adds a member to the group, over the server's own requests. */
    protected void anotherDeviceAdds(String account, String password, String groupId, String friend) throws Exception {
        // No cookie and an empty body: the credentials travel in the query.
        String login = post("/sapi/login?action=login&login=" + account + "&password=" + password, null, "");
        // The reply's data.jsessionid is the session the join request is sent under.
        String sid = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data").get("jsessionid")
                .getAsString();
        // The body names the group id and a one-item friends array.
        post("/sapi/sns/group?action=join", sid, "{\"data\":{\"id\":\"" + groupId + "\",\"friends\":[\"" + friend + "\"]}}");
    }

    private String post(String pathAndQuery, String sid, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (sid != null) {
            c.setRequestProperty("Cookie", "JSESSIONID=" + sid);
        }
        // The body is written as UTF-8; getInputStream then completes the request and reads the
        // reply.
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // Returns the whole reply as one string.
            return s.useDelimiter("\\A").next();
        }
    }
}
