package com.chinamobile.todoview.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the MOA server that TodoView asks for its work floor, on this machine: the posted
 * body is the session data; a session it holds gets status "4000" and that user's apps (name, type,
 * url, unread count), another gets status "4001" (timed out).
 */
public class MoaServer {

    private final HttpServer server;
    private final Map<String, JSONArray> floors = new ConcurrentHashMap<>();

    public MoaServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::floor);
    }

    /** Starts serving and returns the address to set as the MOA server's. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** An app on the floor of a session. */
    public void addApp(String session, String name, String type, String url, int unread) throws JSONException {
        floors.computeIfAbsent(session, k -> new JSONArray()).put(new JSONObject().put("name", name)
                .put("type", type).put("url", url).put("unReadNum", unread));
    }

    private void floor(HttpExchange exchange) throws IOException {
        String session = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONArray apps = floors.get(session);
        String answer;
        try {
            answer = apps == null ? new JSONObject().put("status", "4001").toString()
                    : new JSONObject().put("status", "4000").put("moa", apps).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
