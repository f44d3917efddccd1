// Part of the stand-in backend: the endpoints of the detail module (com.ixvatro.detail,
// DetailApiService on app-api): article detail, paper detail, question detail, the ChangXiang place
// detail, praise of an article or a question, the short-video list, read counts, and the single
// file upload the in-app browser sends its video to (api/upload/file).
// Seed: stubserver/detail.json. An article's detail is the news module's list record
// (collection news.articles, see NewsRoutes) with the detail fields of detail.json laid over it; it is
// copied into detail.articles the first time it is read, and the counts it keeps (likes, hits) are
// written back to the list record so both screens show the same numbers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailRoutes implements StubServer.Routes {

    static final String ARTICLES = "detail.articles";
    static final String PAPERS = "detail.papers";
    static final String ASKS = "detail.asks";
    static final String PLACES = "detail.places";
    static final String UPLOADS = "detail.uploads";

    /** Number of videos on each side of the anchor in one short-video page. */
    static final int VIDEO_PAGE = 3;

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        JsonObject seed = StubServer.seed("detail.json").getAsJsonObject();
        for (String collection : new String[]{ARTICLES, PAPERS, ASKS, PLACES}) {
            String key = collection.substring("detail.".length());
            if (seed.has(key)) {
                store.addAll(collection, seed.get(key));
            }
        }

        // 文章详情；不存在的文章 code -1（客户端提示已下线）
        server.route("GET", "/api/v2/articles/detail/{articleId}", r -> {
            JsonObject article = article(r.pathParam("articleId"));
            return article == null ? Results.fail(-1, "文章不存在或已下线") : Results.ok(view(article));
        });

        // 点赞/取消点赞：likeOrNot 1 加一，0 减一（不小于 0）
        server.route("POST", "/api/v2/articles/likeArticleOrNot", r -> {
            JsonObject article = article(r.param("articleId"));
            if (article == null) {
                return Results.fail(-1, "文章不存在或已下线");
            }
            int likes = intField(article, "likes");
            likes = "0".equals(r.param("likeOrNot")) ? Math.max(0, likes - 1) : likes + 1;
            setCount(article, "likes", likes);
            return Results.ok(likesOf(likes));
        });

        // 阅读量上报：articleIds 为逗号分隔的文章 id（查询参数或 JSON 体）
        server.route("POST", "/api/v2/articles/detail/increaseHits", r -> {
            String ids = r.param("articleIds", "");
            int counted = 0;
            for (String id : ids.split(",")) {
                JsonObject article = id.trim().isEmpty() ? null : article(id.trim());
                if (article != null) {
                    setCount(article, "hits", intField(article, "hits") + 1);
                    counted++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", counted);
            return Results.ok(data);
        });

        // 小视频列表 {articleId, mode}：3 初始化（锚点前后各一页，index 为锚点位置），
        // 1 锚点之前的一页，2 锚点及其后一页（客户端去掉第一条）
        server.route("GET", "/api/v2/articles/videoList", r -> videoList(r.param("articleId", ""), r.param("mode", "3")));

        // 报纸详情
        server.route("GET", "/api/v2/paper/detail", r -> paper(r.param("articleId")));
        server.route("GET", "/content/getdetail", r -> paper(r.param("articleid")));

        // 问政详情与点赞（支持一次加一）
        server.route("GET", "/api/asks/detail/{articleId}", r -> {
            JsonObject ask = ask(r.pathParam("articleId"));
            return ask == null ? Results.fail(-1, "问题不存在或已下线") : Results.ok(view(ask));
        });
        server.route("GET", "/api/asks/support/{articleId}", r -> {
            JsonObject ask = ask(r.pathParam("articleId"));
            if (ask == null) {
                return Results.fail(-1, "问题不存在或已下线");
            }
            int zan;
            synchronized (store) {
                zan = intField(ask, "zanNum") + 1;
                ask.addProperty("zanNum", zan);
            }
            return Results.ok(likesOf(zan));
        });

        // 畅享场所详情 {latitude, longitude}：距离按经纬度算，标签页取 detail.json 的 places
        server.route("GET", "/api/v2/enjoy/detail/{articleId}", r -> place(r));

        // 单个文件上传（multipart），返回 file_url 与 mediaInfoId；文件可经 file_url 取回
        server.route("POST", "/api/upload/file", r -> upload(r));
        server.route("GET", "/upload/{id}/{name}", r -> {
            JsonObject file = store.byField(UPLOADS, "id", r.pathParam("id"));
            if (file == null) {
                return Results.fail(404, "文件不存在");
            }
            return java.util.Base64.getDecoder().decode(file.get("content").getAsString());
        });
    }

    /**
     * The article's detail record, made from the news list record and the detail seed the first
     * time it is asked for; null when neither knows the id.
     */
    JsonObject article(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        synchronized (store) {
            JsonObject detail = store.byField(ARTICLES, "articleId", id);
            JsonObject listed = store.byField(NewsRoutes.ARTICLES, "articleId", id);
            if (detail != null && !detail.has("_merged") && listed != null) {
                JsonObject merged = listed.deepCopy();
                for (Map.Entry<String, JsonElement> e : detail.entrySet()) {
                    merged.add(e.getKey(), e.getValue());
                }
                for (Map.Entry<String, JsonElement> e : merged.entrySet()) {
                    detail.add(e.getKey(), e.getValue());
                }
            } else if (detail == null && listed != null) {
                detail = store.add(ARTICLES, listed.deepCopy());
            }
            if (detail == null) {
                return null;
            }
            if (!detail.has("_merged")) {
                detail.addProperty("_merged", true);
                if (!detail.has("id")) {
                    detail.addProperty("id", id);
                }
                for (String count : new String[]{"likes", "comments", "collects", "hits"}) {
                    if (!detail.has(count)) {
                        detail.addProperty(count, 0);
                    }
                }
            }
            return detail;
        }
    }

    /** Writes a count to the detail record and to the news list record of the same article. */
    private void setCount(JsonObject article, String field, int value) {
        synchronized (store) {
            article.addProperty(field, value);
            JsonObject listed = store.byField(NewsRoutes.ARTICLES, "articleId", str(article, "articleId"));
            if (listed != null) {
                listed.addProperty(field, value);
            }
        }
    }

    private Object videoList(String anchorId, String mode) {
        List<JsonObject> videos = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        List<JsonObject> candidates = new ArrayList<>(store.all(NewsRoutes.ARTICLES));
        candidates.addAll(store.all(ARTICLES));
        for (JsonObject o : candidates) {
            String id = str(o, "articleId");
            if ("video".equals(str(o, "type")) && !id.isEmpty() && !seen.contains(id)) {
                JsonObject video = article(id);
                if (video != null && hasPlayableMedia(video)) {
                    seen.add(id);
                    videos.add(video);
                }
            }
        }
        int anchor = Math.max(0, seen.indexOf(anchorId));
        int from;
        int to;
        if ("1".equals(mode)) {
            from = Math.max(0, anchor - VIDEO_PAGE);
            to = seen.contains(anchorId) ? anchor : 0;
        } else if ("2".equals(mode)) {
            from = seen.contains(anchorId) ? anchor : videos.size();
            to = Math.min(videos.size(), from + VIDEO_PAGE + 1);
        } else {
            from = Math.max(0, anchor - VIDEO_PAGE);
            to = Math.min(videos.size(), anchor + VIDEO_PAGE + 1);
        }
        JsonArray list = new JsonArray();
        for (JsonObject video : videos.subList(Math.min(from, to), to)) {
            list.add(view(video));
        }
        JsonObject item = new JsonObject();
        item.add("videoList", list);
        item.addProperty("count", videos.size());
        // index: where the anchor sits in an initial page; the other modes add to the ends
        item.addProperty("index", "1".equals(mode) || "2".equals(mode) ? 0 : anchor - from);
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("item", item);
        return o;
    }

    private static boolean hasPlayableMedia(JsonObject video) {
        if (!video.has("medias") || !video.get("medias").isJsonArray() || video.getAsJsonArray("medias").size() == 0) {
            return false;
        }
        JsonObject media = video.getAsJsonArray("medias").get(0).getAsJsonObject();
        return media.has("resources") && media.get("resources").isJsonArray() && media.getAsJsonArray("resources").size() > 0;
    }

    private Object paper(String id) {
        JsonObject paper = id == null ? null : store.byField(PAPERS, "articleId", id);
        return paper == null ? Results.fail(-1, "文章不存在或已下线") : Results.ok(paper.deepCopy());
    }

    /** The question's detail record: the news module's question with the detail seed laid over it. */
    JsonObject ask(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        synchronized (store) {
            JsonObject detail = store.byField(ASKS, "id", id);
            JsonObject listed = store.byField(NewsRoutes.ASKS, "id", id);
            if (detail == null && listed == null) {
                return null;
            }
            if (detail == null) {
                detail = store.add(ASKS, new JsonObject());
                detail.addProperty("id", id);
            }
            if (!detail.has("_merged")) {
                detail.addProperty("_merged", true);
                if (listed != null) {
                    if (!detail.has("title")) {
                        detail.add("title", listed.get("title"));
                    }
                    if (!detail.has("questionTime") && listed.has("date")) {
                        detail.add("questionTime", listed.get("date"));
                    }
                    if (!detail.has("organization") && listed.has("source")) {
                        detail.add("organization", listed.get("source"));
                    }
                }
                if (!detail.has("sysCode")) {
                    detail.addProperty("sysCode", "ask");
                }
                if (!detail.has("shareUrl")) {
                    detail.addProperty("shareUrl", "https://app-api.example/h5/ask/" + id + ".html");
                }
                for (String count : new String[]{"zanNum", "commentsNum"}) {
                    if (!detail.has(count)) {
                        detail.addProperty(count, 0);
                    }
                }
            }
            return detail;
        }
    }

    private Object place(StubServer.Request r) {
        String id = r.pathParam("articleId");
        JsonObject place = store.byField(NewsRoutes.PLACES, "articleId", id);
        if (place == null) {
            return Results.fail(-1, "已下线");
        }
        JsonObject data = place.deepCopy();
        JsonObject extra = store.byField(PLACES, "articleId", id);
        if (extra != null) {
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        }
        JsonObject category = categoryInfo(str(place, "categoryId"));
        data.add("categoryInfo", category == null ? JsonNull.INSTANCE : category);
        double distance = 0;
        try {
            double lat = Double.parseDouble(r.param("latitude", ""));
            double lon = Double.parseDouble(r.param("longitude", ""));
            distance = distanceKm(lat, lon, Double.parseDouble(str(place, "lat")), Double.parseDouble(str(place, "lon")));
        } catch (NumberFormatException ignored) {
            // no location of the user or of the place: distance stays 0
        }
        data.addProperty("distance", Math.round(distance * 10) / 10.0);
        return Results.ok(data);
    }

    /** The place's category, with the slug of its nearest ancestor that has one (zh_travel ...). */
    private JsonObject categoryInfo(String categoryId) {
        JsonObject category = store.byField(NewsRoutes.ENJOY_CATEGORIES, "id", categoryId);
        if (category == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", str(category, "id"));
        info.addProperty("name", str(category, "name"));
        info.addProperty("url", str(category, "url"));
        JsonObject c = category;
        for (int i = 0; i < 5 && c != null && str(c, "slug").isEmpty(); i++) {
            c = store.byField(NewsRoutes.ENJOY_CATEGORIES, "id", str(c, "parentId"));
        }
        info.addProperty("slug", c == null ? "" : str(c, "slug"));
        return info;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object upload(StubServer.Request r) {
        if (r.files.isEmpty()) {
            return Results.fail(-1, "没有文件");
        }
        Map.Entry<String, byte[]> part = r.files.entrySet().iterator().next();
        String id = String.valueOf(store.nextId());
        // Multipart keys each file by its file name
        String name = part.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("name", name);
        file.addProperty("size", part.getValue().length);
        file.addProperty("content", java.util.Base64.getEncoder().encodeToString(part.getValue()));
        store.add(UPLOADS, file);
        JsonObject data = new JsonObject();
        data.addProperty("file_url", "https://app-api.example/upload/" + id + "/" + name);
        data.addProperty("mediaInfoId", "m" + id);
        return Results.ok(data);
    }

    /** A copy to answer with, without the bookkeeping field. */
    private JsonObject view(JsonObject record) {
        synchronized (store) {
            JsonObject copy = record.deepCopy();
            copy.remove("_merged");
            return copy;
        }
    }

    private static JsonObject likesOf(int likes) {
        JsonObject data = new JsonObject();
        data.addProperty("likes", likes);
        return data;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int intField(JsonObject o, String field) {
        try {
            return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return 0;
        }
    }
}
