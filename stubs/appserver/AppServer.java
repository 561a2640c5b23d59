/*
 * Stand-in for the app's server (see README): a small HTTP server on 127.0.0.1 that keeps
 * everything in memory. It serves what ServerApi, ServerApi2, RemoteConfig and the account and
 * billing screens send, and reads and answers with the same keys. The app hides its paths and
 * keys behind numbers; this server computes the same tokens with the app's own helpers
 * (DigitEncoder, StringPool), so each route below names the number the app's code names.
 * ServerApi's store is keyed by its device-id header, ServerApi2's by its tag header.
 */
package appserver;

import app.text.DigitEncoder;
import app.text.LongFormatter;
import strings.StringPool;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    /** The path that the base URL ends with: the app appends its hidden paths right after it. */
    public static final String ROOT = "/app";

    static final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls().create();
    private static AppServer instance;
    private static final SecureRandom random = new SecureRandom();

    private final HttpServer http;
    final Map<String, Object> serverData;
    private long nextId = 1;
    private final Map<String, Map<Long, Map<String, Object>>> items = new HashMap<>();
    /** The keymaps the server itself shares under a tag (server-data.json sharedKeymaps), for every device. */
    private final Map<Long, Map<String, Object>> published = new LinkedHashMap<>();
    private final Map<String, Map<String, Long>> currentItems = new HashMap<>();
    private final Map<String, Object[]> shareCodes = new HashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> files = new HashMap<>();
    private final Map<String, Map<String, String>> selectedFiles = new HashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> values = new HashMap<>();
    private final Map<String, Object> settings = new HashMap<>();
    private final AccountService accounts;

    /** Starts the server once per process and returns the base URL that ApiConfig should hold. */
    public static synchronized String start() throws IOException {
        if (instance == null) {
            instance = new AppServer();
        }
        return "http://127.0.0.1:" + instance.http.getAddress().getPort() + ROOT;
    }

    @SuppressWarnings("unchecked")
    private AppServer() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("server-data.json")) {
            serverData = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        }
        accounts = new AccountService(serverData);
        // Share codes the server publishes itself, such as the recoil plug-in's default configs.
        for (Map.Entry<String, Object> shared : ((Map<String, Object>) serverData.get("sharedItems")).entrySet()) {
            shareCodes.put(shared.getKey(), new Object[] {shared.getValue(), null});
        }
        for (Map.Entry<String, Object> tagged : ((Map<String, Object>) serverData.get("sharedKeymaps")).entrySet()) {
            for (Map<String, Object> keymap : (List<Map<String, Object>>) tagged.getValue()) {
                Map<String, Object> item = new LinkedHashMap<>(keymap);
                item.put("id", nextId++);
                item.put("tag", tagged.getKey());
                published.put((Long) item.get("id"), item);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.createContext(ROOT + FirmwareFiles.PATH, new FirmwareFiles());
        http.start();
    }

    /** A reply: its HTTP status and JSON body, and whether the envelope wraps the body. */
    static final class Reply {
        final int status;
        final Object body;
        final boolean envelope;

        Reply(int status, Object body, boolean envelope) {
            this.status = status;
            this.body = body;
            this.envelope = envelope;
        }
    }

    static Reply data(Object body) {
        return new Reply(200, body, true);
    }

    static Reply error(int status, String message) {
        return new Reply(status, map("message", message), false);
    }

    static Reply raw(Object body) {
        return new Reply(200, body, false);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A token of ServerApi and RemoteConfig. */
    static String t(long n) {
        return DigitEncoder.encode(n, LongFormatter.TABLE);
    }

    /** A token of ServerApi2. */
    static String s(long n) {
        return StringPool.get(n);
    }

    /** One exchange as the handlers see it. */
    static final class Call {
        String method, path, authorization;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        Map<String, Object> body = new HashMap<>();

        String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call();
            call.method = exchange.getRequestMethod();
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            call.path = path.startsWith(ROOT) ? path.substring(ROOT.length()) : path;
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    call.query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            exchange.getRequestHeaders().forEach((name, list) -> call.headers.put(name.toLowerCase(), list.get(0)));
            call.authorization = call.header("Authorization");
            // Volley may label a JSON body as a form; the body is read as JSON whatever it says.
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!text.isBlank()) {
                call.body = gson.fromJson(text, Map.class);
            }
            synchronized (this) {
                reply = route(call);
            }
        } catch (RuntimeException e) {
            reply = error(400, "bad request: " + e);
        }
        Object body = reply.envelope
                ? map("exp", System.currentTimeMillis() / 1000 + 600, "data", reply.body) : reply.body;
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(Call call) {
        String p = call.path;
        if (p.startsWith("/api/v3/")) {
            return accounts.route(call);
        }
        String device = call.header(t(-27438771773291L));
        switch (call.method) {
            case "GET":
                if (p.startsWith(t(-27498901315435L))) return listItems(device, after(p, -27498901315435L));
                if (p.startsWith(t(-28418024316779L))) return itemDetail(device, after(p, -28418024316779L));
                if (p.startsWith(t(-28319240068971L))) return itemMetadata(device, between(p, -28319240068971L, -28392254513003L));
                break;
            case "POST":
                if (p.equals(t(-28714377060203L))) return createItem(device, call.body);
                if (p.startsWith(t(-28134556475243L))) return copyItem(device, between(p, -28134556475243L, -28207570919275L), call.body);
                if (p.startsWith(t(-28491038760811L))) return importItem(device, after(p, -28491038760811L), call.body);
                if (p.startsWith(t(-28984959999851L))) return shareItem(device, between(p, -28984959999851L, -29057974443883L), call.body);
                if (p.startsWith(t(-29470291304299L))) return selectItem(device, between(p, -29470291304299L, -29543305748331L));
                if (p.equals(t(-29195413397355L))) return postValues(device, call.body);
                if (p.startsWith(t(-26820296482667L))) return setting(between(p, -26820296482667L, -26893310926699L), call.body.get(t(-26927670665067L)));
                if (p.equals(t(-27086584455019L))) return setting((String) call.body.get(t(-27013570010987L)), call.body.get(t(-26987800207211L)));
                break;
            case "PUT":
                if (p.startsWith(t(-29577665486699L))) return updateItem(device, after(p, -29577665486699L), call.body);
                break;
            case "DELETE":
                if (p.startsWith(t(-29766644047723L))) return deleteItem(device, after(p, -29766644047723L));
                break;
        }
        Reply reply = new FileStore(this, call).route();
        return reply != null ? reply : error(404, "no such endpoint: " + call.method + " " + p);
    }

    static String after(String path, long prefix) {
        return path.substring(t(prefix).length());
    }

    static String between(String path, long prefix, long suffix) {
        String rest = after(path, prefix);
        return rest.substring(0, rest.length() - t(suffix).length());
    }

    // ---- ServerApi: items in categories, per device ----

    private Map<Long, Map<String, Object>> items(String device) {
        return items.computeIfAbsent(String.valueOf(device), k -> new LinkedHashMap<>());
    }

    private Map<String, Object> item(String device, String id) {
        try {
            Map<String, Object> own = items(device).get(Long.parseLong(id));
            return own != null ? own : published.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private boolean isCurrent(String device, Map<String, Object> item) {
        Long current = currentItems.computeIfAbsent(String.valueOf(device), k -> new HashMap<>()).get((String) item.get("category"));
        return current != null && current.equals(item.get("id"));
    }

    /** The fields of parseItem. */
    private Map<String, Object> itemFields(String device, Map<String, Object> item) {
        return map(t(-27752304385899L), item.get("id"), t(-27790959091563L), item.get("category"),
                t(-27881153404779L), item.get("created"), t(-27979937652587L), isCurrent(device, item),
                t(-28018592358251L), true, t(-28044362162027L), item.get("metadata"));
    }

    private Reply listItems(String device, String rest) {
        int end = rest.indexOf(t(-27619160399723L));
        String category = rest.substring(0, end);
        String tag = rest.substring(end + t(-27619160399723L).length());
        tag = tag.startsWith(t(-27726534582123L)) ? tag.substring(t(-27726534582123L).length()) : null;
        Map<String, Object> current = null;
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> item : (tag == null ? items(device) : published).values()) {
            if (!category.equals(item.get("category")) || (tag != null && !tag.equals(item.get("tag")))) continue;
            if (tag == null && isCurrent(device, item)) {
                current = itemFields(device, item);
            } else {
                list.add(itemFields(device, item));
            }
        }
        Map<String, Object> page = map(t(-40456817647467L), 0, t(-40504062287723L), list.size(),
                t(-40551306927979L), list.size() + (current != null ? 1 : 0), t(-40667271044971L), list);
        if (current != null) page.put(t(-40602846535531L), current);
        return data(page);
    }

    private Reply itemDetail(String device, String id) {
        Map<String, Object> item = item(device, id);
        if (item == null) return error(404, "no item " + id);
        return data(map(t(-26012842631019L), item.get("id"), t(-26025727532907L), item.get("metadata"),
                t(-26115921846123L), item.get("category"), t(-26206116159339L), item.get("created"),
                t(-26304900407147L), isCurrent(device, item), t(-26343555112811L), true,
                t(-26377914851179L), item.get("content")));
    }

    private Reply itemMetadata(String device, String id) {
        Map<String, Object> item = item(device, id);
        return item == null ? error(404, "no item " + id) : data(itemFields(device, item));
    }

    private long addItem(String device, String category, Object content, Object metadata, boolean current) {
        long id = nextId++;
        items(device).put(id, map("id", id, "category", category, "content", content != null ? content : map(),
                "metadata", metadata != null ? metadata : map(),
                "created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        if (current) select(device, category, id);
        return id;
    }

    private void select(String device, String category, long id) {
        currentItems.computeIfAbsent(String.valueOf(device), k -> new HashMap<>()).put(category, id);
    }

    private Reply createItem(String device, Map<String, Object> body) {
        String category = (String) body.get(t(-28851816013675L));
        if (category == null) return error(400, "no category");
        return data(map(t(-25974187925355L), addItem(device, category, body.get(t(-28783096536939L)),
                body.get(t(-28813161308011L)), Boolean.TRUE.equals(body.get(t(-28899060653931L))))));
    }

    private Reply copyItem(String device, String id, Map<String, Object> body) {
        Map<String, Object> item = item(device, id);
        if (item == null) return error(404, "no item " + id);
        return data(map(t(-30651407310699L), addItem(device, (String) item.get("category"), item.get("content"),
                item.get("metadata"), Boolean.TRUE.equals(body.get(t(-28233340723051L))))));
    }

    private Reply importItem(String device, String rest, Map<String, Object> body) {
        int split = rest.indexOf(t(-28594117975915L));
        String code = rest.substring(0, split);
        String category = rest.substring(split + t(-28594117975915L).length());
        Object[] shared = shareCodes.get(code);
        if (shared == null || (shared[1] != null && (Long) shared[1] < System.currentTimeMillis())) {
            return error(404, "no share code " + code);
        }
        Map<String, Object> item = (Map<String, Object>) shared[0];
        return data(map(t(-37914197008235L), addItem(device, category, item.get("content"), item.get("metadata"),
                Boolean.TRUE.equals(body.get(t(-28628477714283L))))));
    }

    private Reply shareItem(String device, String id, Map<String, Object> body) {
        Map<String, Object> item = item(device, id);
        if (item == null) return error(404, "no item " + id);
        String prefix = String.valueOf(body.get(t(-29135283855211L)));
        int length = ((Number) body.get(t(-29165348626283L))).intValue();
        Number days = (Number) body.get(t(-29088039214955L));
        StringBuilder code = new StringBuilder(prefix);
        String alphabet = "abcdefghijkmnpqrstuvwxyz23456789";
        while (code.length() < prefix.length() + length) {
            code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        shareCodes.put(code.toString(), new Object[] {new HashMap<>(item),
                days == null ? null : System.currentTimeMillis() + days.longValue() * 86_400_000L});
        return data(map(t(-38884859617131L), code.toString()));
    }

    private Reply selectItem(String device, String id) {
        Map<String, Object> item = item(device, id);
        if (item == null) return error(404, "no item " + id);
        select(device, (String) item.get("category"), (Long) item.get("id"));
        return data(map());
    }

    private Reply updateItem(String device, String id, Map<String, Object> body) {
        Map<String, Object> item = item(device, id);
        if (item == null) return error(404, "no item " + id);
        if (body.containsKey(t(-29650679930731L))) item.put("content", body.get(t(-29650679930731L)));
        if (body.containsKey(t(-29680744701803L))) item.put("metadata", body.get(t(-29680744701803L)));
        if (body.containsKey(t(-29719399407467L))) item.put("password", body.get(t(-29719399407467L)));
        return data(map());
    }

    private Reply deleteItem(String device, String id) {
        Map<String, Object> item = item(device, id);
        if (item == null) return error(404, "no item " + id);
        items(device).remove(item.get("id"));
        currentItems.computeIfAbsent(String.valueOf(device), k -> new HashMap<>()).remove(item.get("category"), item.get("id"));
        return data(map());
    }

    /** Keeps the posted values and criteria under their key and index, and answers with that name. */
    private Reply postValues(String device, Map<String, Object> body) {
        String name = body.get(t(-29341442285419L)) + "#" + body.get(t(-29371507056491L));
        values.computeIfAbsent("posted:" + device, k -> new HashMap<>()).put(name,
                map("values", body.get(t(-29401571827563L)), "criteria", body.get(t(-29431636598635L))));
        return data(map(t(-49179896225643L), name));
    }

    // ---- RemoteConfig: settings ----

    private Reply setting(String key, Object value) {
        if (key == null) return error(400, "no key");
        settings.put(key, value);
        return data(map(key, value));
    }

    // ---- shared with FileStore ----

    Map<String, Map<String, Object>> files(String tag) {
        return files.computeIfAbsent(String.valueOf(tag), k -> new LinkedHashMap<>());
    }

    Map<String, String> selected(String tag) {
        return selectedFiles.computeIfAbsent(String.valueOf(tag), k -> new HashMap<>());
    }

    Map<String, Map<String, Object>> values(String tag) {
        return values.computeIfAbsent(String.valueOf(tag), k -> new HashMap<>());
    }

    synchronized long nextId() {
        return nextId++;
    }
}
