// Stand-in for the operator's charging platform (services /services/RCS300APIV1/…) that the older
// client's pay screens talk to, on this machine. It offers the packages it is given, takes pre-orders
// (a trade id each) and orders (a payment page to go on to), and takes no payment: every trade stays
// unpaid and the charge records hold none. ResultCode "0" success, "1" refused (with Desc).
package com.welravio.rcs.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ChargeServer extends LocalServer {
    private static final String API = "/services/RCS300APIV1/";

    private final Map<String, JSONObject> products = new ConcurrentHashMap<>();
    private final Map<String, String> trades = new ConcurrentHashMap<>();
    private final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger tradeIds = new AtomicInteger(1000);

    public ChargeServer() throws IOException {
        server.createContext("/", this::handle);
    }

    /** Offers a package: its pay code, application, name and fee in fen. */
    public void offer(String payCode, String appId, String name, String fee) throws JSONException {
        products.put(payCode, new JSONObject().put("PayCode", payCode).put("AppId", appId)
                .put("PackageID", payCode).put("PackageName", name).put("PackageType", "1").put("Fee", fee));
    }

    /** The request bodies received, oldest first, each with its service name under "service". */
    public List<JSONObject> requests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        String type = "application/json";
        try {
            if (path.startsWith("/wabp/")) {
                type = "text/html";
                String trade = path.substring("/wabp/".length());
                answer = "<html><head><title>" + (trades.containsKey(trade) ? "Trade " + trade + ": unpaid"
                        : "No such trade") + "</title></head><body></body></html>";
            } else {
                JSONObject req = new JSONObject(text(exchange));
                req.put("service", path.startsWith(API) ? path.substring(API.length()) : path);
                requests.add(req);
                answer = serve(req.getString("service"), req).toString();
            }
        } catch (JSONException e) {
            answer = "{\"ResultCode\":\"1\",\"Desc\":\"bad request\"}";
        }
        reply(exchange, 200, type + "; charset=utf-8", answer);
    }

    private JSONObject serve(String service, JSONObject req) throws JSONException {
        JSONObject ok = new JSONObject().put("ResultCode", "0");
        JSONObject product = products.get(req.optString("PayCode"));
        switch (service) {
            case "QueryProducts":
                JSONArray list = new JSONArray();
                for (JSONObject p : products.values()) {
                    list.put(p);
                }
                return ok.put("ProductList", list).put("PayType", "111");
            case "PreOrderProduct":
                if (product == null || !product.getString("AppId").equals(req.optString("AppId"))) {
                    return refused("no such product");
                }
                String trade = String.valueOf(tradeIds.incrementAndGet());
                trades.put(trade, product.getString("PayCode"));
                return ok.put("OutTradeID", trade).put("Referer_value", address().substring("http://".length()));
            case "Order":
                if (product == null || !req.optString("PayWay").matches("1|3|13")) {
                    return refused(product == null ? "no such product" : "no such way to pay");
                }
                String order = String.valueOf(tradeIds.incrementAndGet());
                trades.put(order, product.getString("PayCode"));
                return ok.put("Wabp_url", address() + "/wabp/" + order)
                        .put("Referer_value", address().substring("http://".length()));
            case "QueryChargeRecord":
                return ok.put("RecordList", new JSONArray());
            default:
                return refused("no such service");
        }
    }

    private static JSONObject refused(String desc) throws JSONException {
        return new JSONObject().put("ResultCode", "1").put("Desc", desc);
    }
}
