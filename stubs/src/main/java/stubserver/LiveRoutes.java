// Part of the stand-in backend: the endpoints of the live article room (com.ixvatro.live, LiveApiService)
// and of interactive live streaming (com.ixvatro.lvb, LvbApiservice), all on app-api.
// Seed: stubserver/live.json. A live is the news module's record of it (collection news.lives, see
// NewsRoutes) with the fields of live.json's "rooms" laid over it, copied into live.rooms when the routes
// start; lives only in live.json stand alone. Each live gets an IM group id (imGroupId, default "g"+id)
// and push/pull addresses whose stream name is that group id. Pushing, ending and switching the
// platform change the live's status (1 not started, 2 live, 3 ended) and platform, written back to the
// news record so the lists agree. A viewer's detail request counts one hit. Link-mic co-hosts are kept
// per live in "streams": asking for the multi-stream list adds the asker, breaking off removes them,
// and an interview user who was linked moves to state 4 (linked).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class LiveRoutes implements StubServer.Routes {

    static final String ROOMS = "live.rooms";
    static final String MESSAGES = "live.messages";
    static final String INTERVIEW = "live.interviewUsers";
    static final String DEPARTMENTS = "live.departments";

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        JsonObject seed = StubServer.seed("live.json").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject overlay = e.getAsJsonObject();
            JsonObject news = store.byField(NewsRoutes.LIVES, "id", str(overlay, "id"));
            JsonObject room = news == null ? new JsonObject() : news.deepCopy();
            for (java.util.Map.Entry<String, JsonElement> f : overlay.entrySet()) {
                room.add(f.getKey(), f.getValue());
            }
            store.add(ROOMS, room);
        }
        store.addAll(MESSAGES, seed.get("messages"));
        store.addAll(INTERVIEW, seed.get("interviewUsers"));
        store.addAll(DEPARTMENTS, seed.get("departments"));

        // ---- live article room ----
        // 详情；不存在 code -1（客户端提示已下线）
        server.route("GET", "/api/v2/live/detail", r -> {
            JsonObject room = room(r.param("articleId", ""));
            return room == null ? Results.fail(-1, "直播不存在或已下线") : Results.ok(liveDetail(room));
        });
        // 发言 type host|chat：置顶在前，新的在前，每页 20 条
        server.route("GET", "/api/v2/live/messages", r -> {
            String id = r.param("articleId", "");
            String kind = r.param("type", "host");
            List<JsonObject> list = store.find(MESSAGES, o -> id.equals(str(o, "articleId")) && kind.equals(str(o, "kind")));
            list.sort((a, b) -> {
                int top = Boolean.compare(bool(b, "isTop"), bool(a, "isTop"));
                return top != 0 ? top : str(b, "date").compareTo(str(a, "date"));
            });
            JsonArray data = new JsonArray();
            for (JsonObject o : Store.page(list, r.intParam("page", 1), 20)) {
                data.add(o);
            }
            return Results.ok(data);
        });

        // ---- interactive live ----
        server.route("GET", "/api/v2/interactive/detail", r -> {
            JsonObject room = room(r.param("articleId", ""));
            if (room == null) {
                return Results.fail(-1, "直播不存在或已下线");
            }
            String openid = openidOf(store, r.param("token", ""));
            if (openid != null && !openid.equals(str(room, "anchorOpenId"))) {
                setCount(room, "hits", intOf(room, "hits") + 1);
            }
            return item(interactive(room));
        });
        server.route("POST", "/api/v2/interactive/startPush", r -> {
            JsonObject room = room(r.param("roomId", ""));
            if (room == null) {
                return Results.fail(-1, "直播不存在");
            }
            if (!r.param("openId", "").equals(str(room, "anchorOpenId"))) {
                return Results.fail(-3, "只有主播可以开播");
            }
            setStatus(room, "2");
            room.addProperty("livePlatform", r.param("platform", "android"));
            room.addProperty("startedAt", System.currentTimeMillis());
            return Results.ok(null);
        });
        server.route("POST", "/api/v2/interactive/finishPush", r -> {
            JsonObject room = room(r.param("articleId", ""));
            if (room == null) {
                return Results.fail(-1, "直播不存在");
            }
            setStatus(room, "3");
            room.addProperty("livePlatform", "");
            room.add("streams", new JsonArray());
            long started = room.has("startedAt") ? room.get("startedAt").getAsLong() : System.currentTimeMillis();
            JsonObject stats = new JsonObject();
            stats.addProperty("hits", String.valueOf(intOf(room, "hits")));
            stats.addProperty("likes", String.valueOf(intOf(room, "likes")));
            stats.addProperty("likeUsers", String.valueOf(intOf(room, "likeUsers")));
            stats.addProperty("comments", String.valueOf(intOf(room, "comments")));
            stats.addProperty("commentUsers", String.valueOf(intOf(room, "commentUsers")));
            stats.addProperty("liveDuration", String.valueOf((System.currentTimeMillis() - started) / 1000));
            return item(stats);
        });
        // 切换直播端：livePlatform 为接手的一端
        server.route("POST", "/api/v2/interactive/switchLivePlatform", r -> {
            JsonObject room = room(r.param("articleId", ""));
            if (room == null) {
                return Results.fail(-1, "直播不存在");
            }
            setStatus(room, "2");
            room.addProperty("livePlatform", r.param("livePlatform", "android"));
            return Results.ok(null);
        });
        // 多机位：登记提问者的连麦流，返回全部连麦流
        server.route("GET", "/api/v2/interactive/multiStreamUrl", r -> {
            JsonObject room = room(r.param("articleId", ""));
            String openid = openidOf(store, r.param("token", ""));
            if (openid == null) {
                return Results.fail(-2, "登录已过期，请重新登录");
            }
            if (room == null) {
                return Results.fail(-1, "直播不存在");
            }
            String userId = r.param("openId", openid);
            JsonArray streams = streams(room);
            boolean known = false;
            for (JsonElement s : streams) {
                known |= userId.equals(str(s.getAsJsonObject(), "userOpenId"));
            }
            if (!known) {
                JsonObject s = new JsonObject();
                s.addProperty("userOpenId", userId);
                JsonObject user = store.byField(UserRoutes.USERS, "openid", userId);
                s.addProperty("nickname", user == null ? userId : str(user, "nickName"));
                s.addProperty("userPushUrl", "rtmp://push.example/live/" + imGroupId(room) + "_" + userId);
                streams.add(s);
            }
            for (JsonObject u : store.find(INTERVIEW, o -> str(room, "id").equals(str(o, "interactiveId")) && userId.equals(str(o, "userOpenId")))) {
                u.addProperty("state", 4);
            }
            return item(streams);
        });
        server.route("POST", "/api/v2/interactive/breakOffConnect/{roomId}", r -> {
            JsonObject room = room(r.pathParam("roomId"));
            if (room == null) {
                return Results.fail(-1, "直播不存在");
            }
            String userId = r.param("openId", "");
            JsonArray streams = streams(room);
            for (int i = streams.size() - 1; i >= 0; i--) {
                if (userId.equals(str(streams.get(i).getAsJsonObject(), "userOpenId"))) {
                    streams.remove(i);
                }
            }
            return Results.ok(null);
        });
        server.route("GET", "/api/v2/interactive/number", r -> {
            JsonObject room = room(r.param("articleId", ""));
            if (room == null) {
                return Results.fail(-1, "直播不存在");
            }
            JsonObject n = new JsonObject();
            n.addProperty("hits", String.valueOf(intOf(room, "hits")));
            n.addProperty("likes", String.valueOf(intOf(room, "likes")));
            return item(n);
        });
        // 访谈留言用户 state 0 未连线，4 已连线
        server.route("GET", "/api/v2/interactive/interviewUsers", r -> {
            if (openidOf(store, r.param("token", "")) == null) {
                return Results.fail(-2, "登录已过期，请重新登录");
            }
            String id = r.param("articleId", "");
            int state = r.intParam("state", 0);
            return list(store.find(INTERVIEW, o -> id.equals(str(o, "interactiveId")) && intOf(o, "state") == state));
        });
        server.route("GET", "/api/v2/interactive/departmentUsers", r -> {
            if (openidOf(store, r.param("token", "")) == null) {
                return Results.fail(-2, "登录已过期，请重新登录");
            }
            String id = r.param("id", "");
            return list(store.find(DEPARTMENTS, o -> id.equals(str(o, "interactiveId"))));
        });
        // IM 登录签名（stand-in IM 不校验内容）
        server.route("GET", "/api/v2/interactive/userSign", r -> {
            String openid = openidOf(store, r.param("token", ""));
            if (openid == null) {
                return Results.fail(-2, "登录已过期，请重新登录");
            }
            JsonObject o = Results.ok(null);
            o.remove("data");
            o.addProperty("item", "sig-" + openid);
            return o;
        });
    }

    /** A live by article id or by IM group id, with its group id and stream addresses filled in. */
    private JsonObject room(String id) {
        if (id.isEmpty()) {
            return null;
        }
        JsonObject room = store.first(ROOMS, o -> id.equals(str(o, "id")) || id.equals(str(o, "imGroupId")));
        if (room == null) {
            JsonObject news = store.byField(NewsRoutes.LIVES, "id", id);
            if (news == null) {
                return null;
            }
            room = store.add(ROOMS, news.deepCopy());
        }
        if (str(room, "imGroupId").isEmpty()) {
            room.addProperty("imGroupId", "g" + str(room, "id"));
        }
        return room;
    }

    private static String imGroupId(JsonObject room) {
        return str(room, "imGroupId");
    }

    private static String firstImage(JsonObject room) {
        if (room.has("images") && room.get("images").isJsonArray() && room.getAsJsonArray("images").size() > 0) {
            return room.getAsJsonArray("images").get(0).getAsString();
        }
        return str(room, "imageUrl");
    }

    private JsonObject liveDetail(JsonObject room) {
        JsonObject d = new JsonObject();
        d.addProperty("id", str(room, "id"));
        d.addProperty("title", str(room, "title"));
        d.addProperty("description", str(room, "description"));
        d.addProperty("liveType", str(room, "liveType"));
        d.addProperty("status", intOf(room, "liveStatus"));
        d.addProperty("imageUrl", firstImage(room));
        d.addProperty("image", str(room, "bgImage").isEmpty() ? firstImage(room) : str(room, "bgImage"));
        d.addProperty("video", str(room, "video"));
        d.addProperty("playback", str(room, "playback"));
        d.addProperty("date", str(room, "date"));
        d.addProperty("tags", str(room, "tags"));
        d.addProperty("shareUrl", str(room, "shareUrl"));
        return d;
    }

    private JsonObject interactive(JsonObject room) {
        String group = imGroupId(room);
        JsonObject d = new JsonObject();
        d.addProperty("id", str(room, "id"));
        d.addProperty("title", str(room, "title"));
        d.addProperty("imGroupId", group);
        d.addProperty("pushVideoUrl", "rtmp://push.example/live/" + group);
        d.addProperty("pullVideoUrl", "https://play.example/live/" + group + ".flv");
        d.addProperty("rtmpPullUrl", "rtmp://play.example/live/" + group);
        d.addProperty("shareImage", firstImage(room));
        d.addProperty("bgImage", str(room, "bgImage"));
        d.addProperty("shareUrl", str(room, "shareUrl"));
        d.addProperty("type", "interactive");
        d.addProperty("sysCode", "live");
        d.addProperty("status", str(room, "liveStatus"));
        d.addProperty("hits", String.valueOf(intOf(room, "hits")));
        d.addProperty("likes", String.valueOf(intOf(room, "likes")));
        d.addProperty("anchorOpenId", str(room, "anchorOpenId"));
        d.addProperty("liveType", intOf(room, "liveType"));
        d.addProperty("welcomeSpeech", str(room, "welcomeSpeech"));
        d.addProperty("connectType", str(room, "connectType"));
        d.addProperty("livePlatform", str(room, "livePlatform"));
        return d;
    }

    private JsonArray streams(JsonObject room) {
        if (!room.has("streams") || !room.get("streams").isJsonArray()) {
            room.add("streams", new JsonArray());
        }
        return room.getAsJsonArray("streams");
    }

    /** Status (and hits) are written back to the news list record of the live. */
    private void setStatus(JsonObject room, String status) {
        room.addProperty("liveStatus", status);
        JsonObject news = store.byField(NewsRoutes.LIVES, "id", str(room, "id"));
        if (news != null) {
            news.addProperty("liveStatus", status);
        }
    }

    private void setCount(JsonObject room, String field, int value) {
        room.addProperty(field, value);
        JsonObject news = store.byField(NewsRoutes.LIVES, "id", str(room, "id"));
        if (news != null) {
            news.addProperty(field, value);
        }
    }

    /** {"code":0,"msg":"success","item":item} */
    private static JsonObject item(JsonElement item) {
        JsonObject o = Results.ok(null);
        o.remove("data");
        o.add("item", item);
        return o;
    }

    /** {"code":0,"msg":"success","list":[...]} */
    private static JsonObject list(List<JsonObject> items) {
        JsonObject o = Results.ok(null);
        o.remove("data");
        JsonArray a = new JsonArray();
        for (JsonObject i : items) {
            a.add(i);
        }
        o.add("list", a);
        return o;
    }

    /** The user holding this (unexpired) access token, else null; the news routes ask it too. */
    static String openidOf(Store store, String token) {
        if (token.isEmpty()) {
            return null;
        }
        long now = System.currentTimeMillis();
        JsonObject user = store.first(UserRoutes.USERS, u -> {
            if (!u.has("tokens") || !u.get("tokens").isJsonArray()) {
                return false;
            }
            for (JsonElement e : u.getAsJsonArray("tokens")) {
                JsonObject t = e.getAsJsonObject();
                if (token.equals(str(t, "access_token"))
                        && (!t.has("expires_at") || t.get("expires_at").getAsLong() >= now)) {
                    return true;
                }
            }
            return false;
        });
        return user == null ? null : str(user, "openid");
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static boolean bool(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }

    private static int intOf(JsonObject o, String field) {
        try {
            return Integer.parseInt(str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
