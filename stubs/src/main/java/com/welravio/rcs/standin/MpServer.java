// Stand-in for the media platform server of com.chinamobile.config.ApiUrls (its address is the setting "mp.server"),
// on 127.0.0.1. It keeps the service ports' menus it is given (each item with its port, name, link, row and line,
// the port's company name and logo, and when it changed). POST /mp/portMenu with the JSON of
// BaseManager.postData answers {"result": "1", "menus": [the items of each port asked, "*" for all, changed after
// the port's modifyTime], "mismatch": [the ports asked that have none]}; POST /mp/report takes a statistics
// report and answers {"result": "1"}.
package com.welravio.rcs.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MpServer extends LocalServer {
    /** The setting (a system property) that names the server's address. */
    public static final String SETTING = "mp.server";

    private final List<JsonObject> menus = new CopyOnWriteArrayList<>();

    /** Listens on the port of the setting's address (a free one when it names none). */
    public MpServer() throws IOException {
        super(Math.max(0, URI.create(System.getProperty(SETTING, "http://127.0.0.1")).getPort()));
        server.createContext("/mp/portMenu", this::portMenu);
        server.createContext("/mp/report", exchange -> {
            body(exchange);
            reply(exchange, 200, JSON, "{\"result\":\"1\"}");
        });
    }

    /** A menu item of the port, changed now. */
    public void addMenu(String port, String portName, String logo, String name, String url, int row, int line) {
        JsonObject item = new JsonObject();
        item.addProperty("port", port);
        item.addProperty("portName", portName);
        item.addProperty("logo", logo);
        item.addProperty("name", name);
        item.addProperty("url", url);
        item.addProperty("row", row);
        item.addProperty("line", line);
        item.addProperty("modifyTime", System.currentTimeMillis());
        menus.add(item);
    }

    private void portMenu(HttpExchange exchange) throws IOException {
        JsonArray asked;
        try {
            asked = JsonParser.parseString(text(exchange)).getAsJsonObject().getAsJsonArray("condition");
        } catch (RuntimeException e) {
            reply(exchange, 200, JSON, "{\"result\":\"0\"}");
            return;
        }
        JsonArray found = new JsonArray();
        JsonArray mismatch = new JsonArray();
        for (JsonElement each : asked) {
            String port = each.getAsJsonObject().get("port").getAsString();
            long since = each.getAsJsonObject().has("modifyTime") ? each.getAsJsonObject().get("modifyTime").getAsLong() : 0;
            boolean has = false;
            for (JsonObject item : menus) {
                if ("*".equals(port) || port.equals(item.get("port").getAsString())) {
                    has = true;
                    if (item.get("modifyTime").getAsLong() > since) {
                        found.add(item);
                    }
                }
            }
            if (!has && !"*".equals(port)) {
                mismatch.add(port);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "1");
        answer.add("menus", found);
        answer.add("mismatch", mismatch);
        reply(exchange, 200, JSON, answer.toString());
    }
}
