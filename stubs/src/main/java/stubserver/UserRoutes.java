// Part of the stand-in backend: the user centre (https://usercenter.example/user/...) and the live
// bookings of app-api (api/v2/interactive/...subscribeLive...). It keeps users, SMS codes, tokens,
// favourites, gov subscriptions and live bookings, seeded from stubserver/user.json.
//
// There is no SMS: get_verify_code issues a random code per phone and keeps it. A run or a test reads
// it back from the test-only endpoint GET /stub/sms/last?phone=NUMBER ({"code":0,"data":{"phone",
// "code","flag"}}). The test-only endpoint GET /stub/user/expire_token?access_token=T[&refresh=1]
// expires that session's access token (and with refresh=1 its refresh token too), so the next call
// answers -2 and a refresh answers -2 again.
// Other routes find the signed-in user in collection "users": tokens[{access_token, expires_at}] holds
// the session's access tokens, access_token the latest of them, openid the user's id.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class UserRoutes implements StubServer.Routes {

    static final String USERS = "users";
    static final String CODES = "sms_codes";
    static final String BOOKINGS = "live_bookings";
    static final String LIVES = "lives";
    static final String HELPS = "helps";

    /** Access tokens live two hours, as the app is told in expires_in. */
    static final int EXPIRES_IN = 7200;
    /** An SMS code is good for five minutes. */
    static final long CODE_TTL = 5 * 60 * 1000L;
    static final int NICKNAME_MAX = 16;
    /** The key the app signs logoff with (CancelAccountContentActivity). */
    static final String LOGOFF_KEY = "YOUR_SECRET_KEY";

    private final SecureRandom random = new SecureRandom();
    private final List<String> blockedWords = new ArrayList<>();
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        JsonObject seed = StubServer.seed("user.json").getAsJsonObject();
        store.addAll(USERS, seed.get("users"));
        store.addAll(LIVES, seed.get("lives"));
        store.addAll(BOOKINGS, seed.get("bookings"));
        for (JsonElement e : seed.getAsJsonArray("blockedWords")) {
            blockedWords.add(e.getAsString());
        }

        server.route("GET", "/user/get_verify_code", this::verifyCode);
        server.route("POST", "/user/phone/login", this::phoneLogin);
        server.route("POST", "/user/checkOpenid", this::checkOpenid);
        server.route("POST", "/user/third_party_reg", this::thirdRegister);
        server.route("POST", "/user/people/bind_phone", this::bindPhone);
        server.route("POST", "/user/refresh_token", this::refreshToken);
        server.route("POST", "/user/people/userinfo", this::userInfo);
        server.route("PATCH", "/user/people/change_head", this::changeHead);
        server.route("PATCH", "/user/people/change_nick_name", this::changeNickName);
        server.route("POST", "/user/people/favor", this::favors);
        server.route("POST", "/user/people/handle_favor", this::handleFavor);
        server.route("POST", "/user/people/saveHelp", this::saveHelp);
        server.route("POST", "/user/people/subscribeOrNot", this::subscribeOrNot);
        server.route("GET", "/user/people/logoff", this::logoff);
        server.route("POST", "/user/alipayAuthInfo", this::alipayAuthInfo);
        server.route("POST", "/user/people/bindAlipay", this::bindAlipay);
        server.route("GET", "/api/v2/trade/getUserBalance", this::balance);
        server.route("POST", "/api/v2/interactive/subscribeLive", this::subscribeLive);
        server.route("GET", "/api/v2/interactive/mySubscribeLiveList", this::myLiveBookings);

        // test-only, see the head of this file
        server.route("GET", "/stub/sms/last", this::lastSms);
        server.route("GET", "/stub/user/expire_token", this::expireToken);
    }

    // ---- sign-in ----

    private Object verifyCode(StubServer.Request req) {
        String phone = phone(req.param("phone"));
        if (!isPhone(phone)) {
            return Results.fail(-1009, "手机号格式不正确");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        synchronized (this) {
            store.remove(CODES, o -> phone.equals(str(o, "phone")));
            JsonObject o = new JsonObject();
            o.addProperty("phone", phone);
            o.addProperty("code", code);
            o.addProperty("flag", req.param("flag", ""));
            o.addProperty("time", System.currentTimeMillis());
            store.add(CODES, o);
        }
        return Results.ok(null);
    }

    /** null when the code is right (and uses it up), else the failure to answer. */
    private synchronized JsonObject useCode(String phone, String code) {
        JsonObject sent = store.byField(CODES, "phone", phone);
        if (code == null || code.trim().isEmpty() || sent == null || !sent.get("code").getAsString().equals(code.trim())) {
            return Results.fail(-1005, "验证码错误");
        }
        if (System.currentTimeMillis() - sent.get("time").getAsLong() > CODE_TTL) {
            return Results.fail(-1006, "验证码已失效");
        }
        store.remove(CODES, o -> o == sent);
        return null;
    }

    private Object phoneLogin(StubServer.Request req) {
        String phone = phone(req.param("loginName"));
        if (!isPhone(phone)) {
            return Results.fail(-1009, "手机号格式不正确");
        }
        JsonObject failed = useCode(phone, req.param("phoneValidateCode"));
        if (failed != null) {
            return failed;
        }
        synchronized (this) {
            JsonObject user = store.byField(USERS, "bindPhone", phone);
            boolean created = user == null;
            if (created) {
                user = newUser(2, phone, "用户" + phone.substring(phone.length() - 4), "");
                user.addProperty("bindPhone", phone);
                store.add(USERS, user);
            }
            return Results.ok(userData(user, created, true));
        }
    }

    private Object checkOpenid(StubServer.Request req) {
        String openid = req.param("openid", "");
        if (openid.isEmpty()) {
            return Results.fail(-1, "openid不能为空");
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasThird", byThird(req.param("type", ""), openid) != null ? "1" : "0");
        return Results.ok(data);
    }

    private Object thirdRegister(StubServer.Request req) {
        String openid = req.param("openid", "");
        String type = req.param("type", "");
        if (openid.isEmpty() || type.isEmpty()) {
            return Results.fail(-1, "第三方账号信息不完整");
        }
        synchronized (this) {
            JsonObject user = byThird(type, openid);
            boolean created = user == null;
            if (created) {
                user = newUser(toInt(type), "", req.param("nickName", "用户" + store.nextId()), req.param("avatar", ""));
                JsonObject third = new JsonObject();
                third.addProperty("type", type);
                third.addProperty("openid", openid);
                user.getAsJsonArray("thirds").add(third);
                store.add(USERS, user);
            }
            return Results.ok(userData(user, created, true));
        }
    }

    /**
     * A phone nobody uses becomes this user's. A phone of another account without this kind of
     * third-party link takes this third-party account over (reLogin: sign in again to get it); one
     * that already has such a link is refused with -1007.
     */
    private Object bindPhone(StubServer.Request req) {
        JsonObject user = userByToken(req.param("access_token"));
        if (user == null) {
            return expired();
        }
        String phone = phone(req.param("phone"));
        if (!isPhone(phone)) {
            return Results.fail(-1009, "手机号格式不正确");
        }
        JsonObject failed = useCode(phone, req.param("code"));
        if (failed != null) {
            return failed;
        }
        synchronized (this) {
            JsonObject other = store.first(USERS, o -> phone.equals(str(o, "bindPhone")) && o != user);
            boolean reLogin = false;
            if (other == null) {
                user.addProperty("bindPhone", phone);
            } else {
                for (JsonElement t : user.getAsJsonArray("thirds")) {
                    String type = str(t.getAsJsonObject(), "type");
                    for (JsonElement ot : other.getAsJsonArray("thirds")) {
                        if (type.equals(str(ot.getAsJsonObject(), "type"))) {
                            return Results.fail(-1007, "该手机号已绑定第三方账号");
                        }
                    }
                }
                other.getAsJsonArray("thirds").addAll(user.getAsJsonArray("thirds"));
                store.remove(USERS, o -> o == user);
                reLogin = true;
            }
            JsonObject data = new JsonObject();
            data.addProperty("reLogin", reLogin);
            return Results.ok(data);
        }
    }

    private synchronized Object refreshToken(StubServer.Request req) {
        String refresh = req.param("refresh_token", "");
        JsonObject user = refresh.isEmpty() ? null : store.byField(USERS, "refresh_token", refresh);
        if (user == null) {
            return Results.fail(-2, "登录已过期");
        }
        JsonObject data = new JsonObject();
        data.add("oauth", issueTokens(user, true));
        return Results.ok(data);
    }

    // ---- profile ----

    private Object userInfo(StubServer.Request req) {
        JsonObject user = userByToken(req.param("access_token"));
        return user == null ? expired() : Results.ok(userData(user, false, false));
    }

    private Object changeHead(StubServer.Request req) {
        JsonObject user = userByToken(req.param("access_token"));
        if (user == null) {
            return expired();
        }
        String avatar = req.param("avatar", "");
        if (avatar.isEmpty()) {
            return Results.fail(-1, "头像不能为空");
        }
        user.addProperty("avatar", avatar);
        return Results.ok(null);
    }

    private Object changeNickName(StubServer.Request req) {
        JsonObject user = userByToken(req.param("access_token"));
        if (user == null) {
            return expired();
        }
        String nickname = req.param("nickname", "").trim();
        if (nickname.isEmpty()) {
            return Results.fail(-1, "昵称不能为空");
        }
        if (nickname.length() > NICKNAME_MAX) {
            return Results.fail(-1, "昵称最多16个字");
        }
        for (String word : blockedWords) {
            if (nickname.contains(word)) {
                return Results.fail(-1034, "内容不合规");
            }
        }
        user.addProperty("nickName", nickname);
        return Results.ok(null);
    }

    // ---- favourites, likes, gov subscriptions ----

    private Object favors(StubServer.Request req) {
        JsonObject user = userByToken(req.param("access_token"));
        return user == null ? expired() : favorResult(user);
    }

    /** The body is the item list: flag 0 adds an item, flag 1 removes it (by articleId). */
    private Object handleFavor(StubServer.Request req) {
        JsonObject user = userByToken(req.param("access_token"));
        if (user == null) {
            return expired();
        }
        JsonElement body = new JsonParser().parse(new String(req.body, StandardCharsets.UTF_8));
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
            return Results.fail(-1, "没有要处理的收藏");
        }
        synchronized (this) {
            JsonArray favors = user.getAsJsonArray("favors");
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String articleId = str(item, "articleId");
                if (articleId.isEmpty()) {
                    continue;
                }
                JsonObject found = null;
                for (JsonElement f : favors) {
                    if (articleId.equals(str(f.getAsJsonObject(), "articleId"))) {
                        found = f.getAsJsonObject();
                    }
                }
                if (item.has("flag") && item.get("flag").getAsInt() == 1) {
                    if (found != null) {
                        favors.remove(found);
                    }
                } else if (found == null) {
                    JsonObject saved = new JsonObject();
                    for (String key : new String[]{"articleId", "articletime", "createtime", "link", "listTitle",
                            "syscode", "type", "tags", "images", "source"}) {
                        saved.addProperty(key, str(item, key));
                    }
                    if (str(saved, "createtime").isEmpty()) {
                        saved.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
                    }
                    saved.addProperty("flag", 0);
                    favors.add(saved);
                }
            }
        }
        return favorResult(user);
    }

    /** Newest first. */
    private JsonObject favorResult(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement f : user.getAsJsonArray("favors")) {
            list.add(f.getAsJsonObject());
        }
        list.sort((a, b) -> Long.compare(toLong(str(b, "createtime")), toLong(str(a, "createtime"))));
        JsonArray favors = new JsonArray();
        list.forEach(favors::add);
        JsonObject data = new JsonObject();
        data.add("favors", favors);
        return Results.ok(data);
    }

    private Object saveHelp(StubServer.Request req) {
        JsonObject user = userByToken(req.param("access_token"));
        if (user == null) {
            return expired();
        }
        String newsId = req.param("newsId", "");
        if (newsId.isEmpty()) {
            return Results.fail(-1, "评论不存在");
        }
        String userId = str(user, "openid");
        synchronized (this) {
            if (store.first(HELPS, o -> userId.equals(str(o, "userId")) && newsId.equals(str(o, "newsId"))) == null) {
                JsonObject help = new JsonObject();
                help.addProperty("userId", userId);
                help.addProperty("newsId", newsId);
                store.add(HELPS, help);
            }
        }
        return Results.ok(null);
    }

    /** Toggles orgId (when given) and answers the user's whole list, in "list". */
    private Object subscribeOrNot(StubServer.Request req) {
        JsonObject user = userByToken(req.param("access_token"));
        if (user == null) {
            return expired();
        }
        String orgId = req.param("orgId", "");
        JsonArray subs = user.getAsJsonArray("subs");
        synchronized (this) {
            if (!orgId.isEmpty()) {
                JsonElement found = null;
                for (JsonElement e : subs) {
                    if (orgId.equals(e.getAsString())) {
                        found = e;
                    }
                }
                if (found != null) {
                    subs.remove(found);
                } else {
                    subs.add(orgId);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : subs) {
            JsonObject gov = new JsonObject();
            gov.addProperty("govId", e.getAsString());
            list.add(gov);
        }
        JsonObject result = Results.ok(null);
        result.add("list", list);
        return result;
    }

    // ---- account ----

    private Object logoff(StubServer.Request req) throws Exception {
        JsonObject user = userByToken(req.param("access_token"));
        if (user == null) {
            return expired();
        }
        String reqId = req.param("reqId", "");
        String sign = req.param("sign", "");
        if (reqId.isEmpty() || !md5(LOGOFF_KEY + reqId).equalsIgnoreCase(sign)) {
            return Results.fail(-1, "签名错误");
        }
        String openid = str(user, "openid");
        synchronized (this) {
            store.remove(USERS, o -> o == user);
            store.remove(BOOKINGS, o -> openid.equals(str(o, "openId")));
            store.remove(HELPS, o -> openid.equals(str(o, "userId")));
        }
        return Results.ok(null);
    }

    /** The string the app hands to Alipay's authorisation, signed by this server. */
    private Object alipayAuthInfo(StubServer.Request req) throws Exception {
        String target = String.valueOf(store.nextId());
        String info = "apiname=com.alipay.account.auth&app_id=stub_app&method=alipay.open.auth.sdk.code.get"
                + "&target_id=" + target;
        return Results.ok(info + "&sign=" + md5(info));
    }

    private Object bindAlipay(StubServer.Request req) {
        JsonObject user = userByToken(req.param("access_token"));
        if (user == null) {
            return expired();
        }
        String authCode = req.param("authCode", "");
        if (authCode.isEmpty()) {
            return Results.fail(-1, "支付宝授权失败");
        }
        user.addProperty("alipayAuthCode", authCode);
        user.addProperty("hasBindAlipay", true);
        return Results.ok(null);
    }

    private Object balance(StubServer.Request req) {
        JsonObject user = userByToken(req.param("access_token"));
        if (user == null) {
            return expired();
        }
        return Results.ok(user.has("balance") ? user.get("balance").getAsInt() : 0);
    }

    // ---- live bookings ----

    /** Books roomId for the user, or cancels the booking when there is one already. */
    private Object subscribeLive(StubServer.Request req) {
        JsonObject user = userByToken(req.param("token"));
        if (user == null) {
            return expired();
        }
        String roomId = req.param("roomId", "");
        if (roomId.isEmpty()) {
            return Results.fail(-1, "直播不存在");
        }
        String openid = str(user, "openid");
        JsonObject item;
        synchronized (this) {
            item = store.first(BOOKINGS, o -> openid.equals(str(o, "openId")) && roomId.equals(str(o, "interactiveId")));
            if (item != null) {
                JsonObject cancelled = item;
                store.remove(BOOKINGS, o -> o == cancelled);
                item.addProperty("delFlag", 1);
            } else {
                JsonObject live = store.byField(LIVES, "id", roomId);
                item = new JsonObject();
                item.addProperty("interactiveId", roomId);
                item.addProperty("messageId", req.param("messageId", ""));
                item.addProperty("openId", openid);
                item.addProperty("type", "interactive");
                item.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
                item.addProperty("delFlag", 0);
                item.addProperty("flag", 0);
                item.addProperty("title", live != null ? str(live, "title") : "直播" + roomId);
                item.addProperty("liveTime", live != null ? str(live, "liveTime") : utc(System.currentTimeMillis()));
                item.addProperty("liveType", live != null ? str(live, "liveType") : "1");
                item.addProperty("anchorName", live != null ? str(live, "anchorName") : "");
                item.addProperty("imageUrl", live != null ? str(live, "imageUrl") : "");
                item.addProperty("description", live != null ? str(live, "description") : "");
                store.add(BOOKINGS, item);
                item = item.deepCopy();
            }
        }
        JsonObject result = Results.ok(null);
        result.add("item", item);
        return result;
    }

    /** The user's bookings by live time, pageToken being the 1-based page. */
    private Object myLiveBookings(StubServer.Request req) {
        JsonObject user = userByToken(req.param("token"));
        if (user == null) {
            return expired();
        }
        String openid = str(user, "openid");
        List<JsonObject> mine = store.find(BOOKINGS, o -> openid.equals(str(o, "openId")));
        mine.sort((a, b) -> str(a, "liveTime").compareTo(str(b, "liveTime")));
        int page = Math.max(1, req.intParam("pageToken", 1));
        int size = Math.max(1, req.intParam("size", 20));
        JsonArray items = new JsonArray();
        Store.page(mine, page, size).forEach(items::add);
        JsonObject result = Results.ok(null);
        result.add("item", items);
        JsonObject pageInfo = new JsonObject();
        boolean more = page * size < mine.size();
        pageInfo.addProperty("next", more ? String.valueOf(page + 1) : "");
        result.add("page", pageInfo);
        return result;
    }

    // ---- test-only ----

    private Object lastSms(StubServer.Request req) {
        JsonObject sent = store.byField(CODES, "phone", phone(req.param("phone")));
        if (sent == null) {
            return Results.fail(-1, "没有发给该手机号的验证码");
        }
        JsonObject data = new JsonObject();
        data.addProperty("phone", str(sent, "phone"));
        data.addProperty("code", str(sent, "code"));
        data.addProperty("flag", str(sent, "flag"));
        return Results.ok(data);
    }

    private synchronized Object expireToken(StubServer.Request req) {
        String access = req.param("access_token", "");
        JsonObject user = store.first(USERS, o -> tokenOf(o, access) != null);
        if (user == null) {
            return Results.fail(-1, "no such session");
        }
        tokenOf(user, access).addProperty("expires_at", 0L);
        if ("1".equals(req.param("refresh"))) {
            user.addProperty("refresh_token", "");
        }
        return Results.ok(null);
    }

    // ---- helpers ----

    private JsonObject newUser(int type, String loginName, String nickName, String avatar) {
        JsonObject user = new JsonObject();
        user.addProperty("openid", "u" + store.nextId());
        user.addProperty("loginName", loginName);
        user.addProperty("nickName", nickName);
        user.addProperty("avatar", avatar);
        user.addProperty("type", type);
        user.addProperty("roleType", 0);
        user.addProperty("bindPhone", "");
        user.addProperty("token", "");
        user.addProperty("gender", 0);
        user.addProperty("regionName", "");
        user.addProperty("hasBindAlipay", false);
        user.addProperty("infoState", 0);
        user.addProperty("balance", 0);
        user.add("thirds", new JsonArray());
        user.add("favors", new JsonArray());
        user.add("subs", new JsonArray());
        return user;
    }

    /** The user as the app's UserData; a sign-in also gets a new session (oauth). */
    private JsonObject userData(JsonObject user, boolean firstLogin, boolean signIn) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"loginName", "nickName", "openid", "bindPhone", "token", "avatar", "regionName"}) {
            data.addProperty(key, str(user, key));
        }
        for (String key : new String[]{"type", "roleType", "gender", "infoState"}) {
            data.addProperty(key, user.has(key) ? user.get(key).getAsInt() : 0);
        }
        data.addProperty("hasBindAlipay", user.has("hasBindAlipay") && user.get("hasBindAlipay").getAsBoolean());
        data.addProperty("hasRegister", firstLogin ? "no" : "yes");
        if (signIn) {
            data.add("oauth", issueTokens(user, false));
        }
        return data;
    }

    /**
     * A sign-in starts a session with a new refresh token; a refresh (sameSession) keeps the
     * refresh token and adds an access token, the earlier ones staying good until they expire, so
     * two refreshes racing each other both succeed.
     */
    private synchronized JsonObject issueTokens(JsonObject user, boolean sameSession) {
        String access = UUID.randomUUID().toString().replace("-", "");
        if (!sameSession || str(user, "refresh_token").isEmpty()) {
            user.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
            user.add("tokens", new JsonArray());
        }
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("expires_at", System.currentTimeMillis() + EXPIRES_IN * 1000L);
        user.getAsJsonArray("tokens").add(token);
        // the latest one, for routes that match a user by this field
        user.addProperty("access_token", access);
        JsonObject oauth = new JsonObject();
        oauth.addProperty("access_token", access);
        oauth.addProperty("refresh_token", str(user, "refresh_token"));
        oauth.addProperty("expires_in", EXPIRES_IN);
        return oauth;
    }

    /** The access token's entry in the user's session, else null. */
    private static JsonObject tokenOf(JsonObject user, String access) {
        if (!user.has("tokens")) {
            return null;
        }
        for (JsonElement e : user.getAsJsonArray("tokens")) {
            if (access.equals(str(e.getAsJsonObject(), "access_token"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The signed-in user of a live access token, else null. */
    private JsonObject userByToken(String access) {
        if (access == null || access.isEmpty()) {
            return null;
        }
        long now = System.currentTimeMillis();
        return store.first(USERS, o -> {
            JsonObject token = tokenOf(o, access);
            return token != null && token.get("expires_at").getAsLong() >= now;
        });
    }

    private JsonObject byThird(String type, String openid) {
        return store.first(USERS, o -> {
            for (JsonElement t : o.getAsJsonArray("thirds")) {
                JsonObject third = t.getAsJsonObject();
                if (type.equals(str(third, "type")) && openid.equals(str(third, "openid"))) {
                    return true;
                }
            }
            return false;
        });
    }

    private static JsonObject expired() {
        return Results.fail(-2, "登录已过期，请重新登录");
    }

    private static String phone(String raw) {
        return raw == null ? "" : raw.replace(" ", "").trim();
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
