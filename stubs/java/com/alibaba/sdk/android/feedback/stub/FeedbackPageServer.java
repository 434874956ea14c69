package com.alibaba.sdk.android.feedback.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Alibaba feedback page server: serves the feedback form on GET /feedback and
 * keeps each form posted to /feedback/submit. Listens on 127.0.0.1 on a port the OS picks; set the
 * system property "alibaba.feedback.baseUrl" to {@link #baseUrl()} so the feedback page loads
 * from it.
 */
public class FeedbackPageServer {
    private final HttpServer server;
    private final List<Map<String, String>> submissions = new ArrayList<>();

    public FeedbackPageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feedback", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<Map<String, String>> submissions() {
        return new ArrayList<>(submissions);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/feedback") && exchange.getRequestMethod().equals("GET")) {
            respond(exchange, 200, "<html><head><meta charset=\"utf-8\"><title>意见反馈</title></head><body>"
                    + "<form method=\"post\" action=\"/feedback/submit\">"
                    + "<textarea name=\"content\" placeholder=\"请描述您的问题或建议\"></textarea>"
                    + "<input name=\"contact\" placeholder=\"联系方式（选填）\">"
                    + "<button type=\"submit\">提交</button></form></body></html>");
        } else if (path.equals("/feedback/submit") && exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
            String content = form.get("content");
            if (content == null || content.trim().isEmpty()) {
                respond(exchange, 400, "<html><body>请填写反馈内容</body></html>");
                return;
            }
            int count;
            synchronized (this) {
                submissions.add(form);
                count = submissions.size();
            }
            respond(exchange, 200, "<html><body>感谢反馈，已收到第 " + count + " 条</body></html>");
        } else {
            respond(exchange, 404, "<html><body>Not Found</body></html>");
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void respond(HttpExchange exchange, int code, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
