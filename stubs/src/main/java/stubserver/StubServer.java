// Stand-in for the app's backend (which can't be had here): a small HTTP server on this machine
// that serves the endpoints the app calls from data it keeps (seed files plus what the app sends).
// Requests are matched by method and path only: the app's one setting (system property
// peoplezh.server) sends every host the code names here, keeping the path.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One module's endpoints. */
    public interface Routes {
        void register(StubServer server);
    }

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** The route classes, one per module; each registers its endpoints. */
    static final String[] ROUTES = {
            "stubserver.CommonRoutes", "stubserver.UserRoutes", "stubserver.MineRoutes", "stubserver.NewsRoutes",
            "stubserver.DetailRoutes", "stubserver.CommentRoutes", "stubserver.MessageRoutes",
            "stubserver.WantMsgRoutes", "stubserver.LiveRoutes",
    };

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final List<Object[]> routes = new ArrayList<>();
    private final Store store = new Store();
    private HttpServer http;

    public Store store() {
        return store;
    }

    /** Registers a handler; {name} in the path matches one segment, read with Request.pathParam. */
    public void route(String method, String path, Handler handler) {
        Pattern pattern = Pattern.compile("^" + path.replaceAll("\\{[^/]+\\}", "([^/]+)") + "/?$");
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([^/]+)\\}").matcher(path);
        while (m.find()) {
            names.add(m.group(1));
        }
        routes.add(new Object[]{method, pattern, names, handler});
    }

    public StubServer start(int port) throws IOException {
        for (String name : ROUTES) {
            try {
                ((Routes) Class.forName(name).newInstance()).register(this);
            } catch (ClassNotFoundException ignored) {
                // that module has no endpoints yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        int status = 200;
        Object result;
        try {
            Request request = null;
            Handler handler = null;
            for (Object[] route : bySpecificity()) {
                Matcher m = ((Pattern) route[1]).matcher(path);
                if ((route[0].equals(method) || route[0].equals("*")) && m.matches()) {
                    request = new Request(exchange);
                    @SuppressWarnings("unchecked") List<String> names = (List<String>) route[2];
                    for (int i = 0; i < names.size(); i++) {
                        request.pathParams.put(names.get(i), m.group(i + 1));
                    }
                    handler = (Handler) route[3];
                    break;
                }
            }
            if (handler == null) {
                status = 404;
                result = Results.fail(404, "no endpoint " + method + " " + path);
            } else {
                result = handler.handle(request);
            }
        } catch (Exception e) {
            status = 500;
            result = Results.fail(500, String.valueOf(e));
        }
        byte[] body;
        if (result instanceof byte[]) {
            body = (byte[]) result;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            body = (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The routes with fewer {params} first, otherwise in the order registered: a literal path
     * (api/v2/articles/videoList) wins over a pattern that also matches it (api/v2/articles/{id}).
     */
    private List<Object[]> bySpecificity() {
        List<Object[]> sorted = new ArrayList<>(routes);
        sorted.sort(java.util.Comparator.comparingInt(route -> ((List<?>) route[2]).size()));
        return sorted;
    }

    /** One request: query and form parameters, a JSON body, headers, path parameters. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final HttpExchange exchange;
        public JsonObject json;
        public byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parseForm(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text);
            } else if (type.startsWith("multipart/")) {
                Multipart.parse(type, body, params, files);
            } else if (text.trim().startsWith("{")) {
                JsonElement element = new JsonParser().parse(text);
                json = element.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }

        private void parseForm(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        public String param(String name) {
            String v = params.get(name);
            return v != null ? v : pathParams.get(name);
        }

        public String param(String name, String fallback) {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String pathParam(String name) {
            return pathParams.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads a JSON seed file from the class path (stubserver/NAME). */
    public static JsonElement seed(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) {
            throw new IllegalStateException("no seed file " + name);
        }
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /** java stubserver.StubServer [port]: starts the server and keeps it running. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StubServer server = new StubServer().start(port);
        System.out.println("stand-in server on " + server.url());
    }
}
