// Stand-in for circles' server (http://<fixed IP>/circles/..., reached through AsyncHttpClient.SERVER): a local HTTP
// server on 127.0.0.1 and a free port. It answers the login: the sign-in token that the SSO SDK gave the phone (header
// "token") opens the account kept for it (a new account on its first use) and gets a circles session token. Each
// account has a data balance (MB): the red-packet calls report it and take a sent red packet's data from it.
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
    private final Map<Long, Integer> flows = new HashMap<>();
    private final java.util.List<JSONObject> redPackets = new java.util.ArrayList<>();
    private long nextUid = 10001;
    private long nextBroadcastId = 1;

    public CirclesServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/circles/person/login", this::login);
        server.createContext("/circles/redpaper/valid/sum", this::flowSum);
        server.createContext("/circles/redpaper", this::sendRedPacket);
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

    /** Opens a session for the account of a sign-in token, as the login does; gives the session token. */
    public synchronized String openSession(String signInToken) {
        Long uid = accountsBySignInToken.get(signInToken);
        if (uid == null) {
            uid = nextUid++;
            accountsBySignInToken.put(signInToken, uid);
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, uid);
        return session;
    }

    public synchronized void setFlow(long uid, int mb) {
        flows.put(uid, mb);
    }

    public synchronized int flow(long uid) {
        Integer mb = flows.get(uid);
        return mb == null ? 0 : mb;
    }

    /** The red packets sent so far, as the server keeps them. */
    public synchronized java.util.List<JSONObject> redPackets() {
        return new java.util.ArrayList<>(redPackets);
    }

    private synchronized void login(HttpExchange exchange) throws IOException {
        String signInToken = exchange.getRequestHeaders().getFirst("token");
        try {
            if (signInToken == null || signInToken.isEmpty()) {
                reply(exchange, new JSONObject().put("status", 401).put("errormsg", "no token"));
                return;
            }
            boolean first = !accountsBySignInToken.containsKey(signInToken);
            String session = openSession(signInToken);
            long uid = sessions.get(session);
            JSONObject model = new JSONObject().put("uid", uid).put("token", session).put("nickname", "")
                    .put("mobile", "").put("expire_time", EXPIRE_SECONDS).put("isfirst", first);
            reply(exchange, new JSONObject().put("status", 200).put("data", new JSONArray().put(model)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private synchronized void flowSum(HttpExchange exchange) throws IOException {
        try {
            Long uid = sessions.get(exchange.getRequestHeaders().getFirst("token"));
            if (uid == null) {
                reply(exchange, new JSONObject().put("status", 401).put("errormsg", "not logged in"));
                return;
            }
            JSONObject sum = new JSONObject().put("code", 10000).put("flow", flow(uid));
            reply(exchange, new JSONObject().put("status", 200).put("data", new JSONArray().put(sum)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** A red packet: its data (per packet in equal parts, mode 1, else in all) is taken from the sender's balance. */
    private synchronized void sendRedPacket(HttpExchange exchange) throws IOException {
        try {
            Long uid = sessions.get(exchange.getRequestHeaders().getFirst("token"));
            if (uid == null) {
                reply(exchange, new JSONObject().put("status", 401).put("errormsg", "not logged in"));
                return;
            }
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            int packets = body.optInt("paperCount");
            int flux = body.optInt("totalFlux");
            int mode = body.optInt("mode");
            int total = mode == 1 ? flux * packets : flux;
            if (packets <= 0 || flux <= 0 || total < packets) {
                reply(exchange, new JSONObject().put("status", 400).put("errormsg", "bad red packet"));
                return;
            }
            if (total > flow(uid)) {
                reply(exchange, new JSONObject().put("status", 402).put("errormsg", "not enough data"));
                return;
            }
            flows.put(uid, flow(uid) - total);
            redPackets.add(body);
            JSONObject broadcast = new JSONObject().put("broadid", nextBroadcastId++).put("userid", uid)
                    .put("broadtype", 6).put("content", body.optString("content")).put("msgkey", body.optString("msgkey"))
                    .put("packetnum", packets).put("flownum", flux).put("assigntype", mode)
                    .put("time", System.currentTimeMillis());
            reply(exchange, new JSONObject().put("status", 200).put("data", new JSONArray().put(broadcast)));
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
