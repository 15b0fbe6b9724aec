// Stand-in for the task centre of the points server (bonus points), on this machine: it knows its
// missions and what each is worth, credits a user (by the user's UAM token, whose number its issuer tells)
// with a reported finished mission, and answers a user's total. Answers carry "code": "0" done, "1" no such
// mission, "2" no token or not a token of a user.
package com.chinamobile.app.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class PointServer extends LocalServer {

    private final Map<String, Integer> missions;
    private final Map<String, Integer> totals = new ConcurrentHashMap<>();
    private final Function<String, String> uamTokens;

    /**
     * missions: the id of each mission the server offers and the points it is worth; uamTokens: the number that a
     * UAM token was issued to, as its issuer tells it (null: none).
     */
    public PointServer(Map<String, Integer> missions, Function<String, String> uamTokens) throws IOException {
        this.missions = missions;
        this.uamTokens = uamTokens;
        server.createContext("/", this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            JSONObject req = new JSONObject(text(exchange));
            String user = uamTokens.apply(req.optString("token"));
            if (user == null) {
                answer.put("code", "2");
            } else if (exchange.getRequestURI().getPath().endsWith("/completeMission")) {
                complete(user, req.optJSONArray("missions"), answer);
            } else {
                answer.put("code", "0").put("points", String.valueOf(totals.getOrDefault(user, 0))).put("sign", 0);
            }
        } catch (JSONException e) {
            answer = new JSONObject();
            try {
                answer.put("code", "1");
            } catch (JSONException ignored) {
                // plain key
            }
        }
        reply(exchange, 200, JSON, answer.toString());
    }

    private void complete(String user, JSONArray done, JSONObject answer) throws JSONException {
        int points = 0;
        for (int i = 0; done != null && i < done.length(); i++) {
            Integer worth = missions.get(done.getJSONObject(i).optString("id"));
            if (worth == null) {
                answer.put("code", "1");
                return;
            }
            points += worth;
        }
        totals.merge(user, points, Integer::sum);
        answer.put("code", "0");
    }
}
