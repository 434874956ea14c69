/*
 * Stand-in for the union ad server that the union SDK (com.fenvezo.sdk.union) calls.
 * A JDK HttpServer on 127.0.0.1 (port picked by the OS):
 *   POST /adn/bidding/ads/v2  picks the ads of the requested slot (slot.slotId) from the data file
 *                             union/ads.json, at most slot.adCount of them, and answers
 *                             {"code":200,"msg":"ok","data":{"ads":[...]}} (an unknown slot gets code 40004);
 *   GET  /adn/click           hands out a fresh click id and the download link: {"ret":0,"data":{"clickid","dstlink"}};
 *   GET  /track/...           records a tracking hit;
 *   GET  /files/<name>        serves the small images, clip, landing page and APK in union/ (with Range support).
 * start() sets the system property fenvezo.union.baseUrl that the SDK's HttpUtil reads.
 */
package com.fenvezo.stub.union;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class UnionAdServer {
    public static final String BASE_URL_PROPERTY = "fenvezo.union.baseUrl";

    private static HttpServer server;
    private static String baseUrl;
    private static JsonObject slots;
    private static final AtomicInteger clickIds = new AtomicInteger();
    private static final List<String> tracked = Collections.synchronizedList(new ArrayList<>());

    private UnionAdServer() {
    }

    /** Starts the server once (later calls return the same base URL) and sets fenvezo.union.baseUrl. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            String text = new String(read("ads.json"), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            slots = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("slots");
            server.createContext("/", UnionAdServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "union-ad-stub");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Tracking paths received so far, e.g. "/track/show?ad=sp-1". */
    public static List<String> trackedEvents() {
        synchronized (tracked) {
            return new ArrayList<>(tracked);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/adn/bidding/ads/v2") && "POST".equals(exchange.getRequestMethod())) {
                JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                sendJson(exchange, ads(request.getAsJsonObject("slot")));
            } else if (path.equals("/adn/click")) {
                int id = clickIds.incrementAndGet();
                JsonObject data = new JsonObject();
                data.addProperty("clickid", "click-" + id);
                data.addProperty("dstlink", baseUrl + "/files/demo.apk");
                JsonObject answer = new JsonObject();
                answer.addProperty("ret", 0);
                answer.add("data", data);
                sendJson(exchange, answer);
            } else if (path.startsWith("/track/")) {
                tracked.add(exchange.getRequestURI().toString());
                send(exchange, 200, "text/plain", new byte[0]);
            } else if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject ads(JsonObject slot) {
        JsonObject answer = new JsonObject();
        String slotId = slot == null || !slot.has("slotId") ? "" : slot.get("slotId").getAsString();
        JsonArray candidates = slots.getAsJsonArray(slotId);
        if (candidates == null) {
            answer.addProperty("code", 40004);
            answer.addProperty("msg", "unknown slot " + slotId);
            return answer;
        }
        int count = slot.has("adCount") ? Math.max(1, slot.get("adCount").getAsInt()) : 1;
        JsonArray ads = new JsonArray();
        for (JsonElement ad : candidates) {
            if (ads.size() < count) {
                JsonObject copy = ad.getAsJsonObject().deepCopy();
                copy.addProperty("slotId", slotId);
                ads.add(copy);
            }
        }
        JsonObject data = new JsonObject();
        data.add("ads", ads);
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return answer;
    }

    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] body = name.contains("/") ? null : read(name);
        if (body == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "audio/wav";
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", 2);
            int from = Integer.parseInt(parts[0]);
            int to = parts[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(parts[1]), body.length - 1);
            byte[] slice = java.util.Arrays.copyOfRange(body, from, to + 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            send(exchange, 206, type, slice);
        } else {
            send(exchange, 200, type, body);
        }
    }

    private static byte[] read(String name) {
        try (InputStream in = UnionAdServer.class.getResourceAsStream("/union/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private static void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
