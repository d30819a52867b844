/*
 * Routes every request through handle by method and path: stream paths are logged and served from
 * resource files, GET paths answer from the loaded data, and login hands out a random token mapped
 * to its user in tokens, which the review and report paths then require as a Bearer header.
 * Submitted items and logged stream requests stay in copy-on-write lists for as long as the server
 * object lives. JSON answers are wrapped as success with data or failure with message, and any
 * RuntimeException while handling becomes a 400.
 */
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend API (a server that can't be had here), on 127.0.0.1 and a free
 * port. It answers from api-data.json (app configs, headlines, users, events) and from what it is
 * sent: logins against the users, reviews and reports stored per user, the stream files
 * index.m3u8 and manifest.mpd, whose requests' headers it keeps. Event times are set relative to
 * when it starts. Point the app at it with the system property api.origin = origin().
 */
public class ApiServer {
    private static final String TIME_FORMAT = "yyyy/MM/dd HH:mm:ss Z";

    private final HttpServer server;
    private final String origin;
    private final JsonObject data;
    private final JsonArray events = new JsonArray();
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final List<JsonObject> reviews = new CopyOnWriteArrayList<>();
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> streamRequests = new CopyOnWriteArrayList<>();

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
        data = JsonParser.parseString(read("api-data.json").replace("{origin}", origin)).getAsJsonObject();
        Calendar now = Calendar.getInstance();
        for (JsonElement item : data.getAsJsonArray("events")) {
            events.add(withTimes(item.getAsJsonObject(), now));
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start() throws IOException {
        return new ApiServer();
    }

    public String origin() {
        return origin;
    }

    /**
     * The data it answers from, as loaded; changes to it show in the next answers.
     */
    public JsonObject data() {
        return data;
    }

    /**
     * Each stream request: its path under "path" and its headers, names in lower case.
     */
    public List<Map<String, String>> streamRequests() {
        return new ArrayList<>(streamRequests);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * "live" runs now; "today" starts later today, "tomorrow" and "in N days" at 18:30 that day.
     */
    private static JsonObject withTimes(JsonObject event, Calendar now) {
        JsonObject item = event.deepCopy();
        String when = item.remove("when").getAsString();
        Calendar start = (Calendar) now.clone();
        Calendar end;
        if (when.equals("live")) {
            start.add(Calendar.MINUTE, -30);
            if (start.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
                start = startOfDay(now);
            }
            end = (Calendar) now.clone();
            end.add(Calendar.MINUTE, 150);
        } else {
            if (when.equals("today")) {
                start.add(Calendar.HOUR_OF_DAY, 2);
                if (start.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
                    start = startOfDay(now);
                    start.set(Calendar.HOUR_OF_DAY, 23);
                    start.set(Calendar.MINUTE, 59);
                }
            } else {
                start = startOfDay(now);
                start.add(Calendar.DAY_OF_YEAR, when.equals("tomorrow") ? 1 : Integer.parseInt(when.split(" ")[1]));
                start.set(Calendar.HOUR_OF_DAY, 18);
                start.set(Calendar.MINUTE, 30);
            }
            end = (Calendar) start.clone();
            end.add(Calendar.HOUR_OF_DAY, 2);
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        item.addProperty("startTime", format.format(start.getTime()));
        item.addProperty("endTime", format.format(end.getTime()));
        return item;
    }

    private static Calendar startOfDay(Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/streams/")) {
                stream(exchange, path);
            } else if (method.equals("GET") && path.equals("/api/app-configs")) {
                reply(exchange, 200, ok(data.get("appConfigs")));
            } else if (method.equals("GET") && path.equals("/api/headlines")) {
                JsonObject headlines = new JsonObject();
                headlines.add("headlines", data.get("headlines"));
                reply(exchange, 200, ok(headlines));
            } else if (method.equals("GET") && path.startsWith("/api/events/")) {
                reply(exchange, 200, ok(events));
            } else if (method.equals("POST") && path.equals("/api/auth/login")) {
                login(exchange);
            } else if (method.equals("GET") && path.matches("/api/channels/[^/]+/reviews")) {
                String channelId = path.split("/")[3];
                reply(exchange, 200, ok(matching(reviews, null, Map.of("channel_id", channelId))));
            } else if (path.equals("/api/reviews") || path.equals("/api/reviews/my")
                    || path.equals("/api/reports") || path.equals("/api/reports/my")) {
                JsonObject user = tokens.get(bearer(exchange));
                if (user == null) {
                    reply(exchange, 401, failure("Unauthorized"));
                } else if (method.equals("POST")) {
                    submit(exchange, user, path.startsWith("/api/reviews"));
                } else {
                    boolean isReviews = path.startsWith("/api/reviews");
                    JsonObject list = new JsonObject();
                    list.add(isReviews ? "reviews" : "reports",
                            matching(isReviews ? reviews : reports, user, query));
                    reply(exchange, 200, ok(list));
                }
            } else {
                reply(exchange, 404, failure("Not found"));
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, failure("Bad request: " + e.getMessage()));
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        JsonObject body = body(exchange);
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("email").getAsString().equalsIgnoreCase(text(body, "email"))
                    && user.get("password").getAsString().equals(text(body, "password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, user);
                JsonObject profile = new JsonObject();
                profile.add("name", user.get("name"));
                profile.add("email", user.get("email"));
                JsonObject session = new JsonObject();
                session.addProperty("token", token);
                session.add("user", profile);
                reply(exchange, 200, ok(session));
                return;
            }
        }
        reply(exchange, 200, failure("Invalid email or password"));
    }

    /**
     * A review needs a rating from 1 to 5, a report a title; each is stored for its user.
     */
    private void submit(HttpExchange exchange, JsonObject user, boolean isReview) throws IOException {
        JsonObject item = body(exchange);
        if (isReview) {
            int rating = item.has("rating") ? item.get("rating").getAsInt() : 0;
            if (rating < 1 || rating > 5) {
                reply(exchange, 200, failure("Rating must be between 1 and 5"));
                return;
            }
        } else {
            if (text(item, "title").trim().isEmpty()) {
                reply(exchange, 200, failure("Title is required"));
                return;
            }
            item.addProperty("status", "open");
        }
        item.addProperty("id", UUID.randomUUID().toString());
        item.add("user_name", user.get("name"));
        item.add("user_email", user.get("email"));
        (isReview ? reviews : reports).add(item);
        JsonObject answer = ok(item);
        answer.addProperty("message", isReview ? "Review submitted" : "Report submitted");
        reply(exchange, 200, answer);
    }

    /**
     * The items of the user (or of anyone when user is null) whose fields equal every filter.
     */
    private static JsonArray matching(List<JsonObject> items, JsonObject user, Map<String, String> filters) {
        JsonArray result = new JsonArray();
        for (JsonObject item : items) {
            boolean match = user == null || item.get("user_email").equals(user.get("email"));
            for (Map.Entry<String, String> filter : filters.entrySet()) {
                match &= filter.getValue().equals(text(item, filter.getKey()));
            }
            if (match) {
                result.add(item);
            }
        }
        return result;
    }

    private void stream(HttpExchange exchange, String path) throws IOException {
        Map<String, String> request = new LinkedHashMap<>();
        request.put("path", path);
        exchange.getRequestHeaders().forEach((name, values) ->
                request.put(name.toLowerCase(Locale.ROOT), String.join(", ", values)));
        streamRequests.add(request);
        String file = path.substring(path.lastIndexOf('/') + 1);
        if (file.equals("index.m3u8") || file.equals("manifest.mpd")) {
            byte[] body = read(file).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    file.endsWith(".mpd") ? "application/dash+xml" : "application/vnd.apple.mpegurl");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } else {
            reply(exchange, 404, failure("Not found"));
        }
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", payload);
        return answer;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() ? value.getAsString() : "";
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> result = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                result.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return result;
    }

    private static String read(String file) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream(file)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
