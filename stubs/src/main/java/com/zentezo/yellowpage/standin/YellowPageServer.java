// Stand-in for the yellow-pages server (a carrier content and account service, not rebuilt): a plain local
// JSON-RPC server over what it is given (accounts, the home index, adverts), answering the calls that
// com.zentezo.yellowpage.network.YellowPageApi posts. Point the client at it with
// CommonConstants.URL_Post = server.url().
package com.zentezo.yellowpage.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class YellowPageServer extends LocalServer {
    private final String[] salts;
    /** phone number -> balance of the account */
    private final Map<String, String> balances = new ConcurrentHashMap<>();
    /** phone number -> {package total, used, used beyond the package, unit} of the data plan */
    private final Map<String, String[]> flows = new ConcurrentHashMap<>();
    /** device ids that registered */
    private final Set<String> devices = ConcurrentHashMap.newKeySet();
    private final JSONArray services = new JSONArray();
    private final JSONArray catalogs = new JSONArray();
    private final JSONArray ads = new JSONArray();

    /** salts: the secrets that the clients hash in front of a phone number to sign account queries */
    public YellowPageServer(String... salts) throws IOException {
        this.salts = salts;
        server.createContext("/", this::handle);
        start();
    }

    public String url() {
        return address() + "/pim/jsonrpc_api.php";
    }

    public void setBalance(String phoneNumber, String balance) {
        balances.put(phoneNumber, balance);
    }

    public void setFlow(String phoneNumber, int packageTotal, int used, int outOfPackage, String unit) {
        flows.put(phoneNumber, new String[] {String.valueOf(packageTotal), String.valueOf(used),
                String.valueOf(outOfPackage), unit});
    }

    public boolean isRegistered(String deviceId) {
        return devices.contains(deviceId);
    }

    public synchronized void addService(JSONObject service) {
        services.put(service);
    }

    public synchronized void addCatalog(JSONObject catalog) {
        catalogs.put(catalog);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            JSONObject request = new JSONObject(text(exchange));
            reply.put("id", request.opt("id"));
            JSONObject params = request.optJSONObject("params");
            Object result = call(request.getString("method"), params == null ? new JSONObject() : params);
            if (result instanceof Error) {
                reply.put("error", new JSONObject().put("code", 1).put("message", ((Error) result).getMessage()));
            } else {
                reply.put("result", result);
            }
        } catch (JSONException e) {
            try {
                reply.put("error", new JSONObject().put("code", -32700).put("message", "parse error"));
            } catch (JSONException ignored) {
                // a constant object always builds
            }
        }
        reply(exchange, 200, JSON, reply.toString());
    }

    private synchronized Object call(String method, JSONObject params) throws JSONException {
        switch (method) {
            case "registerDevice":
                devices.add(params.optString("device_id"));
                return "1";
            case "getBalance": {
                String phone = params.optString("phoneNumber");
                if (!signed(phone, params.optString("sign"))) {
                    return new Error("bad sign");
                }
                String balance = balances.get(phone);
                return balance == null ? new Error("no such account") : new JSONObject().put("balance", balance);
            }
            case "getFlow": {
                String phone = params.optString("phoneNumber");
                if (!signed(phone, params.optString("sign"))) {
                    return new Error("bad sign");
                }
                String[] flow = flows.get(phone);
                if (flow == null) {
                    return new Error("no such account");
                }
                int left = Math.max(0, Integer.parseInt(flow[0]) - Integer.parseInt(flow[1]));
                return new JSONObject().put("dataPackageSum", flow[0]).put("dataPackageUsed", flow[1])
                        .put("dataPackageLeft", String.valueOf(left)).put("outOfPackageUsed", flow[2])
                        .put("unit", flow[3]);
            }
            case "getIndex":
                return new JSONObject().put("services", services).put("catalogs", catalogs);
            case "getAds":
                return new JSONObject().put("activityTotal", String.valueOf(ads.length())).put("activitys", ads);
            default:
                return new Error("unknown method " + method);
        }
    }

    private boolean signed(String phone, String sign) {
        for (String salt : salts) {
            if (md5(salt + phone).equalsIgnoreCase(sign)) {
                return true;
            }
        }
        return false;
    }


    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
