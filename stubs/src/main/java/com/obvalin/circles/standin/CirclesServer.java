// Stand-in for circles' server (http://<fixed IP>/circles/..., reached through AsyncHttpClient.SERVER): a local HTTP
// server on 127.0.0.1 and a free port. It answers the login: the sign-in token that the SSO SDK gave the phone (header
// "token") opens the account kept for it (a new account on its first use) and gets a circles session token. Each
// account has a data balance (MB): the red-packet calls report it and take a sent red packet's data from it.
// It also keeps the accounts' names and friends, and the broadcasts they post with the pictures uploaded for
// them: a user's feed is the broadcasts of the user and the user's friends, newest first; a person's page is
// that person's broadcasts; an uploaded picture is served back at the address the upload answers. The promotions
// shown above the feed are the ones added to it, none unless one is.
package com.obvalin.circles.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.welravio.rcs.standin.LocalServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CirclesServer extends LocalServer {
    private static final int EXPIRE_SECONDS = 7200;

    private final Map<String, Long> accountsBySignInToken = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<Long, Integer> flows = new HashMap<>();
    private final java.util.List<JSONObject> redPackets = new java.util.ArrayList<>();
    private long nextUid = 10001;
    private long nextBroadcastId = 1;

    public CirclesServer() throws IOException {
        server.createContext("/circles/person/login", this::login);
        server.createContext("/circles/redpaper/valid/sum", signedIn(this::flowSum));
        server.createContext("/circles/redpaper", signedIn(this::sendRedPacket));
        server.createContext("/circles/broadcast/list", signedIn(this::feed));
        server.createContext("/circles/broadcast/list/activity", signedIn(this::promotions));
        server.createContext("/circles/broadcast/person", signedIn(this::personBroadcasts));
        server.createContext("/circles/broadcast/create", signedIn(this::createBroadcast));
        server.createContext("/circles/attachement/upload", signedIn(this::upload));
        server.createContext("/att/", this::attachment);
        server.createContext("/circles/person/personinfo", signedIn(this::personInfo));
        server.createContext("/circles/person/friends/rcs", signedIn(this::friends));
        server.createContext("/circles/person/circles", this::circles);
        server.createContext("/circles/comment/heartbeat", this::heartbeat);
        start();
    }

    private final Map<Long, String> names = new HashMap<>();
    private final Map<Long, java.util.Set<Long>> friendships = new HashMap<>();
    private final java.util.List<JSONObject> broadcasts = new java.util.ArrayList<>();
    private final java.util.List<byte[]> attachments = new java.util.ArrayList<>();
    private final java.util.List<JSONObject> promotions = new java.util.ArrayList<>();

    public synchronized void setName(long uid, String name) {
        names.put(uid, name);
    }

    /** Makes two accounts friends of each other. */
    public synchronized void befriend(long a, long b) {
        friendships.computeIfAbsent(a, k -> new java.util.TreeSet<>()).add(b);
        friendships.computeIfAbsent(b, k -> new java.util.TreeSet<>()).add(a);
    }

    /** A text broadcast by the account, as if it had posted it; gives its id. */
    public synchronized long post(long uid, String content) throws JSONException {
        JSONObject b = newBroadcast(uid, 0, content, new JSONArray());
        broadcasts.add(b);
        return b.getLong("broadid");
    }

    /** A promotion shown above every feed: a text broadcast by the account with the address that it opens. */
    public synchronized void promote(long uid, String content, String url) throws JSONException {
        promotions.add(newBroadcast(uid, 11, content, new JSONArray()).put("url", url));
    }

    /** The broadcasts posted so far, oldest first. */
    public synchronized java.util.List<JSONObject> broadcasts() {
        return new java.util.ArrayList<>(broadcasts);
    }

    /** The bytes of an uploaded attachment, by the address the upload gave. */
    public synchronized byte[] attachmentAt(String url) {
        int id = Integer.parseInt(url.substring(url.lastIndexOf('/') + 1));
        return attachments.get(id);
    }

    private JSONObject newBroadcast(long uid, int type, String content, JSONArray attachment) throws JSONException {
        long id = nextBroadcastId++;
        for (int i = 0; i < attachment.length(); i++) {
            attachment.getJSONObject(i).put("broadid", id);
        }
        return new JSONObject().put("broadid", id).put("userid", uid).put("username", name(uid))
                .put("broadtype", type).put("content", content).put("time", System.currentTimeMillis())
                .put("state", 0).put("attachment", attachment);
    }

    private String name(long uid) {
        String name = names.get(uid);
        return name == null ? "user" + uid : name;
    }

    /** A handler for a client that has a session: it is given the session's user. */
    private interface SignedInHandler {
        void handle(HttpExchange exchange, long uid) throws IOException, JSONException;
    }

    /** Answers 401 to a client without a session, else hands the session's user on, under the server's lock. */
    private HttpHandler signedIn(SignedInHandler handler) {
        return exchange -> {
            synchronized (this) {
                try {
                    Long uid = user(exchange);
                    if (uid == null) {
                        reply(exchange, new JSONObject().put("status", 401).put("errormsg", "not logged in"));
                        return;
                    }
                    handler.handle(exchange, uid);
                } catch (JSONException | NumberFormatException e) {
                    throw new IOException(e);
                }
            }
        };
    }

    private Long user(HttpExchange exchange) {
        return sessions.get(exchange.getRequestHeaders().getFirst("token"));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return params(exchange.getRequestURI().getRawQuery());
    }

    /** Up to count broadcasts older than offset (all when there is none) that pass the filter, newest first. */
    private JSONArray page(Map<String, String> params, java.util.function.Predicate<JSONObject> filter, long viewer)
            throws JSONException {
        int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : 20;
        long offset = params.containsKey("offset") ? Long.parseLong(params.get("offset")) : Long.MAX_VALUE;
        JSONArray page = new JSONArray();
        for (int i = broadcasts.size() - 1; i >= 0 && page.length() < count; i--) {
            JSONObject b = broadcasts.get(i);
            if (b.getLong("broadid") < offset && filter.test(b)) {
                page.put(new JSONObject(b.toString()).put("isown", b.getLong("userid") == viewer ? 1 : 0));
            }
        }
        return page;
    }

    private void feed(HttpExchange exchange, long uid) throws IOException, JSONException {
        Map<String, String> params = query(exchange);
        java.util.Set<Long> friends = friendships.getOrDefault(uid, java.util.Collections.emptySet());
        // a circle of the user's own: this stand-in keeps none, so a circle's feed is empty
        boolean circle = params.containsKey("circlesid");
        JSONArray page = page(params, b -> {
            long author = b.optLong("userid");
            return !circle && (author == uid || friends.contains(author));
        }, uid);
        reply(exchange, new JSONObject().put("status", 200).put("data", page));
    }

    private void promotions(HttpExchange exchange, long uid) throws IOException, JSONException {
        reply(exchange, new JSONObject().put("status", 200).put("data", new JSONArray(promotions)));
    }

    private void personBroadcasts(HttpExchange exchange, long uid) throws IOException, JSONException {
        Map<String, String> params = query(exchange);
        long person = Long.parseLong(params.getOrDefault("userid", "0"));
        reply(exchange, new JSONObject().put("status", 200).put("data",
                page(params, b -> b.optLong("userid") == person, uid)));
    }

    /** A new broadcast from the client's JSON: its text and the attachments uploaded for it; an empty one is refused. */
    private void createBroadcast(HttpExchange exchange, long uid) throws IOException, JSONException {
        JSONObject body = new JSONObject(text(exchange));
        String content = body.optString("content", "");
        JSONArray attlist = body.optJSONArray("attlist");
        if (attlist == null) {
            attlist = new JSONArray();
        }
        if (content.trim().isEmpty() && attlist.length() == 0) {
            reply(exchange, new JSONObject().put("status", 400).put("errormsg", "empty broadcast"));
            return;
        }
        JSONObject b = newBroadcast(uid, body.optInt("type"), content, attlist).put("msgkey", body.optString("msgkey"));
        broadcasts.add(b);
        reply(exchange, new JSONObject().put("status", 200).put("data", new JSONArray().put(
                new JSONObject(b.toString()).put("isown", 1))));
    }

    /** A multipart upload of one file (the part's name is the attachment type); answers where it is kept. */
    private void upload(HttpExchange exchange, long uid) throws IOException, JSONException {
        java.util.List<Part> parts = parts(exchange.getRequestHeaders().getFirst("Content-Type"), body(exchange));
        if (parts.isEmpty()) {
            reply(exchange, new JSONObject().put("status", 400).put("errormsg", "no file"));
            return;
        }
        int type = parts.get(0).name == null ? 1 : Integer.parseInt(parts.get(0).name);
        byte[] data = parts.get(0).data;
        attachments.add(data);
        String url = "http://" + hostAndPort() + "/att/" + (attachments.size() - 1);
        JSONObject att = new JSONObject().put("type", type).put("datauri", url).put("thumburi_m", url)
                .put("thumburi_s", url).put("size", data.length).put("md5", "");
        reply(exchange, new JSONObject().put("status", 200).put("data", new JSONArray().put(att)));
    }

    private synchronized void attachment(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int id;
        try {
            id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            id = -1;
        }
        boolean kept = id >= 0 && id < attachments.size();
        reply(exchange, kept ? 200 : 404, null, kept ? attachments.get(id) : null);
    }

    private JSONObject person(long uid, int status) throws JSONException {
        return new JSONObject().put("userid", uid).put("username", name(uid)).put("nickname", name(uid))
                .put("status", status);
    }

    private void personInfo(HttpExchange exchange, long uid) throws IOException, JSONException {
        // the person's id is the query's userid, or the path's last segment (/personinfo/<userid>)
        String path = exchange.getRequestURI().getPath();
        long person = Long.parseLong(query(exchange).getOrDefault("userid", path.substring(path.lastIndexOf('/') + 1)));
        boolean friend = friendships.getOrDefault(uid, java.util.Collections.emptySet()).contains(person);
        reply(exchange, new JSONObject().put("status", 200).put("data",
                new JSONArray().put(person(person, friend ? 1 : 0))));
    }

    private void friends(HttpExchange exchange, long uid) throws IOException, JSONException {
        JSONArray buddies = new JSONArray();
        for (long friend : friendships.getOrDefault(uid, java.util.Collections.emptySet())) {
            buddies.put(person(friend, 1));
        }
        JSONObject list = new JSONObject().put("version", String.valueOf(buddies.length())).put("buddylist", buddies);
        reply(exchange, new JSONObject().put("status", 200).put("data", new JSONArray().put(list)));
    }

    /** The user's circles (groups of friends): this stand-in keeps none. */
    private synchronized void circles(HttpExchange exchange) throws IOException {
        try {
            JSONObject list = new JSONObject().put("version", "0").put("circlelist", new JSONArray());
            reply(exchange, new JSONObject().put("status", 200).put("data", new JSONArray().put(list)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The heartbeat: the counts of new notices, none kept here. */
    private synchronized void heartbeat(HttpExchange exchange) throws IOException {
        try {
            JSONObject counts = new JSONObject().put("num", 0).put("fnum", 0).put("attention", 0)
                    .put("newbroadcast", 0).put("favecomment", 0);
            reply(exchange, new JSONObject().put("status", 200).put("data", new JSONArray().put(counts)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** "127.0.0.1:port", for AsyncHttpClient.SERVER. */
    public String hostAndPort() {
        return "127.0.0.1:" + port();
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

    private void flowSum(HttpExchange exchange, long uid) throws IOException, JSONException {
        JSONObject sum = new JSONObject().put("code", 10000).put("flow", flow(uid));
        reply(exchange, new JSONObject().put("status", 200).put("data", new JSONArray().put(sum)));
    }

    /** A red packet: its data (per packet in equal parts, mode 1, else in all) is taken from the sender's balance. */
    private void sendRedPacket(HttpExchange exchange, long uid) throws IOException, JSONException {
        JSONObject body = new JSONObject(text(exchange));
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
    }

    private static void reply(HttpExchange exchange, JSONObject body) throws IOException {
        reply(exchange, 200, JSON, body.toString());
    }
}
