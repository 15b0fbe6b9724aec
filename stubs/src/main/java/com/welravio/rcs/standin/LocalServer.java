// Base of the local stand-in servers in stubs/ (the servers of other companies that the code talks to over
// HTTP): a JDK HttpServer on 127.0.0.1, a free port unless one is named, with what every such server does
// alike: start, stop, its port and address, reading a request's body, answering, and reading a query or form.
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
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public abstract class LocalServer {
    public static final String JSON = "application/json; charset=utf-8";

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
}
