// Stand-in for the conference server of the multi-party call (URLConst.CALL_MODULE_URL, the
// setting "callmodule.server"), on 127.0.0.1: a plain one, no media flows. A request carries the
// user's access token ("Authorization: Bearer ..."), good only for the number that its issuer (the
// sign-in server's numberOfAccessToken) tells; another is answered HTTP 400 (the token is not
// valid). CreateConference (of the
// multi-call or the conference service) starts a conference whose chairman is the token's number,
// with the participants asked, and answers its id; EndConference ends a conference of the
// chairman's. Answers {"code": 0, "response": {...}}; what it cannot do is code 1 (service exception
// SVC0001).
package com.galratec.module_call.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class ConferenceServer extends LocalServer {
    /** The setting (a system property) that names the server's address (…/v1/origin/sdp/). */
    public static final String SETTING = "callmodule.server";

    /** A conference it started: its chairman and participants ("tel:+86…"), and whether it has ended. */
    public static class Conference {
        public final String id;
        public final String chairman;
        public final List<String> participants;
        volatile boolean ended;

        Conference(String id, String chairman, List<String> participants) {
            this.id = id;
            this.chairman = chairman;
            this.participants = participants;
        }

        public boolean isEnded() {
            return ended;
        }
    }

    private final Function<String, String> accessTokens;
    private final Map<String, Conference> conferences = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * Listens on the port of the setting's address (a free one when it names none). accessTokens: the number (without
     * +86) that an access token was issued to, as its issuer tells it (null: none).
     */
    public ConferenceServer(Function<String, String> accessTokens) throws IOException {
        super(Math.max(0, URI.create(System.getProperty(SETTING, "http://127.0.0.1")).getPort()));
        this.accessTokens = accessTokens;
        server.createContext("/", this::handle);
        start();
    }

    /** The conferences started by the number, in no order. */
    public List<Conference> conferencesOf(String number) {
        List<Conference> list = new ArrayList<>();
        for (Conference conference : conferences.values()) {
            if (conference.chairman.equals("tel:+86" + number)) {
                list.add(conference);
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String number = auth != null && auth.startsWith("Bearer ") ? accessTokens.apply(auth.substring("Bearer ".length())) : null;
        String body = text(exchange);
        if (number == null) {
            reply(exchange, 400, JSON, "{}");
            return;
        }
        String chairman = "tel:+86" + number;
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        JsonObject response = new JsonObject();
        int code = 1;
        try {
            if (path.endsWith("/CreateConference")) {
                JsonObject create = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("createConference");
                if (chairman.equals(create.get("chairman").getAsString())) {
                    List<String> participants = new ArrayList<>();
                    for (JsonElement participant : create.getAsJsonArray("participants")) {
                        participants.add(participant.getAsString());
                    }
                    Conference conference = new Conference("conf-" + nextId.getAndIncrement(), chairman, participants);
                    conferences.put(conference.id, conference);
                    response.addProperty("conferenceId", conference.id);
                    JsonArray members = new JsonArray();
                    participants.forEach(members::add);
                    response.add("participants", members);
                    code = 0;
                }
            } else if (path.contains("/EndConference/")) {
                Conference conference = conferences.get(path.substring(path.lastIndexOf('/') + 1));
                if (conference != null && conference.chairman.equals(chairman) && !conference.ended) {
                    conference.ended = true;
                    code = 0;
                }
            }
        } catch (RuntimeException e) {
            code = 1;
        }
        if (code != 0) {
            JsonObject exception = new JsonObject();
            exception.addProperty("messageId", "SVC0001");
            JsonObject error = new JsonObject();
            error.add("serviceException", exception);
            response.add("requestError", error);
        }
        answer.addProperty("code", code);
        answer.add("response", response);
        reply(exchange, 200, JSON, answer.toString());
    }
}
