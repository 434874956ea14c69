/*
 * Stand-in for the bidding config and report server of the ad mediation SDK (com.fenvezo.sdk.bidding,
 * HttpRequestSender): /adn/bidding/cache/v2, /adn/bidding/v2 and /adn/bidding/report/v2 on
 * 127.0.0.1 at a port the OS picks. Slot configs per app come from bidding/slots.json on the class
 * path; the reports received are kept, and the show counts of the cache answer are worked out from
 * the "view" reports. start() points the SDK here (system property fenvezo.bidding.baseUrl).
 */
package com.fenvezo.stub.bidding;

import com.fenvezo.sdk.bidding.util.dt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class BiddingServer {
    private final HttpServer server;
    private final JSONObject data;
    private final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());
    /** Seconds a cache answer stays valid; the data file's "expiresInSec" unless set. */
    public volatile long expiresInSec;
    /** Config cache requests answered. */
    public final AtomicInteger cacheRequests = new AtomicInteger();

    private static BiddingServer shared;

    /** Starts one server for this process and points the SDK at it (fenvezo.bidding.baseUrl). */
    public static synchronized BiddingServer start() throws Exception {
        if (shared == null) {
            shared = new BiddingServer();
            System.setProperty("fenvezo.bidding.baseUrl", shared.baseUrl());
        }
        return shared;
    }

    public BiddingServer() throws Exception {
        data = new JSONObject(readResource("bidding/slots.json"));
        expiresInSec = data.optLong("expiresInSec", 600);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/adn/bidding/cache/v2", ex -> handle(ex, this::cacheConfig));
        server.createContext("/adn/bidding/v2", ex -> handle(ex, this::slotConfig));
        server.createContext("/adn/bidding/report/v2", ex -> handle(ex, this::report));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The reports received so far, oldest first. */
    public List<JSONObject> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private interface Handler {
        JSONObject answer(JSONObject request) throws Exception;
    }

    private void handle(HttpExchange ex, Handler handler) throws IOException {
        byte[] out;
        int status = 200;
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                status = 405;
                out = new byte[0];
            } else {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                // The SDK sends its bodies encoded (BiddingRequestInterceptor); plain JSON is taken as is.
                String json = body.startsWith("{") ? body : dt.d(body);
                out = handler.answer(new JSONObject(json)).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 400;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONArray slotsOf(JSONObject request) throws Exception {
        JSONObject imp = request.optJSONObject("imp");
        String appId = imp == null ? "" : imp.optString("appId");
        return data.getJSONObject("apps").optJSONArray(appId);
    }

    private JSONObject cacheConfig(JSONObject request) throws Exception {
        cacheRequests.incrementAndGet();
        JSONArray slots = slotsOf(request);
        if (slots == null) {
            return new JSONObject().put("code", 404).put("msg", "unknown app");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < slots.length(); i++) {
            list.put(withShowCounts(new JSONObject(slots.getJSONObject(i).toString())));
        }
        long now = System.currentTimeMillis() / 1000;
        return new JSONObject().put("code", 200).put("msg", "ok")
                .put("data", new JSONObject().put("expiredAt", now + expiresInSec).put("list", list));
    }

    private JSONObject slotConfig(JSONObject request) throws Exception {
        JSONArray slots = slotsOf(request);
        String slotId = request.getJSONObject("imp").optString("slotId");
        String searchId = UUID.randomUUID().toString().replace("-", "");
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject slot = slots.getJSONObject(i);
            if (slotId.equals(slot.optString("slotId"))) {
                return new JSONObject().put("searchId", searchId).put("code", 200).put("msg", "ok")
                        .put("data", withShowCounts(new JSONObject(slot.toString())));
            }
        }
        return new JSONObject().put("searchId", searchId).put("code", 404).put("msg", "unknown slot " + slotId);
    }

    /** Puts today's and this hour's shows of the slot, counted from the view reports, into its flow. */
    private JSONObject withShowCounts(JSONObject slot) throws Exception {
        long now = System.currentTimeMillis();
        long dayStart = now - now % 86_400_000L;
        long hourStart = now - now % 3_600_000L;
        int day = 0;
        int hour = 0;
        synchronized (reports) {
            for (JSONObject r : reports) {
                if ("view".equals(r.optString("eventId")) && slot.optString("slotId").equals(r.optString("slotId"))) {
                    long at = r.optLong("receivedAt");
                    if (at >= dayStart) day++;
                    if (at >= hourStart) hour++;
                }
            }
        }
        JSONObject flow = slot.optJSONObject("waterfallFlow");
        if (flow != null) {
            flow.put("dailyShowedNum", day).put("hourlyShowedNum", hour);
        }
        return slot;
    }

    private JSONObject report(JSONObject request) throws Exception {
        request.put("receivedAt", System.currentTimeMillis());
        reports.add(request);
        return new JSONObject().put("code", 200).put("msg", "ok");
    }

    private static String readResource(String name) throws IOException {
        try (InputStream in = BiddingServer.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing resource " + name);
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
