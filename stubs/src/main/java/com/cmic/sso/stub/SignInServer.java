// Stand-in for the operator's sign-in server behind the one-tap login SDK (com.cmic.sso.sdk), on
// this machine. It "sends" a six-digit SMS code (kept here, valid five minutes), checks it, and
// issues a token and openId for a number proven by SMS code or by the SIM number the client
// reports; one openId per number. A token is good once, for two minutes: redeem (the OAuth server's
// exchange of it). Result codes: 103000 success, 103108 wrong code, 103109 code
// expired, 103901 no such number, 102208 no SIM number.
package com.cmic.sso.stub;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SignInServer extends LocalServer {

    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    private static final long TOKEN_LIFETIME_MS = 2 * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> codeTimes = new ConcurrentHashMap<>();
    private final Map<String, String> openIds = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Long> tokenTimes = new ConcurrentHashMap<>();

    /** Serves on port (0: a free one); start() gives the base URL to set as the "sso.server" setting. */
    public SignInServer(int port) throws IOException {
        super(port);
        server.createContext("/", this::handle);
    }

    /** The code last "sent by SMS" to the number, as the user would read it on the phone. */
    public String lastSmsCode(String mobile) {
        return codes.get(national(mobile));
    }

    /** The number that a token issued here was for, or null when it is unknown, used or expired; it is used up. */
    public String redeem(String token) {
        String n = token == null ? null : tokens.remove(token);
        Long issued = n == null ? null : tokenTimes.remove(token);
        return issued != null && System.currentTimeMillis() - issued <= TOKEN_LIFETIME_MS ? n : null;
    }

    private static String national(String mobile) {
        String n = mobile == null ? "" : mobile.replaceAll("[^0-9]", "");
        if (n.startsWith("86") && n.length() == 13) {
            n = n.substring(2);
        }
        return n;
    }

    private static boolean isNumber(String n) {
        return n.matches("1\\d{10}") || n.matches("852\\d{8}") || n.matches("[4-9]\\d{7}");
    }

    private static String masked(String n) {
        return n.length() == 11 ? n.substring(0, 3) + "****" + n.substring(7) : n;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            JSONObject req = new JSONObject(text(exchange));
            switch (exchange.getRequestURI().getPath()) {
                case "/sms":
                    sms(req, answer);
                    break;
                case "/tokenSms":
                    tokenSms(req, answer);
                    break;
                case "/tokenImp":
                case "/loginPre":
                    bySim(exchange.getRequestURI().getPath(), req, answer);
                    break;
                case "/authenticate":
                    answer.put("resultCode", req.optString("btid").isEmpty() ? 103901 : 103000);
                    break;
                default:
                    answer.put("resultCode", 103901).put("resultDesc", "unknown call");
            }
        } catch (JSONException e) {
            answer = new JSONObject();
            try {
                answer.put("resultCode", 103901).put("resultDesc", "bad request");
            } catch (JSONException ignored) {
                // plain keys
            }
        }
        reply(exchange, 200, JSON, answer.toString());
    }

    private void sms(JSONObject req, JSONObject answer) throws JSONException {
        String n = national(req.optString("mobile"));
        if (!isNumber(n)) {
            answer.put("resultCode", 103901).put("resultDesc", "no such number");
            return;
        }
        codes.put(n, String.format("%06d", random.nextInt(1000000)));
        codeTimes.put(n, System.currentTimeMillis());
        answer.put("resultCode", 103000);
    }

    private void tokenSms(JSONObject req, JSONObject answer) throws JSONException {
        String n = national(req.optString("mobile"));
        String code = codes.get(n);
        if (code == null || !code.equals(req.optString("code"))) {
            answer.put("resultCode", 103108).put("resultDesc", "wrong code");
        } else if (System.currentTimeMillis() - codeTimes.get(n) > CODE_LIFETIME_MS) {
            answer.put("resultCode", 103109).put("resultDesc", "code expired");
        } else {
            codes.remove(n);
            issue(n, answer);
        }
    }

    private void bySim(String path, JSONObject req, JSONObject answer) throws JSONException {
        String n = national(req.optString("simNumber"));
        if (!isNumber(n)) {
            answer.put("resultCode", 102208).put("resultDesc", "no SIM number");
        } else if ("/loginPre".equals(path)) {
            answer.put("resultCode", 103000).put("securityphone", masked(n)).put("operatortype", "1");
        } else {
            issue(n, answer);
        }
    }

    private void issue(String n, JSONObject answer) throws JSONException {
        String openId = openIds.computeIfAbsent(n, k -> UUID.randomUUID().toString());
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, n);
        tokenTimes.put(token, System.currentTimeMillis());
        answer.put("resultCode", 103000).put("token", token).put("securityphone", n).put("openId", openId);
    }
}
