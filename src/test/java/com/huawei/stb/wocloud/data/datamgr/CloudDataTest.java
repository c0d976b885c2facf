/*
 * Checks how CloudData reads the content provider into the lists the screens show. The test logs
 * in, waits for the sync to write the shared items of types 16 and 17 and the members of group
 * 2001, then inserts its own album, two photos and a video through the provider. CloudData, given
 * the active account of product 1007, must then return the groups with their counts, group 2001's
 * shared items newest first, its members, the video and the album grid with folders before photos.
 * insert and insertMedia build the rows, each carrying ACCOUNTID.
 */
package com.huawei.stb.wocloud.data.datamgr;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.net.Uri;

import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.data.database.MemberFriend;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.stb.cloud.CloudServiceTestBase;
import com.huawei.stb.cloud.Util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CloudDataTest extends CloudServiceTestBase {
    @Test
    public void groupsSharedMediaMembersVideosAndFoldersAsTheScreensShowThem() throws Exception {
        int accountId = login();
        String table = DatabaseUtil.getMediaTableName(app, accountId);
        // Seven rows matches the four and three items counted for the two groups below.
        awaitRows(table, "MEDIATYPE = 16 OR MEDIATYPE = 17", 7, 20);
        // Asks the service for group 2001's members and waits for their two rows in GroupFriends.
        service.reqFriendsId(sessionId(), "2001", 1007);
        awaitRows("GroupFriends", "GROUPID = '2001'", 2, 20);
        // The account's own album and its photos and video, as the sync writes them.
        insert("MediaFolder", accountId, "ALBUMID", "601", "MEDIACOUNT", "600", "DIRTYPE", "N",
                "DISPLAYNAME", "Holiday", "CREATETIME", "1700000000", "FRIENDACCOUNTNAME", "0");
        // SMALLIMGID carries the folder id, 600 here, which getFolderInfo and getFolderId read
        // back below.
        insertMedia(table, accountId, "8", "beach.jpg", "600", "1700000100", "204800");
        insertMedia(table, accountId, "8", "garden.jpg", "600", "1700000200", "184320");
        // Type 4 is the video; its MEDIASIZE of 2048000 comes back as 2048 from getSize below.
        insertMedia(table, accountId, "4", "trip.mp4", "601", "1700000300", "2048000");

        CloudData data = new CloudData();
        // Gives CloudData the active account of product 1007 before any query.
        data.setDeviceId(DataBaseUtil.queryActiveAccount(app, "1007"));

        List<CloudData.DayObject> groups = data.getShareGroupList(app);
        assertEquals("Family 2001 4, Friends 2002 3",
                groups.get(0).MG_displayName + " " + groups.get(0).MG_id + " " + groups.get(0).count + ", "
                        + groups.get(1).MG_displayName + " " + groups.get(1).MG_id + " " + groups.get(1).count);

        // Newest first, dates in seconds: the time shaft makes one row per day of them.
        StringBuilder shared = new StringBuilder();
        // For shared items getFolderId yields the sharer's name, such as Zhang Wei.
        for (MediaFileInfo mfi : data.getMediaDataList(app, "2001", 0, 0)) {
            shared.append(mfi.getMediaType()).append(' ').append(mfi.getDateAdded()).append(' ')
                    .append(mfi.getFolderId()).append(';');
        }
        // Dates fall 100 seconds apart, from 1700002300 down to 1700002000, so the order is
        // strictly newest first.
        assertEquals("16 1700002300 Zhang Wei;17 1700002200 Wang Fang;17 1700002100 Li Na;"
                + "17 1700002000 Zhang Wei;", shared.toString());

        List<MemberFriend> members = data.getFriendMemberList(app, "2001");
        assertEquals("Li Na", members.get(0).getNikeName());
        // The second member is checked by mail rather than by nickname.
        assertEquals("wangfang@example.com", members.get(1).getMail());

        List<MediaFileInfo> videos = data.getVideoDataList(app, null, 0, 0);
        assertEquals("trip.mp4 601 2048", videos.get(0).getDisplayName() + " " + videos.get(0).getFolderId()
                + " " + videos.get(0).getSize());

        // Folders first, then the photos, newest first, each filled from its own row.
        List<MediaInfo> grid = new ArrayList<MediaInfo>();
        // Returns 1 here, with one album in folder 600, while filling grid with three entries.
        assertEquals(1, data.getFolderInfo(app, "600", grid, 0));
        // Type 2 marks the folder; garden.jpg at 1700000200 comes before beach.jpg at 1700000100
        // by its later time.
        assertEquals("2 Holiday, 8 garden.jpg, 8 beach.jpg", grid.get(0).getMediaType() + " "
                + grid.get(0).getDisplayName() + ", " + grid.get(1).getMediaType() + " "
                + grid.get(1).getDisplayName() + ", " + grid.get(2).getMediaType() + " " + grid.get(2).getDisplayName());
    }

    private void insertMedia(String table, int accountId, String type, String name, String folder,
            String time, String size) {
        // The file name doubles as ALBUMID and as the id in the media URL, so each row is
        // distinct.
        insert(table, accountId, "ALBUMID", name, "MEDIANAME", name, "FOLDERNAME", "phone", "MEDIATYPE", type,
                "MEDIAURL", server.getMediaUrl() + "/media/file?id=" + name, "SMALLIMGID", folder,
                "MEDIACREATETIME", time, "MEDIAMODIFYTIME", time, "MEDIASIZE", size);
    }

    private void insert(String table, int accountId, String... columns) {
        ContentValues values = new ContentValues();
        values.put("ACCOUNTID", accountId);
        // columns alternate name and value; an odd count would make columns[i + 1] throw.
        for (int i = 0; i < columns.length; i += 2) {
            values.put(columns[i], columns[i + 1]);
        }
        // The table name is the last path segment of the provider URI.
        app.getContentResolver().insert(Uri.parse("content://com.huawei.stb.wocloud.provider/" + table), values);
    }
}
