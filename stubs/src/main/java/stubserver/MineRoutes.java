// Part of the stand-in backend: the mine module (com.ixvatro.mine, app-api base URL). It keeps
// feedback (guestbook), news tip-offs (revelation), life services, live-notice pushes, invite codes
// and the app releases it hosts, seeded from stubserver/mine.json plus what the app sends.
//
// Live notices (api/v2/push/interactivePushPage) are the pushes about the live rooms the signed-in
// user has booked (UserRoutes' bookings), newest first; users are those of UserRoutes (collection
// "users", matched by access_token).
//
// Releases: the server hosts the apk of each seeded release at GET /peoplezh/NAME (the path of the
// download_url, whose host the app sends here). The version check itself belongs to CommonRoutes
// (collection "versions"); the test-only endpoint GET /stub/mine/publish_release?versionCode=N[&type=T]
// publishes a hosted release there (type 1 optional, 2 forced; the release's own type when absent).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MineRoutes implements StubServer.Routes {

    static final String GUESTBOOKS = "mine.guestbooks";
    static final String REVELATIONS = "mine.revelations";
    static final String LIFE_SERVICES = "mine.lifeServices";
    static final String PUSHES = "mine.livePushes";
    static final String INVITE_CODES = "mine.inviteCodes";
    static final String INVITE_USES = "mine.inviteUses";
    static final String RELEASES = "mine.releases";

    /** The app signs the invite code request with these (InviteCodeDialog). */
    static final String INVITE_APP_ID = "YOUR_APP_ID";
    static final String INVITE_APP_SECRET = "YOUR_APP_SECRET";
    static final int BROKE_CONTENT_MIN = 20;
    static final int FEEDBACK_MAX = 1000;
    /** Where the hosted apks are said to be (any host reaches this server). */
    static final String DOWNLOAD_BASE = "https://download.example/peoplezh/";

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        JsonObject seed = StubServer.seed("mine.json").getAsJsonObject();
        store.addAll(LIFE_SERVICES, seed.get("lifeServices"));
        store.addAll(PUSHES, seed.get("livePushes"));
        store.addAll(INVITE_CODES, seed.get("inviteCodes"));
        store.addAll(RELEASES, seed.get("releases"));
        store.addAll(GUESTBOOKS, seed.get("guestbooks"));
        store.addAll(REVELATIONS, seed.get("revelations"));

        server.route("POST", "/api/v2/guestbook/saveGuestBook", this::saveGuestBook);
        server.route("POST", "/api/revelation/add", this::addRevelation);
        server.route("GET", "/api/v2/lifeService/list", this::lifeServices);
        server.route("GET", "/api/v2/push/interactivePushPage", this::livePushes);
        server.route("GET", "/api/inviteCode/use", this::useInviteCode);
        server.route("GET", "/peoplezh/{name}", this::apk);

        // test-only, see the head of this file
        server.route("GET", "/stub/mine/publish_release", this::publishRelease);
    }

    // ---- feedback / tip-off ----

    /** 意见反馈 {content, contact}: kept with the client's version and device. */
    private Object saveGuestBook(StubServer.Request req) {
        String content = req.param("content", "").trim();
        if (content.isEmpty()) {
            return Results.fail(-1, "反馈内容不能为空");
        }
        if (content.length() > FEEDBACK_MAX) {
            return Results.fail(-1, "反馈内容不能超过" + FEEDBACK_MAX + "字");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(store.nextId()));
        o.addProperty("content", content);
        o.addProperty("contact", req.param("contact", ""));
        o.addProperty("clientVersion", req.param("clientVersion", ""));
        o.addProperty("deviceModel", req.param("deviceModel", ""));
        o.addProperty("time", System.currentTimeMillis());
        store.add(GUESTBOOKS, o);
        return Results.ok(o.get("id"));
    }

    /** 我要爆料 {title, content (at least 20 characters), name, contactInfo, userId, images}. */
    private Object addRevelation(StubServer.Request req) {
        String title = req.param("title", "").trim();
        String content = req.param("content", "").trim();
        if (title.isEmpty()) {
            return Results.fail(-1, "爆料主题不能为空");
        }
        if (content.length() < BROKE_CONTENT_MIN) {
            return Results.fail(-1, "爆料的内容至少" + BROKE_CONTENT_MIN + "个字符");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(store.nextId()));
        o.addProperty("title", title);
        o.addProperty("content", content);
        o.addProperty("name", req.param("name", ""));
        o.addProperty("contactInfo", req.param("contactInfo", ""));
        o.addProperty("userId", req.param("userId", ""));
        JsonArray images = new JsonArray();
        if (req.json != null && req.json.has("images") && req.json.get("images").isJsonArray()) {
            images = req.json.getAsJsonArray("images");
        }
        o.add("images", images);
        o.addProperty("time", System.currentTimeMillis());
        store.add(REVELATIONS, o);
        return Results.ok(o.get("id"));
    }

    // ---- life services ----

    /** 生活服务: the services that are online (status 1), by sort. */
    private Object lifeServices(StubServer.Request req) {
        List<JsonObject> online = store.find(LIFE_SERVICES, o -> intField(o, "status", 1) == 1);
        online.sort((a, b) -> Integer.compare(intField(a, "sort", 0), intField(b, "sort", 0)));
        JsonArray focus = new JsonArray();
        for (JsonObject o : online) {
            JsonObject f = new JsonObject();
            f.addProperty("title", str(o, "title"));
            f.addProperty("link", str(o, "link"));
            f.addProperty("imageUrl", str(o, "imageUrl"));
            focus.add(f);
        }
        JsonObject data = new JsonObject();
        data.add("focus", focus);
        return Results.ok(data);
    }

    // ---- live notices ----

    /**
     * 直播通知 ?token&pageToken(1-based page)&size: the pushes about the rooms the user booked, newest
     * first, as {"item":{"list":[...]},"page":{"next":...}}; next is empty on the last page.
     */
    private Object livePushes(StubServer.Request req) {
        JsonObject user = userByToken(req.param("token"));
        if (user == null) {
            return Results.fail(-2, "登录已过期，请重新登录");
        }
        String openid = str(user, "openid");
        Set<String> rooms = new HashSet<>();
        for (JsonObject b : store.find(UserRoutes.BOOKINGS, o -> openid.equals(str(o, "openId")))) {
            rooms.add(str(b, "interactiveId"));
        }
        List<JsonObject> pushes = store.find(PUSHES, o -> rooms.contains(str(o, "interactiveId")));
        pushes.sort((a, b) -> Long.compare(longField(b, "time"), longField(a, "time")));
        int page = Math.max(1, req.intParam("pageToken", 1));
        int size = Math.max(1, req.intParam("size", 20));
        JsonArray list = new JsonArray();
        for (JsonObject push : Store.page(pushes, page, size)) {
            list.add(notice(push, openid));
        }
        JsonObject item = new JsonObject();
        item.add("list", list);
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("next", page * size < pushes.size() ? String.valueOf(page + 1) : "");
        JsonObject o = envelope(0, "success");
        o.add("item", item);
        o.add("page", pageInfo);
        return o;
    }

    /** One push as InfomationData, its data being the booked live room (liveTime in epoch ms). */
    private JsonObject notice(JsonObject push, String openid) {
        String roomId = str(push, "interactiveId");
        JsonObject booking = store.first(UserRoutes.BOOKINGS, o -> openid.equals(str(o, "openId")) && roomId.equals(str(o, "interactiveId")));
        JsonObject live = store.byField(UserRoutes.LIVES, "id", roomId);
        JsonObject room = booking != null ? booking : live != null ? live : new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("id", str(push, "id"));
        data.addProperty("interactiveId", roomId);
        data.addProperty("messageId", str(room, "messageId"));
        data.addProperty("delFlag", "0");
        data.addProperty("liveType", str(room, "liveType"));
        data.addProperty("openId", openid);
        data.addProperty("title", str(room, "title"));
        data.addProperty("liveTime", millis(str(room, "liveTime")));
        data.addProperty("description", str(room, "description"));
        data.addProperty("imageUrl", str(room, "imageUrl"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(push, "id"));
        o.addProperty("title", str(push, "title").replace("{title}", str(room, "title")));
        o.addProperty("description", str(push, "description"));
        o.add("data", data);
        return o;
    }

    // ---- invite code ----

    /**
     * 邀请码 ?platform&pjcode&uuid&time&sig&code: sig must be MD5(time + app id + uuid + app secret);
     * a code is good while it has uses left, and once per device.
     */
    private synchronized Object useInviteCode(StubServer.Request req) {
        String uuid = req.param("uuid", "");
        String time = req.param("time", "");
        String expected = md5(time + INVITE_APP_ID + uuid + INVITE_APP_SECRET);
        if (!INVITE_APP_ID.equals(req.param("pjcode")) || !expected.equalsIgnoreCase(req.param("sig", ""))) {
            return Results.fail(-1, "签名错误");
        }
        String code = req.param("code", "").trim();
        JsonObject invite = store.first(INVITE_CODES, o -> str(o, "code").equalsIgnoreCase(code));
        if (code.isEmpty() || invite == null) {
            return Results.fail(-1, "邀请码不存在");
        }
        if (store.first(INVITE_USES, o -> uuid.equals(str(o, "uuid"))) != null) {
            return Results.fail(-1, "您已经使用过邀请码");
        }
        int left = intField(invite, "left", 0);
        if (left <= 0) {
            return Results.fail(-1, "邀请码已用完");
        }
        invite.addProperty("left", left - 1);
        JsonObject use = new JsonObject();
        use.addProperty("code", str(invite, "code"));
        use.addProperty("uuid", uuid);
        use.addProperty("time", System.currentTimeMillis());
        store.add(INVITE_USES, use);
        return envelope(0, "邀请码使用成功，邀请人：" + str(invite, "inviter"));
    }

    // ---- releases ----

    /** The hosted apk: a zip naming its release (an apk is a zip). */
    private Object apk(StubServer.Request req) throws IOException {
        String name = req.pathParam("name");
        JsonObject release = store.byField(RELEASES, "name", name);
        if (release == null) {
            return Results.fail(404, "文件不存在");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/release.txt"));
            zip.write(("versionCode=" + intField(release, "versionCode", 0) + "\nversionName=" + str(release, "versionName")
                    + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private synchronized Object publishRelease(StubServer.Request req) {
        int versionCode = req.intParam("versionCode", -1);
        JsonObject release = store.first(RELEASES, o -> intField(o, "versionCode", 0) == versionCode);
        if (release == null) {
            return Results.fail(-1, "no hosted release " + versionCode);
        }
        JsonObject version = new JsonObject();
        version.addProperty("versionCode", versionCode);
        version.addProperty("versionName", str(release, "versionName"));
        version.addProperty("type", req.param("type", str(release, "type")));
        version.addProperty("description", str(release, "description"));
        version.addProperty("download_url", DOWNLOAD_BASE + str(release, "name"));
        store.remove(CommonRoutes.VERSIONS, o -> intField(o, "versionCode", 0) == versionCode);
        store.add(CommonRoutes.VERSIONS, version);
        return Results.ok(version);
    }

    // ---- helpers ----

    /** {"code":code,"msg":msg} without data. */
    private static JsonObject envelope(int code, String msg) {
        return Results.fail(code, msg);
    }

    private JsonObject userByToken(String access) {
        if (access == null || access.isEmpty()) {
            return null;
        }
        long now = System.currentTimeMillis();
        return store.first(UserRoutes.USERS, o -> {
            if (!o.has("tokens")) {
                return false;
            }
            for (JsonElement e : o.getAsJsonArray("tokens")) {
                JsonObject t = e.getAsJsonObject();
                if (access.equals(str(t, "access_token")) && longField(t, "expires_at") >= now) {
                    return true;
                }
            }
            return false;
        });
    }

    /** An ISO time ("2030-06-01T02:00:00.000Z") as epoch ms; other text as it is. */
    private static String millis(String time) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return String.valueOf(iso.parse(time).getTime());
        } catch (ParseException e) {
            return time;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intField(JsonObject o, String field, int fallback) {
        try {
            return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static long longField(JsonObject o, String field) {
        try {
            return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0L;
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
