// Replacement server for the app's backend (/dj-tools-api/..., signed by RetrofitClient) and the weather API
// (QWeather v7 forms): one loopback HTTP server; tests start it in-process, main() starts it from the command line.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every request on one HttpServer context: paths under /dj-tools-api/ must carry a valid
 * MD5 signature and are routed by method and path to Almanac, to backend.json data or to POST
 * recording, while all other paths go to Weather. Each route returns a two-element array of HTTP
 * status and body object, which handle() writes as UTF-8 JSON with Gson. Accepted POST bodies are
 * kept per path for posts(); the constructor already starts listening, so start() returns a ready
 * server.
 */
public final class ReplacementServer {
    static final String API = "/dj-tools-api";
    static final Gson GSON = new Gson();
    /**
     * Takes the charset parameter of a Content-Type value, quoted or not and in any case, stopping
     * at a quote, semicolon or whitespace.
     */
    private static final Pattern CHARSET = Pattern.compile("(?i)charset=\"?([^\";\\s]+)");

    private final HttpServer http;
    /**
     * Keyed by raw request path; each list is synchronized because handler calls and posts()
     * readers may run on different threads.
     */
    private final Map<String, List<JsonObject>> posts = new ConcurrentHashMap<>();
    /**
     * Both resources are read when the server is built, so a missing or malformed file fails
     * start() rather than a later request.
     */
    private final JsonObject data = resource("backend.json").getAsJsonObject();
    private final Weather weather = new Weather(resource("cities.json").getAsJsonArray());

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port);
    }

    /** Base URL with a trailing slash, e.g. "http://127.0.0.1:8080/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Bodies of the accepted POSTs to a path such as "/dj-tools-api/app/report", oldest first. */
    public List<JsonObject> posts(String path) {
        List<JsonObject> list = posts.get(path);
        // A copy, so callers see a snapshot that later POSTs do not change.
        return list == null ? List.of() : new ArrayList<>(list);
    }

    public static void main(String[] args) throws IOException {
        // With no argument the server binds port 8080; the printed URL tells which port was used.
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }

    static JsonElement resource(String name) {
        try (InputStreamReader r = new InputStreamReader(
                ReplacementServer.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Formatter treats a negative byte as unsigned, so each byte gives exactly two hex
                // digits, for example -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The body is read before routing because the signature check hashes it for POST
            // requests.
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Object[] reply = path.startsWith(API + "/") ? backend(ex, path, body, q) : weather.answer(path, q);
            byte[] out = GSON.toJson(reply[1]).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // reply[0] is the HTTP status and reply[1] the body; the length is the byte count of
            // the UTF-8 JSON, not the character count.
            ex.sendResponseHeaders((Integer) reply[0], out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // A runtime failure in routing or handling answers 500 with no body; ex.close() still
            // runs.
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            // Pairs with no '=' or an empty name are dropped, and a repeated name keeps its last
            // value.
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** Last value of a header, as OkHttp's Headers.get reads it; null when absent. */
    private static String header(HttpExchange ex, String name) {
        List<String> values = ex.getRequestHeaders().get(name);
        return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
    }

    /** Recomputes RetrofitClient.signRequest's text and MD5 and compares it with X-Up-Signature. */
    private static boolean signed(HttpExchange ex, String path, byte[] body) {
        String signature = header(ex, "X-Up-Signature");
        String method = ex.getRequestMethod();
        String contentType = header(ex, "Content-Type");
        // The signed text is the method, the upper-case MD5 of a POST body decoded in its declared
        // charset (UTF-8 by default), the Content-Type, the three X-Up headers and the raw path,
        // one per line; an absent header is appended as the word null.
        StringBuilder text = new StringBuilder(method).append('\n');
        if (method.equals("POST")) {
            Charset charset = StandardCharsets.UTF_8;
            Matcher m = CHARSET.matcher(contentType == null ? "" : contentType);
            if (m.find()) charset = Charset.forName(m.group(1));
            text.append(md5(new String(body, charset)).toUpperCase()).append('\n');
        }
        text.append(contentType).append('\n')
                .append("X-Up-Key:").append(header(ex, "X-Up-Key")).append('\n')
                .append("X-Up-Timestamp:").append(header(ex, "X-Up-Timestamp")).append('\n')
                .append("X-Up-UA:").append(header(ex, "X-Up-UA")).append('\n')
                .append(path);
        // A missing X-Up-Signature always fails; hex case is ignored in the comparison.
        return signature != null && signature.equalsIgnoreCase(md5(text.toString()));
    }

    private static Object[] envelope(int code, Object payload) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        if (payload != null) map.put("data", payload);
        // Only code 404 changes the HTTP status; for example a bad signature gives HTTP 200 with
        // body {"code":401}.
        return new Object[]{code == 404 ? 404 : 200, map};
    }

    private Object[] backend(HttpExchange ex, String path, byte[] body, Map<String, String> q) {
        if (!signed(ex, path, body)) return envelope(401, null);
        // The /dj-tools-api prefix is cut off, so a signed GET to /dj-tools-api/app/festival/list
        // becomes the route "GET /app/festival/list".
        String route = ex.getRequestMethod() + " " + path.substring(API.length());
        switch (route) {
            case "GET /calendar/json/pc_wnl": {
                // A missing or non-numeric year or month makes parseInt throw, and a month outside
                // 1 to 12 makes YearMonth.of throw; both end as code 400.
                try {
                    return envelope(200, Map.of("data", Almanac.month(
                            Integer.parseInt(q.get("year")), Integer.parseInt(q.get("month")))));
                } catch (RuntimeException e) {
                    return envelope(400, null);
                }
            }
            case "GET /app/festival/list":
                return envelope(200, Map.of("festivalVOList", Almanac.festivals()));
            case "GET /app/today/History":
                return envelope(200, Map.of("result", Almanac.history()));
            case "GET /app/constellation": {
                Map<String, String> result = Almanac.fortune(q.get("consName"), q.get("type"));
                // fortune returns null for an unknown sign or type, which becomes code 400 with no
                // data.
                return envelope(result == null ? 400 : 200, result == null ? null : Map.of("result", result));
            }
            case "GET /app/v2/config":
                return envelope(200, data.get("config"));
            case "GET /vip/issuesList":
                return envelope(200, data.get("issuesList"));
            case "POST /app/v2/deviceInfoExtend":
                return post(path, body, Map.of("message", "已记录"), "oaid");
            case "POST /vip/afterSalesForm":
                return post(path, body, Map.of("message", "提交成功"), "questionId", "content", "contact");
            case "POST /app/set/up":
                // This route always answers code 403 and keeps nothing.
                return envelope(403, null);
            default:
                return envelope(404, null);
        }
    }

    /** Checks that each required field is a non-empty value, then keeps the body. */
    private Object[] post(String path, byte[] body, Object answer, String... required) {
        JsonObject json;
        try {
            // A body that is not valid JSON or not a JSON object is refused with 400 before any
            // field is checked.
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return envelope(400, null);
        }
        for (String field : required) {
            JsonElement value = json.get(field);
            // Each required field must be a JSON primitive whose text is not blank, so a number
            // passes but an object, array or null fails.
            if (value == null || !value.isJsonPrimitive() || value.getAsString().trim().isEmpty()) {
                return envelope(400, null);
            }
        }
        // Only bodies that passed every check are stored, in arrival order.
        posts.computeIfAbsent(path, p -> Collections.synchronizedList(new ArrayList<>())).add(json);
        return envelope(200, answer);
    }
}
