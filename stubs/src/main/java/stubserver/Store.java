// Part of the stand-in backend: the data it keeps, collections of JSON objects held in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class Store {

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public synchronized List<JsonObject> all(String collection) {
        return new ArrayList<>(collections.computeIfAbsent(collection, k -> new ArrayList<>()));
    }

    public synchronized List<JsonObject> find(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(collection)) {
            if (filter.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized JsonObject first(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> found = find(collection, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Finds by a field's string value. */
    public JsonObject byField(String collection, String field, String value) {
        return first(collection, o -> o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value));
    }

    public synchronized JsonObject add(String collection, JsonObject o) {
        collections.computeIfAbsent(collection, k -> new ArrayList<>()).add(o);
        return o;
    }

    public synchronized void addAll(String collection, JsonElement array) {
        for (JsonElement e : (JsonArray) array) {
            add(collection, e.getAsJsonObject());
        }
    }

    public synchronized boolean remove(String collection, Predicate<JsonObject> filter) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>()).removeIf(filter);
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    /** Items page (1-based) of size; an empty list past the end. */
    public static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }
}
