// Base of the local stand-in servers in stubs/ (the servers of other companies that the code talks to over
// HTTP): a JDK HttpServer on 127.0.0.1, a free port unless one is named, with what every such server does
// alike: start, stop, its port and address, reading a request's body, answering, and reading a query, form or
// multipart body.
package com.welravio.rcs.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public abstract class LocalServer {
    public static final String JSON = "application/json; charset=utf-8";

    /** One part of a multipart/form-data body: its field name, its file name (null for a plain field) and bytes. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    protected final HttpServer server;

    /** Binds a free port of 127.0.0.1. */
    protected LocalServer() throws IOException {
        this(0);
    }

    /** Binds 127.0.0.1:port (0: a free one); a named port that another run still holds is waited for up to 30 seconds. */
    protected LocalServer(int port) throws IOException {
        HttpServer bound = null;
        for (int i = 0; bound == null; i++) {
            try {
                bound = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (BindException e) {
                if (port == 0 || i >= 300) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException stop) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
        server = bound;
    }

    /** Starts serving and returns the address, http://127.0.0.1:port. */
    public String start() {
        server.start();
        return address();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String address() {
        return "http://127.0.0.1:" + port();
    }

    /** The request's body (unzipped when it came gzipped). */
    protected static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            boolean zipped = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            return (zipped ? new GZIPInputStream(in) : in).readAllBytes();
        }
    }

    /** The request's body as UTF-8 text. */
    protected static String text(HttpExchange exchange) throws IOException {
        return new String(body(exchange), StandardCharsets.UTF_8);
    }

    /** Answers with the status and the body (none when it is null or empty), of the content type when one is named. */
    protected static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        boolean none = body == null || body.length == 0;
        exchange.sendResponseHeaders(status, none ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!none) {
                out.write(body);
            }
        }
    }

    /** Answers with the status and the text (UTF-8). */
    protected static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        reply(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    /** The name=value pairs of a query string or form body (none when it is null), decoded as UTF-8. */
    protected static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** The parts of a multipart/form-data body of the content type (none when it is not one). */
    protected static List<Part> parts(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "\r\n--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String text = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
        for (int from = text.indexOf(boundary); from >= 0 && !text.startsWith("--", from + boundary.length()); ) {
            int split = text.indexOf("\r\n\r\n", from + boundary.length());
            int next = split < 0 ? -1 : text.indexOf(boundary, split);
            if (next < 0) {
                break;
            }
            String headers = text.substring(from + boundary.length(), split);
            parts.add(new Part(attribute(headers, "name"), attribute(headers, "filename"),
                    Arrays.copyOfRange(body, split + 2, next - 2)));
            from = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        Matcher m = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
