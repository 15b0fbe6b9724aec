// Stand-in for the friends server behind com.example.native_friend_apk_service (its "nav" service: a
// phone signs the user's PC client in by the QR code that the PC shows, asks whether the PC is logged in
// and logs it off). A plain local HTTP server: it knows the users' tokens and the QR codes that PCs show,
// checks the token of each request ("Authorization: UA token=…", 401 when it is not the user's) and
// answers the XML <result code="…"><code>…</code></result> that the service's actions read (the older
// client's rcszxing.pclogin reads the attribute). The friends service names the server's host itself (the
// string url_contact_host_name), so a run reaches this server through the JVM's HTTP proxy setting:
// http.proxyHost=127.0.0.1, http.proxyPort=port(); the older client's PC login takes it from the setting
// nav.server (address() + "/nav/").
package com.example.native_friend_apk_service.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FriendsServer extends LocalServer {

    /** token -> the user's number */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** QR codes that PCs show and that no phone has confirmed yet */
    private final Set<String> shownCodes = ConcurrentHashMap.newKeySet();
    /** number -> endpoint id of the user's logged-in PC */
    private final Map<String, String> onlinePcs = new ConcurrentHashMap<>();

    public FriendsServer() throws IOException {
        server.createContext("/", this::handle);
        start();
    }

    /** Issues a token for the user with this number (without +86). */
    public String issueToken(String number) {
        String token = "ua-" + UUID.randomUUID();
        tokens.put(token, number);
        return token;
    }

    /** The host's token of a number (the user's UA token), which the older client's PC login hands in. */
    public void acceptToken(String token, String number) {
        tokens.put(token, number);
    }

    /** A PC client shows a new QR code; returns its session id. */
    public String showQrCode() {
        String sessionId = UUID.randomUUID().toString();
        shownCodes.add(sessionId);
        return sessionId;
    }

    public boolean isPcOnline(String number) {
        return onlinePcs.containsKey(number);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = text(exchange);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("UA token=") ? auth.substring("UA token=".length()) : null;
        String number = token == null ? null : tokens.get(token);
        String identity = exchange.getRequestHeaders().getFirst("X-3GPP-Intended-Identity");
        if (number == null || identity == null || !identity.equals("tel:+86" + number)) {
            send(exchange, 401, "");
            return;
        }
        String answer;
        if (path.endsWith("/QrCodeLoginRequestVerify")) {
            String sessionId = value(body, "<sessionId>([^<]*)</sessionId>");
            if (sessionId != null && shownCodes.remove(sessionId)) {
                onlinePcs.put(number, "pc-" + UUID.randomUUID());
                answer = result(200, null);
            } else {
                answer = result(404, null);
            }
        } else if (path.endsWith("/GetOnlineStatus")) {
            String epid = onlinePcs.get(number);
            answer = epid != null ? result(200, epid) : result(404, null);
        } else if (path.endsWith("/KickEndpoint")) {
            String epid = value(body, "<endpoint epid=\"([^\"]*)\"");
            answer = epid != null && onlinePcs.remove(number, epid) ? result(200, null) : result(404, null);
        } else {
            send(exchange, 404, "");
            return;
        }
        send(exchange, 200, answer);
    }

    private static String result(int code, String epid) {
        return "<result code=\"" + code + "\"><code>" + code + "</code>" + (epid == null ? "" : "<epid>" + epid + "</epid>") + "</result>";
    }

    private static String value(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }


    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        reply(exchange, status, "text/xml; charset=utf-8", body);
    }
}
