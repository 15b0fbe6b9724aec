package com.chinamobile.app.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the task centre of the points server (bonus points), on this machine: it knows its
 * missions and what each is worth, credits a user (by token) with a reported finished mission, and
 * answers a user's total. Answers carry "code": "0" done, "1" no such mission, "2" no token.
 */
public class PointServer {

    private final HttpServer server;
    private final Map<String, Integer> missions;
    private final Map<String, Integer> totals = new ConcurrentHashMap<>();

    /** missions: the id of each mission the server offers and the points it is worth. */
    public PointServer(Map<String, Integer> missions) throws IOException {
        this.missions = missions;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts serving and returns the base URL. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            JSONObject req = new JSONObject(read(exchange.getRequestBody()));
            String token = req.optString("token");
            if (token.isEmpty()) {
                answer.put("code", "2");
            } else if (exchange.getRequestURI().getPath().endsWith("/completeMission")) {
                complete(token, req.optJSONArray("missions"), answer);
            } else {
                answer.put("code", "0").put("points", String.valueOf(totals.getOrDefault(token, 0))).put("sign", 0);
            }
        } catch (JSONException e) {
            answer = new JSONObject();
            try {
                answer.put("code", "1");
            } catch (JSONException ignored) {
                // plain key
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void complete(String token, JSONArray done, JSONObject answer) throws JSONException {
        int points = 0;
        for (int i = 0; done != null && i < done.length(); i++) {
            Integer worth = missions.get(done.getJSONObject(i).optString("id"));
            if (worth == null) {
                answer.put("code", "1");
                return;
            }
            points += worth;
        }
        totals.merge(token, points, Integer::sum);
        answer.put("code", "0");
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
