// Stand-in for the caller-show server of com.chinamobile.precall (Constant's address, the setting
// "precall.server"), on 127.0.0.1. A request is the JSON {head, data, client} that RequestData
// builds: the head's sign must be the MD5 of its requestId and "@precall$", else it is refused;
// the user is the client's phoneNum. It keeps the hang-up card templates it is given and each
// user's choice among them: callAfterCard/getMatList lists the templates, the user's choice
// "selected": "Y"; callAfterCard/saveSetting stores a listed card as the user's choice (a card it
// does not list is refused). It is the number-mark server too: router/precall/phonemark/updateNumberMark
// keeps the user's mark of a number (a user's later mark replaces the earlier one), and the
// strange-calls SDK's look-up of a number (/query/sdk/getNumberMark, the address of the setting
// "callsdk.server"; its head signed by the MD5 of the app's key, the requestId, requestType,
// language, apiChannel and the app's secret, none of which this build ships) answers the mark that
// most users gave it and how many did ("markObj"; none for a number nobody marked).
// The answer is {"head": {"respCode", "respDesc"}, "data": ...}: respCode 0 done, 1 refused.
package com.chinamobile.precall.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrecallServer extends LocalServer {
    /** The setting (a system property) that names the server's address. */
    public static final String SETTING = "precall.server";

    /** card id -> the link of its picture, in the order given */
    private final Map<Integer, String> cards = Collections.synchronizedMap(new LinkedHashMap<>());
    /** number -> the card id it chose */
    private final Map<String, Integer> choices = new ConcurrentHashMap<>();
    /** number marked -> (the user who marked it -> the mark) */
    private final Map<String, Map<String, String>> marks = new ConcurrentHashMap<>();

    /** Listens on the port of the setting's address (a free one when it names none). */
    public PrecallServer() throws IOException {
        super(Math.max(0, URI.create(System.getProperty(SETTING, "http://127.0.0.1")).getPort()));
        server.createContext("/", this::handle);
        start();
    }

    /** A hang-up card template the server offers. */
    public void addCard(int cardId, String cardUrl) {
        cards.put(cardId, cardUrl);
    }

    /** The card the number chose, or null. */
    public Integer choiceOf(String number) {
        return choices.get(number);
    }

    /** The mark that most users gave the number (the latest of equals), or null. */
    public String markOf(String number) {
        Map.Entry<String, Integer> most = mostGiven(number);
        return most == null ? null : most.getKey();
    }

    private Map.Entry<String, Integer> mostGiven(String number) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String mark : marks.getOrDefault(number, Collections.emptyMap()).values()) {
            counts.merge(mark, 1, Integer::sum);
        }
        Map.Entry<String, Integer> most = null;
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            most = most == null || count.getValue() >= most.getValue() ? count : most;
        }
        return most;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject head = new JsonObject();
        answer.add("head", head);
        boolean done = false;
        try {
            JsonObject request = JsonParser.parseString(text(exchange)).getAsJsonObject();
            JsonObject requestHead = request.getAsJsonObject("head");
            String number = request.getAsJsonObject("client").get("phoneNum").getAsString();
            JsonObject data = request.getAsJsonObject("data");
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/query/sdk/getNumberMark")) {
                String signed = requestHead.get("appKey").getAsString() + requestHead.get("requestId").getAsString()
                        + requestHead.get("requestType").getAsString() + requestHead.get("language").getAsString()
                        + requestHead.get("apiChannel").getAsString();
                if (md5(signed).equals(requestHead.get("signature").getAsString())) {
                    String phone = data.get("phone").getAsString();
                    Map.Entry<String, Integer> most = mostGiven(phone);
                    JsonObject found = new JsonObject();
                    if (most != null) {
                        JsonObject mark = new JsonObject();
                        mark.addProperty("phone", phone);
                        mark.addProperty("mark", most.getKey());
                        mark.addProperty("markNum", most.getValue());
                        found.add("markObj", mark);
                    }
                    answer.add("data", found);
                    done = true;
                }
            } else if (md5(requestHead.get("requestId").getAsString() + "@precall$").equals(requestHead.get("sign").getAsString())
                    && !number.isEmpty()) {
                if (path.endsWith("/callAfterCard/getMatList")) {
                    JsonArray list = new JsonArray();
                    for (Map.Entry<Integer, String> card : new LinkedHashMap<>(cards).entrySet()) {
                        JsonObject item = new JsonObject();
                        item.addProperty("cardId", card.getKey());
                        item.addProperty("cardUrl", card.getValue());
                        item.addProperty("selected", card.getKey().equals(choices.get(number)) ? "Y" : "N");
                        list.add(item);
                    }
                    answer.add("data", list);
                    done = true;
                } else if (path.endsWith("/phonemark/updateNumberMark")) {
                    String phone = data.get("phone").getAsString();
                    String mark = data.get("mark").getAsString();
                    if (!phone.isEmpty() && !mark.isEmpty()) {
                        marks.computeIfAbsent(phone, k -> new ConcurrentHashMap<>()).put(number, mark);
                        done = true;
                    }
                } else if (path.endsWith("/callAfterCard/saveSetting")) {
                    int cardId = data.get("cardId").getAsInt();
                    if (cards.containsKey(cardId) && number.equals(data.get("phone").getAsString())) {
                        choices.put(number, cardId);
                        done = true;
                    }
                }
            }
        } catch (RuntimeException e) {
            done = false;
        }
        head.addProperty("respCode", done ? "0" : "1");
        head.addProperty("respDesc", done ? "success" : "refused");
        reply(exchange, 200, JSON, answer.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.ISO_8859_1));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
