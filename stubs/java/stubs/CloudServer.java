// Stand-in for the cloud server the app talks to; serves the app's HTTP requests (sessions,
// groups, members, shared items, photos, faces, storage, change log, uniq-auth) from in-memory state
// seeded from stubs/cloud-data.json, plus the media URLs it hands out on a second port (8080..8089).
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import javax.imageio.ImageIO;

public final class CloudServer {
    static {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=UTF-8";
    private static final String OK = "000000";

    // Seed data, in the shape of cloud-data.json.
    static final class Data {
        List<Account> accounts = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
        List<Item> shared = new ArrayList<>();
        List<Map<String, String>> systemmsgs = new ArrayList<>();
        Map<String, Uniq> uniqauth = new HashMap<>();
    }

    static final class Account {
        String login, password, userid, nickname, mail, usedSpace, freeSpace, quota;
        List<Item> faces = new ArrayList<>();
        List<Item> photos = new ArrayList<>();
        List<Item> videos = new ArrayList<>();
        List<Folder> folders = new ArrayList<>();
    }

    static final class Group {
        String id, name, userid;
        List<Member> members = new ArrayList<>();
    }

    static final class Member {
        String id, username, nickname, mobile, mail, date;
    }

    // A photo, video, face or shared item (groupid and ownerid are for shared items only).
    static final class Item {
        String id, name, size, date, folderId, groupid, ownerid;
    }

    static final class Folder {
        String id, name, parentId;
    }

    static final class Uniq {
        Map<String, String> backupInfo, authInfo;
        String bindstr;
        List<Map<String, String>> bindList = new ArrayList<>();
    }

    static final class Change {
        long time;
        String type, kind, id;
        Set<String> viewers;
    }

    // An HTTP error answered with the error body.
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String cause) {
            super(cause);
            this.status = status;
        }
    }

    private final Data data;
    private final Map<String, Account> sessions = new HashMap<>(); // jsessionid or access token
    private final Map<String, String> partner = new HashMap<>(); // jsessionid <-> access token
    private final List<Change> changes = new ArrayList<>();
    private final List<String> seen = new ArrayList<>();
    // The JSESSIONID cookie of each media request, by raw path and query.
    private final Map<String, String> mediaCookies = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloud-server");
        t.setDaemon(true);
        return t;
    });
    private HttpServer api;
    private HttpServer media;
    private String mediaUrl;
    private long lastTime;
    private long nextId;

    private CloudServer(Data data) {
        this.data = data;
        long max = 30000;
        for (Account a : data.accounts) {
            max = Math.max(max, lnum(a.userid, 0));
        }
        for (Group g : data.groups) {
            for (Member m : g.members) {
                max = Math.max(max, lnum(m.id, 0));
            }
        }
        nextId = max + 1;
    }

    // ---- life cycle ----

    public static CloudServer start(int port) throws IOException {
        String file = System.getProperty("wocloud.server.data", "stubs/cloud-data.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        CloudServer s = new CloudServer(GSON.fromJson(text, Data.class));
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        s.api = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        s.api.createContext("/", s::handleApi);
        s.api.setExecutor(s.executor);
        for (int p = 8080; p <= 8089 && s.media == null; p++) {
            try {
                s.media = HttpServer.create(new InetSocketAddress(loopback, p), 0);
            } catch (BindException e) {
                // port taken, try the next one
            }
        }
        if (s.media == null) {
            s.api.stop(0);
            throw new BindException("no free media port in 8080..8089");
        }
        s.media.createContext("/", s::handleMedia);
        s.media.setExecutor(s.executor);
        s.mediaUrl = "http://127.0.0.1:" + s.media.getAddress().getPort();
        s.api.start();
        s.media.start();
        return s;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + api.getAddress().getPort();
    }

    // The mediaserverurl of the replies, "http://127.0.0.1:808x".
    public String getMediaUrl() {
        return mediaUrl;
    }

    public void stop() {
        api.stop(0);
        media.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        CloudServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.getBaseUrl());
        Thread.currentThread().join();
    }

    // ---- changes made the way another client would ----

    public synchronized void addGroup(String ownerLogin, String id, String name) {
        Account a = accountByLogin(ownerLogin);
        if (a == null) {
            throw new IllegalArgumentException("no account " + ownerLogin);
        }
        Group g = new Group();
        g.id = id;
        g.name = name;
        g.userid = a.userid;
        data.groups.add(g);
        log("group", "N", id, g);
    }

    public synchronized void renameGroup(String id, String name) {
        Group g = groupById(id);
        g.name = name;
        log("group", "U", id, g);
    }

    public synchronized void deleteGroup(String id) {
        Group g = groupById(id);
        for (Iterator<Item> it = data.shared.iterator(); it.hasNext();) {
            Item s = it.next();
            if (s.groupid.equals(id)) {
                it.remove();
                log("groupshared", "D", s.id, g);
            }
        }
        data.groups.remove(g);
        log("group", "D", id, g);
    }

    public synchronized void addShared(String groupId, String id, String name, String ownerId) {
        Group g = groupById(groupId);
        Item s = new Item();
        s.id = id;
        s.groupid = groupId;
        s.name = name;
        s.ownerid = ownerId;
        s.size = "102400";
        s.date = String.valueOf(now());
        data.shared.add(s);
        log("groupshared", "N", id, g);
    }

    public synchronized void changeShared(String id, String newName) {
        Item s = sharedById(id);
        s.name = newName;
        log("groupshared", "U", id, groupById(s.groupid));
    }

    public synchronized void deleteShared(String id) {
        Item s = sharedById(id);
        data.shared.remove(s);
        log("groupshared", "D", id, groupById(s.groupid));
    }

    // Every session id and access token becomes invalid: the next request with one gets 401.
    public synchronized void dropSessions() {
        sessions.clear();
        partner.clear();
    }

    public synchronized List<String> memberIds(String groupId) {
        List<String> ids = new ArrayList<>();
        for (Member m : groupById(groupId).members) {
            ids.add(m.id);
        }
        return ids;
    }

    // Requests seen (API and media) whose raw path plus "?" plus raw query starts with the prefix.
    public synchronized int requestCount(String pathPrefix) {
        int n = 0;
        for (String s : seen) {
            if (s.startsWith(pathPrefix)) {
                n++;
            }
        }
        return n;
    }

    // The session cookie the last media request for this raw path and query carried, or null.
    public synchronized String mediaCookie(String rawPathAndQuery) {
        return mediaCookies.get(rawPathAndQuery);
    }

    // ---- API server ----

    private void handleApi(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Object reply;
        int status = 200;
        synchronized (this) {
            seen.add(rawUri(ex));
            try {
                reply = route(ex, body);
            } catch (Fail f) {
                status = f.status;
                reply = error(status, f.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                reply = error(status, String.valueOf(e));
            }
        }
        send(ex, status, JSON, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object route(HttpExchange ex, String body) {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String action = q.containsKey("action") ? q.get("action") : "";
        if (path.startsWith("/album/")) {
            return uniqAuth(path, q);
        }
        if (path.equals("/sapi/login") && action.equals("login")) {
            return login(q);
        }
        String cookie = cookie(ex);
        Account acc = cookie == null ? null : sessions.get(cookie);
        if (acc == null) {
            throw new Fail(401, "session is not valid");
        }
        switch (path + "?" + action) {
            case "/sapi/login?logout":
                String other = partner.remove(cookie);
                partner.remove(other);
                sessions.remove(cookie);
                sessions.remove(other);
                return new HashMap<String, Object>();
            case "/sapi/media/bpicture?get":
                return photos(acc, q);
            case "/sapi/media/bvideo?get":
                return videos(acc, q);
            case "/sapi/media/bfolder?get":
                return folders(acc, q);
            case "/sapi/media?get-storage-space":
                return obj("data", obj("usedSpace", acc.usedSpace, "freeSpace", acc.freeSpace,
                        "quota", acc.quota));
            case "/sapi/media/face?get":
                return faces(acc, q);
            case "/sapi/sms/systemmsg?get":
                return reply(obj("systemmsgs", select(data.systemmsgs, q, m -> m.get("id"))));
            case "/sapi/profile/changes?get":
                return changes(acc, q);
            case "/sapi/groupshared?get":
                return shared(acc, q);
            case "/sapi/sns/group?get":
                return groups(acc, q);
            case "/sapi/sns/group?getFriends":
                return friendIds(acc, q);
            case "/sapi/sns/group?join":
                return join(acc, body);
            case "/sapi/sns/group?unjoin":
                return unjoin(acc, body);
            case "/sapi/sns/groupfriend?get":
                return friendInfos(acc, q);
            default:
                throw new Fail(404, "no such request: " + path + " action=" + action);
        }
    }

    private Object login(Map<String, String> q) {
        Account a = accountByLogin(q.get("login"));
        if (a == null || !a.password.equals(q.get("password"))) {
            throw new Fail(401, "wrong login or password");
        }
        String sid = "S" + Long.toHexString(Double.doubleToLongBits(Math.random())) + now();
        String token = "T" + Long.toHexString(Double.doubleToLongBits(Math.random())) + now();
        sessions.put(sid, a);
        sessions.put(token, a);
        partner.put(sid, token);
        partner.put(token, sid);
        return reply(obj("jsessionid", sid, "userid", a.userid, "login", a.login,
                "password", a.password, "access_token", token));
    }

    private Object photos(Account acc, Map<String, String> q) {
        List<Object> list = new ArrayList<>();
        for (Item p : select(acc.photos, q, i -> i.id)) {
            String url = mediaPath(p);
            list.add(obj("id", p.id, "name", p.name, "date", p.date, "creationdate", p.date,
                    "deviceid", "stb", "encryptStatus", "0", "folderId", p.folderId, "size", p.size,
                    "uploadStatus", "1", "url", url, "viewurl", url,
                    "thumbnails", Arrays.asList(obj("size", "160x120", "url", url + "&thumbnail=160x120"))));
        }
        return reply(obj("mediaserverurl", mediaUrl, "portalurl", getBaseUrl(), "bpictures", list));
    }

    private Object videos(Account acc, Map<String, String> q) {
        List<Object> list = new ArrayList<>();
        for (Item v : select(acc.videos, q, i -> i.id)) {
            list.add(obj("id", v.id, "name", v.name, "date", v.date, "deviceid", "stb",
                    "encryptStatus", "0", "folderId", v.folderId, "size", v.size,
                    "uploadStatus", "1", "url", mediaPath(v)));
        }
        return reply(obj("mediaserverurl", mediaUrl, "portalurl", getBaseUrl(), "bvideos", list));
    }

    private Object folders(Account acc, Map<String, String> q) {
        List<Object> list = new ArrayList<>();
        for (Folder f : select(acc.folders, q, i -> i.id)) {
            list.add(obj("id", f.id, "name", f.name, "parentId", f.parentId,
                    "innerSharedStatus", "0", "ftype", "0", "deviceid", "stb"));
        }
        return reply(obj("bfolders", list));
    }

    private Object faces(Account acc, Map<String, String> q) {
        List<Object> list = new ArrayList<>();
        for (Item f : select(acc.faces, q, i -> i.id)) {
            list.add(face(f));
        }
        String url = acc.faces.isEmpty() ? null : mediaPath(acc.faces.get(0));
        return reply(obj("mediaserverurl", mediaUrl, "portalurl", getBaseUrl(), "faces", list,
                "uploadStatus", "1", "url", url, "viewurl", url));
    }

    private Object shared(Account acc, Map<String, String> q) {
        List<Item> mine = new ArrayList<>();
        for (Item s : data.shared) {
            if (visible(groupById(s.groupid), acc)) {
                mine.add(s);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Item s : select(mine, q, i -> i.id)) {
            list.add(obj("id", s.id, "fileid", s.id, "groupid", s.groupid, "name", s.name,
                    "ownerName", nameOf(s.ownerid, groupById(s.groupid)), "ownerid", s.ownerid,
                    "permission", "1", "size", s.size, "date", s.date, "url", mediaPath(s),
                    "sourceUri", "", "encryptStatus", "0"));
        }
        return reply(obj("mediaserverurl", mediaUrl, "portalurl", getBaseUrl(), "groupshareds", list));
    }

    private Object groups(Account acc, Map<String, String> q) {
        List<Group> mine = new ArrayList<>();
        for (Group g : data.groups) {
            if (visible(g, acc)) {
                mine.add(g);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Group g : select(mine, q, i -> i.id)) {
            list.add(obj("id", g.id, "name", g.name, "userid", g.userid));
        }
        return reply(obj("groups", list));
    }

    private Object friendIds(Account acc, Map<String, String> q) {
        Group g = groupFor(acc, q.get("groupid"));
        List<String> ids = new ArrayList<>();
        for (Member m : g.members) {
            ids.add(m.id);
        }
        return obj("groupid", g.id, "friends", ids);
    }

    private Object friendInfos(Account acc, Map<String, String> q) {
        Group g = groupFor(acc, q.get("groupid"));
        List<Object> list = new ArrayList<>();
        for (Member m : select(g.members, q, i -> i.id)) {
            Item f = new Item();
            f.id = "f" + m.id;
            f.name = m.id + ".jpg";
            f.size = "10240";
            f.date = m.date;
            String nick = m.nickname == null ? "" : m.nickname;
            list.add(obj("id", m.id, "username", m.username, "nickname", m.nickname, "aliasname", nick,
                    "firstchar", nick.isEmpty() ? "" : nick.substring(0, 1).toUpperCase(),
                    "city", "", "province", "", "mail", m.mail, "mobile", m.mobile,
                    "creationdate", m.date, "date", m.date, "echostatus", "1",
                    "groups", Arrays.asList(g.name), "face", face(f)));
        }
        return reply(obj("mediaserverurl", mediaUrl, "portalurl", getBaseUrl(), "groupfriends", list));
    }

    // Adds the friends (phone numbers or mails); one equal to an account's login becomes that user.
    private Object join(Account acc, String body) {
        JsonObject d = bodyData(body);
        Group g = groupFor(acc, d.get("id").getAsString());
        for (JsonElement e : d.getAsJsonArray("friends")) {
            String friend = e.getAsString().trim();
            Account other = accountByLogin(friend);
            String key = other != null ? other.userid : friend;
            if (friend.isEmpty() || key.equals(g.userid) || member(g, key) != null) {
                continue;
            }
            Member m = new Member();
            m.date = String.valueOf(now());
            if (other != null) {
                m.id = other.userid;
                m.username = other.login;
                m.nickname = other.nickname;
                m.mobile = other.login;
                m.mail = other.mail;
            } else {
                m.id = String.valueOf(nextId++);
                m.username = friend;
                m.nickname = friend;
                m.mobile = friend.contains("@") ? "" : friend;
                m.mail = friend.contains("@") ? friend : "";
            }
            g.members.add(m);
        }
        return new HashMap<String, Object>();
    }

    private Object unjoin(Account acc, String body) {
        JsonObject d = bodyData(body);
        Group g = groupFor(acc, d.get("groupid").getAsString());
        Set<String> ids = new HashSet<>();
        for (JsonElement e : d.getAsJsonArray("ids")) {
            ids.add(e.getAsString());
        }
        g.members.removeIf(m -> ids.contains(m.id));
        return new HashMap<String, Object>();
    }

    // N/U/D ids of the changes after "from" (ms) that the account can see, folded per id.
    private Object changes(Account acc, Map<String, String> q) {
        String type = q.get("type");
        if (type == null) {
            throw new Fail(400, "type is missing");
        }
        long from = lnum(q.get("from"), 0);
        Map<String, String> state = new LinkedHashMap<>();
        for (Change c : changes) {
            if (c.time <= from || !c.type.equals(type) || !c.viewers.contains(acc.userid)) {
                continue;
            }
            String was = state.remove(c.id);
            String kind = c.kind;
            if (kind.equals("D") && "N".equals(was)) {
                continue;
            }
            if (kind.equals("N") && "D".equals(was)) {
                kind = "U";
            } else if (kind.equals("U") && "N".equals(was)) {
                kind = "N";
            }
            state.put(c.id, kind);
        }
        Map<String, List<String>> lists = new LinkedHashMap<>();
        for (String k : new String[] {"N", "U", "D"}) {
            lists.put(k, new ArrayList<String>());
        }
        for (Map.Entry<String, String> e : state.entrySet()) {
            lists.get(e.getValue()).add(e.getKey());
        }
        return reply(obj(type, lists));
    }

    private Object uniqAuth(String path, Map<String, String> q) {
        String acc = path.substring(path.lastIndexOf('/') + 1).replace("{", "").replace("}", "");
        Uniq u = data.uniqauth.get(acc);
        if (u == null) {
            throw new Fail(404, "unknown account " + acc);
        }
        if (path.startsWith("/album/backup/")) {
            return obj("resultCode", OK, "backupInfo", u.backupInfo);
        } else if (path.startsWith("/album/account/bindstr/")) {
            return obj("resultCode", OK, "bindstr", u.bindstr);
        } else if (path.startsWith("/album/account/auth/")) {
            return obj("resultCode", OK, "authInfo", u.authInfo);
        } else if (path.startsWith("/album/account/bind/")) {
            String appUserId = q.get("appUserId");
            if (appUserId == null) {
                return obj("resultCode", OK, "bindList", u.bindList);
            }
            u.bindList.removeIf(b -> appUserId.equals(b.get("appUserId")));
            return obj("resultCode", OK);
        }
        throw new Fail(404, "no such request: " + path);
    }

    // ---- media server ----

    private void handleMedia(HttpExchange ex) throws IOException {
        readAll(ex.getRequestBody());
        synchronized (this) {
            seen.add(rawUri(ex));
            mediaCookies.put(rawUri(ex), cookie(ex));
        }
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String id = q.get("id");
        if (!ex.getRequestURI().getPath().equals("/media/file") || id == null) {
            send(ex, 404, JSON, GSON.toJson(error(404, "no such media")).getBytes(StandardCharsets.UTF_8));
        } else if ("video".equals(q.get("type"))) {
            send(ex, 200, "video/mp4", video());
        } else {
            send(ex, 200, "image/png", png(id, q.containsKey("thumbnail")));
        }
    }

    // A solid colour that differs per id; 64x48, or 32x24 when a thumbnail is asked for.
    private static byte[] png(String id, boolean small) throws IOException {
        int w = small ? 32 : 64;
        int h = small ? 24 : 48;
        int rgb = Color.HSBtoRGB(Math.floorMod(id.hashCode() * 37, 360) / 360f, 0.6f, 0.9f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // An MP4 file-type box followed by zeros: enough bytes for a player stand-in.
    private static byte[] video() {
        byte[] b = new byte[2048];
        byte[] head = "\0\0\0\u0018ftypisom\0\0\0\0isommp42".getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(head, 0, b, 0, head.length);
        return b;
    }

    // ---- helpers ----

    private Map<String, Object> face(Item f) {
        String url = mediaPath(f);
        return obj("id", f.id, "name", f.name, "url", url, "viewurl", url, "size", f.size,
                "date", f.date, "creationdate", f.date, "deviceid", "stb", "uploadStatus", "1",
                "thumbnails", Arrays.asList(obj("size", "100x100", "url", url + "&thumbnail=100x100"),
                        obj("size", "48x48", "url", url + "&thumbnail=48x48")));
    }

    // Media path with a query string, as the app appends "&thumbnail=..." and "&access-token=...".
    private static String mediaPath(Item i) {
        boolean video = i.name != null && i.name.toLowerCase().endsWith(".mp4");
        return "/media/file?id=" + i.id + (video ? "&type=video" : "");
    }

    private Map<String, Object> reply(Object data) {
        return obj("responsetime", String.valueOf(now()), "data", data);
    }

    private static Map<String, Object> error(int status, String cause) {
        return obj("error", obj("code", String.valueOf(status), "message", reason(status), "cause", cause),
                "errType", 2);
    }

    private static String reason(int status) {
        switch (status) {
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 404: return "Not Found";
            default: return "Internal Server Error";
        }
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    // The items named by id={ids:[a,b]} when given, else the offset/limit page (no limit = all).
    private static <T> List<T> select(List<T> all, Map<String, String> q, Function<T, String> idOf) {
        List<T> out = new ArrayList<>();
        if (q.containsKey("id")) {
            List<String> ids = ids(q.get("id"));
            for (T t : all) {
                if (ids.contains(idOf.apply(t))) {
                    out.add(t);
                }
            }
            return out;
        }
        int limit = (int) lnum(q.get("limit"), 0);
        for (int i = (int) lnum(q.get("offset"), 0); i < all.size() && (limit <= 0 || out.size() < limit); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // Parses the literal text {ids:[a,b]} (not JSON).
    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        int open = text.indexOf('[');
        int close = text.lastIndexOf(']');
        if (open >= 0 && close > open) {
            for (String s : text.substring(open + 1, close).split(",")) {
                if (!s.trim().isEmpty()) {
                    ids.add(s.trim());
                }
            }
        }
        return ids;
    }

    private static JsonObject bodyData(String body) {
        try {
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        } catch (RuntimeException e) {
            throw new Fail(400, "bad body: " + e.getMessage());
        }
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> m = new HashMap<>();
        if (rawQuery == null) {
            return m;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String cookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String h : headers) {
                for (String part : h.split(";")) {
                    String p = part.trim();
                    if (p.startsWith("JSESSIONID=")) {
                        return p.substring("JSESSIONID=".length());
                    }
                }
            }
        }
        return null;
    }

    private static String rawUri(HttpExchange ex) {
        String query = ex.getRequestURI().getRawQuery();
        return ex.getRequestURI().getRawPath() + (query == null ? "" : "?" + query);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static long lnum(String s, long dflt) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    // Strictly increasing ms, so a change made after a reply is always later than its responsetime.
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private void log(String type, String kind, String id, Group g) {
        Change c = new Change();
        c.time = now();
        c.type = type;
        c.kind = kind;
        c.id = id;
        c.viewers = new HashSet<>();
        c.viewers.add(g.userid);
        for (Member m : g.members) {
            c.viewers.add(m.id);
        }
        changes.add(c);
    }

    private static boolean visible(Group g, Account a) {
        return g != null && (g.userid.equals(a.userid) || member(g, a.userid) != null);
    }

    // The member whose id, username, mobile or mail is key, or null.
    private static Member member(Group g, String key) {
        for (Member m : g.members) {
            if (key.equals(m.id) || key.equals(m.username) || key.equals(m.mobile) || key.equals(m.mail)) {
                return m;
            }
        }
        return null;
    }

    private String nameOf(String userid, Group g) {
        for (Account a : data.accounts) {
            if (a.userid.equals(userid)) {
                return a.nickname;
            }
        }
        Member m = g == null ? null : member(g, userid);
        return m == null ? userid : m.nickname;
    }

    private Account accountByLogin(String login) {
        for (Account a : data.accounts) {
            if (a.login.equals(login)) {
                return a;
            }
        }
        return null;
    }

    private Group groupById(String id) {
        for (Group g : data.groups) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        throw new IllegalArgumentException("no group " + id);
    }

    private Group groupFor(Account acc, String id) {
        for (Group g : data.groups) {
            if (g.id.equals(id) && visible(g, acc)) {
                return g;
            }
        }
        throw new Fail(404, "no group " + id);
    }

    private Item sharedById(String id) {
        for (Item s : data.shared) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        throw new IllegalArgumentException("no shared item " + id);
    }
}
