// Stand-in for the operator's group management server (XML documents over HTTP, as
// GroupManagerNetControl sends them), on this machine. It keeps each group's name by group uri:
// POST /group/name renames a group it holds (200) and answers 404 for a group it doesn't.
package com.chinamobile.newmessage.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupServer extends LocalServer {

    private final Map<String, String> names = new ConcurrentHashMap<>();

    /** Serves on port (0: a free one); start() gives the base URL to set as the group server address. */
    public GroupServer(int port) throws IOException {
        super(port);
        server.createContext("/group/name", this::rename);
    }

    /** A group that the server holds. */
    public void addGroup(String uri, String name) {
        names.put(uri, name);
    }

    /** The name of a group, or null when the server holds no such group. */
    public String name(String uri) {
        return names.get(uri);
    }

    private void rename(HttpExchange exchange) throws IOException {
        String xml = text(exchange);
        String uri = leaf(xml, "uri");
        String name = leaf(xml, "name");
        int code;
        if (!"POST".equals(exchange.getRequestMethod()) || uri == null || name == null) {
            code = 400;
        } else if (names.replace(uri, name) == null) {
            code = 404;
        } else {
            code = 200;
        }
        reply(exchange, code, null, (byte[]) null);
    }

    private static String leaf(String xml, String element) {
        Matcher m = Pattern.compile("<" + element + ">(.*?)</" + element + ">", Pattern.DOTALL).matcher(xml);
        if (!m.find()) {
            return null;
        }
        return m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
