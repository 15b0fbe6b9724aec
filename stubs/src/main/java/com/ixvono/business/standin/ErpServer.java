// Stand-in for the enterprise address book server (ERP, JSON-RPC over HTTP, as RequestCommon posts
// it), on this machine at the port of the code's enterprise_url setting. It holds the user's
// enterprises and the sessions it has issued: "auth/token/login" gives a session (an hour long) for
// a UAM token that its issuer (the sign-in server's numberOfUamToken) vouches for, and refuses
// another (error 401); "eab/enterprise/getList" answers the enterprises to a live session. A dead
// or missing session is error 401, an unknown method -32601.
package com.ixvono.business.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class ErpServer extends LocalServer {

    private static final long SESSION_MS = 60 * 60 * 1000L;

    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> enterprises = new ConcurrentHashMap<>();
    private final Function<String, String> uamTokens;

    /**
     * Serves on the port; another run may hold it for a while, so it is waited for up to 30 seconds. uamTokens: the
     * number that a UAM token was issued to, as its issuer tells it (null: none).
     */
    public ErpServer(int port, Function<String, String> uamTokens) throws IOException {
        super(port);
        this.uamTokens = uamTokens;
        server.createContext("/", this::handle);
    }

    /** An enterprise that the user belongs to. */
    public void addEnterprise(String id, String name) {
        enterprises.put(id, name);
    }

    /** A session as a login gives it. */
    private String openSession() {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, System.currentTimeMillis() + SESSION_MS);
        return session;
    }

    private boolean live(String session) {
        Long until = session == null ? null : sessions.get(session);
        return until != null && until > System.currentTimeMillis();
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            JSONObject req = new JSONObject(text(exchange));
            JSONObject params = req.optJSONObject("params");
            if (params == null) {
                params = new JSONObject();
            }
            answer.put("jsonrpc", "2.0").put("id", req.opt("id"));
            String method = req.optString("method");
            if ("auth/token/login".equals(method)) {
                if (uamTokens.apply(params.optString("token")) == null) {
                    answer.put("error", error("401", "token not valid"));
                } else {
                    String session = openSession();
                    answer.put("result", new JSONObject().put("qytxl_session", session)
                            .put("expire_time", String.valueOf(sessions.get(session))));
                }
            } else if ("eab/enterprise/getList".equals(method)) {
                if (!live(params.optString("qytxl_session", null))) {
                    answer.put("error", error("401", "session expired"));
                } else {
                    JSONArray list = new JSONArray();
                    for (Map.Entry<String, String> e : enterprises.entrySet()) {
                        list.put(new JSONObject().put("enterpriseId", e.getKey()).put("name", e.getValue()));
                    }
                    answer.put("result", new JSONObject().put("enterprises", list));
                }
            } else {
                answer.put("error", error("-32601", "method not found: " + method));
            }
        } catch (JSONException e) {
            try {
                answer.put("error", error("-32700", "parse error"));
            } catch (JSONException ignored) {
                // keys are plain strings
            }
        }
        reply(exchange, 200, JSON, answer.toString());
    }

    private static JSONObject error(String code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }
}
