// Part of the stand-in backend: the endpoints of the news module (com.ixvatro.news, NewsApiService on
// app-api): channels (api/v2/menus), channel and card article lists, recommend, live lists, the
// interactive tab and "my live", search, cities, topics (subjects and their blocks), the ChangXiang places, life services, audio, and the
// small extras of the home page (floating image, party-building row, leaders, hot words).
// Seed: stubserver/news.json. Pages are 1-based page numbers in pageToken/pageNum/pageNumber and come
// back as page.next (null on the last page). Everything is computed from the collections kept here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Loads each news.json section into the Store collection named "news." plus its key, then binds
 * the app's GET paths to handlers that filter, sort and shape those collections. Many lists are
 * ordered newest first by comparing their "date" strings, cut with Store.page, and deep-copied
 * before they go out. paged sets page.next by comparing page*size with the total: page 2 of size
 * 20 over 45 items gives "3". The click and hit handlers change stored objects themselves,
 * incrementing counters under the store's lock.
 */
public class NewsRoutes implements StubServer.Routes {

    static final String CHANNELS = "news.channels";
    static final String ARTICLES = "news.articles";
    static final String LIVES = "news.lives";
    static final String OPERATIVES = "news.operatives";
    static final String ENJOY_CATEGORIES = "news.enjoyCategories";
    static final String PLACES = "news.places";
    static final String LEVELS = "news.levels";
    static final String AUDIO_CATEGORIES = "news.audioCategories";
    static final String ASKS = "news.asks";
    static final String KEYWORDS = "news.keywords";
    static final String FLOATING = "news.floating";
    static final String DANGJIAN = "news.dangjian";
    static final String LEADERS = "news.leaders";
    static final String CATEGORY_GROUPS = "news.categoryGroups";
    static final String SUBJECTS = "news.subjects";

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        JsonObject seed = StubServer.seed("news.json").getAsJsonObject();
        for (String collection : new String[]{CHANNELS, ARTICLES, LIVES, OPERATIVES, ENJOY_CATEGORIES, PLACES, LEVELS,
                AUDIO_CATEGORIES, ASKS, KEYWORDS, FLOATING, DANGJIAN, LEADERS, CATEGORY_GROUPS, SUBJECTS}) {
            String key = collection.substring("news.".length());
            if (seed.has(key)) {
                store.addAll(collection, seed.get(key));
            }
        }

        // ---- channels ----
        server.route("GET", "/api/v2/menus/getCityMenus", r -> cityMenus());
        server.route("GET", "/api/v2/menus/getAreaByCode", r -> areaByCode(r));
        server.route("GET", "/api/v2/menus", r -> menus(r));
        server.route("GET", "/api/v2/menus/{parentid}", r -> childMenus(r));

        // ---- article lists (fixed paths first: {categoryId} matches any one segment) ----
        server.route("GET", "/api/v2/articles/recommend/homePage", r -> recommend(r));
        server.route("GET", "/api/v2/articles/clickOperative", r -> clickOperative(r));
        server.route("GET", "/api/v2/articles/audioAddHits/{articleId}", r -> audioAddHits(r));
        server.route("GET", "/api/v2/articles/searchArticle", r -> searchArticle(r));
        server.route("GET", "/api/v2/articles/cardArticleList", r -> cardArticles(r));
        server.route("GET", "/api/v2/articles/interactiveList", r -> interactiveList(r));
        server.route("GET", "/api/v2/articles/getListening", r -> listening());
        server.route("GET", "/api/v2/articles/ex", r -> videoList(r));
        server.route("GET", "/api/v2/articles", r -> channelArticles(r, ""));
        server.route("GET", "/api/v2/articles/{categoryId}", r -> channelArticles(r, r.pathParam("categoryId")));
        server.route("GET", "/api/asks/askSearch", r -> askSearch(r));
        server.route("GET", "/api/keywords/keywordsList", r -> Results.ok(copy(store.all(KEYWORDS))));
        server.route("GET", "/api/v2/subjects/{id}", r -> subject(r));
        server.route("GET", "/api/v2/blocks/{blockId}", r -> blockArticles(r));

        // ---- live and interactive ----
        server.route("GET", "/api/v2/live/liveHomePage", r -> liveHome());
        server.route("GET", "/api/v2/live/predictionPage", r -> livePage(r, "1"));
        server.route("GET", "/api/v2/live/reviewPage", r -> livePage(r, "3"));
        server.route("GET", "/api/v2/interactive/myList", r -> myLives(r));

        // ---- home extras ----
        server.route("GET", "/api/v2/operative/listV2", r -> operatives(r));
        server.route("GET", "/api/v2/floatingImgs/getLastFloatingImgs", r -> floating());
        server.route("GET", "/api/columnFixedLocation/list", r -> dangJian(r));
        server.route("GET", "/api/v2/policyvoicecards", r -> Results.ok(copy(store.all(LEADERS))));

        // ---- ChangXiang (enjoy) ----
        server.route("GET", "/api/v2/enjoy/getCategoryList", r -> item(copy(store.find(ENJOY_CATEGORIES, o -> str(o, "parentId").isEmpty()))));
        server.route("GET", "/api/v2/enjoy/getChildCategoryListById", r -> {
            String id = r.param("id", "");
            return item(copy(store.find(ENJOY_CATEGORIES, o -> id.equals(str(o, "parentId")))));
        });
        server.route("GET", "/api/v2/enjoy/getCategoryListBySlug", r -> {
            String slug = r.param("slug", "");
            return item(copy(store.find(CATEGORY_GROUPS, o -> slug.equals(str(o, "groupSlug")))));
        });
        server.route("GET", "/api/v2/enjoy/getLevelList/{categoryId}", r -> {
            String id = r.pathParam("categoryId");
            return item(copy(store.find(LEVELS, o -> id.equals(str(o, "categoryId")))));
        });
        server.route("GET", "/api/v2/enjoy/getArticleList/{categoryId}", r -> placeList(r));
        server.route("GET", "/api/v2/enjoy/getIndexList/{categoryId}", r -> placeIndex(r));
    }

    // ================= channels =================

    /** All channels, each with its children; tabType narrows to one kind of tab. */
    private Object menus(StubServer.Request r) {
        String tabType = r.param("tabType", "");
        JsonArray out = new JsonArray();
        for (JsonObject c : store.find(CHANNELS, o -> str(o, "parentId").isEmpty())) {
            if (!tabType.isEmpty() && !tabType.equals(str(c, "tabType"))) {
                continue;
            }
            out.add(channel(c));
        }
        return Results.ok(out);
    }

    private Object childMenus(StubServer.Request r) {
        String parent = r.pathParam("parentid");
        if (store.byField(CHANNELS, "channelId", parent) == null) {
            return Results.fail(-1, "频道不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : store.find(CHANNELS, o -> parent.equals(str(o, "parentId")))) {
            out.add(channel(c));
        }
        return Results.ok(out);
    }

    private JsonObject channel(JsonObject c) {
        JsonObject o = c.deepCopy();
        String id = str(c, "channelId");
        JsonArray children = new JsonArray();
        for (JsonObject child : store.find(CHANNELS, x -> id.equals(str(x, "parentId")))) {
            children.add(channel(child));
        }
        if (children.size() > 0) {
            o.add("children", children);
        }
        return o;
    }

    /** City channels (tabType 2) as label/value pairs. */
    private Object cityMenus() {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.find(CHANNELS, o -> "2".equals(str(o, "tabType")))) {
            JsonObject o = new JsonObject();
            o.addProperty("label", str(c, "name"));
            o.addProperty("value", str(c, "categoryId"));
            out.add(o);
        }
        return Results.ok(out);
    }

    private Object areaByCode(StubServer.Request r) {
        String adcode = r.param("adcode", "");
        String citycode = r.param("citycode", "");
        JsonObject city = store.first(CHANNELS, o -> "2".equals(str(o, "tabType"))
                && ((!adcode.isEmpty() && adcode.equals(str(o, "adcode"))) || (!citycode.isEmpty() && citycode.equals(str(o, "citycode")))));
        if (city == null) {
            return Results.fail(-1, "该地区暂无频道");
        }
        return Results.ok(channel(city));
    }

    // ================= articles =================

    private List<JsonObject> articlesOf(String categoryId) {
        List<JsonObject> list = store.find(ARTICLES, o -> categoryId.equals(str(o, "categoryId")));
        list.sort(byDateDesc());
        return list;
    }

    /**
     * One page of a channel. On page 1 the articles flagged "headline" make up the head, at most
     * headPageSize of them ("0" none, empty all); the rest are paged in the list.
     */
    private Object channelArticles(StubServer.Request r, String categoryId) {
        String id = categoryId.isEmpty() ? "local" : categoryId;
        if (!categoryId.isEmpty() && store.byField(CHANNELS, "categoryId", categoryId) == null
                && store.first(ARTICLES, o -> categoryId.equals(str(o, "categoryId"))) == null) {
            return Results.fail(-1, "频道不存在");
        }
        int page = page(r.param("pageToken"));
        int size = r.intParam("size", 20);
        String headPageSize = r.param("headPageSize", "");
        int headMax = headPageSize.isEmpty() ? Integer.MAX_VALUE : intOf(headPageSize, 0);
        List<JsonObject> all = articlesOf(id);
        List<JsonObject> head = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject a : all) {
            if (bool(a, "headline") && head.size() < headMax) {
                head.add(a);
            } else {
                rest.add(a);
            }
        }
        JsonObject data = new JsonObject();
        if (page == 1 && !head.isEmpty()) {
            data.add("head", copy(head));
        }
        data.add("list", copy(Store.page(rest, page, size)));
        JsonObject category = new JsonObject();
        JsonObject channel = store.byField(CHANNELS, "categoryId", id);
        category.addProperty("id", id);
        category.addProperty("name", channel != null ? str(channel, "name") : "");
        data.add("categoryInfo", category);
        return paged(Results.ok(data), page, size, rest.size());
    }

    private Object cardArticles(StubServer.Request r) {
        String cardId = r.param("cardId", "");
        int page = page(r.param("pageToken"));
        int size = r.intParam("size", 20);
        List<JsonObject> list = store.find(ARTICLES, o -> cardId.equals(str(o, "cardId")));
        list.sort(byDateDesc());
        JsonObject data = new JsonObject();
        data.add("list", copy(Store.page(list, page, size)));
        return paged(Results.ok(data), page, size, list.size());
    }

    private Object videoList(StubServer.Request r) {
        int page = page(r.param("pageToken"));
        int size = r.intParam("size", 20);
        List<JsonObject> list = store.find(ARTICLES, o -> "video".equals(str(o, "type")));
        list.sort(byDateDesc());
        JsonObject data = new JsonObject();
        data.add("list", copy(Store.page(list, page, size)));
        return paged(Results.ok(data), page, size, list.size());
    }

    /**
     * 推荐首页: the recommend channel's head, live notices, video picks and the first page of its
     * articles with the operative entries (classify 1).
     */
    private Object recommend(StubServer.Request r) {
        JsonObject channel = store.byField(CHANNELS, "slug", "recommend");
        String categoryId = channel != null ? str(channel, "categoryId") : "";
        List<JsonObject> all = articlesOf(categoryId);
        List<JsonObject> head = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject a : all) {
            (bool(a, "headline") ? head : rest).add(a);
        }
        JsonObject item = new JsonObject();
        item.add("headArticleVO", section(categoryId, "recommend", head));
        item.add("livePreviews", section(categoryId, "live", store.find(LIVES, o -> "1".equals(str(o, "liveStatus")))));
        List<JsonObject> videos = store.find(ARTICLES, o -> "video".equals(str(o, "type")));
        videos.sort(byDateDesc());
        item.add("choiceVideos", section(categoryId, "shipinjingxuan", videos));
        JsonObject info = section(categoryId, "recommend", Store.page(rest, 1, 20));
        info.add("operative", copy(store.find(OPERATIVES, o -> "1".equals(str(o, "classify")))));
        item.add("infoArticleVO", info);
        JsonObject o = Results.ok(JsonNull.INSTANCE);
        o.remove("data");
        o.add("item", item);
        return o;
    }

    private JsonObject section(String categoryId, String slug, List<JsonObject> list) {
        JsonObject s = new JsonObject();
        s.addProperty("categoryId", categoryId);
        s.addProperty("categorySlug", slug);
        s.add("dataList", copy(list));
        return s;
    }

    private Object clickOperative(StubServer.Request r) {
        JsonObject op = store.byField(OPERATIVES, "id", r.param("id", ""));
        if (op == null) {
            return Results.fail(-1, "运营位不存在");
        }
        synchronized (store) {
            op.addProperty("clicks", intField(op, "clicks") + 1);
        }
        return Results.ok(JsonNull.INSTANCE);
    }

    private Object audioAddHits(StubServer.Request r) {
        String id = r.pathParam("articleId");
        JsonObject a = store.byField(ARTICLES, "articleId", id);
        if (a == null) {
            return Results.fail(-1, "音频不存在");
        }
        synchronized (store) {
            a.addProperty("hits", intField(a, "hits") + 1);
        }
        return Results.ok(JsonNull.INSTANCE);
    }

    // ================= topics =================

    /** A subject with its blocks, each block holding the first size articles of the channel it draws on. */
    private Object subject(StubServer.Request r) {
        JsonObject subject = store.byField(SUBJECTS, "id", r.pathParam("id"));
        if (subject == null) {
            return Results.fail(-1, "专题不存在");
        }
        JsonObject o = subject.deepCopy();
        for (JsonElement block : o.getAsJsonArray("blocks")) {
            List<JsonObject> list = articlesOf(str(block.getAsJsonObject(), "categoryId"));
            block.getAsJsonObject().add("articles", copy(Store.page(list, 1, r.intParam("size", 20))));
        }
        return Results.ok(o);
    }

    /** All articles of a block, paged by pageToken/size. */
    private Object blockArticles(StubServer.Request r) {
        String id = r.pathParam("blockId");
        for (JsonObject subject : store.all(SUBJECTS)) {
            for (JsonElement block : subject.getAsJsonArray("blocks")) {
                if (id.equals(str(block.getAsJsonObject(), "id"))) {
                    int page = page(r.param("pageToken"));
                    int size = r.intParam("size", 20);
                    List<JsonObject> list = articlesOf(str(block.getAsJsonObject(), "categoryId"));
                    return paged(Results.ok(copy(Store.page(list, page, size))), page, size, list.size());
                }
            }
        }
        return Results.fail(-1, "区块不存在");
    }

    // ================= search =================

    /** Articles whose title holds the keyword, newest first; type "" is all, else the article type. */
    private Object searchArticle(StubServer.Request r) {
        String keyWord = r.param("keyWord", "").trim();
        if (keyWord.isEmpty()) {
            return Results.fail(-1, "请输入搜索关键字");
        }
        String type = r.param("type", "");
        int page = page(r.param("pageToken"));
        int size = r.intParam("size", 20);
        String key = keyWord.toLowerCase(Locale.ROOT);
        List<JsonObject> found = store.find(ARTICLES, o -> (str(o, "listTitle") + " " + str(o, "title")).toLowerCase(Locale.ROOT).contains(key)
                && (type.isEmpty() || type.equals(str(o, "type")) || ("smallVideo".equals(type) && "film".equals(str(o, "sysCode")))));
        found.sort(byDateDesc());
        return paged(Results.ok(copy(Store.page(found, page, size))), page, size, found.size());
    }

    /** 咨询小助手: asks whose title holds the text. */
    private Object askSearch(StubServer.Request r) {
        String title = r.param("title", "").trim().toLowerCase(Locale.ROOT);
        if (title.isEmpty()) {
            return Results.fail(-1, "请输入搜索关键字");
        }
        int page = page(r.param("pageNumber"));
        int size = r.intParam("pageSize", 20);
        List<JsonObject> found = store.find(ASKS, o -> str(o, "title").toLowerCase(Locale.ROOT).contains(title));
        found.sort(byDateDesc());
        return paged(Results.ok(copy(Store.page(found, page, size))), page, size, found.size());
    }

    // ================= live =================

    private List<JsonObject> lives(String status) {
        List<JsonObject> list = store.find(LIVES, o -> status.equals(str(o, "liveStatus")));
        list.sort(byDateDesc());
        return list;
    }

    private Object liveHome() {
        JsonObject data = new JsonObject();
        data.add("predictionList", copy(lives("1")));
        data.add("livingList", copy(lives("2")));
        List<JsonObject> review = lives("3");
        JsonObject reviewResult = new JsonObject();
        reviewResult.add("list", copy(Store.page(review, 1, 20)));
        JsonObject pager = new JsonObject();
        pager.addProperty("next", review.size() > 20 ? "2" : null);
        reviewResult.add("pager", pager);
        data.add("reviewQueryResult", reviewResult);
        return Results.ok(data);
    }

    /** 预告 (liveStatus 1) or 回看 (3), paged by pageNum/pageSize. */
    private Object livePage(StubServer.Request r, String status) {
        int page = page(r.param("pageNum"));
        int size = r.intParam("pageSize", 20);
        List<JsonObject> list = lives(status);
        return paged(Results.ok(copy(Store.page(list, page, size))), page, size, list.size());
    }

    /** 直通车: reservable lives (sort "1") and lives on air (sort "2"); groups without lives are left out. */
    private Object interactiveList(StubServer.Request r) {
        JsonArray item = new JsonArray();
        String[][] groups = {{"1", "1"}, {"2", "2"}};
        for (String[] g : groups) {
            List<JsonObject> list = lives(g[1]);
            if (!list.isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("sort", g[0]);
                o.add("list", copy(list));
                item.add(o);
            }
        }
        JsonObject o = Results.ok(JsonNull.INSTANCE);
        o.remove("data");
        o.add("item", item);
        return o;
    }

    /** The signed-in user's own lives (anchorOpenId); an unknown or expired token gets -2. */
    private Object myLives(StubServer.Request r) {
        String openid = LiveRoutes.openidOf(store, r.param("token", ""));
        if (openid == null) {
            return Results.fail(-2, "登录已过期，请重新登录");
        }
        int page = page(r.param("pageToken"));
        int size = r.intParam("size", 20);
        List<JsonObject> mine = store.find(LIVES, o -> openid.equals(str(o, "anchorOpenId")));
        mine.sort(byDateDesc());
        JsonObject o = paged(Results.ok(JsonNull.INSTANCE), page, size, mine.size());
        o.remove("data");
        o.add("item", copy(Store.page(mine, page, size)));
        return o;
    }

    // ================= home extras =================

    private Object operatives(StubServer.Request r) {
        String classify = r.param("classify", "");
        List<JsonObject> list = store.find(OPERATIVES, o -> classify.equals(str(o, "classify")));
        list.sort(Comparator.comparingInt(o -> intField(o, "sort")));
        return Results.ok(copy(list));
    }

    /** The newest floating image that is shown; data null when there is none. */
    private Object floating() {
        List<JsonObject> shown = store.find(FLOATING, o -> "1".equals(str(o, "isShow")));
        return Results.ok(shown.isEmpty() ? JsonNull.INSTANCE : shown.get(shown.size() - 1).deepCopy());
    }

    private Object dangJian(StubServer.Request r) {
        int page = page(r.param("pageNumber"));
        int size = r.intParam("pageSize", 20);
        List<JsonObject> list = store.all(DANGJIAN);
        return paged(Results.ok(copy(Store.page(list, page, size))), page, size, list.size());
    }

    // ================= audio =================

    /** 听: each audio category with its audio articles, newest first. */
    private Object listening() {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.all(AUDIO_CATEGORIES)) {
            JsonObject o = c.deepCopy();
            o.add("list", copy(articlesOf(str(c, "categoryId"))));
            out.add(o);
        }
        return Results.ok(out);
    }

    // ================= ChangXiang places =================

    /**
     * Places of a category within radius km of latitude/longitude (radius 100000 or no location:
     * any distance) and of the given level (empty: any), nearest first when the location is known,
     * each with its distance in km. Paged by pageToken/limit.
     */
    private List<JsonObject> places(String categoryId, StubServer.Request r) {
        String level = r.param("level", "");
        double radius = doubleOf(r.param("radius", ""), 100000);
        Double lat = parseDouble(r.param("latitude", ""));
        Double lon = parseDouble(r.param("longitude", ""));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.find(PLACES, o -> categoryId.equals(str(o, "categoryId")))) {
            if (!level.isEmpty() && !level.equals(metaValue(p, "level"))) {
                continue;
            }
            JsonObject o = p.deepCopy();
            if (lat != null && lon != null && p.has("lat") && p.has("lon")) {
                double d = distanceKm(lat, lon, doubleOf(str(p, "lat"), 0), doubleOf(str(p, "lon"), 0));
                if (d > radius) {
                    continue;
                }
                o.addProperty("distance", Math.round(d * 10) / 10.0);
            }
            out.add(o);
        }
        if (lat != null && lon != null) {
            out.sort(Comparator.comparingDouble(o -> o.has("distance") ? o.get("distance").getAsDouble() : Double.MAX_VALUE));
        }
        return out;
    }

    private Object placeList(StubServer.Request r) {
        String categoryId = r.pathParam("categoryId");
        if (store.byField(ENJOY_CATEGORIES, "id", categoryId) == null) {
            return Results.fail(-1, "分类不存在");
        }
        int page = page(r.param("pageToken"));
        int size = r.intParam("limit", 20);
        List<JsonObject> list = places(categoryId, r);
        JsonArray data = new JsonArray();
        for (JsonObject o : Store.page(list, page, size)) {
            data.add(o);
        }
        return paged(Results.ok(data), page, size, list.size());
    }

    /** 畅游首页: one section per child category, each with its first limit places. */
    private Object placeIndex(StubServer.Request r) {
        String categoryId = r.pathParam("categoryId");
        int size = r.intParam("limit", 2);
        JsonArray item = new JsonArray();
        for (JsonObject c : store.find(ENJOY_CATEGORIES, o -> categoryId.equals(str(o, "parentId")))) {
            JsonObject section = new JsonObject();
            section.addProperty("id", str(c, "id"));
            section.addProperty("name", str(c, "name"));
            section.addProperty("image", str(c, "image"));
            JsonArray articles = new JsonArray();
            for (JsonObject o : Store.page(places(str(c, "id"), r), 1, size)) {
                articles.add(o);
            }
            section.add("articleList", articles);
            item.add(section);
        }
        return item(item);
    }

    private static String metaValue(JsonObject place, String name) {
        if (place.has("metas") && place.get("metas").isJsonArray()) {
            for (JsonElement e : place.getAsJsonArray("metas")) {
                if (name.equals(str(e.getAsJsonObject(), "fieldName"))) {
                    return str(e.getAsJsonObject(), "fieldValue");
                }
            }
        }
        return "";
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ================= helpers =================

    /** {code, msg, item: list} — the envelope of the results reading "item". */
    private static JsonObject item(JsonElement list) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("item", list);
        return o;
    }

    /** Adds page.next: the next page number while items remain, else null. */
    private static JsonObject paged(JsonObject o, int page, int size, int total) {
        JsonObject p = new JsonObject();
        p.addProperty("next", page * size < total ? String.valueOf(page + 1) : null);
        o.add("page", p);
        return o;
    }

    private static JsonArray copy(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o.deepCopy());
        }
        return a;
    }

    private static Comparator<JsonObject> byDateDesc() {
        return (a, b) -> str(b, "date").compareTo(str(a, "date"));
    }

    private static int page(String token) {
        int p = intOf(token, 1);
        return p < 1 ? 1 : p;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    private static int intField(JsonObject o, String key) {
        return intOf(str(o, key), 0);
    }

    private static int intOf(String s, int fallback) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double doubleOf(String s, double fallback) {
        Double d = parseDouble(s);
        return d != null ? d : fallback;
    }

    private static Double parseDouble(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
