// Part of the stand-in backend: leaving a message (com.ralrobex.wantmsg). Three endpoints beside the
// board's (MessageRoutes serves the forums, dictionaries, types, domains and uploads the flow reads):
// - /v1/user/checkThreadsCount: how many messages the signed-in user may still leave today
//   (CheckMessageLimit {count, msg}); DAILY_LIMIT a day, counted from the user's threads of today.
// - /v1/threads/verifyCode: "texts" a code to a phone other than the bound one. There is no SMS: the
//   code is kept in UserRoutes' collection sms_codes (flag "thread"), read back with GET
//   /stub/sms/last?phone=NUMBER or from the store.
// - /v1/threads/addThread: checks the message (signed-in user, daily limit, forum, type, title 2..22,
//   body >= 22, the code for a changed phone) and adds it to the board's threads (msg_threads) as
//   pending (待处理), so it shows under the user's "my messages"; answers the new thread with the
//   count left today (limit).
// Answers come in the board's envelope (MessageRoutes.ok / fail: string code, "0" = OK).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Locale;

import static stubserver.MessageRoutes.fail;
import static stubserver.MessageRoutes.num;
import static stubserver.MessageRoutes.ok;
import static stubserver.MessageRoutes.param;
import static stubserver.MessageRoutes.str;
import static stubserver.MessageRoutes.token;
import static stubserver.MessageRoutes.tokenError;
import static stubserver.MessageRoutes.v1;

public class WantMsgRoutes implements StubServer.Routes {

    /** Messages one user may leave a day. */
    static final int DAILY_LIMIT = 3;
    static final String LIMIT_MSG = "今日留言次数已达上限，请明天再来";
    /** A code is not sent again to the same phone within a minute. */
    static final long RESEND_AFTER = 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        server.route("POST", v1("/user/checkThreadsCount"), this::checkCount);
        server.route("POST", v1("/threads/verifyCode"), this::verifyCode);
        server.route("POST", v1("/threads/addThread"), this::addThread);
    }

    /** The signed-in user of a live access token (UserRoutes keeps them in tokens[]), else null. */
    private JsonObject user(String token) {
        if (token == null || token.isEmpty() || "null".equals(token)) {
            return null;
        }
        long now = System.currentTimeMillis();
        return store.first(UserRoutes.USERS, u -> {
            if (u.has("tokens")) {
                for (JsonElement e : u.getAsJsonArray("tokens")) {
                    JsonObject t = e.getAsJsonObject();
                    if (token.equals(str(t, "access_token")) && t.get("expires_at").getAsLong() >= now) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    /** How many more messages the user may leave today. */
    private int left(JsonObject user) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        long since = today.getTimeInMillis() / 1000;
        String openId = str(user, "openid");
        int sent = store.find(MessageRoutes.THREADS, t -> openId.equals(str(t, "openId")) && num(t, "dateline", 0) >= since).size();
        return Math.max(0, DAILY_LIMIT - sent);
    }

    private static JsonObject limit(int left) {
        JsonObject o = new JsonObject();
        o.addProperty("count", left);
        o.addProperty("msg", left < 1 ? LIMIT_MSG : "今日还可留言" + left + "次");
        return o;
    }

    private Object checkCount(StubServer.Request req) {
        JsonObject user = user(token(req));
        if (user == null) {
            return tokenError(token(req));
        }
        return ok(limit(left(user)));
    }

    private Object verifyCode(StubServer.Request req) {
        if (user(token(req)) == null) {
            return tokenError(token(req));
        }
        String phone = str(param(req), "phone", "").replace(" ", "");
        if (!phone.matches("1\\d{10}")) {
            return fail("T0022", "手机号码错误");
        }
        synchronized (this) {
            JsonObject sent = store.byField(UserRoutes.CODES, "phone", phone);
            if (sent != null && System.currentTimeMillis() - sent.get("time").getAsLong() < RESEND_AFTER) {
                return fail("1009", "验证码已发送，请查收");
            }
            store.remove(UserRoutes.CODES, o -> phone.equals(str(o, "phone")));
            JsonObject o = new JsonObject();
            o.addProperty("phone", phone);
            o.addProperty("code", String.format(Locale.US, "%06d", random.nextInt(1000000)));
            o.addProperty("flag", "thread");
            o.addProperty("time", System.currentTimeMillis());
            store.add(UserRoutes.CODES, o);
        }
        return ok(null);
    }

    private synchronized Object addThread(StubServer.Request req) {
        JsonObject user = user(token(req));
        if (user == null) {
            return tokenError(token(req));
        }
        JsonObject p = param(req);
        JsonObject m = p.has("threads") && p.get("threads").isJsonObject() ? p.getAsJsonObject("threads") : new JsonObject();
        int left = left(user);
        if (left < 1) {
            return fail("T0025d", LIMIT_MSG);
        }
        int fid = num(m, "fid", 0);
        if (store.first(MessageRoutes.FORUMS, f -> num(f, "fid", -1) == fid) == null) {
            return fail("T0030", "请选择留言对象");
        }
        int typeId = num(m, "typeId", 0);
        if (store.first(MessageRoutes.TYPES, t -> num(t, "typeId", -1) == typeId) == null) {
            return fail("T0031", "请选择留言类别");
        }
        String subject = str(m, "subject", "").trim();
        if (subject.length() < 2 || subject.length() > 22) {
            return fail("T0032", "标题为2至22个字");
        }
        String content = str(m, "content", "");
        if (content.trim().length() < 22) {
            return fail("T0033", "正文内容不少于22个字");
        }
        JsonObject hidden = m.has("hiddenInfo") && m.get("hiddenInfo").isJsonObject() ? m.getAsJsonObject("hiddenInfo") : new JsonObject();
        String phone = str(hidden, "phone", "");
        if (!phone.equals(str(user, "bindPhone", ""))) {
            JsonObject sent = store.byField(UserRoutes.CODES, "phone", phone);
            String code = str(m, "verCode", "").trim();
            if (sent == null || !"thread".equals(str(sent, "flag")) || !code.equals(str(sent, "code"))
                    || System.currentTimeMillis() - sent.get("time").getAsLong() > UserRoutes.CODE_TTL) {
                return fail("T0013", "验证码错误");
            }
            store.remove(UserRoutes.CODES, o -> o == sent);
        }

        int tid = 1;
        for (JsonObject t : store.all(MessageRoutes.THREADS)) {
            tid = Math.max(tid, num(t, "tid", 0) + 1);
        }
        JsonObject t = new JsonObject();
        t.addProperty("tid", tid);
        t.addProperty("fid", fid);
        t.addProperty("subject", subject);
        t.addProperty("content", content);
        t.addProperty("complainContent", str(m, "complainContent", ""));
        t.addProperty("domainId", num(m, "domainId", 0));
        t.addProperty("subDomainId", num(m, "subDomainId", 0));
        t.addProperty("typeId", typeId);
        t.addProperty("nickName", num(m, "hideNickName", 0) == 1 ? "匿名网友" : str(user, "nickName", ""));
        t.addProperty("openId", str(user, "openid"));
        t.addProperty("dateline", System.currentTimeMillis() / 1000);
        t.addProperty("stateInfo", "待处理");
        t.addProperty("hits", 0);
        t.addProperty("position", str(m, "position", ""));
        t.addProperty("threadPlace", str(m, "threadPlace", ""));
        t.addProperty("threadPlacePublic", str(m, "threadPlacePublic", "1"));
        t.addProperty("channel", num(m, "channel", 0));
        t.add("hiddenInfo", hidden);
        t.add("replies", new JsonArray());
        t.add("attachmentList", attachments(str(p, "uploadFiles", "[]")));
        store.add(MessageRoutes.THREADS, t);

        JsonObject data = new JsonObject();
        data.addProperty("tid", tid);
        data.addProperty("fid", fid);
        data.addProperty("subject", subject);
        data.addProperty("stateInfo", "待处理");
        data.addProperty("dateline", t.get("dateline").getAsLong());
        data.add("limit", limit(left - 1));
        return ok(data);
    }

    /** The uploaded files the app lists (AttachData: original, url, originalType, isPublic) as MsgAttachment. */
    private static JsonArray attachments(String uploadFiles) {
        JsonArray out = new JsonArray();
        JsonElement files;
        try {
            files = new JsonParser().parse(uploadFiles);
        } catch (RuntimeException e) {
            return out;
        }
        if (!files.isJsonArray()) {
            return out;
        }
        int aid = 1;
        for (JsonElement e : files.getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            boolean video = num(f, "originalType", 1) == 2;
            a.addProperty("aid", aid++);
            a.addProperty("originalType", video ? 2 : 1);
            a.addProperty("original", str(f, "original"));
            a.addProperty("orgFileUrl", str(f, "url"));
            a.addProperty("midPicUrl", video ? "" : str(f, "url"));
            a.addProperty("videoUrl", video ? str(f, "url") : "");
            a.addProperty("isPublic", num(f, "isPublic", 0));
            out.add(a);
        }
        return out;
    }
}
