// Stand-in for the MOA server of TodoView and the to-do list, on this machine. POST /floor with the
// session data as body: a session it holds gets status "4000" and that user's apps (name, type, url,
// unread count), another status "4001" (timed out). POST /checkSession with the session in the
// "session" header: status "4000" or "4001". POST /todo with the session header: the session's
// to-do items (success true), or success false for a session it doesn't hold. The company address
// book (status "4000"): POST /queryContacts with the JSON of orgId (and pageNum): the entries under
// that organisation (kind "1" a department, "2" a person), one page; /queryFrequent: no frequent
// contacts; /searchUser: the people whose name holds userName (its % wildcards left out). POST
// /acquireDataTicket with the session header: status "4000" with the mail sign-in ticket of that
// session (addMailTicket), else "4001".
package com.chinamobile.todoview.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoaServer extends LocalServer {

    private final Map<String, JSONArray> floors = new ConcurrentHashMap<>();
    private final Map<String, JSONArray> todos = new ConcurrentHashMap<>();
    private final Map<String, JSONArray> orgs = new ConcurrentHashMap<>();
    private final Map<String, String> mailTickets = new ConcurrentHashMap<>();

    public MoaServer() throws IOException {
        server.createContext("/floor", this::floor);
        server.createContext("/checkSession", this::checkSession);
        server.createContext("/todo", this::todo);
        server.createContext("/queryContacts", this::queryContacts);
        server.createContext("/queryFrequent", e -> send(e, "{\"status\":\"4000\",\"content\":[]}"));
        server.createContext("/searchUser", this::searchUser);
        server.createContext("/acquireDataTicket", this::acquireDataTicket);
    }

    /** Starts serving and returns the address to set as the MOA server's. */
    @Override
    public String start() {
        return super.start() + "/";
    }

    /** An app on the floor of a session. */
    public void addApp(String session, String name, String type, String url, int unread) throws JSONException {
        floors.computeIfAbsent(session, k -> new JSONArray()).put(new JSONObject().put("name", name)
                .put("type", type).put("url", url).put("unReadNum", unread));
    }

    /** A to-do item of a session. */
    public void addTodo(String session, String title, String sender, String dtype, boolean supported)
            throws JSONException {
        todos.computeIfAbsent(session, k -> new JSONArray()).put(new JSONObject().put("title", title)
                .put("sender", sender).put("dtype", dtype).put("stime", "2026-12-13 09:00")
                .put("url", "http://127.0.0.1/todo/" + title).put("supported", supported).put("nativeHead", true));
    }

    /** A department of an organisation. */
    public void addDepartment(String orgId, String id, String name) throws JSONException {
        orgs.computeIfAbsent(orgId, k -> new JSONArray()).put(new JSONObject().put("type", "1").put("id", id)
                .put("name", name));
    }

    /** A person of an organisation. */
    public void addPerson(String orgId, String id, String name, String mobile) throws JSONException {
        orgs.computeIfAbsent(orgId, k -> new JSONArray()).put(new JSONObject().put("type", "2").put("id", id)
                .put("name", name).put("mobile", mobile).put("val", "photo/" + id + ".png"));
    }

    private void queryContacts(HttpExchange exchange) throws IOException {
        try {
            JSONObject req = new JSONObject(text(exchange));
            JSONArray entries = orgs.containsKey(req.optString("orgId")) ? orgs.get(req.optString("orgId")) : new JSONArray();
            send(exchange, new JSONObject().put("status", "4000").put("count", entries.length()).put("totalpage", 1)
                    .put("content", new JSONObject().put("userMap", entries)).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void searchUser(HttpExchange exchange) throws IOException {
        try {
            JSONObject req = new JSONObject(text(exchange));
            JSONArray found = new JSONArray();
            for (JSONArray entries : orgs.values()) {
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject e = entries.getJSONObject(i);
                    if ("2".equals(e.optString("type")) && e.optString("name").contains(req.optString("userName").replace("%", ""))) {
                        found.put(e);
                    }
                }
            }
            send(exchange, new JSONObject().put("status", "4000").put("content", new JSONObject().put("userMap", found))
                    .toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The ticket that signs the session's user in to the mail server. */
    public void addMailTicket(String session, String ticket) {
        mailTickets.put(session, ticket);
    }

    private void acquireDataTicket(HttpExchange exchange) throws IOException {
        body(exchange);
        String session = exchange.getRequestHeaders().getFirst("session");
        String ticket = session == null ? null : mailTickets.get(session);
        try {
            send(exchange, (ticket == null ? new JSONObject().put("status", "4001")
                    : new JSONObject().put("status", "4000").put("ticket", ticket)).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void checkSession(HttpExchange exchange) throws IOException {
        body(exchange);
        String session = exchange.getRequestHeaders().getFirst("session");
        send(exchange, "{\"status\":\"" + (session != null && floors.containsKey(session) ? "4000" : "4001") + "\"}");
    }

    private void todo(HttpExchange exchange) throws IOException {
        body(exchange);
        String session = exchange.getRequestHeaders().getFirst("session");
        try {
            JSONObject answer = new JSONObject().put("success", session != null && floors.containsKey(session));
            if (answer.getBoolean("success")) {
                answer.put("var", todos.containsKey(session) ? todos.get(session) : new JSONArray());
            }
            send(exchange, answer.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void floor(HttpExchange exchange) throws IOException {
        String session = text(exchange);
        JSONArray apps = floors.get(session);
        String answer;
        try {
            answer = apps == null ? new JSONObject().put("status", "4001").toString()
                    : new JSONObject().put("status", "4000").put("moa", apps).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, answer);
    }

    private static void send(HttpExchange exchange, String answer) throws IOException {
        reply(exchange, 200, null, answer);
    }
}
