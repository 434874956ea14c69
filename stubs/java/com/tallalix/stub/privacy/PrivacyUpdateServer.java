/*
 * Stand-in for the privacy-update server that com.tallalix.lite.ui.data.UpdateQuery asks
 * (GET /privacy/check?<Base64 SM4-ECB of "pkg=..&ver=..">, header sign = hex SM2 signature of the query).
 * Listens on 127.0.0.1 on a port the OS picks; point the client at it with the system property
 * tallalix.privacy.url = url() (or UpdateQuery.URL). The current policy per package comes from
 * privacy/policies.json on the class path; a client whose version differs gets code 0 and the new
 * content, an up-to-date client code 1, a bad signature code 401. Answers are Base64 SM4-ECB JSON.
 */
package com.tallalix.stub.privacy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tallalix.lite.encrypt.EncodeUtil;
import com.tallalix.lite.encrypt.sm2.SM2Util;
import com.tallalix.lite.ui.data.Secure;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.json.JSONObject;

public class PrivacyUpdateServer {
    private final HttpServer server;
    private final JSONObject policies;
    /** path of every request, in order */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public PrivacyUpdateServer() throws IOException {
        try (InputStream in = PrivacyUpdateServer.class.getResourceAsStream("/privacy/policies.json")) {
            policies = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Base URL of the check path, e.g. url("/privacy/check"). */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestURI().getPath());
        String query = ex.getRequestURI().getRawQuery();
        String answer;
        try {
            answer = answer(query, ex.getRequestHeaders().getFirst("sign")).toString();
        } catch (Exception e) {
            answer = "{\"code\":400,\"message\":\"bad request\"}";
        }
        byte[] bytes = Secure.INSTANCE.encryptToBase64(answer).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String query, String sign) throws Exception {
        if (sign == null || !verify(query, EncodeUtil.hexStringToBytes(sign))) {
            return new JSONObject().put("code", 401).put("message", "bad sign");
        }
        String pkg = "", ver = "";
        for (String pair : Secure.INSTANCE.decryptFromBase64(query).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("pkg")) pkg = kv[1];
            if (kv[0].equals("ver")) ver = kv[1];
        }
        JSONObject policy = policies.optJSONObject(pkg);
        if (policy == null) {
            return new JSONObject().put("code", 404).put("message", "unknown package");
        }
        if (policy.getString("ver").equals(ver)) {
            return new JSONObject().put("code", 1).put("message", "up to date");
        }
        return new JSONObject().put("code", 0).put("message", "updated").put("data", policy);
    }

    /** Verifies with the public key of the client's signing key (Q = d·G). */
    private static boolean verify(String data, byte[] signature) {
        ECPublicKeyParameters publicKey = new ECPublicKeyParameters(
                SM2Util.DOMAIN.getG().multiply(new BigInteger(Secure.sm2PK, 16)).normalize(), SM2Util.DOMAIN);
        SM2Signer signer = new SM2Signer();
        signer.init(false, publicKey);
        byte[] message = data.getBytes(StandardCharsets.UTF_8);
        signer.update(message, 0, message.length);
        return signer.verifySignature(signature);
    }
}
