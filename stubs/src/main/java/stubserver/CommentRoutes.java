// Part of the stand-in backend: comments of app-api (api/comments/...), the com.ixvatro.comment module's
// CommentApiService (the editor's picture goes first to api/upload/file, served by DetailRoutes).
// It keeps comments (a reply carries rootId, the comment its thread hangs under, and replyCommentId)
// and their likes, seeded from stubserver/comment.json. Pages are numbered from 1; the page token is
// the page number and page.next is empty on the last page. Lists are newest first.
//
// Posting needs a live access token of the user centre (UserRoutes' users): none or an expired one
// answers -2; text holding one of the seed's blocked words answers -1034.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CommentRoutes implements StubServer.Routes {

    static final String COMMENTS = "comment.comments";
    /**
     * The articles of the news list and of the detail page; their comment count follows the
     * comments kept here.
     */
    static final String[] ARTICLES = {"news.articles", "detail.articles"};

    /** The editor's limit (CommentEditActivity.COUNT). */
    static final int CONTENT_MAX = 300;

    private final List<String> blockedWords = new ArrayList<>();
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        JsonObject seed = StubServer.seed("comment.json").getAsJsonObject();
        store.addAll(COMMENTS, seed.get("comments"));
        for (JsonElement e : seed.getAsJsonArray("blockedWords")) {
            blockedWords.add(e.getAsString());
        }
        for (JsonObject comment : store.all(COMMENTS)) {
            countComments(str(comment, "articleId"));
        }

        // the specific paths first: {sysCode}/{articleId} would match them too
        server.route("GET", "/api/comments/commentsDetail/{commentId}", this::detail);
        server.route("GET", "/api/comments/replyCommentsList/{commentId}", this::replies);
        server.route("GET", "/api/comments/{openId}/myComments", this::myComments);
        server.route("GET", "/api/comments/{openId}/reply_comments", this::replyMe);
        server.route("GET", "/api/comments/{sysCode}/{articleId}", this::list);
        server.route("PUT", "/api/comments/{commentId}/like", this::like);
        server.route("POST", "/api/comments", this::submit);
        server.route("DELETE", "/api/comments/{commentId}", this::delete);
    }

    // ---------------------------------------------------------------- reading

    /** An article's comments (not the replies), each with its first replySize replies; count is all. */
    private Object list(StubServer.Request req) {
        String articleId = req.pathParam("articleId");
        String sysCode = req.pathParam("sysCode");
        int size = req.intParam("size", 20);
        int replySize = req.intParam("replySize", 2);
        int page = req.intParam("pageToken", 1);
        List<JsonObject> all = store.find(COMMENTS, o -> articleId.equals(str(o, "articleId"))
                && (!known(sysCode) || !known(str(o, "sysCode")) || sysCode.equals(str(o, "sysCode"))));
        List<JsonObject> roots = new ArrayList<>();
        for (JsonObject o : newestFirst(all)) {
            if (str(o, "rootId").isEmpty()) {
                roots.add(o);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : Store.page(roots, page, size)) {
            JsonObject vo = view(o, false);
            List<JsonObject> replies = repliesOf(str(o, "id"));
            JsonObject replyComments = new JsonObject();
            replyComments.addProperty("count", replies.size());
            replyComments.add("list", views(Store.page(replies, 1, replySize), false));
            vo.add("replyComments", replyComments);
            data.add(vo);
        }
        JsonObject out = Results.ok(data);
        out.add("page", page(roots.size(), page, size));
        out.addProperty("count", all.size());
        return out;
    }

    /** A comment with the first page of its thread's replies and their count. */
    private Object detail(StubServer.Request req) {
        JsonObject comment = store.byField(COMMENTS, "id", req.pathParam("commentId"));
        if (comment == null) {
            return Results.fail(-1, "评论不存在");
        }
        int size = req.intParam("size", 20);
        int page = req.intParam("pageToken", 1);
        List<JsonObject> replies = repliesOf(str(comment, "id"));
        JsonObject data = new JsonObject();
        data.add("commentsVO", view(comment, false));
        data.add("list", views(Store.page(replies, page, size), false));
        data.addProperty("count", replies.size());
        JsonObject out = Results.ok(data);
        out.add("page", page(replies.size(), page, size));
        return out;
    }

    /** One page of a thread's replies. */
    private Object replies(StubServer.Request req) {
        String id = req.pathParam("commentId");
        if (store.byField(COMMENTS, "id", id) == null) {
            return Results.fail(-1, "评论不存在");
        }
        int size = req.intParam("size", 20);
        int page = req.intParam("pageToken", 1);
        List<JsonObject> replies = repliesOf(id);
        JsonObject out = Results.ok(views(Store.page(replies, page, size), false));
        out.add("page", page(replies.size(), page, size));
        out.addProperty("count", replies.size());
        return out;
    }

    /** What the user wrote, each with the comment it answers as parent. */
    private Object myComments(StubServer.Request req) {
        String openId = req.pathParam("openId");
        return listOf(req, newestFirst(store.find(COMMENTS, o -> openId.equals(str(o, "userOpenId")))));
    }

    /** Others' replies to the user's comments, each with the user's comment as parent. */
    private Object replyMe(StubServer.Request req) {
        String openId = req.pathParam("openId");
        return listOf(req, newestFirst(store.find(COMMENTS, o -> openId.equals(str(o, "replyUserOpenId"))
                && !openId.equals(str(o, "userOpenId")))));
    }

    private Object listOf(StubServer.Request req, List<JsonObject> items) {
        int size = req.intParam("size", 20);
        int page = req.intParam("pageToken", 1);
        JsonObject out = Results.ok(views(Store.page(items, page, size), true));
        out.add("page", page(items.size(), page, size));
        out.addProperty("count", items.size());
        return out;
    }

    // ---------------------------------------------------------------- writing

    /** likeOrNot 1 adds a like, 0 takes one back (never below 0). */
    private Object like(StubServer.Request req) {
        JsonObject comment = store.byField(COMMENTS, "id", req.pathParam("commentId"));
        if (comment == null) {
            return Results.fail(-1, "评论不存在");
        }
        boolean like = !"0".equals(req.param("likeOrNot", "1"));
        synchronized (store) {
            int likes = intField(comment, "likes") + (like ? 1 : -1);
            comment.addProperty("likes", Math.max(0, likes));
        }
        JsonObject data = new JsonObject();
        data.addProperty("likes", intField(comment, "likes"));
        return Results.ok(data);
    }

    /**
     * A new comment, or with replyCommentId a reply in that comment's thread. The writer is the
     * signed-in user of access_token.
     */
    private Object submit(StubServer.Request req) {
        JsonObject user = userByToken(req.param("access_token"));
        if (user == null) {
            return Results.fail(-2, "登录已过期，请重新登录");
        }
        JsonObject body = req.json == null ? new JsonObject() : req.json;
        String content = str(body, "content");
        String articleId = str(body, "articleId");
        if (content.trim().isEmpty()) {
            return Results.fail(-1, "评论内容不能为空");
        }
        if (content.length() > CONTENT_MAX) {
            return Results.fail(-1, "评论不能超过" + CONTENT_MAX + "字");
        }
        if (articleId.isEmpty()) {
            return Results.fail(-1, "文章不存在");
        }
        for (String word : blockedWords) {
            if (content.contains(word)) {
                return Results.fail(-1034, "内容不合规");
            }
        }
        JsonObject comment = new JsonObject();
        String replyId = str(body, "replyCommentId");
        if (replyId.isEmpty()) {
            replyId = str(body, "commentId");
        }
        if (!replyId.isEmpty()) {
            JsonObject target = store.byField(COMMENTS, "id", replyId);
            if (target == null) {
                return Results.fail(-1, "评论不存在");
            }
            String rootId = str(target, "rootId").isEmpty() ? str(target, "id") : str(target, "rootId");
            comment.addProperty("rootId", rootId);
            comment.addProperty("replyCommentId", str(target, "id"));
            comment.addProperty("replyUserOpenId", str(target, "userOpenId"));
            // a reply to a reply names whom it answers; a reply to the thread's comment does not
            comment.addProperty("replyUserName", rootId.equals(str(target, "id")) ? "" : str(target, "userName"));
        } else {
            comment.addProperty("rootId", "");
        }
        comment.addProperty("id", "c" + store.nextId());
        comment.addProperty("articleId", articleId);
        comment.addProperty("sysCode", str(body, "sysCode"));
        comment.addProperty("categoryId", str(body, "categoryId"));
        JsonObject article = store.byField(ARTICLES[0], "articleId", articleId);
        comment.addProperty("title", article == null ? "" : str(article, "title"));
        comment.addProperty("articleType", article == null ? "" : str(article, "type"));
        comment.addProperty("content", content);
        comment.addProperty("date", utc(System.currentTimeMillis()));
        comment.addProperty("likes", 0);
        comment.addProperty("userOpenId", str(user, "openid"));
        comment.addProperty("userName", str(user, "nickName").isEmpty() ? str(body, "userName") : str(user, "nickName"));
        comment.addProperty("userIcon", str(user, "avatar").isEmpty() ? str(body, "userIcon") : str(user, "avatar"));
        comment.addProperty("userSysType", intField(user, "type"));
        JsonArray images = body.has("imageUrls") && body.get("imageUrls").isJsonArray()
                ? body.getAsJsonArray("imageUrls") : new JsonArray();
        comment.add("imageUrls", images);
        comment.addProperty("image", images.size() > 0 ? images.get(0).getAsString() : "");
        comment.addProperty("videoUrl", str(body, "videoUrl"));
        store.add(COMMENTS, comment);
        countComments(articleId);
        return Results.ok(view(comment, false));
    }

    /** Only the writer (openId) may delete; a thread's comment takes its replies with it. */
    private Object delete(StubServer.Request req) {
        String id = req.pathParam("commentId");
        JsonObject comment = store.byField(COMMENTS, "id", id);
        if (comment == null) {
            return Results.fail(-1, "评论不存在");
        }
        if (!str(comment, "userOpenId").equals(req.param("openId", ""))) {
            return Results.fail(-1, "只能删除自己的评论");
        }
        store.remove(COMMENTS, o -> id.equals(str(o, "id")) || id.equals(str(o, "rootId")));
        countComments(str(comment, "articleId"));
        return Results.ok(JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- helpers

    /** Writes the number of the article's comments (replies too) to its list and detail records. */
    private void countComments(String articleId) {
        int count = store.find(COMMENTS, o -> articleId.equals(str(o, "articleId"))).size();
        for (String collection : ARTICLES) {
            JsonObject article = store.byField(collection, "articleId", articleId);
            if (article != null) {
                synchronized (store) {
                    article.addProperty("comments", count);
                }
            }
        }
    }

    /** A thread's replies, newest first. */
    private List<JsonObject> repliesOf(String rootId) {
        return newestFirst(store.find(COMMENTS, o -> rootId.equals(str(o, "rootId"))));
    }

    /** The comment as CommentData reads it; withParent adds the comment it answers. */
    private JsonObject view(JsonObject o, boolean withParent) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "articleId", "sysCode", "categoryId", "articleType", "title", "content",
                "date", "userName", "userIcon", "userOpenId", "replyUserName", "image"}) {
            out.addProperty(field, str(o, field));
        }
        out.addProperty("likes", intField(o, "likes"));
        out.addProperty("userSysType", intField(o, "userSysType"));
        out.add("imageUrls", o.has("imageUrls") ? o.get("imageUrls") : new JsonArray());
        if (withParent && !str(o, "replyCommentId").isEmpty()) {
            JsonObject parent = store.byField(COMMENTS, "id", str(o, "replyCommentId"));
            if (parent != null) {
                out.add("parent", view(parent, false));
            }
        }
        return out;
    }

    private JsonArray views(List<JsonObject> items, boolean withParent) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            out.add(view(o, withParent));
        }
        return out;
    }

    private static JsonObject page(int total, int page, int size) {
        JsonObject o = new JsonObject();
        o.addProperty("next", page * size < total ? String.valueOf(page + 1) : "");
        return o;
    }

    /** Newest first by date; the order they were kept breaks ties (later first). */
    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>(items);
        Collections.reverse(out);
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "date")).reversed());
        return out;
    }

    /** The signed-in user (UserRoutes' users) of a live access token, else null. */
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
                JsonObject token = e.getAsJsonObject();
                if (access.equals(str(token, "access_token"))) {
                    return token.get("expires_at").getAsLong() >= now;
                }
            }
            return false;
        });
    }

    private static boolean known(String s) {
        return !s.isEmpty() && !"null".equals(s);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int intField(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
