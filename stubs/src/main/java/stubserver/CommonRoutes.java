// Part of the stand-in backend: the endpoints the app's start calls (com.ixvatro.main, and the
// update check it starts): the splash ad and its click report, grey mode, the navigation image,
// the hot patch info and the version check. Seed: stubserver/common.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

public class CommonRoutes implements StubServer.Routes {

    static final String SPLASH_ADS = "splashAds";
    static final String SPLASH_AD_CLICKS = "splashAdClicks";
    static final String GREY_MODES = "greyModes";
    static final String NAV_IMAGES = "navImages";
    static final String PATCHES = "patches";
    static final String VERSIONS = "versions";

    @Override
    public void register(StubServer server) {
        final Store store = server.store();
        JsonObject seed = StubServer.seed("common.json").getAsJsonObject();
        for (String collection : new String[]{SPLASH_ADS, GREY_MODES, NAV_IMAGES, PATCHES, VERSIONS}) {
            if (seed.has(collection)) {
                store.addAll(collection, seed.get(collection));
            }
        }

        // 开屏广告：the newest ad that is online (status 1); data null when there is none, which
        // makes the app drop its cached ad.
        server.route("GET", "/api/v2/loadingImgs/getLastLoadingImgs", request -> {
            List<JsonObject> online = store.find(SPLASH_ADS, o -> intField(o, "status", 1) == 1);
            JsonObject ad = online.isEmpty() ? null : online.get(online.size() - 1);
            return Results.ok(ad == null ? JsonNull.INSTANCE : splashAd(ad));
        });

        // 开屏广告点击上报 {id}
        server.route("POST", "/api/v2/loadingImgs/click", request -> {
            String id = request.param("id");
            JsonObject ad = id == null ? null : store.byField(SPLASH_ADS, "id", id);
            if (ad == null) {
                return Results.fail(-1, "广告不存在");
            }
            synchronized (store) {
                ad.addProperty("clickCount", intField(ad, "clickCount", 0) + 1);
            }
            JsonObject click = new JsonObject();
            click.addProperty("id", id);
            click.addProperty("udid", request.param("udid", ""));
            click.addProperty("time", System.currentTimeMillis());
            store.add(SPLASH_AD_CLICKS, click);
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("msg", "success");
            return o;
        });

        // 灰色模式：{code, item:[{type, status}]}; type 1 global, 2 home, 3 like, status 1 on
        server.route("GET", "/api/client/style/findRecordByClient/app", request -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("msg", "success");
            o.add("item", StubServer.GSON.toJsonTree(store.all(GREY_MODES)));
            return o;
        });

        // 启动页底部图片：the newest record
        server.route("GET", "/api/client/backGround/getImageInfo", request -> {
            List<JsonObject> images = store.all(NAV_IMAGES);
            if (images.isEmpty()) {
                return Results.ok(JsonNull.INSTANCE);
            }
            JsonObject bottom = new JsonObject();
            bottom.add("imgUrl", images.get(images.size() - 1).get("imgUrl"));
            JsonObject data = new JsonObject();
            data.add("loadingImgsBottom", bottom);
            return Results.ok(data);
        });

        // 热修复补丁：the newest patch for the client's version (or for every version); its item
        // is the encrypted patch info exactly as it was stored. No patch: item null.
        server.route("GET", "/api/client/androidHotfix/getByVersion", request -> {
            String version = request.param("clientVersion", "");
            List<JsonObject> patches = store.find(PATCHES, o -> !o.has("clientVersion")
                    || o.get("clientVersion").getAsString().isEmpty() || o.get("clientVersion").getAsString().equals(version));
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            if (patches.isEmpty()) {
                o.addProperty("msg", "no patch");
                o.add("item", JsonNull.INSTANCE);
            } else {
                o.addProperty("msg", "success");
                o.add("item", patches.get(patches.size() - 1).get("item"));
            }
            return o;
        });

        // 检查更新 ?appversion=<versionCode>: the newest version above the client's gives its
        // type (1 optional, 2 forced; forced when any newer version is forced); else type 0.
        server.route("GET", "/api/v2/version/getVersion", request -> {
            int current = request.intParam("appversion", 0);
            JsonObject newest = null;
            boolean force = false;
            for (JsonObject v : store.all(VERSIONS)) {
                int code = intField(v, "versionCode", 0);
                if (code > current) {
                    force |= "2".equals(stringField(v, "type"));
                    if (newest == null || code > intField(newest, "versionCode", 0)) {
                        newest = v;
                    }
                }
            }
            JsonObject data = new JsonObject();
            if (newest == null) {
                data.addProperty("type", "0");
                data.addProperty("description", "已是最新版本");
                data.add("download_url", JsonNull.INSTANCE);
            } else {
                data.addProperty("type", force ? "2" : "1");
                data.addProperty("versionCode", intField(newest, "versionCode", 0));
                data.add("versionName", newest.get("versionName"));
                data.add("description", newest.get("description"));
                data.add("download_url", newest.get("download_url"));
            }
            return Results.ok(data);
        });
    }

    /** The ad as SplashAdData reads it (without the server's bookkeeping). */
    private static JsonObject splashAd(JsonObject ad) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "type", "imageUrl", "videoUrl", "showtimes", "linkType", "linkValue",
                "articleId", "articleType", "sysCode"}) {
            JsonElement value = ad.get(field);
            if (value != null && !value.isJsonNull()) {
                out.addProperty(field, value.getAsString());
            }
        }
        return out;
    }

    private static int intField(JsonObject o, String field, int fallback) {
        try {
            return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String stringField(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
