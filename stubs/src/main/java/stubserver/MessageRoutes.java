// Part of the stand-in backend: the message board (com.ralrobex.msglib / message). It keeps forums
// (leaders and regions), domains, types, threads with their replies, notices, favourites and searched
// keywords (seed message.json plus what the app sends), and answers in the shape of msglib's beans:
// {"result":{"code":"0","msg":...},"resultData":...}, where only the string code "0" is OK
// (MsgResultUtils). The few answers read as commonbusiness BaseResult (user info, uploads) carry
// numeric codes instead. Every board POST sends a MsgRequestBody {appCode, token, signature, param}.
//
// The app's URLs are "host//v1/..."; the JDK server reads the "//v1" of such a request line as an
// authority, so each path is matched with its first segment optional: "(?:/+v1)?/threads/list".
// Signed-in users are those of UserRoutes (collection "users", matched by access_token).
// Threads live in collection "msg_threads" (the wantmsg routes may add to it).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageRoutes implements StubServer.Routes {

    static final String FORUMS = "msg_forums";
    static final String DOMAINS = "msg_domains";
    static final String TYPES = "msg_types";
    static final String DICTS = "msg_dicts";
    static final String THREADS = "msg_threads";
    static final String NOTICES = "msg_notices";
    static final String HOT_KEYS = "msg_hot_keys";
    static final String FAVS = "msg_favs";

    /** Page size when the app sends none. */
    static final int PAGE = 20;

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        JsonObject seed = StubServer.seed("message.json").getAsJsonObject();
        store.addAll(FORUMS, seed.get("forums"));
        store.addAll(DOMAINS, seed.get("domains"));
        store.addAll(TYPES, seed.get("types"));
        store.addAll(DICTS, seed.get("dicts"));
        store.addAll(THREADS, seed.get("threads"));
        store.addAll(NOTICES, seed.get("notices"));
        store.addAll(HOT_KEYS, seed.get("hotKeys"));
        store.addAll(FAVS, seed.get("favs"));

        // dictionaries: forums, domains, types
        server.route("POST", v1("/typeList"), req -> ok(types()));
        server.route("POST", v1("/domainList(?:/all)?"), req -> ok(store.all(DOMAINS)));
        server.route("GET", v1("/dict/list"), this::dictList);
        server.route("POST", v1("/forum/getChildForums"), req -> childForums(req, false));
        server.route("POST", v1("/forum/getChildForumsAll"), req -> childForums(req, true));
        server.route("POST", v1("/org/process/getForumProcessOrgs"), this::peerForums);
        server.route("POST", v1("/org/process/getChildForumsToProcess"), this::juniorForums);

        // the board
        server.route("POST", v1("/threads/list(?:/df|/bw)?"), this::boardList);
        server.route("POST", v1("/threads/content"), this::detail);
        server.route("POST", v1("/threads/search"), this::search);
        server.route("POST", v1("/threads/search/hot/keys"), this::hotKeys);
        server.route("POST", v1("/threads/list/hot"), this::hotThreads);
        server.route("POST", v1("/answer/list/hot"), this::distillAnswers);
        server.route("POST", v1("/threads/list/video"), this::videoThreads);
        server.route("POST", v1("/analysis/leaderboard"), this::leaderboard);

        // the user's side
        server.route("POST", v1("/user/myThreadsList"), this::myThreads);
        server.route("POST", v1("/user/queryMsg"), this::notices);
        server.route("POST", v1("/user/feedback/add"), this::feedback);
        server.route("POST", v1("/user/updateInfo"), this::updateInfo);
        server.route("POST", v1("/user/getInfo"), this::getInfo);
        server.route("POST", v1("/user/addFav"), this::addFav);
        server.route("POST", v1("/user/delFav"), this::delFav);
        server.route("POST", v1("/user/queryFavors"), this::queryFavors);
        server.route("POST", "(?:/+api)?/upload/files", this::upload);
    }

    /** "/x" under the app's "host//v1" prefix, with that prefix optional (see the file comment). */
    static String v1(String path) {
        return "(?:/+v1)?" + path;
    }

    // ---------------------------------------------------------------- envelopes

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.add("result", result("0", "success"));
        o.add("resultData", data instanceof JsonElement ? (JsonElement) data : StubServer.GSON.toJsonTree(data));
        return o;
    }

    static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.add("result", result(code, msg));
        return o;
    }

    static JsonObject result(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    /** The commonbusiness BaseResult shape: numeric code at the top and in result (-2 = token expired). */
    static JsonObject baseResult(int code, String msg, Object data, String dataKey) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        o.add("result", r);
        if (data != null) {
            o.add(dataKey, StubServer.GSON.toJsonTree(data));
        }
        return o;
    }

    /** A page of list items with the paging fields of BaseMsgListData. */
    static JsonObject listData(List<JsonObject> items, String idField) {
        JsonObject data = new JsonObject();
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        data.add("data", array);
        data.addProperty("lastItem", items.isEmpty() ? "" : str(items.get(items.size() - 1), idField));
        data.addProperty("version", "1");
        return data;
    }

    // ---------------------------------------------------------------- request helpers

    static JsonObject param(StubServer.Request req) {
        if (req.json != null && req.json.has("param") && req.json.get("param").isJsonObject()) {
            return req.json.getAsJsonObject("param");
        }
        return new JsonObject();
    }

    static String token(StubServer.Request req) {
        if (req.json != null && req.json.has("token") && !req.json.get("token").isJsonNull()) {
            return req.json.get("token").getAsString();
        }
        return req.param("token");
    }

    static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    static String str(JsonObject o, String field, String fallback) {
        String v = str(o, field);
        return v == null || v.isEmpty() ? fallback : v;
    }

    static int num(JsonObject o, String field, int fallback) {
        try {
            String v = str(o, field);
            return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** An optional id: null when absent, empty or -1 (the app's "all"). */
    static Integer optId(JsonObject o, String field) {
        int v = num(o, field, -1);
        return v == -1 ? null : v;
    }

    /** The signed-in user of the access token, or null. */
    private JsonObject userByToken(String token) {
        if (token == null || token.isEmpty() || "null".equals(token)) {
            return null;
        }
        long now = System.currentTimeMillis();
        // UserRoutes keeps each session's token with its expiry in the user's "tokens"
        return store.first(UserRoutes.USERS, user -> user.has("tokens") && java.util.stream.StreamSupport
                .stream(user.getAsJsonArray("tokens").spliterator(), false).map(JsonElement::getAsJsonObject)
                .anyMatch(t -> token.equals(str(t, "access_token")) && t.get("expires_at").getAsLong() >= now));
    }

    /** USR0001 without a token, USR0002 with one the server does not (or no longer) accept. */
    static JsonObject tokenError(String token) {
        if (token == null || token.isEmpty() || "null".equals(token)) {
            return fail("USR0001", "请先登录");
        }
        return fail("USR0002", "登录已过期，请重新登录");
    }

    // ---------------------------------------------------------------- forums, domains, types

    private List<JsonObject> types() {
        return store.all(TYPES);
    }

    private JsonObject forum(int fid) {
        return store.first(FORUMS, f -> num(f, "fid", -1) == fid);
    }

    private List<JsonObject> children(int fid) {
        return store.find(FORUMS, f -> num(f, "parent", 0) == fid);
    }

    /** fid and every forum under it. */
    private Set<Integer> subtree(int fid) {
        Set<Integer> out = new HashSet<>();
        List<Integer> todo = new ArrayList<>();
        todo.add(fid);
        while (!todo.isEmpty()) {
            int f = todo.remove(todo.size() - 1);
            if (out.add(f)) {
                for (JsonObject c : children(f)) {
                    todo.add(num(c, "fid", -1));
                }
            }
        }
        return out;
    }

    /** A forum as MsgForumContent; with deep, its children nested in childForums. */
    private JsonObject forumContent(JsonObject f, boolean deep) {
        int fid = num(f, "fid", -1);
        List<JsonObject> kids = children(fid);
        JsonObject o = new JsonObject();
        o.addProperty("fid", fid);
        o.addProperty("name", str(f, "name"));
        o.addProperty("letter", str(f, "letter", ""));
        o.addProperty("hasChildren", !kids.isEmpty());
        JsonObject parent = forum(num(f, "parent", 0));
        o.addProperty("parentName", parent == null ? "" : str(parent, "name"));
        if (deep && !kids.isEmpty()) {
            JsonArray array = new JsonArray();
            for (JsonObject k : kids) {
                array.add(forumContent(k, true));
            }
            o.add("childForums", array);
        }
        return o;
    }

    private Object childForums(StubServer.Request req, boolean deep) {
        int fid = num(param(req), "fid", 0);
        JsonArray list = new JsonArray();
        for (JsonObject f : children(fid)) {
            list.add(forumContent(f, deep));
        }
        JsonObject data = new JsonObject();
        data.add("childrenList", list);
        return ok(data);
    }

    /** The forums beside fid (same parent), as MsgForumAssignPeerContent. */
    private Object peerForums(StubServer.Request req) {
        JsonObject f = forum(num(param(req), "fid", 0));
        JsonArray list = new JsonArray();
        if (f != null) {
            for (JsonObject s : children(num(f, "parent", 0))) {
                if (num(s, "fid", -1) != num(f, "fid", -1)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("groupId", num(s, "fid", -1));
                    o.addProperty("groupName", str(s, "name"));
                    list.add(o);
                }
            }
        }
        return ok(list);
    }

    private Object juniorForums(StubServer.Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject f : children(num(param(req), "fid", 0))) {
            list.add(forumContent(f, false));
        }
        return ok(list);
    }

    private Object dictList(StubServer.Request req) {
        String type = req.param("dictType", "");
        JsonArray list = new JsonArray();
        for (JsonObject d : store.find(DICTS, d -> type.equals(str(d, "dictType")))) {
            JsonObject o = new JsonObject();
            o.addProperty("value", num(d, "value", 0));
            o.addProperty("label", str(d, "label"));
            list.add(o);
        }
        return ok(list);
    }

    private String domainName(int domainId) {
        for (JsonObject d : store.all(DOMAINS)) {
            if (num(d, "domainId", -2) == domainId) {
                return str(d, "domainName");
            }
            if (d.has("subDomains")) {
                for (JsonElement s : d.getAsJsonArray("subDomains")) {
                    if (num(s.getAsJsonObject(), "domainId", -2) == domainId) {
                        return str(s.getAsJsonObject(), "domainName");
                    }
                }
            }
        }
        return "";
    }

    private String typeName(int typeId) {
        JsonObject t = store.first(TYPES, o -> num(o, "typeId", -2) == typeId);
        return t == null ? "" : str(t, "typeName");
    }

    // ---------------------------------------------------------------- threads

    /**
     * The "my messages" tab a thread's state puts it in: 0 pending (待处理), 2 not shown (未展示,
     * 未通过), 1 shown (every other state). Only shown threads are on the board.
     */
    static int tabOf(JsonObject thread) {
        String state = str(thread, "stateInfo", "");
        if ("待处理".equals(state) || "待审核".equals(state)) {
            return 0;
        }
        if ("未展示".equals(state) || "未通过".equals(state)) {
            return 2;
        }
        return 1;
    }

    static boolean isShown(JsonObject thread) {
        return tabOf(thread) == 1;
    }

    private static int tid(JsonObject t) {
        return num(t, "tid", 0);
    }

    private static boolean canFeedback(JsonObject reply) {
        return reply.has("canFeedback") && reply.get("canFeedback").getAsBoolean();
    }

    private static List<JsonObject> replies(JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        if (t.has("replies") && t.get("replies").isJsonArray()) {
            for (JsonElement e : t.getAsJsonArray("replies")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Threads of the forum fid or any forum under it; null, "" and "1" (the app's 不限) mean all. */
    private List<JsonObject> inForum(List<JsonObject> threads, String fid) {
        if (fid == null || fid.isEmpty() || "1".equals(fid) || "0".equals(fid)) {
            return threads;
        }
        Set<Integer> forums = new HashSet<>();
        for (String one : fid.split(",")) {
            try {
                forums.addAll(subtree(Integer.parseInt(one.trim())));
            } catch (NumberFormatException ignored) {
                // not a forum id
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : threads) {
            if (forums.contains(num(t, "fid", -1))) {
                out.add(t);
            }
        }
        return out;
    }

    /** The domain, sub-domain and type filters; a null filter lets every thread through. */
    static List<JsonObject> filter(List<JsonObject> threads, Integer domainId, Integer subDomainId, Integer typeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : threads) {
            if (domainId != null && num(t, "domainId", -1) != domainId) {
                continue;
            }
            if (subDomainId != null && num(t, "subDomainId", -1) != subDomainId) {
                continue;
            }
            if (typeId != null && num(t, "typeId", -1) != typeId) {
                continue;
            }
            out.add(t);
        }
        return out;
    }

    /** Newest first (dateline, then tid). */
    static void newestFirst(List<JsonObject> threads) {
        threads.sort(Comparator.comparingLong((JsonObject t) -> (long) num(t, "dateline", 0)).thenComparingInt(MessageRoutes::tid).reversed());
    }

    /**
     * The page after the item whose idField equals lastItem (the first page for an empty lastItem);
     * an unknown lastItem gives an empty page.
     */
    static List<JsonObject> pageAfter(List<JsonObject> items, String lastItem, String idField, int limit) {
        int from = 0;
        if (lastItem != null && !lastItem.isEmpty() && !"null".equals(lastItem)) {
            from = -1;
            for (int i = 0; i < items.size(); i++) {
                if (lastItem.equals(str(items.get(i), idField))) {
                    from = i + 1;
                    break;
                }
            }
            if (from < 0) {
                return new ArrayList<>();
            }
        }
        int size = limit > 0 ? limit : PAGE;
        return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(items.size(), from + size)));
    }

    /** A thread as MsgMessageListContent. */
    private JsonObject listItem(JsonObject t) {
        JsonObject o = new JsonObject();
        int fid = num(t, "fid", 0);
        JsonObject forum = forum(fid);
        o.addProperty("tid", tid(t));
        o.addProperty("objId", tid(t));
        o.addProperty("fid", fid);
        o.addProperty("forumName", forum == null ? "" : str(forum, "name"));
        o.addProperty("subject", str(t, "subject"));
        o.addProperty("content", str(t, "content"));
        o.addProperty("summary", str(t, "content"));
        o.addProperty("nickName", str(t, "nickName"));
        o.addProperty("dateline", num(t, "dateline", 0));
        o.addProperty("showTime", num(t, "dateline", 0));
        o.addProperty("domainId", num(t, "domainId", 0));
        o.addProperty("domainName", domainName(num(t, "domainId", 0)));
        o.addProperty("typeId", num(t, "typeId", 0));
        o.addProperty("typeName", typeName(num(t, "typeId", 0)));
        o.addProperty("stateInfo", str(t, "stateInfo", ""));
        o.addProperty("processState", replies(t).isEmpty() ? 0 : 1);
        JsonArray attachments = t.has("attachmentList") ? t.getAsJsonArray("attachmentList") : new JsonArray();
        o.add("attachmentList", attachments);
        o.addProperty("attachment", attachments.size());
        if (str(t, "videoUrl") != null) {
            o.addProperty("videoUrl", str(t, "videoUrl"));
            o.addProperty("videoImgUrl", str(t, "videoImgUrl", ""));
            o.addProperty("videoDuration", str(t, "videoDuration", ""));
        }
        return o;
    }

    private List<JsonObject> listItems(List<JsonObject> threads) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : threads) {
            out.add(listItem(t));
        }
        return out;
    }

    private List<JsonObject> shownThreads() {
        List<JsonObject> list = store.find(THREADS, MessageRoutes::isShown);
        newestFirst(list);
        return list;
    }

    private Object boardList(StubServer.Request req) {
        JsonObject p = param(req);
        List<JsonObject> list = filter(inForum(shownThreads(), str(p, "fid")),
                optId(p, "domainId"), optId(p, "subDomainId"), optId(p, "typeId"));
        return ok(listData(listItems(pageAfter(list, str(p, "lastItem"), "tid", num(p, "limit", PAGE))), "tid"));
    }

    private Object search(StubServer.Request req) {
        JsonObject p = param(req);
        String keywords = str(p, "keywords", "").trim();
        if (!keywords.isEmpty() && str(p, "lastItem", "").isEmpty()) {
            countKeyword(keywords);
        }
        String needle = keywords.toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : filter(inForum(shownThreads(), str(p, "ministryId")),
                optId(p, "domainId"), optId(p, "subDomainId"), optId(p, "typeId"))) {
            String text = (str(t, "subject", "") + "\n" + str(t, "content", "")).toLowerCase(Locale.ROOT);
            if (needle.isEmpty() || text.contains(needle)) {
                list.add(t);
            }
        }
        return ok(listData(listItems(pageAfter(list, str(p, "lastItem"), "tid", PAGE)), "tid"));
    }

    private synchronized void countKeyword(String keyword) {
        JsonObject key = store.byField(HOT_KEYS, "name", keyword);
        if (key == null) {
            key = new JsonObject();
            key.addProperty("name", keyword);
            key.addProperty("count", 0);
            store.add(HOT_KEYS, key);
        }
        key.addProperty("count", num(key, "count", 0) + 1);
    }

    /** The ten most searched keywords. */
    private Object hotKeys(StubServer.Request req) {
        List<JsonObject> keys = store.all(HOT_KEYS);
        keys.sort(Comparator.comparingInt((JsonObject k) -> num(k, "count", 0)).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject k : keys.subList(0, Math.min(10, keys.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(k, "name"));
            list.add(o);
        }
        return ok(list);
    }

    /** Shown threads, most read first. */
    private Object hotThreads(StubServer.Request req) {
        List<JsonObject> list = shownThreads();
        list.sort(Comparator.comparingInt((JsonObject t) -> num(t, "hits", 0)).reversed());
        return ok(listData(listItems(pageAfter(list, str(param(req), "lastItem"), "tid", PAGE)), "tid"));
    }

    /** The replies marked as selected answers, newest first, each with its thread's subject. */
    private Object distillAnswers(StubServer.Request req) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject t : shownThreads()) {
            for (JsonObject r : replies(t)) {
                if (r.has("distill") && r.get("distill").getAsBoolean()) {
                    JsonObject o = listItem(t);
                    o.addProperty("content", str(r, "content"));
                    o.addProperty("organization", str(r, "organization"));
                    o.addProperty("dateline", num(r, "answerTime", 0));
                    answers.add(o);
                }
            }
        }
        answers.sort(Comparator.comparingInt((JsonObject a) -> num(a, "dateline", 0)).reversed());
        return ok(listData(pageAfter(answers, str(param(req), "lastItem"), "tid", PAGE), "tid"));
    }

    /** Shown threads with a video; fid "0" or none is nationwide, otherwise that forum and below. */
    private Object videoThreads(StubServer.Request req) {
        JsonObject p = param(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : inForum(shownThreads(), str(p, "fid"))) {
            if (str(t, "videoUrl") != null) {
                list.add(t);
            }
        }
        return ok(listData(listItems(pageAfter(list, str(p, "lastItem"), "tid", PAGE)), "tid"));
    }

    /**
     * Per forum with shown threads: all of them, those answered (transferred) and the answered share.
     * rankType 1 ranks by answered, 2 by all, 3 by share.
     */
    private Object leaderboard(StubServer.Request req) {
        int rankType = num(param(req), "rankType", 1);
        Map<Integer, int[]> counts = new LinkedHashMap<>();
        for (JsonObject t : store.all(THREADS)) {
            if (!isShown(t)) {
                continue;
            }
            int[] c = counts.computeIfAbsent(num(t, "fid", 0), k -> new int[2]);
            c[0]++;
            if (!replies(t).isEmpty()) {
                c[1]++;
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : counts.entrySet()) {
            JsonObject forum = forum(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("fids", String.valueOf(e.getKey()));
            o.addProperty("fname", forum == null ? "" : str(forum, "name"));
            o.addProperty("threadAllCount", String.valueOf(e.getValue()[0]));
            o.addProperty("threadTranCount", String.valueOf(e.getValue()[1]));
            o.addProperty("threadTransRate", Math.round(e.getValue()[1] * 100.0 / e.getValue()[0]) + "%");
            o.addProperty("rate", e.getValue()[1] * 1.0 / e.getValue()[0]);
            rows.add(o);
        }
        Comparator<JsonObject> order;
        if (rankType == 2) {
            order = Comparator.comparingInt(o -> num(o, "threadAllCount", 0));
        } else if (rankType == 3) {
            order = Comparator.comparingDouble(o -> o.get("rate").getAsDouble());
        } else {
            order = Comparator.comparingInt(o -> num(o, "threadTranCount", 0));
        }
        rows.sort(order.reversed().thenComparing(o -> str(o, "fids")));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("no", i + 1);
            rows.get(i).remove("rate");
        }
        return ok(rows);
    }

    /** The thread and its replies (MsgMessageDetailData.contentList): item 0 the thread, then the replies. */
    private Object detail(StubServer.Request req) {
        JsonObject p = param(req);
        int tid = num(p, "tid", 0);
        JsonObject t = store.first(THREADS, o -> tid(o) == tid);
        if (t == null) {
            return fail("T0001", "留言不存在");
        }
        JsonObject user = userByToken(token(req));
        String openId = user == null ? null : str(user, "openid");
        boolean self = openId != null && openId.equals(str(t, "openId"));
        if (!isShown(t) && !self) {
            return fail("T0002", "没有权限");
        }
        List<JsonObject> favs = store.find(FAVS, f -> num(f, "tid", 0) == tid);
        int likes = 0;
        int collects = 0;
        boolean fav = false;
        boolean support = false;
        for (JsonObject f : favs) {
            boolean mine = openId != null && openId.equals(str(f, "openId"));
            if (num(f, "type", 0) == 1) {
                likes++;
                support |= mine;
            } else {
                collects++;
                fav |= mine;
            }
        }
        JsonObject head = listItem(t);
        head.addProperty("dataType", 0);
        head.addProperty("threadId", tid);
        head.addProperty("subDomainId", String.valueOf(num(t, "subDomainId", 0)));
        head.addProperty("subDomainName", domainName(num(t, "subDomainId", 0)));
        head.addProperty("threadPlace", str(t, "threadPlace", ""));
        head.addProperty("threadPlacePublic", str(t, "threadPlacePublic", "0"));
        head.addProperty("position", str(t, "position", "1"));
        head.addProperty("fav", fav ? 1 : 0);
        head.addProperty("support", support ? 1 : 0);
        head.addProperty("selfThreads", self ? 1 : 0);
        JsonObject count = new JsonObject();
        count.addProperty("commentNum", replies(t).size());
        count.addProperty("likeNum", likes);
        count.addProperty("shareNum", 0);
        count.addProperty("collectNum", collects);
        head.add("threadsCount", count);
        JsonArray list = new JsonArray();
        list.add(head);
        for (JsonObject r : replies(t)) {
            JsonObject o = new JsonObject();
            o.addProperty("dataType", 1);
            o.addProperty("threadId", tid);
            o.addProperty("fid", num(t, "fid", 0));
            o.addProperty("objId", tid);
            o.addProperty("organization", str(r, "organization"));
            o.addProperty("nickName", str(r, "organization"));
            o.addProperty("content", str(r, "content"));
            o.addProperty("answerTime", num(r, "answerTime", 0));
            o.addProperty("dateline", num(r, "answerTime", 0));
            o.addProperty("groupId", num(r, "groupId", 0));
            o.addProperty("canFeedback", self && canFeedback(r));
            o.addProperty("selfThreads", self ? 1 : 0);
            o.addProperty("gradeLevel", num(r, "gradeLevel", 0));
            o.addProperty("gradeManner", num(r, "gradeManner", 0));
            o.addProperty("gradeSpeed", num(r, "gradeSpeed", 0));
            o.addProperty("subject", str(t, "subject"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("contentList", list);
        return ok(data);
    }

    // ---------------------------------------------------------------- the user's side

    /** The user's threads in one tab (type 0 pending, 1 shown, 2 not shown), by time (order asc/desc). */
    private Object myThreads(StubServer.Request req) {
        JsonObject user = userByToken(token(req));
        if (user == null) {
            return tokenError(token(req));
        }
        JsonObject p = param(req);
        String openId = str(user, "openid");
        int tab = num(p, "type", 0);
        List<JsonObject> list = store.find(THREADS, t -> openId.equals(str(t, "openId")) && tabOf(t) == tab);
        newestFirst(list);
        if ("asc".equalsIgnoreCase(str(p, "order", "desc"))) {
            java.util.Collections.reverse(list);
        }
        return ok(listData(listItems(pageAfter(list, str(p, "lastItem"), "tid", PAGE)), "tid"));
    }

    /** The user's notices (and those to everyone), newest first, as MsgInformationContent. */
    private Object notices(StubServer.Request req) {
        JsonObject user = userByToken(token(req));
        if (user == null) {
            return tokenError(token(req));
        }
        JsonObject p = param(req);
        String openId = str(user, "openid");
        List<JsonObject> mine = store.find(NOTICES, n -> str(n, "openId", "").isEmpty() || openId.equals(str(n, "openId")));
        mine.sort(Comparator.comparingInt((JsonObject n) -> num(n, "dateline", 0)).thenComparingInt(n -> num(n, "msgId", 0)).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : mine) {
            JsonObject o = new JsonObject();
            int tid = num(n, "tid", 0);
            o.addProperty("msgId", num(n, "msgId", 0));
            o.addProperty("type", num(n, "type", 0));
            o.addProperty("message", str(n, "message"));
            o.addProperty("dateline", num(n, "dateline", 0));
            o.addProperty("tid", tid);
            o.addProperty("fromTrash", 0);
            JsonObject t = store.first(THREADS, x -> tid(x) == tid);
            if (t != null) {
                JsonObject item = listItem(t);
                o.addProperty("threadsSubject", str(item, "subject"));
                o.addProperty("threadsForumName", str(item, "forumName"));
                o.addProperty("threadsDomainName", str(item, "domainName"));
                o.addProperty("threadsTypeName", str(item, "typeName"));
                o.addProperty("threadsState", str(item, "stateInfo"));
                o.addProperty("threadsDateline", String.valueOf(num(item, "dateline", 0)));
            } else {
                o.addProperty("threadsSubject", "系统通知");
            }
            items.add(o);
        }
        int rows = num(p, "rows", PAGE);
        return ok(listData(pageAfter(items, str(p, "lastItem"), "msgId", rows), "msgId"));
    }

    /** Rates one reply of the user's own thread; each reply can be rated once. */
    private Object feedback(StubServer.Request req) {
        JsonObject user = userByToken(token(req));
        if (user == null) {
            return tokenError(token(req));
        }
        JsonObject p = param(req);
        JsonObject fb = p.has("feedback") && p.get("feedback").isJsonObject() ? p.getAsJsonObject("feedback") : new JsonObject();
        int tid = num(fb, "tid", 0);
        JsonObject t = store.first(THREADS, o -> tid(o) == tid);
        if (t == null) {
            return fail("T0001", "留言不存在");
        }
        if (!str(user, "openid").equals(str(t, "openId"))) {
            return fail("T0002", "只能评价自己的留言");
        }
        Integer groupId = optId(fb, "groupId");
        JsonObject reply = null;
        for (JsonObject r : replies(t)) {
            if (groupId == null || groupId == 0 ? canFeedback(r) : num(r, "groupId", -1) == groupId) {
                reply = r;
                break;
            }
        }
        if (reply == null) {
            return fail("T0003", "回复不存在");
        }
        if (!canFeedback(reply)) {
            return fail("T0004", "该回复已评价");
        }
        synchronized (this) {
            reply.addProperty("canFeedback", false);
            reply.addProperty("gradeLevel", num(fb, "gradeLevel", 0));
            reply.addProperty("gradeManner", num(fb, "gradeManner", 0));
            reply.addProperty("gradeSpeed", num(fb, "gradeSpeed", 0));
            reply.addProperty("satisfaction", num(fb, "satisfaction", 0));
            reply.addProperty("fdContent", str(fb, "fdContent", ""));
            reply.addProperty("uploadFiles", str(p, "uploadFiles", "[]"));
        }
        return ok(null);
    }

    /** Saves the real name and ID number (MsgUpdateUserInfo sends the number as "certicification"). */
    private Object updateInfo(StubServer.Request req) {
        JsonObject user = userByToken(token(req));
        if (user == null) {
            return baseResult(-2, "登录已过期，请重新登录", null, null);
        }
        JsonObject p = param(req);
        String realName = str(p, "realName", "");
        String realId = str(p, "certicification", str(p, "certification", ""));
        if (realName.isEmpty() || realId.isEmpty()) {
            return baseResult(-1, "请填写姓名和身份证号", null, null);
        }
        synchronized (this) {
            user.addProperty("realName", realName);
            user.addProperty("realId", realId);
        }
        return baseResult(0, "success", realInfo(user), "resultData");
    }

    private Object getInfo(StubServer.Request req) {
        JsonObject user = userByToken(token(req));
        if (user == null) {
            return baseResult(-2, "登录已过期，请重新登录", null, null);
        }
        return baseResult(0, "success", realInfo(user), "resultData");
    }

    private static JsonObject realInfo(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("realName", str(user, "realName", ""));
        o.addProperty("certicification", str(user, "realId", ""));
        o.addProperty("certification", str(user, "realId", ""));
        return o;
    }

    /** Favourite (type 0, also when absent) or like (type 1) a thread. */
    private Object addFav(StubServer.Request req) {
        JsonObject user = userByToken(token(req));
        if (user == null) {
            return tokenError(token(req));
        }
        JsonObject p = param(req);
        int tid = num(p, "tid", 0);
        int type = num(p, "type", 0);
        String openId = str(user, "openid");
        if (store.first(THREADS, t -> tid(t) == tid) == null) {
            return fail("T0001", "留言不存在");
        }
        synchronized (this) {
            if (store.first(FAVS, f -> openId.equals(str(f, "openId")) && num(f, "tid", 0) == tid && num(f, "type", 0) == type) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("openId", openId);
                f.addProperty("tid", tid);
                f.addProperty("type", type);
                f.addProperty("time", store.nextId());
                store.add(FAVS, f);
            }
        }
        return ok(null);
    }

    private Object delFav(StubServer.Request req) {
        JsonObject user = userByToken(token(req));
        if (user == null) {
            return tokenError(token(req));
        }
        JsonObject p = param(req);
        int tid = num(p, "tid", 0);
        int type = num(p, "type", 0);
        String openId = str(user, "openid");
        store.remove(FAVS, f -> openId.equals(str(f, "openId")) && num(f, "tid", 0) == tid && num(f, "type", 0) == type);
        return ok(null);
    }

    /**
     * The user's favourite threads, latest first. CollectMessageUtils sends the openId where the
     * token goes, so either identifies the user here.
     */
    private Object queryFavors(StubServer.Request req) {
        String token = token(req);
        JsonObject user = userByToken(token);
        if (user == null && token != null && !token.isEmpty()) {
            user = store.byField(UserRoutes.USERS, "openid", token);
        }
        if (user == null) {
            return tokenError(token);
        }
        String openId = str(user, "openid");
        List<JsonObject> favs = store.find(FAVS, f -> openId.equals(str(f, "openId")) && num(f, "type", 0) == 0);
        favs.sort(Comparator.comparingLong((JsonObject f) -> f.get("time").getAsLong()).reversed());
        List<JsonObject> threads = new ArrayList<>();
        for (JsonObject f : favs) {
            JsonObject t = store.first(THREADS, x -> tid(x) == num(f, "tid", 0));
            if (t != null) {
                threads.add(t);
            }
        }
        return ok(listData(listItems(pageAfter(threads, str(param(req), "lastItem"), "tid", PAGE)), "tid"));
    }

    /**
     * Stores the uploaded files (only their names) and answers the list of attachments, in the
     * BaseResult shape that SubmitAttachResult reads (data), with resultData for MsgUploadImagesResult.
     * Files come as form parts, or nested in one "file" part holding a multipart body of its own.
     */
    private Object upload(StubServer.Request req) {
        JsonObject user = userByToken(req.param("token"));
        if (user == null) {
            return baseResult(-2, "登录已过期，请重新登录", null, null);
        }
        List<String> names = new ArrayList<>(req.files.keySet());
        String nested = req.params.get("file");
        if (nested != null && nested.startsWith("--") && !req.files.containsKey("file")) {
            Matcher m = Pattern.compile("^--([^\\r\\n]+)").matcher(nested);
            if (m.find()) {
                Map<String, String> fields = new LinkedHashMap<>();
                Map<String, byte[]> files = new LinkedHashMap<>();
                Multipart.parse("multipart/form-data; boundary=" + m.group(1), nested.getBytes(StandardCharsets.UTF_8), fields, files);
                names.addAll(files.keySet());
            }
        }
        JsonArray list = new JsonArray();
        for (String name : names) {
            String original = name.substring(name.lastIndexOf('/') + 1);
            boolean video = original.toLowerCase(Locale.ROOT).matches(".*\\.(mp4|3gp|mov|avi|mkv)$");
            JsonObject o = new JsonObject();
            o.addProperty("original", original);
            o.addProperty("url", "https://files.example/upload/" + store.nextId() + "/" + original);
            o.addProperty("originalType", video ? 2 : 1);
            o.addProperty("isPublic", 0);
            list.add(o);
        }
        JsonObject answer = baseResult(0, "success", list, "data");
        answer.add("resultData", list.deepCopy());
        return answer;
    }
}
