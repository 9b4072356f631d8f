/*
 * Local stand-in for the app's Supabase backend (its PostgREST API at /rest/v1 and the media
 * files the rows point at), so runs and tests need no remote project. It serves the tables read
 * by ContentRepository from one JSON file per table in a data folder, counts the
 * increase_<kind>_count calls in memory, and serves the media files under /media/.
 * The API key and Authorization header the client sends are accepted and ignored.
 */
package supabase;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class LocalSupabaseServer {

    private static final Set<String> TABLES =
            Set.of("wallpapers", "zippers", "sounds", "rows", "pinlock_background", "categories");
    private static final Map<String, String> COUNTED = Map.of(
            "increase_wallpaper_count", "wallpapers", "increase_zipper_count", "zippers",
            "increase_row_count", "rows", "increase_sound_count", "sounds",
            "increase_pinlock_count", "pinlock_background");
    private static final Map<String, String> MEDIA_TYPES = Map.of(
            "png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "webp", "image/webp",
            "gif", "image/gif", "json", "application/json", "wav", "audio/wav", "mp3", "audio/mpeg");

    private final File dataDir;
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private HttpServer server;

    public LocalSupabaseServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public void start() throws IOException {
        start(0);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, error("XX000", e.toString()));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public String url() {
        if (server == null) throw new IllegalStateException("server not started");
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many times rpc/increase_<kind>_count was called for this row of this table. */
    public int count(String table, int id) {
        return counts.getOrDefault(table + "/" + id, 0);
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (path.startsWith("/media/") && method.equals("GET")) {
            serveMedia(ex, path.substring("/media/".length()));
        } else if (path.startsWith("/rest/v1/rpc/") && method.equals("POST")) {
            callFunction(ex, path.substring("/rest/v1/rpc/".length()));
        } else if (path.startsWith("/rest/v1/") && method.equals("GET")) {
            select(ex, path.substring("/rest/v1/".length()));
        } else {
            send(ex, 404, error("PGRST125", "Invalid path specified in request URL"));
        }
    }

    private void select(HttpExchange ex, String table) throws IOException {
        File file = new File(dataDir, table + ".json");
        if (!TABLES.contains(table) || !file.isFile()) {
            send(ex, 404, error("PGRST205",
                    "Could not find the table 'public." + table + "' in the schema cache"));
            return;
        }
        String text = Files.readString(file.toPath()).replace("{base}", url());
        List<JsonObject> rows = new ArrayList<>();
        JsonParser.parseString(text).getAsJsonArray().forEach(e -> rows.add(e.getAsJsonObject()));
        for (Map.Entry<String, String> param : query(ex.getRequestURI().getRawQuery()).entrySet()) {
            String key = param.getKey(), value = param.getValue();
            // The select parameter is skipped, so each row comes back with all of its columns,
            // whereas PostgREST returns only the listed ones.
            if (key.equals("select")) continue;
            if (key.equals("order")) {
                rows.sort(ordering(value));
            } else if (value.startsWith("eq.")) {
                String wanted = value.substring(3); // compared with the value's text, e.g. "2", "true"
                rows.removeIf(row -> !row.has(key) || !(row.get(key).isJsonPrimitive()
                        ? row.get(key).getAsString() : row.get(key).toString()).equals(wanted));
            } else {
                send(ex, 400, error("PGRST100", "unsupported filter " + key + "=" + value));
                return;
            }
        }
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        ex.getResponseHeaders().set("Content-Range",
                rows.isEmpty() ? "*/*" : "0-" + (rows.size() - 1) + "/*");
        send(ex, 200, out.toString());
    }

    /** PostgREST order value: col.asc|desc[.nullsfirst|.nullslast], comma-separated. */
    private static Comparator<JsonObject> ordering(String value) {
        Comparator<JsonObject> result = (a, b) -> 0;
        // The nullsfirst and nullslast modifiers are ignored here. Nulls always sort last
        // ascending and first descending, which matches PostgREST's default but not those
        // modifiers.
        for (String term : value.split(",")) {
            String[] parts = term.split("\\.");
            String column = parts[0];
            Comparator<JsonObject> c = (a, b) -> compare(a.get(column), b.get(column));
            result = result.thenComparing(parts.length > 1 && parts[1].equals("desc") ? c.reversed() : c);
        }
        return result;
    }

    private static int compare(JsonElement a, JsonElement b) {
        boolean aNull = a == null || a.isJsonNull(), bNull = b == null || b.isJsonNull();
        if (aNull || bNull) return Boolean.compare(aNull, bNull);
        JsonPrimitive pa = a.getAsJsonPrimitive(), pb = b.getAsJsonPrimitive();
        if (pa.isNumber() && pb.isNumber()) return Double.compare(pa.getAsDouble(), pb.getAsDouble());
        if (pa.isBoolean() && pb.isBoolean()) return Boolean.compare(pa.getAsBoolean(), pb.getAsBoolean());
        return pa.getAsString().compareTo(pb.getAsString());
    }

    private void callFunction(HttpExchange ex, String function) throws IOException {
        String table = COUNTED.get(function);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement args = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
        JsonElement id = args.isJsonObject() ? args.getAsJsonObject().get("data_id") : null;
        // Only the increase_<kind>_count functions, called with a data_id, exist here. Any other
        // function name gets PostgREST's not-found error instead of being run.
        if (table == null || id == null || !id.isJsonPrimitive()) {
            send(ex, 404, error("PGRST202",
                    "Could not find the function public." + function + " in the schema cache"));
            return;
        }
        // Counts live only in memory, keyed as table/id, and the table's JSON file is left
        // unchanged.
        counts.merge(table + "/" + id.getAsInt(), 1, Integer::sum);
        ex.sendResponseHeaders(204, -1); // what PostgREST answers for a function returning void
    }

    private void serveMedia(HttpExchange ex, String relative) throws IOException {
        Path root = new File(dataDir, "media").toPath().toAbsolutePath().normalize();
        Path file = root.resolve(relative).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(ex, 404, error("404", "No such media file: " + relative));
            return;
        }
        String name = file.getFileName().toString();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        ex.getResponseHeaders().set("Content-Type",
                MEDIA_TYPES.getOrDefault(ext, "application/octet-stream"));
        ex.sendResponseHeaders(200, Files.size(file));
        try (InputStream in = Files.newInputStream(file); OutputStream out = ex.getResponseBody()) {
            in.transferTo(out);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static String error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.add("details", null);
        error.add("hint", null);
        error.addProperty("message", message);
        return error.toString();
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) throw new IllegalArgumentException("usage: <data folder> [port]");
        LocalSupabaseServer server = new LocalSupabaseServer(new File(args[0]));
        server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.url());
    }
}
