// Stand-in for the SSO SDK's authentication server (a sign-in service, not rebuilt): a plain local HTTP server
// that answers the SDK's requests from their content so that the SDK's code runs. Point the SDK at it with
// AuthnHelper.setConnectUrl("127.0.0.1:" + port, ...). The SDK reads result headers by their exact case
// (resultCode, Query-Result, WWW-Authenticate), which com.sun.net.httpserver would rewrite, so this server
// writes its replies on a plain socket.
package com.cmcc.sso.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SsoAuthServer implements Runnable {
    private static final Pattern PAIR = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final ServerSocket socket;
    private final SecureRandom random = new SecureRandom();
    /** appid -> {appkey, package name} of the apps registered with the server */
    private final Map<String, String[]> apps = new ConcurrentHashMap<>();
    /** mobile number -> the password (as the SDK sends it) */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** mobile number -> the last SMS code sent to it (the server's SMS gateway) */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** btid -> mobile number of each key handed out */
    private final Map<String, String> keys = new ConcurrentHashMap<>();
    private int versionQueries;

    public SsoAuthServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this, "sso-auth-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** host:port, as AuthnHelper.setConnectUrl takes it */
    public String hostAndPort() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    public void registerApp(String appid, String appkey, String packageName) {
        apps.put(appid, new String[] {appkey, packageName});
    }

    /** the SMS code that the server last sent to this number, as the phone would receive it */
    public String lastSmsCode(String msisdn) {
        return smsCodes.get(msisdn);
    }

    public boolean hasUser(String msisdn) {
        return users.containsKey(msisdn);
    }

    public synchronized int versionQueries() {
        return versionQueries;
    }

    public void close() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                serve(client);
            } catch (IOException e) {
                // closed, or a client that went away
            }
        }
    }

    private void serve(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        if (requestLine == null) {
            return;
        }
        String path = requestLine.split(" ")[1];
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
        Map<String, String> reply = answer(path, headers);
        StringBuilder out = new StringBuilder("HTTP/1.1 200 OK\r\n");
        for (Map.Entry<String, String> header : reply.entrySet()) {
            out.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        out.append("Content-Length: 0\r\nConnection: close\r\n\r\n");
        OutputStream os = client.getOutputStream();
        os.write(out.toString().getBytes(StandardCharsets.UTF_8));
        os.flush();
    }

    /** The request's auth type and its key="value" pairs, from the header the SDK puts them in. */
    private Map<String, String> answer(String path, Map<String, String> headers) {
        String value = null;
        for (String name : new String[] {"Authorization", "UserManage", "query"}) {
            if (headers.containsKey(name)) {
                value = headers.get(name);
            }
        }
        Map<String, String> reply = new LinkedHashMap<>();
        if (value == null) {
            reply.put("resultCode", "103412");
            return reply;
        }
        String type = path.endsWith("/queryUpgrade") ? "NV" : value.substring(0, value.indexOf(' '));
        Map<String, String> p = new LinkedHashMap<>();
        Matcher m = PAIR.matcher(value);
        while (m.find()) {
            p.put(m.group(1), m.group(2));
        }
        reply.put("resultCode", Integer.toString(handle(type, p, reply)));
        return reply;
    }

    private int handle(String type, Map<String, String> p, Map<String, String> reply) {
        String msisdn = p.containsKey("msisdn") ? p.get("msisdn") : p.get("username");
        switch (type) {
            case "CK": {
                String[] app = apps.get(p.get("appid"));
                if (app == null) {
                    return 103119;
                }
                String key = p.get("appid").length() != 8 ? app[0].substring(0, 16) : app[0];
                reply.put("Query-Result", "CK sourceId=\"" + p.get("appid") + "\",isSipApp=\"1\",epackage=\""
                        + aes(key, app[1]) + "\",esign=\"" + aes(key, String.valueOf(p.get("appsign"))) + "\"");
                return 103000;
            }
            case "VC":
                if (msisdn == null || !msisdn.matches("1\\d{10}")) {
                    return 103125;
                }
                smsCodes.put(msisdn, String.format("%06d", random.nextInt(1000000)));
                return 103000;
            case "CV":
                if (!codeMatches(msisdn, p.get("validcode"))) {
                    return 103108;
                }
                reply.put("cert", smsCodes.get(msisdn));
                return 103000;
            case "RG":
                if (users.containsKey(msisdn)) {
                    return 103265;
                }
                if (!codeMatches(msisdn, p.containsKey("validcode") ? p.get("validcode") : p.get("cert"))) {
                    return 103108;
                }
                users.put(msisdn, String.valueOf(p.get("encpasswd")));
                return 103000;
            case "RP":
                if (!users.containsKey(msisdn)) {
                    return 103103;
                }
                if (!codeMatches(msisdn, p.containsKey("validcode") ? p.get("validcode") : p.get("cert"))) {
                    return 103108;
                }
                users.put(msisdn, String.valueOf(p.get("encpasswd")));
                return 103000;
            case "CP":
                if (!users.containsKey(msisdn)) {
                    return 103103;
                }
                if (!users.get(msisdn).equals(p.get("encoldpasswd"))) {
                    return 103105;
                }
                users.put(msisdn, String.valueOf(p.get("encpasswd")));
                return 103000;
            case "UP":
                if (!users.containsKey(msisdn)) {
                    return 103103;
                }
                if (!users.get(msisdn).equals(p.get("encpasswd"))) {
                    return 103105;
                }
                return issueKey("UP", msisdn, reply);
            case "DUP":
                if (!codeMatches(msisdn, p.get("verificationcode"))) {
                    return 103108;
                }
                return issueKey("DUP", msisdn, reply);
            case "LT":
                return keys.containsKey(String.valueOf(p.get("btid"))) ? 103000 : 103122;
            case "NV":
                synchronized (this) {
                    versionQueries++;
                }
                // no newer SDK: the current version, unsigned
                reply.put("upgrade_info", "{\"new_version\":\"" + p.get("curVersion") + "\"}");
                return 103000;
            default:
                return 103104;
        }
    }

    private boolean codeMatches(String msisdn, String code) {
        return msisdn != null && code != null && code.equals(smsCodes.get(msisdn));
    }

    /** A new key for the user: nonce, btid, life time, sequence number and the passid. */
    private int issueKey(String type, String msisdn, Map<String, String> reply) {
        String btid = hex(16);
        keys.put(btid, msisdn);
        reply.put("mac", hex(16));
        reply.put("WWW-Authenticate", type + " Nonce=\"" + hex(16) + "\",BTID=\"" + btid
                + "\",lifetime=\"86400\",sqn=\"1\",username=\"" + msisdn + "\",passid=\"" + sha256(msisdn).substring(0, 16) + "\"");
        return 103000;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String sha256(String s) {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** the app's package name and signature hash, encrypted with its key as the SDK checks them */
    private static String aes(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return toHex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
