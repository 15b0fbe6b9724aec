// Stand-in for the workbench (OA) server that the enterprise module posts to (its host is the
// key_get_moa_home_url setting), on this machine. The request body is JSON, or JSON in AES/CBC as
// EnterpriseRequestUtil sends it. "/indexdata/getEnterpriseAccountInfos.do" answers the enterprises of
// the request's mobilePhone (resultCode 200), or 302 with no enterprise. Any other path is 404.
// A GET of any path answers the time (the Date header), as the time server does.
package com.galratec.module_enterprise.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class OaServer extends LocalServer {

    private static final String IV = "A-16-Byte-String";
    private static final String KEY = "AES_KEY_16_BYTES";

    private final Map<String, List<JSONObject>> enterprises = new ConcurrentHashMap<>();

    public OaServer() throws IOException {
        server.createContext("/", this::handle);
    }

    /** The address to put in the code's host setting, with the given path. */
    public String url(String path) {
        return address() + path;
    }

    /** An enterprise that the given number belongs to; portalAddress may be null. */
    public void addEnterprise(String phone, String id, String name, String portalAddress) throws JSONException {
        JSONObject item = new JSONObject().put("enterpriseId", id).put("enterpriseName", name)
                .put("contactId", id + "-" + key(phone)).put("isDefault", "1");
        if (portalAddress != null) {
            item.put("portalAddress", portalAddress);
        }
        enterprises.computeIfAbsent(key(phone), k -> new ArrayList<>()).add(item);
    }

    private static String key(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        return digits.length() > 11 ? digits.substring(digits.length() - 11) : digits;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer = "";
        if ("POST".equals(exchange.getRequestMethod())) {
            try {
                JSONObject req = request(text(exchange));
                if (exchange.getRequestURI().getPath().endsWith("/indexdata/getEnterpriseAccountInfos.do")) {
                    List<JSONObject> list = enterprises.get(key(req.optString("mobilePhone")));
                    if (list == null || list.isEmpty()) {
                        answer = new JSONObject().put("resultCode", 302)
                                .put("resultData", new JSONObject().put("registerGuideURL", url("/guide"))).toString();
                    } else {
                        answer = new JSONObject().put("resultCode", 200).put("resultMsg", "ok")
                                .put("resultData", new JSONArray(list)).toString();
                    }
                } else {
                    status = 404;
                }
            } catch (JSONException e) {
                status = 400;
            }
        }
        reply(exchange, status, JSON, answer);
    }

    private static JSONObject request(String body) throws JSONException {
        String text = body.trim();
        if (!text.startsWith("{")) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                        new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
                text = new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new JSONException("not readable: " + e);
            }
        }
        return new JSONObject(text);
    }
}
