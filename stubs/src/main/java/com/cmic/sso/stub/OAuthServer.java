// Stand-in for the messaging platform's sign-in (OAuth) server at NewMsgConst.BASE_URL (the setting
// msgsync.server), on this machine. It issues an access token (two hours) and a refresh token (thirty days) for a
// number proven by a token of the one-tap sign-in server (SignInServer#redeem) or one of its own UAM
// tokens (grant uam_token), by the SMS code it sent (/v1/origin/qrlogin/oauth/smscode, grant sms_code), and a
// new access token for a refresh token it issued (grant refresh_token); for a live access token (Bearer) it gives
// the user's SIP password, a UAM token (ten minutes, which the other stand-ins check by
// numberOfUamToken, as they check an access token by numberOfAccessToken) and the user's number with its login and create times (/v1/origin/profile/api/info).
// It is also the platform's message storage for the signed-in user: a message sent (/v1/origin/message/storage/async/
// messages) gets its id and becomes a notification of the receiver; a recall of a message the user sent
// (/async/recalls) becomes a "recalls" notification of both (its content's recall_id: the message's id); a user's
// notifications after an id are read at /v1/origin/notification/sync/api/notifications. A new notification of a
// signed-in user is pushed to the phone as the push server's MQTT message (a NotificationPb with its id) arrives at
// the program: handed to its MQTT callback, MqttManager.messageArrived (no MQTT broker is rebuilt).
// A grant it cannot honour is 400, an unknown or expired access token 401. The client RSA-encrypts the SMS code,
// the number and the refresh token with the server's public key (the setting msgsync.server.key); the refresh
// token goes back encrypted with the client's public key (the client's private half: the setting
// msgsync.client.key). Both key pairs were made for this stand-in.
package com.cmic.sso.stub;

import com.chinamobile.newmessage.sdklayer.MqttManager;
import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

public class OAuthServer extends LocalServer {
    public static final String SERVER_PROPERTY = "msgsync.server";

    private static final long ACCESS_LIFETIME_MS = 2 * 60 * 60 * 1000L;
    private static final long REFRESH_LIFETIME_MS = 30 * 24 * 60 * 60 * 1000L;
    private static final long UAM_LIFETIME_MS = 10 * 60 * 1000L;
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    private static final String SERVER_PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAL1FaNSsXTN5TKhl1GdQAh4XXkxDX0bxuVNj3clfk+njgyKK81XYuA4UzODR4VKIW/r6BJucpAXpJ7xLK/LedToglBQr3VZYWHyTaM+czvrePqxB4jNHTDfZhgHd1jqPUcU4piZMg5B/zi0KBwPjMs2K+e8lYn61UbgBLEnmGAQ/AgMBAAECgYAdle74Ejq+Dr+j3HRiSIhm3xeXa49GI1zpIxrfx81IPznCuYj7VKrDULm3NDeOKNCFSnWpRB1Y6y7nPlzlVE7AfP5uPvXR8pyUjpinLfAO4bWAr8iNmqLu3Hiyf5GltYhDYjtCr2SmdPZoJd1BHpbmYMooWgfIGTwjVEZMJlXPOQJBAMLenpaQ+bw//Ii++cCv4RjM5RErLlXF0OaZTAdGtWp1aYu2PSKh2WmxulKQNYWMVyaOONrdIHbycLaoOGfbDMUCQQD4pTGLO/ZxM14vVZXBayPBliLaSYOo++PWAZorDffMn7G36pk0wqg17zTHGxIB/RF8AXY67JrEgm7OQtob7CUzAkA1QQ1p7FizX3EuFbK/O9FyK5x2IqzY9+RtAHvMiUBOxaOAcN8oNb7qqY1Xvt1Bj+bJPJjBByk2GG9BG5u+lhhZAkEAtvjBS6eVg9n8LjL53/qatmNoRGAiveCW2a4WKCbAOlkt65x8n4G7TO05VmeKSeJT0oA048mnXoJpTemOHUwaVwJBAL59RPruVFrQUUVm1VNJonN3JyEifyxxoiSlI2/myCIzf5Ydh2KaOABDpLlsehcbELuh0XpGUm4t/n9DIbUM4cQ=";
    private static final String CLIENT_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC6w1HX8/bVTuLGGf2WV85IAdk5023pc92OKZTTYFewjuACj6mNVz7ZcFwobP9+uB6cAKiQmmjdFwjyPCIKy0ml2wvJ3wLDK5d3qnXDWZmx4Ul9onbM1ngkKkeuV3+Z+rt4q7h5elKD+Chgp9Ilr0z0zuQjDiVRSgfGlZCjBIJnQQIDAQAB";

    /** A token issued to a number, good until a time. */
    private static final class Grant {
        final String number;
        final long until;

        Grant(String number, long lifetime) {
            this.number = number;
            this.until = System.currentTimeMillis() + lifetime;
        }
    }

    private final SignInServer signIn;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Grant> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> uamTokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, String> sipPasswords = new ConcurrentHashMap<>();
    private final Map<String, Long> createTimes = new ConcurrentHashMap<>();
    private final Map<String, Long> loginTimes = new ConcurrentHashMap<>();
    /** "sender uuid" -> a message sent */
    private final Map<String, JSONObject> sent = new ConcurrentHashMap<>();
    /** the notifications, each with its "owner" */
    private final List<JSONObject> notices = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong();

    /** Serves at the port of the msgsync.server setting (a free one when it is not set), trusting signIn's tokens. */
    public OAuthServer(SignInServer signIn) throws IOException {
        super(System.getProperty(SERVER_PROPERTY) == null ? 0 : URI.create(System.getProperty(SERVER_PROPERTY)).getPort());
        this.signIn = signIn;
        server.createContext("/", this::handle);
    }

    /** Signs the number in as a login on the phone does; gives the refresh token that the phone then keeps. */
    public String login(String number) {
        return issue(number);
    }

    /** The number that a UAM token issued here was for, or null when it is unknown or expired. */
    public String numberOfUamToken(String token) {
        return live(uamTokens, token);
    }

    /** The number that an access token issued here was for, or null when it is unknown or expired. */
    public String numberOfAccessToken(String token) {
        return live(accessTokens, token);
    }

    /** The code last "sent by SMS" to the number, as the user would read it on the phone. */
    public String lastSmsCode(String number) {
        Grant code = codes.get(number);
        return code == null ? null : code.number;
    }

    /** Every token issued so far expires, as time would end them. */
    public void expireTokens() {
        accessTokens.clear();
        refreshTokens.clear();
        uamTokens.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = params(text(exchange));
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        String user = auth.startsWith("Bearer ") ? live(accessTokens, auth.substring(7)) : null;
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            if (path.endsWith("/oauth/token") || path.endsWith("/oauth/smscode")) {
                if (!auth.startsWith("Basic ")) {
                    status = 401;
                } else if (path.endsWith("/smscode")) {
                    status = sendCode(decrypt(form.get("msisdn"))) ? 200 : 400;
                } else {
                    status = grant(form, answer) ? 200 : 400;
                }
            } else if (user == null) {
                status = 401;
            } else if (path.endsWith("/sso/api/sip_password")) {
                answer.put("sip_password", sipPasswords.computeIfAbsent(user, k -> token().substring(0, 12)));
            } else if (path.endsWith("/sso/api/uam_token")) {
                String uam = token();
                uamTokens.put(uam, new Grant(user, UAM_LIFETIME_MS));
                answer.put("uam_token", uam);
            } else if (path.endsWith("/message/storage/async/messages")) {
                answer = store(user, form);
            } else if (path.endsWith("/message/storage/async/recalls")) {
                status = recall(user, form) ? 200 : 404;
            } else if (path.endsWith("/notification/sync/api/notifications")) {
                answer = notices(user, params(exchange.getRequestURI().getRawQuery()));
            } else if (path.endsWith("/profile/api/info")) {
                answer.put("username", user).put("login_time", loginTimes.get(user)).put("create_time", createTimes.get(user));
            } else {
                status = 404;
            }
            if (status != 200 && answer.length() == 0) {
                answer.put("error", status == 401 ? "invalid_token" : status == 404 ? "not_found" : "invalid_grant");
            }
        } catch (JSONException e) {
            status = 400;
        }
        reply(exchange, status, JSON, answer.toString());
    }

    /** The token grants; false when the proof is not good. */
    private boolean grant(Map<String, String> form, JSONObject answer) throws JSONException {
        String number;
        switch (String.valueOf(form.get("grant_type"))) {
            case "uam_token":
                String token = form.get("uam_token");
                number = signIn == null ? null : signIn.redeem(token);
                number = number == null ? live(uamTokens, token) : number;
                break;
            case "sms_code":
                number = form.get("username");
                Grant code = number == null ? null : codes.get(number);
                String sent = decrypt(form.get("sms_code"));
                if (code == null || code.until < System.currentTimeMillis() || !code.number.equals(sent)) {
                    return false;
                }
                codes.remove(number);
                break;
            case "refresh_token":
                number = live(refreshTokens, decrypt(form.get("refresh_token")));
                if (number != null) {
                    access(number, answer);
                }
                return number != null;
            default:
                return false;
        }
        if (number == null) {
            return false;
        }
        access(number, answer).put("refresh_token", encrypt(issue(number)));
        return true;
    }

    /** A login of the number: its login (and first) time, and a refresh token. */
    private String issue(String number) {
        String refresh = token();
        refreshTokens.put(refresh, new Grant(number, REFRESH_LIFETIME_MS));
        long now = System.currentTimeMillis();
        createTimes.putIfAbsent(number, now);
        loginTimes.put(number, now);
        return refresh;
    }

    /** A new access token of the number, put in answer. */
    private JSONObject access(String number, JSONObject answer) throws JSONException {
        String access = token();
        accessTokens.put(access, new Grant(number, ACCESS_LIFETIME_MS));
        return answer.put("access_token", access).put("token_type", "bearer").put("expires_in", ACCESS_LIFETIME_MS / 1000);
    }

    /** A message the user sent: its id, and the receiver's notification. */
    private JSONObject store(String user, Map<String, String> form) throws JSONException {
        JSONObject content = new JSONObject();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (!Arrays.asList("message_type", "content_type", "receiver", "uuid", "size").contains(field.getKey())) {
                content.put(field.getKey(), field.getValue());
            }
        }
        String receiver = String.valueOf(form.get("receiver"));
        JSONObject message = bean(user, receiver, form.get("uuid"), Integer.parseInt(String.valueOf(form.get("message_type"))),
                form.get("content_type"), content);
        sent.put(user + " " + form.get("uuid"), message);
        notify(receiver, message, 1, user);
        return new JSONObject().put("id", message.getString("message_id")).put("timestamp", message.getString("create_time"));
    }

    /** A recall of a message the user sent: a "recalls" notification of the user and of the receiver. */
    private boolean recall(String user, Map<String, String> form) throws JSONException {
        JSONObject message = sent.get(user + " " + form.get("recall_uuid"));
        if (message == null) {
            return false;
        }
        String receiver = message.getString("receiver");
        JSONObject recall = bean(user, receiver, form.get("uuid"), message.getInt("message_type"), "recalls",
                new JSONObject().put("recall_id", message.getString("message_id")));
        notify(user, recall, 0, receiver);
        notify(receiver, recall, 1, user);
        return true;
    }

    private JSONObject bean(String sender, String receiver, String uuid, int type, String contentType, JSONObject content)
            throws JSONException {
        return new JSONObject().put("message_id", String.format("%019d", ids.incrementAndGet())).put("uuid", uuid)
                .put("message_type", type).put("content_type", contentType).put("sender", sender).put("receiver", receiver)
                .put("create_time", String.valueOf(System.currentTimeMillis())).put("content", content);
    }

    /** A notification of the owner (direction 0: the owner's own, 1: to the owner); pushed when the owner is signed in. */
    private void notify(String owner, JSONObject bean, int direction, String conversation) throws JSONException {
        notices.add(new JSONObject(bean.toString()).put("owner", owner).put("direction", direction)
                .put("conversation_id", conversation));
        if (!accessTokens.values().stream().anyMatch(g -> g.number.equals(owner) && g.until > System.currentTimeMillis())) {
            return;
        }
        byte[] id = bean.getString("message_id").getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream push = new ByteArrayOutputStream();
        push.write(8);
        push.write(1);
        push.write(18);
        push.write(id.length);
        push.write(id, 0, id.length);
        new Thread(() -> {
            try {
                MqttManager.getInstance().messageArrived("user/" + owner, new MqttMessage(push.toByteArray()));
            } catch (Exception e) {
                // the phone does not listen for pushes now
            }
        }).start();
    }

    /** The user's notifications after the id "from", up to "size" of them, oldest first. */
    private JSONObject notices(String user, Map<String, String> query) throws JSONException {
        String from = query.containsKey("from") ? query.get("from") : "";
        int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : 20;
        JSONArray items = new JSONArray();
        for (JSONObject notice : notices) {
            if (items.length() < size && user.equals(notice.get("owner")) && notice.getString("message_id").compareTo(from) > 0) {
                JSONObject item = new JSONObject(notice.toString());
                item.remove("owner");
                items.put(item);
            }
        }
        return new JSONObject().put("items", items).put("size", size).put("page", 0);
    }

    private boolean sendCode(String number) {
        if (number == null || !number.matches("1\\d{10}")) {
            return false;
        }
        codes.put(number, new Grant(String.format("%06d", random.nextInt(1000000)), CODE_LIFETIME_MS));
        return true;
    }

    private static String live(Map<String, Grant> tokens, String token) {
        Grant grant = token == null ? null : tokens.get(token);
        return grant == null || grant.until < System.currentTimeMillis() ? null : grant.number;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A value the client encrypted with the server's public key; null when it is not one. */
    private static String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SERVER_PRIVATE_KEY))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /** The value encrypted with the client's public key, as the client decrypts it. */
    private static String encrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(CLIENT_PUBLIC_KEY))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
