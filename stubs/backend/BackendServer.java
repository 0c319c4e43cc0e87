/*
 * Reads the whole data file once at start into one JsonObject that every request then reads, and
 * routes all requests through a single context that picks the answer by method and path and closes
 * each exchange afterwards. A class absent from the data answers 200 with an empty results list,
 * while a missing config answers 404. Sorting compares each field by its string form, with absent
 * or null fields taken as the empty string, so numbers order as text: 10 comes before 9. An order
 * report that is not a JSON object gets 400 and is not recorded.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (not served here): a loopback HTTP server that answers, from the JSON data file
 * it is given (backend.json beside this file by default),
 * - GET  /config: the app config ("adBlock" list, "flags", an "expireDate" only when the data holds one);
 * - GET  /1.1/classes/{class}: LeanCloud storage's REST object query as its SDK (storage-core 8.2.19) sends it,
 *   answering {"results": [...]} with the objects of that class in the order asked for ("order", e.g.
 *   "-createdAt" = newest first), after "skip", at most "limit"; a "where" condition is not applied (the app
 *   sends none);
 * - POST /order: the order report; it is recorded in {@link #orders} and answered {"success": true}.
 * Start it with {@link #start(int, String)} or `main <port> [data file]`; it listens on 127.0.0.1 only.
 */
public class BackendServer {
    public static final String DATA = "stubs/backend/backend.json";

    public final HttpServer server;
    public final JsonObject data;
    public final List<JsonObject> orders = Collections.synchronizedList(new ArrayList<JsonObject>());

    public BackendServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static BackendServer start(int port, String dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final BackendServer backend = new BackendServer(server, data);
        server.createContext("/", exchange -> {
            try {
                backend.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (method.equals("GET") && path.equals("/config")) {
            JsonObject config = data.getAsJsonObject("config");
            answer(exchange, config == null ? 404 : 200, config == null ? error("the data holds no config") : config);
        } else if (method.equals("GET") && path.startsWith("/1.1/classes/")) {
            JsonObject classes = data.getAsJsonObject("classes");
            JsonArray objects = classes == null ? null : classes.getAsJsonArray(path.substring("/1.1/classes/".length()));
            JsonObject result = new JsonObject();
            result.add("results", query(objects == null ? new JsonArray() : objects, parameters(exchange)));
            answer(exchange, 200, result);
        } else if (method.equals("POST") && path.equals("/order")) {
            JsonObject order;
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                order = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (RuntimeException e) {
                answer(exchange, 400, error("the order report is not a JSON object"));
                return;
            }
            orders.add(order);
            JsonObject result = new JsonObject();
            result.addProperty("success", true);
            answer(exchange, 200, result);
        } else {
            answer(exchange, 404, error("no such resource: " + method + " " + path));
        }
    }

    /** The objects sorted by "order" (keys separated by commas, "-" = descending), then "skip" and "limit". */
    static JsonArray query(JsonArray objects, Map<String, String> parameters) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement object : objects) list.add(object.getAsJsonObject());
        String order = parameters.get("order");
        if (order != null && !order.isEmpty()) {
            Comparator<JsonObject> comparator = null;
            for (String key : order.split(",")) {
                boolean descending = key.startsWith("-");
                String field = descending ? key.substring(1) : key;
                Comparator<JsonObject> next = Comparator.comparing(object -> text(object, field));
                if (descending) next = next.reversed();
                comparator = comparator == null ? next : comparator.thenComparing(next);
            }
            list.sort(comparator);
        }
        int skip = parameters.containsKey("skip") ? Integer.parseInt(parameters.get("skip")) : 0;
        int limit = parameters.containsKey("limit") ? Integer.parseInt(parameters.get("limit")) : list.size();
        JsonArray results = new JsonArray();
        for (int i = skip; i < list.size() && i < skip + limit; i++) results.add(list.get(i));
        return results;
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static Map<String, String> parameters(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return parameters;
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0) continue;
            parameters.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                    URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
        return parameters;
    }

    static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    static void answer(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            System.out.println("usage: BackendServer <port> [data file, default " + DATA + "]");
            return;
        }
        int port = Integer.parseInt(args[0]);
        start(port, args.length > 1 ? args[1] : DATA);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port);
    }
}
