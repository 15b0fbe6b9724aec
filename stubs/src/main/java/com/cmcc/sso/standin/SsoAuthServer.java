// Stand-in for the SSO SDK's authentication server (a sign-in service, not rebuilt): a plain local HTTP server
// that answers the SDK's requests from their content so that the SDK's code runs. Point the SDK at it with
// AuthnHelper.setConnectUrl("127.0.0.1:" + port, ...). The SDK reads result headers by their exact case
// (resultCode, Query-Result, WWW-Authenticate), which com.sun.net.httpserver would rewrite, so this server
// writes its replies on a plain socket. Its key pair was made for this stand-in: the public half ships as the
// SDK's asset serverPublicKey.pem (004_cmcc resources), with which the SDK encrypts passwords and checks the
// server's signatures.
package com.cmcc.sso.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SsoAuthServer implements Runnable {
    private static final String PRIVATE_KEY = "MIICeQIBADANBgkqhkiG9w0BAQEFAASCAmMwggJfAgEAAoGBANVYq28wkLBoHvGqB1qy42cbUey7phcN6pdzQNYhBz4dCrxit1Ll9jPaC5lhMQeDJvb3hLMXO77ZJvztfl1Wfsqu/6S+9KmQlMh5CfdfGKW9pB7Vtavl20EAPEuPa/hhheU289p8ev6yW984n/rsIa8gRJtI9I9FbEiv55FKEOO/AgMBAAECgYEAqRVRKRowUd7zR0wd7//+weShFSHTDEp3Nfid1hbvCocxzwPdjtG6QnX442Jn3TBQXULl5JnxO9wWTjZbA9ZdPQqiRDJ/hzUfpityzmlP9Ykw/zg/pxohhwaCac2qaQSdh7S7L1BbHfCKNTcCiK/gW1pkJqLul3Tjd4XEJrS1E0ECQQDzJAgjWpzRKfTAlmRaMqvkWDG+RwWfO/PhV4lDO2y+yrZOPqWZLwF8r01cLci3RxlU7HBNAFsow3kyZkpCTKP3AkEA4KE9wUJFHB+E3V95uWDEWy/FYRfd9kzOyVK6XyyW1rAA0uOEXI1aWGQ/DUgRCKrRwQQjJGIpkSQqY+qc2IK8eQJBAKbbMFaKxZlpEJTl4IJhycLPn3t0I/CN5STcvM8Nxef9FzUFGwHP11Zou08qAFd+jGzSQZMmTmjgFJk4x3dOPysCQQCBtFkGSI/DR2fes4yDwB5hUNo10CQ4Xe1hTkWTQxnt6T7whrMdBfnO5EOMFbrQOGJZg1wPXCcIScu4WfYrBoJxAkEAva/wziilpS7R1FtjHOkDcYk9O/r3qHvI7jkuMPJLtRKxqBPXOHbiTrf0MAo5+ib6mDJbrtpfeUzCV6GC6ocENw==";
    private static final Pattern PAIR = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final ServerSocket socket;
    private final SecureRandom random = new SecureRandom();
    private final PrivateKey privateKey;
    /** appid -> {appkey, package name} of the apps registered with the server */
    private final Map<String, String[]> apps = new ConcurrentHashMap<>();
    /** mobile number -> the password */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** mobile number -> the last SMS code sent to it (the server's SMS gateway) */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** btid -> mobile number of each key handed out */
    private final Map<String, String> keys = new ConcurrentHashMap<>();
    private int versionQueries;

    public SsoAuthServer() throws Exception {
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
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
                users.put(msisdn, String.valueOf(decrypt(p.get("encpasswd"))));
                return 103000;
            case "RP":
                if (!users.containsKey(msisdn)) {
                    return 103103;
                }
                if (!codeMatches(msisdn, p.containsKey("validcode") ? p.get("validcode") : p.get("cert"))) {
                    return 103108;
                }
                users.put(msisdn, String.valueOf(decrypt(p.get("encpasswd"))));
                return 103000;
            case "CP":
                if (!users.containsKey(msisdn)) {
                    return 103103;
                }
                if (!users.get(msisdn).equals(decrypt(p.get("encoldpasswd")))) {
                    return 103105;
                }
                users.put(msisdn, String.valueOf(decrypt(p.get("encpasswd"))));
                return 103000;
            case "UP":
                if (!users.containsKey(msisdn)) {
                    return 103103;
                }
                if (!users.get(msisdn).equals(decrypt(p.get("encpasswd")))) {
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
                // no newer SDK: the current version, signed by the server
                String info = "{\"new_version\":\"" + p.get("curVersion") + "\"}";
                reply.put("upgrade_info", info);
                reply.put("upgrade_signature", sign(info));
                return 103000;
            default:
                return 103104;
        }
    }

    /** SHA256withRSA signature of the text with the server's key, as upper-case hex */
    public String sign(String text) {
        try {
            java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey);
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return toHex(signature.sign()).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** a value the SDK encrypted with the server's public key (hex); null when it isn't one */
    private String decrypt(String hex) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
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
