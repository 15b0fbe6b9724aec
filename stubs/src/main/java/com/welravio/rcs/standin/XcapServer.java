// Stand-in for the operator's XCAP (address book and user preferences) server on this machine: documents at
// /services/{auid}/users/{user}/{document}, read (GET), written (PUT), deleted (DELETE), each answered with its
// ETag. The user's blacklist document (s-cab-upp: a disturbing-block flag and black-list numbers) is also
// written by node: a PUT to .../~~/s-cab-upp/disturbing-block/black-list adds the numbers of the body, a DELETE
// there removes them, a PUT to .../flag sets the flag. A POST (diff-read with the ETag the client holds)
// answers 304 when the document did not change since. The profile server's documents, at
// /profiledata/v1/{user}/{document}, are kept the same way. A request is refused (403) unless its
// X-3GPP-Intended-Identity is the user of the path.
package com.welravio.rcs.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XcapServer extends LocalServer {
    private static final String BLACK_LIST_NODE = "s-cab-upp/disturbing-block/black-list";
    private static final String FLAG_NODE = "s-cab-upp/disturbing-block/flag";
    private static final Pattern BLACK = Pattern.compile("<black>([^<]*)</black>");
    private static final Pattern FLAG = Pattern.compile("<flag>([^<]*)</flag>");
    private static final Pattern ETAG = Pattern.compile("<etag>([^<]*)</etag>");

    private final Map<String, Document> documents = new ConcurrentHashMap<>();
    private final AtomicInteger versions = new AtomicInteger();

    /** A stored document: a blacklist (flag and numbers) or, for other documents, the bytes written. */
    private static class Document {
        boolean flag;
        final Set<String> numbers = new LinkedHashSet<>();
        byte[] raw;
        String etag;
    }

    public XcapServer() throws IOException {
        server.createContext("/", this::handle);
    }

    /** The numbers in the blacklist document of user (e.g. "tel:+8613800000000"), in the order added. */
    public List<String> blacklist(String user, String document) {
        Document doc = documents.get("org.openmobilealliance.s-cab-user-prefs/" + user + "/" + document);
        return doc == null ? new ArrayList<String>() : new ArrayList<>(doc.numbers);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "")
                .replaceFirst("^profiledata/v1/", "services/profiledata/users/");
        String method = exchange.getRequestMethod();
        byte[] body = body(exchange);
        String[] parts = path.split("/", 5);
        if (parts.length < 5 || !"services".equals(parts[0]) || !"users".equals(parts[2])) {
            answer(exchange, 404, null, null);
            return;
        }
        String auid = parts[1];
        String user = parts[3];
        if (!user.equals(exchange.getRequestHeaders().getFirst("X-3GPP-Intended-Identity"))) {
            answer(exchange, 403, null, null);
            return;
        }
        String rest = parts[4];
        String node = null;
        int sel = rest.indexOf("/~~/");
        if (sel >= 0) {
            node = rest.substring(sel + 4);
            rest = rest.substring(0, sel);
        }
        String key = auid + "/" + user + "/" + rest;
        synchronized (documents) {
            Document doc = documents.get(key);
            if (node == null) {
                whole(exchange, method, key, doc, body);
            } else {
                byNode(exchange, method, key, doc, node, body);
            }
        }
    }

    private void whole(HttpExchange exchange, String method, String key, Document doc, byte[] body) throws IOException {
        String text = new String(body, StandardCharsets.UTF_8);
        switch (method) {
            case "GET":
                if (doc == null) {
                    answer(exchange, 404, null, null);
                } else {
                    answer(exchange, 200, doc.etag, serialize(doc));
                }
                break;
            case "PUT":
                Document put = new Document();
                if (text.contains("<disturbing-block>")) {
                    put.flag = isOn(FLAG, text);
                    put.numbers.addAll(all(BLACK, text));
                } else {
                    put.raw = body;
                }
                put.etag = nextEtag();
                documents.put(key, put);
                answer(exchange, doc == null ? 201 : 200, put.etag, null);
                break;
            case "DELETE":
                answer(exchange, documents.remove(key) == null ? 404 : 200, null, null);
                break;
            case "POST":
                Matcher held = ETAG.matcher(text);
                if (doc == null) {
                    answer(exchange, 404, null, null);
                } else if (held.find() && held.group(1).equals(doc.etag)) {
                    answer(exchange, 304, doc.etag, null);
                } else {
                    answer(exchange, 200, doc.etag, serialize(doc));
                }
                break;
            default:
                answer(exchange, 405, null, null);
        }
    }

    private void byNode(HttpExchange exchange, String method, String key, Document doc, String node, byte[] body)
            throws IOException {
        String text = new String(body, StandardCharsets.UTF_8);
        boolean created = doc == null;
        if (created) {
            if (!"PUT".equals(method)) {
                answer(exchange, 404, null, null);
                return;
            }
            doc = new Document();
        }
        if (BLACK_LIST_NODE.equals(node) && "PUT".equals(method)) {
            doc.numbers.addAll(all(BLACK, text));
        } else if (BLACK_LIST_NODE.equals(node) && "DELETE".equals(method)) {
            doc.numbers.removeAll(all(BLACK, text));
        } else if (FLAG_NODE.equals(node) && "PUT".equals(method)) {
            doc.flag = isOn(FLAG, text);
        } else {
            answer(exchange, 409, null, null);
            return;
        }
        doc.etag = nextEtag();
        documents.put(key, doc);
        answer(exchange, created ? 201 : 200, doc.etag, null);
    }

    private String nextEtag() {
        return "xcap-" + versions.incrementAndGet();
    }

    private static boolean isOn(Pattern p, String text) {
        Matcher m = p.matcher(text);
        return m.find() && "on".equalsIgnoreCase(m.group(1).trim());
    }

    private static List<String> all(Pattern p, String text) {
        List<String> found = new ArrayList<>();
        Matcher m = p.matcher(text);
        while (m.find()) {
            found.add(m.group(1).trim());
        }
        return found;
    }

    private static byte[] serialize(Document doc) {
        if (doc.raw != null) {
            return doc.raw;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<s-cab-upp xmlns=\"urn:oma:xml:s-cab:user-prefs\"><disturbing-block><flag>")
                .append(doc.flag ? "on" : "off").append("</flag><black-list>");
        for (String number : doc.numbers) {
            xml.append("<black>").append(number).append("</black>");
        }
        return xml.append("</black-list></disturbing-block></s-cab-upp>").toString().getBytes(StandardCharsets.UTF_8);
    }


    private static void answer(HttpExchange exchange, int code, String etag, byte[] body) throws IOException {
        if (etag != null) {
            exchange.getResponseHeaders().set("ETag", etag);
        }
        reply(exchange, code, body == null ? null : "application/vnd.oma.s-cab-user-prefs+xml; charset=UTF-8", body);
    }
}
