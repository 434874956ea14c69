/*
 * Stand-in for the game-center API server that NetworkService calls through t50/v50.
 * A JDK HttpServer on 127.0.0.1 (port picked by the OS) answering the 14 calls in the envelope
 * {"code","data","msg"} from the data file api/gamecenter.json on the class path; often-played
 * lists, identities and play minutes are kept per account in memory. It also serves the
 * placeholder images (/img/…) and a tiny page for each H5 game (/h5/<appKey>).
 * start() sets the system property gamecenter.api.baseUrl that v50 reads.
 */
package com.fenbeno.stub.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class GameCenterApiServer {
    public static final String BASE_URL_PROPERTY = "gamecenter.api.baseUrl";

    private static HttpServer server;
    private static String baseUrl;
    private static int port;
    private static boolean modulesHidden;
    private static int[] minorPlayHours;
    private static JsonObject data;
    private static final Map<String, JsonObject> games = new LinkedHashMap<>();
    private static final Map<String, JsonObject> modules = new HashMap<>();
    private static final Map<Integer, String> categories = new LinkedHashMap<>();
    /** accountId → appKeys, most recent first */
    private static final Map<String, List<String>> often = new HashMap<>();
    /** accountId → {realName, idCard} */
    private static final Map<String, JsonObject> identities = new HashMap<>();
    private static final Map<String, Integer> playedMinutes = new HashMap<>();
    private static final Map<String, Long> lastReport = new HashMap<>();

    private GameCenterApiServer() {
    }

    /**
     * Starts the server once (later calls return the same base URL) and sets gamecenter.api.baseUrl;
     * after stop() it comes back on the same port, so clients built earlier reach it again.
     */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        if (data != null) {
            return listen();
        }
        try (InputStream in = GameCenterApiServer.class.getResourceAsStream("/api/gamecenter.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : data.getAsJsonArray("games")) {
                games.put(str(e.getAsJsonObject(), "appKey"), e.getAsJsonObject());
            }
            for (JsonElement e : data.getAsJsonArray("modules")) {
                modules.put(str(e.getAsJsonObject(), "resId"), e.getAsJsonObject());
            }
            for (JsonElement e : data.getAsJsonArray("categories")) {
                categories.put(e.getAsJsonObject().get("id").getAsInt(), str(e.getAsJsonObject(), "name"));
            }
            JsonArray hours = data.getAsJsonArray("minorPlayHours");
            setMinorPlayHours(hours.get(0).getAsInt(), hours.get(1).getAsInt());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return listen();
    }

    private static String listen() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", GameCenterApiServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gamecenter-api-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        port = server.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + port;
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Hours [from, to) of the day in which minors may play; the data file's minorPlayHours until a test sets them. */
    public static synchronized void setMinorPlayHours(int from, int to) {
        minorPlayHours = new int[] {from, to};
    }

    /** While set, module lookups answer an empty list (modules taken offline on the server). */
    public static synchronized void setModulesHidden(boolean hidden) {
        modulesHidden = hidden;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                try (InputStream in = GameCenterApiServer.class.getResourceAsStream("/api/" + path.substring(5))) {
                    send(ex, in == null ? 404 : 200, "image/png", in == null ? new byte[0] : in.readAllBytes());
                }
                return;
            }
            if (path.startsWith("/h5/")) {
                JsonObject g = games.get(path.substring(4));
                try (InputStream in = GameCenterApiServer.class.getResourceAsStream("/api/game.html")) {
                    String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    send(ex, g == null ? 404 : 200, "text/html; charset=utf-8", g == null ? new byte[0]
                            : page.replace("{{name}}", str(g, "name")).replace("{{appKey}}", str(g, "appKey")).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            JsonElement body = raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            Object[] answer = answer(path, body);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", (Integer) answer[0]);
            envelope.add("data", answer[1] == null ? JsonNull.INSTANCE : (JsonElement) answer[1]);
            envelope.addProperty("msg", (String) answer[2]);
            send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object[] ok(JsonElement value) {
        return new Object[]{200, value, "success"};
    }

    private static Object[] error(int code, String msg) {
        return new Object[]{code, null, msg};
    }

    /** Works out {code, data, msg} for one call. */
    private static synchronized Object[] answer(String path, JsonElement body) {
        JsonObject req = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String account = str(req, "accountId");
        switch (path) {
            case "/api/recommend/modules":
                return ok(recommendModules(body));
            case "/api/category/list": {
                JsonArray list = new JsonArray();
                for (Map.Entry<Integer, String> c : categories.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.getKey());
                    o.addProperty("name", c.getValue());
                    o.addProperty("icon", baseUrl + "/img/category.png");
                    list.add(o);
                }
                return ok(list);
            }
            case "/api/category/games":
                return categoryGames(req);
            case "/api/game/search": {
                String query = str(req, "gameName").trim().toLowerCase(Locale.ROOT);
                JsonArray list = new JsonArray();
                for (JsonObject g : games.values()) {
                    if (!query.isEmpty() && str(g, "name").toLowerCase(Locale.ROOT).contains(query)) {
                        list.add(searchGame(g));
                    }
                }
                JsonObject result = new JsonObject();
                result.add("gameList", list);
                return ok(result);
            }
            case "/api/search/hotwords":
                return ok(data.get("hotwords"));
            case "/api/app/config":
                return ok(data.get("appConfig"));
            case "/api/game/often/list":
                return oftenList(req, account);
            case "/api/game/often/create": {
                String appKey = str(req, "appKey");
                if (account.isEmpty() || !games.containsKey(appKey)) {
                    return error(1001, "参数错误");
                }
                List<String> keys = often.computeIfAbsent(account, k -> new ArrayList<>());
                keys.remove(appKey);
                if (!req.has("isDelete") || req.get("isDelete").isJsonNull() || req.get("isDelete").getAsInt() != 1) {
                    keys.add(0, appKey);
                }
                return ok(new JsonPrimitive(true));
            }
            case "/api/game/often/delete": {
                if (account.isEmpty() || !req.has("appKey")) {
                    return error(1001, "参数错误");
                }
                List<String> keys = often.computeIfAbsent(account, k -> new ArrayList<>());
                for (JsonElement k : req.getAsJsonArray("appKey")) {
                    keys.remove(k.getAsString());
                }
                return ok(new JsonPrimitive(true));
            }
            case "/api/identity/check":
                return identityCheck(req, account);
            case "/api/identity/info":
            case "/api/realname/check": {
                JsonObject id = identities.get(account);
                return id == null ? error(1016, "未实名认证") : ok(certification(id));
            }
            case "/api/anti-addiction/info":
                return antiAddiction(account);
            case "/api/user/report": {
                if (account.isEmpty()) {
                    return error(1001, "参数错误");
                }
                // 心跳：与上次上报相隔不超过 5 分钟的时长计入游戏时长
                long now = System.currentTimeMillis();
                Long last = lastReport.put(account, now);
                if (last != null && now - last <= 5 * 60_000L) {
                    playedMinutes.merge(account, (int) ((now - last) / 60_000L), Integer::sum);
                }
                return ok(new JsonPrimitive(true));
            }
            default:
                return error(404, "未知接口: " + path);
        }
    }

    /** Body: [{"resId","type"}…], ["resId"…], {"resIdList":[…]} or {"resId":…}; modules come back in the asked order. */
    private static JsonArray recommendModules(JsonElement body) {
        JsonArray ids = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) {
            JsonObject o = body.getAsJsonObject();
            if (o.has("resIdList")) {
                ids = o.getAsJsonArray("resIdList");
            } else if (o.has("resId")) {
                ids.add(o.get("resId"));
            }
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : ids) {
            String resId = e.isJsonObject() ? str(e.getAsJsonObject(), "resId") : e.getAsString();
            JsonObject m = modules.get(resId);
            if (m != null && !modulesHidden) {
                result.add(module(m));
            }
        }
        return result;
    }

    private static JsonObject module(JsonObject m) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"resId", "resName", "desc"}) {
            if (m.has(key)) {
                o.add(key, m.get(key));
            }
        }
        o.addProperty("resIcon", baseUrl + "/img/category.png");
        o.addProperty("hotImage", baseUrl + "/img/banner.png");
        o.addProperty("isMore", m.has("isMore") ? m.get("isMore").getAsInt() : 0);
        o.addProperty("row", m.has("row") ? m.get("row").getAsInt() : 1);
        o.addProperty("rowNum", m.has("rowNum") ? m.get("rowNum").getAsInt() : 0);
        o.addProperty("categoryType", m.has("categoryType") ? m.get("categoryType").getAsInt() : 0);
        List<JsonObject> list = new ArrayList<>();
        if (m.has("games")) {
            for (JsonElement k : m.getAsJsonArray("games")) {
                list.add(games.get(k.getAsString()));
            }
        } else if (m.has("rankBy")) {
            list = ranked(str(m, "rankBy"));
            list = list.subList(0, Math.min(m.get("size").getAsInt(), list.size()));
        }
        JsonArray gameList = new JsonArray();
        for (JsonObject g : list) {
            gameList.add(gameItem(g));
        }
        o.add("gameList", gameList);
        o.addProperty("total", list.size());
        if (m.has("son")) {
            JsonArray son = new JsonArray();
            for (JsonElement id : m.getAsJsonArray("son")) {
                son.add(module(modules.get(id.getAsString())));
            }
            o.add("sonRes", son);
        }
        if (m.has("cate")) {
            JsonArray cate = new JsonArray();
            for (JsonElement id : m.getAsJsonArray("cate")) {
                JsonObject c = new JsonObject();
                c.add("id", id);
                c.addProperty("name", categories.get(id.getAsInt()));
                c.addProperty("icon", baseUrl + "/img/category.png");
                cate.add(c);
            }
            o.add("cateRes", cate);
        }
        return o;
    }

    /** Games sorted by a field of the data file, highest first ("updateTime" newest first). */
    private static List<JsonObject> ranked(String field) {
        List<JsonObject> list = new ArrayList<>(games.values());
        if (field.equals("updateTime")) {
            list.sort(Comparator.comparing((JsonObject g) -> str(g, field)).reversed());
        } else {
            list.sort(Comparator.comparingDouble((JsonObject g) -> g.get(field).getAsDouble()).reversed());
        }
        return list;
    }

    /** {page (from 1), size, categoryType, searchType 0 recommended / 1 newest / 2 hottest} → one page and whether more follow. */
    private static Object[] categoryGames(JsonObject req) {
        int categoryType = req.has("categoryType") ? req.get("categoryType").getAsInt() : 0;
        if (!categories.containsKey(categoryType)) {
            return error(1001, "分类不存在");
        }
        int page = Math.max(1, req.has("page") ? req.get("page").getAsInt() : 1);
        int size = Math.max(1, req.has("size") ? req.get("size").getAsInt() : 20);
        int searchType = req.has("searchType") ? req.get("searchType").getAsInt() : 0;
        List<JsonObject> sorted = searchType == 1 ? ranked("updateTime") : searchType == 2 ? ranked("plays") : new ArrayList<>(games.values());
        List<JsonObject> inCategory = new ArrayList<>();
        for (JsonObject g : sorted) {
            for (JsonElement c : g.getAsJsonArray("cat")) {
                if (c.getAsInt() == categoryType) {
                    inCategory.add(g);
                }
            }
        }
        JsonArray list = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < Math.min(from + size, inCategory.size()); i++) {
            JsonObject g = inCategory.get(i);
            JsonObject o = new JsonObject();
            o.add("id", g.get("id"));
            o.add("name", g.get("name"));
            o.add("title", g.get("name"));
            o.add("appKey", g.get("appKey"));
            o.addProperty("gameIcon", baseUrl + "/img/icon.png");
            o.addProperty("icon", baseUrl + "/img/icon.png");
            o.addProperty("h5Url", h5Url(g));
            o.addProperty("hot", String.valueOf(g.get("hot").getAsInt()));
            o.add("description", g.get("desc"));
            o.add("originalId", g.get("originalId"));
            o.add("updateTime", g.get("updateTime"));
            list.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("categoryType", categoryType);
        result.addProperty("count", from + size < inCategory.size());
        return ok(result);
    }

    private static Object[] oftenList(JsonObject req, String account) {
        if (account.isEmpty()) {
            return error(1001, "参数错误");
        }
        List<String> keys = often.getOrDefault(account, new ArrayList<>());
        int page = Math.max(1, req.has("page") ? req.get("page").getAsInt() : 1);
        int size = Math.max(1, req.has("size") ? req.get("size").getAsInt() : 10);
        JsonArray list = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < Math.min(from + size, keys.size()); i++) {
            JsonObject g = games.get(keys.get(i));
            JsonObject o = new JsonObject();
            o.add("title", g.get("name"));
            o.addProperty("gameIcon", baseUrl + "/img/icon.png");
            o.addProperty("h5Url", h5Url(g));
            o.add("originalId", g.get("originalId"));
            o.addProperty("sourceType", sourceType(g));
            o.add("appKey", g.get("appKey"));
            list.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("List", list);
        result.addProperty("nextPage", from + size < keys.size());
        return ok(result);
    }

    private static Object[] identityCheck(JsonObject req, String account) {
        String name = str(req, "realName").trim();
        String idCard = str(req, "idCard").trim().toUpperCase(Locale.ROOT);
        if (name.length() < 2 || age(idCard) < 0) {
            return error(1010, "实名认证失败：姓名或身份证号不正确");
        }
        JsonObject id = new JsonObject();
        id.addProperty("realName", name);
        id.addProperty("idCard", idCard);
        if (!account.isEmpty()) {
            identities.put(account, id);
        }
        return ok(certification(id));
    }

    private static JsonObject certification(JsonObject id) {
        JsonObject o = new JsonObject();
        o.addProperty("age", age(str(id, "idCard")));
        o.addProperty("isAuth", 1);
        o.add("realName", id.get("realName"));
        o.add("idCard", id.get("idCard"));
        return o;
    }

    /** Minors get the data file's daily minutes; when they are used up the answer is code 1017. */
    private static Object[] antiAddiction(String account) {
        JsonObject id = identities.get(account);
        if (id == null) {
            return error(1016, "未实名认证");
        }
        boolean adult = age(str(id, "idCard")) >= 18;
        int played = playedMinutes.getOrDefault(account, 0);
        int limit = adult ? 0 : data.get("minorDailyMinutes").getAsInt();
        int remaining = Math.max(0, limit - played);
        if (!adult && remaining == 0) {
            return error(1017, "根据防沉迷规定，您今日的游戏时长已用完");
        }
        // isCanPlay: whether now lies in the minors' play hours; the client enforces it only in teen mode
        int hour = LocalTime.now().getHour();
        JsonObject o = new JsonObject();
        o.addProperty("isAdult", adult);
        o.addProperty("isCanPlay", hour >= minorPlayHours[0] && hour < minorPlayHours[1]);
        o.addProperty("playedMinutes", played);
        o.addProperty("limitPlayMinutes", limit);
        o.addProperty("remainingMinutes", adult ? -1 : remaining);
        o.addProperty("antiAddictionText", adult ? "" : "未成年人今日还可游戏" + remaining + "分钟，仅限" + minorPlayHours[0] + "时至" + minorPlayHours[1] + "时");
        return ok(o);
    }

    /** Age in whole years from an 18-digit ID number with a valid check digit, or -1. */
    static int age(String idCard) {
        if (!idCard.matches("\\d{17}[\\dX]")) {
            return -1;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != idCard.charAt(17)) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? -1 : birth.until(LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static JsonObject gameItem(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "name", "appKey", "hot", "updateTime", "originalId", "desc"}) {
            if (g.has(key)) {
                o.add(key, g.get(key));
            }
        }
        o.addProperty("sourceType", sourceType(g));
        o.addProperty("icon", baseUrl + "/img/icon.png");
        o.addProperty("h5Url", h5Url(g));
        o.addProperty("hotImage", baseUrl + "/img/banner.png");
        o.addProperty("horizontalImage", baseUrl + "/img/banner.png");
        o.addProperty("verticalImage", baseUrl + "/img/banner.png");
        o.add("gameCategory", g.get("cat"));
        return o;
    }

    private static JsonObject searchGame(JsonObject g) {
        JsonObject o = new JsonObject();
        o.add("appKey", g.get("appKey"));
        o.addProperty("icon", baseUrl + "/img/icon.png");
        o.add("gameName", g.get("name"));
        o.addProperty("h5Url", h5Url(g));
        o.add("originalId", g.get("originalId"));
        o.add("description", g.get("desc"));
        o.addProperty("sourceType", sourceType(g));
        JsonArray names = new JsonArray();
        for (JsonElement c : g.getAsJsonArray("cat")) {
            names.add(categories.get(c.getAsInt()));
        }
        o.add("categoryTypeName", names);
        return o;
    }

    private static int sourceType(JsonObject g) {
        return g.has("sourceType") ? g.get("sourceType").getAsInt() : 1;
    }

    private static String h5Url(JsonObject g) {
        return sourceType(g) == 2 ? "" : baseUrl + "/h5/" + str(g, "appKey");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
