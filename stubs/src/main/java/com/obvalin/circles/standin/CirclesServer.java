// Stand-in for circles' server (http://<fixed IP>/circles/..., reached through AsyncHttpClient.SERVER): a local HTTP
// server on 127.0.0.1 and a free port. It answers the login: the sign-in token that the SSO SDK gave the phone (header
// "token") opens the account kept for it (a new account on its first use) and gets a circles session token.
package com.obvalin.circles.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CirclesServer {
    private static final int EXPIRE_SECONDS = 7200;

    private final HttpServer server;
    private final Map<String, Long> accountsBySignInToken = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private long nextUid = 10001;

    public CirclesServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/circles/person/login", this::login);
        server.start();
    }

    /** "127.0.0.1:port", for AsyncHttpClient.SERVER. */
    public String hostAndPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The account that a circles session token belongs to, or null. */
    public synchronized Long sessionUser(String token) {
        return sessions.get(token);
    }

    private synchronized void login(HttpExchange exchange) throws IOException {
        String signInToken = exchange.getRequestHeaders().getFirst("token");
        try {
            if (signInToken == null || signInToken.isEmpty()) {
                reply(exchange, new JSONObject().put("status", 401).put("errormsg", "no token"));
                return;
            }
            Long uid = accountsBySignInToken.get(signInToken);
            boolean first = uid == null;
            if (first) {
                uid = nextUid++;
                accountsBySignInToken.put(signInToken, uid);
            }
            String session = UUID.randomUUID().toString();
            sessions.put(session, uid);
            JSONObject model = new JSONObject().put("uid", uid).put("token", session).put("nickname", "")
                    .put("mobile", "").put("expire_time", EXPIRE_SECONDS).put("isfirst", first);
            reply(exchange, new JSONObject().put("status", 200).put("data", new JSONArray().put(model)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void reply(HttpExchange exchange, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
