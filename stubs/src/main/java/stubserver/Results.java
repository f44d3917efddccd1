// Part of the stand-in backend: the envelopes its answers come in.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Results {

    private Results() {
    }

    /** {"code":0,"msg":"success","data":data} */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : StubServer.GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
