// Stand-in for the VIP phone-login server and the NetEase captcha server, on 127.0.0.1 at a port the
// OS picks. Point the client at it with System.setProperty("ixvirex.vip.baseUrl", server.baseUrl()).
// Bodies are Codec-encrypted as EncryptInterceptor sends them. Paths: captcha/token (issues a
// one-time captcha token), api/v1/phone/code (checks phone and token, "sends" a 6-digit code: 200,
// 201 too often, 413 bad phone), api/v1/phone/login (200 with the phone's account, 411 wrong code,
// 413 bad phone), api/v1/unionVip/getServerDate (server time).
package com.ixvirex.stub;

import com.fenvezo.ads.union.Codec;
import com.fenvezo.ads.union.Signer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneLoginServer {
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> captchaTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> sendTimes = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();

    public PhoneLoginServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/captcha/token", this::captchaToken);
        server.createContext("/api/v1/phone/code", this::sendCode);
        server.createContext("/api/v1/phone/login", this::login);
        server.createContext("/api/v1/unionVip/getServerDate", this::serverDate);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The SMS inbox: the last code sent to phone, or null. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    public void stop() {
        server.stop(0);
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("^1[3-9][0-9]{9}$");
    }

    private void captchaToken(HttpExchange exchange) throws IOException {
        String token = UUID.randomUUID().toString();
        captchaTokens.add(token);
        send(exchange, token);
    }

    private void sendCode(HttpExchange exchange) throws IOException {
        JSONObject request = readBody(exchange);
        if (request == null) {
            return;
        }
        String phone = request.optString("phone");
        if (!isPhone(phone)) {
            answer(exchange, 413, "手机号码有误", null);
        } else if (!captchaTokens.remove(request.optString("validate"))) {
            answer(exchange, 412, "图形验证未通过", null);
        } else if (System.currentTimeMillis() - sendTimes.getOrDefault(phone, 0L) < 60_000L) {
            answer(exchange, 201, "验证码发送太频繁，请稍后再试", null);
        } else {
            codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
            sendTimes.put(phone, System.currentTimeMillis());
            answer(exchange, 200, "success", null);
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        JSONObject request = readBody(exchange);
        if (request == null) {
            return;
        }
        String phone = request.optString("phone");
        if (!isPhone(phone)) {
            answer(exchange, 413, "手机号码有误", null);
        } else if (!request.optString("code").equals(codes.get(phone))) {
            answer(exchange, 411, "验证码有误", null);
        } else {
            codes.remove(phone);
            JSONObject userInfo = accounts.computeIfAbsent(phone, this::newAccount);
            answer(exchange, 200, "success", new JSONObject(java.util.Collections.singletonMap("userInfo", userInfo)));
        }
    }

    private JSONObject newAccount(String phone) {
        String openId = UUID.randomUUID().toString().replace("-", "");
        JSONObject user = new JSONObject();
        try {
            user.put("accountID", openId.substring(0, 12)).put("aliOpenID", "").put("displayName", phone.substring(0, 3) + "****" + phone.substring(7))
                    .put("displayNameFlag", 0).put("email", "").put("headPictureUrl", "").put("hwOpenID", "")
                    .put("id", accounts.size() + 1).put("openID", openId).put("orderCnt", 0).put("phnOpenID", openId).put("wxOpenID", "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return user;
    }

    private void serverDate(HttpExchange exchange) throws IOException {
        try {
            JSONObject data = new JSONObject().put("serverNowTime", System.currentTimeMillis());
            send(exchange, Codec.INSTANCE.encrypt(new JSONObject().put("code", 200).put("data", data).toString()));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The decrypted JSON body, or null after answering 400 when the body or its sign is wrong. */
    private JSONObject readBody(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (!Signer.INSTANCE.sign(body).equals(exchange.getRequestHeaders().getFirst("sign"))) {
                throw new IllegalArgumentException("bad sign");
            }
            return new JSONObject(Codec.INSTANCE.decrypt(body));
        } catch (Exception e) {
            answer(exchange, 400, "bad request", null);
            return null;
        }
    }

    private void answer(HttpExchange exchange, int code, String msg, JSONObject data) throws IOException {
        try {
            JSONObject json = new JSONObject().put("code", code).put("msg", msg).put("data", data == null ? JSONObject.NULL : data);
            send(exchange, Codec.INSTANCE.encrypt(json.toString()));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
