/*
 * Logs in, then drives four session-based requests in turn: storage space, head picture, group
 * members, and adding and removing members. Each request's result is waited for, as an event, a
 * broadcast or rows, before the next request starts.
 */
package com.huawei.stb.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class StorageHeadPictureMembersTest extends CloudServiceTestBase {
    @Test
    public void storageHeadPictureAndGroupMembers() throws Exception {
        login();
        service.reqStorageSpace(sessionId(), 1007);
        // The event string joins the event name and its payload with a comma, so 5GB#1GB is the
        // storage reply exactly as the service passes it on.
        assertEquals("onEvent:EVENTTYPE_REQUEST_STORAGE_SPACE,5GB#1GB",
                events.await("onEvent:EVENTTYPE_REQUEST_STORAGE_SPACE", 20));

        service.reqPhotoPic(sessionId(), 1007);
        Intent head = awaitBroadcast("com.woCloud.BroadcastReceiver.headPicDownloadUrl");
        assertTrue(head.getStringExtra("HEADPIC_DOWNLOAD_URL").contains("thumbnail=100x100"));

        service.reqFriendsId(sessionId(), "2001", 1007);
        awaitRows("GroupFriends", "GROUPID = '2001'", 2, 20);

        service.addFriends(sessionId(), "2001", new String[] {"13900000009"}, 1007);
        events.await("onEvent:EVENTTYPE_ADD_FRIENDS", 20);
        // The member fetch left two rows for group 2001; adding one number raises the server's
        // count to 3.
        assertEquals(3, server.memberIds("2001").size());

        service.deleteFriendsByIds(sessionId(), "2001", new String[] {"30001"}, 1007);
        events.await("onEvent:EVENTTYPE_DELETE_FRIENDS", 20);
        // Deleting member 30001 brings the count back from 3 to 2.
        assertEquals(2, server.memberIds("2001").size());
    }
}
