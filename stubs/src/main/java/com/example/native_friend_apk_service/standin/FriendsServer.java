// Stand-in for the friends server behind com.example.native_friend_apk_service (its "nav" service: a
// phone signs the user's PC client in by the QR code that the PC shows, asks whether the PC is logged in
// and logs it off). A plain local HTTP server: it knows the users' tokens and the QR codes that PCs show,
// checks the token of each request ("Authorization: UA token=…", 401 when it is not the user's) and
// answers the XML <result code="…"><code>…</code></result> that the service's actions read (the older
// client's rcszxing.pclogin reads the attribute). It also keeps each user's friend groups and friends and
// hands them out as the contact actions ask for them. The friends service names the server's host itself (the
// string url_contact_host_name), so a run reaches this server through the JVM's HTTP proxy setting:
// http.proxyHost=127.0.0.1, http.proxyPort=port(); the older client's PC login takes it from the setting
// nav.server (address() + "/nav/").
package com.example.native_friend_apk_service.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FriendsServer extends LocalServer {

    /** token -> the user's number */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** QR codes that PCs show and that no phone has confirmed yet */
    private final Set<String> shownCodes = ConcurrentHashMap.newKeySet();
    /**
     * The session ids come in a fixed sequence: the scanners' reader (zxing without TRY_HARDER) finds no code in
     * about one picture in forty of a random id, where its data looks like a finder pattern.
     */
    private final Random sessionIds = new Random(1);
    /** number -> endpoint id of the user's logged-in PC */
    private final Map<String, String> onlinePcs = new ConcurrentHashMap<>();
    private volatile Function<String, String> uamTokens = token -> null;

    /** number -> the user's friend groups, each as its attributes group-id and group-name */
    private final Map<String, List<String>> groups = new ConcurrentHashMap<>();
    /** number -> the user's friends, each as its attributes (user-id … contact-group-id) */
    private final Map<String, List<String>> friends = new ConcurrentHashMap<>();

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

    /**
     * The host's UAM tokens, which the older client's PC login hands in: issuer tells the number (without +86) that
     * one was issued to (null: none).
     */
    public void acceptUamTokens(Function<String, String> issuer) {
        uamTokens = issuer;
    }

    /** A PC client shows a new QR code; returns its session id. */
    public String showQrCode() {
        String sessionId = new UUID(sessionIds.nextLong(), sessionIds.nextLong()).toString();
        shownCodes.add(sessionId);
        return sessionId;
    }

    /** The user with this number makes a friend group. */
    public void addGroup(String number, int groupId, String name) {
        groups.computeIfAbsent(number, n -> new CopyOnWriteArrayList<>())
                .add("group-id=\"" + groupId + "\" group-name=\"" + xml(name) + "\"");
    }

    /** The user with this number adds a friend to a group (0: none); the friend shows the number or not. */
    public void addFriend(String number, int userId, String mobile, String name, boolean showsNumber, int groupId) {
        addFriend(number, userId, mobile, name, showsNumber, groupId, null);
    }

    /** The same, the friend's entry telling its change (option "add", "update" or "remove"; null: none). */
    public void addFriend(String number, int userId, String mobile, String name, boolean showsNumber, int groupId,
                          String option) {
        friends.computeIfAbsent(number, n -> new CopyOnWriteArrayList<>())
                .add("user-id=\"" + userId + "\" mobile-no=\"" + xml(mobile) + "\" local-name=\"" + xml(name)
                        + "\" nick-name=\"" + xml(name) + "\" open-mobileno=\"" + showsNumber
                        + "\" contact-group-id=\"" + groupId + "\""
                        + (option == null ? "" : " option=\"" + option + "\""));
    }

    public boolean isPcOnline(String number) {
        return onlinePcs.containsKey(number);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = text(exchange);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("UA token=") ? auth.substring("UA token=".length()) : null;
        String number = token == null ? null : tokens.containsKey(token) ? tokens.get(token) : uamTokens.apply(token);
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
        } else if (path.endsWith("/GetPrinofenContactGroupInfo")) {
            answer = "<contacts>" + elements(groups.get(number)) + "</contacts>";
        } else if (path.endsWith("/GetPrinofenContactList")) {
            List<String> list = friends.get(number);
            answer = "<contacts contactInfoVersion=\"" + (list == null ? 0 : list.size()) + "\">" + elements(list)
                    + "</contacts>";
        } else {
            send(exchange, 404, "");
            return;
        }
        send(exchange, 200, answer);
    }

    private static String result(int code, String epid) {
        return "<result code=\"" + code + "\"><code>" + code + "</code>" + (epid == null ? "" : "<epid>" + epid + "</epid>") + "</result>";
    }

    private static String elements(List<String> attributes) {
        StringBuilder xml = new StringBuilder();
        if (attributes != null) {
            for (String element : attributes) {
                xml.append("<contact ").append(element).append("/>");
            }
        }
        return xml.toString();
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static String value(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }


    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        reply(exchange, status, "text/xml; charset=utf-8", body);
    }
}
