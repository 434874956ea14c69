/*
 * Stand-in for the payment servers of com.obtezo.sdk.payment (order create, order info, report upload,
 * pay page). Listens on 127.0.0.1 on a port the OS picks; point the SDK at it with the system property
 * obtezo.pay.baseUrl = baseUrl(). Speaks the SDK's wire format (CryptoUtil: SM4 body, HMAC-SM3 sign header).
 * Orders stay unpaid: only a caller's own markPaid (a test) sets payStatus 1.
 */
package com.obtezo.stub.pay;

import com.obtezo.sdk.payment.CryptoUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class PayServer {
    private final HttpServer server;
    private final AtomicInteger nextOrder = new AtomicInteger(1);
    /** platformOrderSn → order JSON (thirdOrderNo, price, subject, payStatus) */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** report events as received (event, data) */
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    public PayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/paySdk/order/create", ex -> answer(ex, () -> create(read(ex))));
        server.createContext("/api/v1/paySdk/order/info", ex -> answer(ex, () -> info(read(ex))));
        server.createContext("/api/v1/report/upload", ex -> {
            JSONObject req = read(ex);
            if (req != null) {
                reports.add(req);
            }
            send(ex, "{}");
        });
        server.createContext("/pay/", ex -> {
            String sn = ex.getRequestURI().getPath().substring("/pay/".length());
            JSONObject order = orders.get(sn);
            String html = order == null ? "<html><body>订单不存在</body></html>"
                    : "<html><body><h3>" + order.optString("subject") + "</h3><p>金额 " + order.optInt("price")
                    + " 分，订单 " + sn + "，待支付</p></body></html>";
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            send(ex, html);
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The only way an order becomes paid. */
    public void markPaid(String platformOrderSn) throws Exception {
        orders.get(platformOrderSn).put("payStatus", 1);
    }

    private JSONObject create(JSONObject req) throws Exception {
        if (req == null) {
            return new JSONObject().put("code", 401).put("msg", "bad sign or body");
        }
        int price = req.optInt("price");
        if (price <= 0) {
            return new JSONObject().put("code", 1002).put("msg", "invalid price");
        }
        String sn = "ZY" + System.currentTimeMillis() + nextOrder.getAndIncrement();
        orders.put(sn, new JSONObject().put("thirdOrderNo", req.optString("thirdOrderNo")).put("price", price)
                .put("subject", req.optString("subject")).put("appKey", req.optString("appKey")).put("payStatus", 0));
        return new JSONObject().put("code", 200).put("msg", "ok")
                .put("data", new JSONObject().put("platformOrderSn", sn).put("payUrl", baseUrl() + "/pay/" + sn));
    }

    private JSONObject info(JSONObject req) throws Exception {
        JSONObject order = req == null ? null : orders.get(req.optString("orderNo"));
        if (order == null) {
            return new JSONObject().put("code", 1009).put("msg", "order not found");
        }
        return new JSONObject().put("code", 200).put("msg", "ok")
                .put("data", new JSONObject().put("orderNo", req.optString("orderNo")).put("payStatus", order.getInt("payStatus")));
    }

    /** Decrypted request JSON, or null when the sign header does not match the body. */
    private static JSONObject read(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String sign = ex.getRequestHeaders().getFirst("sign");
        String plain = CryptoUtil.decrypt(body);
        if (plain == null || sign == null || !sign.equals(CryptoUtil.sign2(body))) {
            return null;
        }
        try {
            return new JSONObject(plain);
        } catch (Exception e) {
            return null;
        }
    }

    private static void answer(HttpExchange ex, Body body) throws IOException {
        try {
            send(ex, CryptoUtil.encrypt(body.get().toString()));
        } catch (Exception e) {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
    }

    private interface Body {
        JSONObject get() throws Exception;
    }

    private static void send(HttpExchange ex, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (!ex.getResponseHeaders().containsKey("Content-Type")) {
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
