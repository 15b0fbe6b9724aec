// Stand-in for the contact cloud (the mcontact sync server that ContactSyncManager talks to), on
// this machine: one JSON object posted, one answered. "login" trades a sign-in token for a session
// of the token's user (as the token's issuer tells it); "auth" checks a session; "count", "upload" (the phone's cards by name, in
// place of the user's or, with append, beside them; it answers what it added, changed and deleted)
// and "download" work on the session's user. An unknown session is error -32001.
package com.chinamobile.icloud.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactCloudServer extends LocalServer {

    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> books = new ConcurrentHashMap<>();
    private final Function<String, String> users;

    /** users: the user that a sign-in token was issued to, as its issuer tells it (null: none). */
    public ContactCloudServer(Function<String, String> users) throws IOException {
        this.users = users;
        server.createContext("/", this::handle);
    }

    /** Starts serving and returns the address to set as the cloud's. */
    @Override
    public String start() {
        return super.start() + "/";
    }

    /** The cards (by name) that the cloud keeps for a user. */
    public Map<String, String> book(String user) {
        return books.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            JSONObject req = new JSONObject(text(exchange));
            answer = answer(req).toString();
        } catch (JSONException e) {
            answer = "{\"error\":{\"code\":-32700,\"message\":\"parse error\"}}";
        }
        reply(exchange, 200, JSON, answer);
    }

    private JSONObject answer(JSONObject req) throws JSONException {
        String method = req.optString("method");
        if ("register".equals(method)) {
            return new JSONObject().put("result", new JSONObject());
        }
        if ("login".equals(method)) {
            String user = users.apply(req.optString("token"));
            if (user == null) {
                return error(-32002, "no token");
            }
            String session = UUID.randomUUID().toString();
            sessions.put(session, user);
            return new JSONObject().put("result", new JSONObject().put("session", session).put("user_id", user)
                    .put("expire_time", "7200"));
        }
        String user = sessions.get(req.optString("session"));
        if (user == null) {
            return error(-32001, "session expired");
        }
        Map<String, String> book = book(user);
        synchronized (book) {
            if ("auth".equals(method)) {
                return new JSONObject().put("result", new JSONObject().put("user_id", user));
            } else if ("count".equals(method)) {
                return new JSONObject().put("result", new JSONObject().put("count", book.size()));
            } else if ("upload".equals(method)) {
                JSONArray cards = req.optJSONArray("contacts");
                Map<String, String> sent = new LinkedHashMap<>();
                for (int i = 0; cards != null && i < cards.length(); i++) {
                    JSONObject card = cards.getJSONObject(i);
                    sent.put(card.optString("name"), card.optString("vcard"));
                }
                int add = 0, update = 0, delete = 0;
                for (Map.Entry<String, String> e : sent.entrySet()) {
                    String old = book.put(e.getKey(), e.getValue());
                    if (old == null) {
                        add++;
                    } else if (!old.equals(e.getValue())) {
                        update++;
                    }
                }
                if (!req.optBoolean("append")) {
                    delete = book.size() - sent.size();
                    book.keySet().retainAll(sent.keySet());
                }
                return new JSONObject().put("result", new JSONObject().put("add", add).put("update", update)
                        .put("delete", delete).put("total", book.size()));
            } else if ("download".equals(method)) {
                JSONArray cards = new JSONArray();
                for (Map.Entry<String, String> e : book.entrySet()) {
                    cards.put(new JSONObject().put("name", e.getKey()).put("vcard", e.getValue()));
                }
                return new JSONObject().put("result", new JSONObject().put("contacts", cards));
            }
        }
        return error(-32601, "no method " + method);
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message));
    }
}
