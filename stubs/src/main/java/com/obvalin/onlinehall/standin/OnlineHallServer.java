// Stand-in for the online hall's gateway (the address RetrofitServiceManger takes from the setting
// "onlinehall.server"), on 127.0.0.1. Every business is a form posted to that one address; its
// req_msg is the request, whose busiCode names the business and whose busiParams carry the number
// (phone_id) and the host's UAM token. A token is good only for the number it was issued to (as its
// issuer tells it); any other is answered 40052 (sign in again). It answers from the accounts it is
// given: the user's name, status, brand and province, the balance, the data allowances (total and
// used), the bills (each month's total is the sum of its fees) and prepaid cards, which a card
// payment spends once to add their value to a number's balance; and from the menus it is given.
// It keeps no advertisements. The answer is {"respInfo": {"code", "message"}, "respData":
// {"resp_msg": {"body": ...}}}: 10000 done, 40052 the token is not the number's, 90000 a business
// it does not offer, a number it has no account for or a card it cannot spend.
package com.obvalin.onlinehall.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class OnlineHallServer extends LocalServer {
    /** The setting (a system property) that names the gateway's address. */
    public static final String SETTING = "onlinehall.server";

    /** One user's account. */
    public static class Account {
        final String number;
        String name = "";
        String status = "00";
        String brand = "01";
        String province = "100";
        BigDecimal balance = BigDecimal.ZERO;
        /** Data allowances: resource code, total, used and unit (the hall's unit codes: 03 KB, 04 MB, 05 GB). */
        final List<String[]> allowances = new CopyOnWriteArrayList<>();
        /** Bills, oldest first: the month (yyyyMM) and its fee categories with their amounts. */
        final List<String[][]> bills = new CopyOnWriteArrayList<>();

        public Account(String number) {
            this.number = number;
        }

        public Account user(String name, String status, String brand, String province) {
            this.name = name;
            this.status = status;
            this.brand = brand;
            this.province = province;
            return this;
        }

        public Account balance(String yuan) {
            balance = new BigDecimal(yuan);
            return this;
        }

        public Account allowance(String resourceCode, String total, String used, String unit) {
            allowances.add(new String[]{resourceCode, total, used, unit});
            return this;
        }

        /** A month's bill: its fees as category, amount pairs. */
        public Account bill(String yearMonth, String... categoriesAndAmounts) {
            String[][] bill = new String[categoriesAndAmounts.length / 2 + 1][];
            bill[0] = new String[]{yearMonth};
            for (int i = 0; i + 1 < categoriesAndAmounts.length; i += 2) {
                bill[i / 2 + 1] = new String[]{categoriesAndAmounts[i], categoriesAndAmounts[i + 1]};
            }
            bills.add(bill);
            return this;
        }
    }

    private final Function<String, String> uamTokens;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, BigDecimal> cards = new ConcurrentHashMap<>();
    private final List<String[]> menus = new CopyOnWriteArrayList<>();

    /**
     * Listens on the port of the setting's address (a free one when it names none); uamTokens: the number that a
     * UAM token was issued to, as its issuer tells it (null: none).
     */
    public OnlineHallServer(Function<String, String> uamTokens) throws IOException {
        super(Math.max(0, URI.create(System.getProperty(SETTING, "http://127.0.0.1")).getPort()));
        this.uamTokens = uamTokens;
        server.createContext("/", this::handle);
        start();
    }

    public void addAccount(Account account) {
        accounts.put(account.number, account);
    }

    /** A prepaid card not yet spent: its password and the value it adds (yuan). */
    public void addCard(String password, String yuan) {
        cards.put(password, new BigDecimal(yuan));
    }

    /** A menu the hall offers: its id, name and position (3: the home grid). */
    public void addMenu(String id, String name, String position) {
        menus.add(new String[]{id, name, position});
    }

    /** A number's balance now (yuan). */
    public String balanceOf(String number) {
        return accounts.get(number).balance.toPlainString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject info = new JsonObject();
        answer.add("respInfo", info);
        try {
            JsonObject request = JsonParser.parseString(params(text(exchange)).get("req_msg"))
                    .getAsJsonObject().getAsJsonObject("request");
            JsonObject params = request.getAsJsonObject("busiParams");
            String number = string(params, "phone_id");
            String token = string(params, "token");
            if (token == null || number == null || !number.equals(uamTokens.apply(token))) {
                info.addProperty("code", "40052");
                info.addProperty("message", "token invalid");
            } else {
                JsonObject body = body(string(request, "busiCode"), number, params);
                info.addProperty("code", body == null ? "90000" : "10000");
                info.addProperty("message", body == null ? "failed" : "ok");
                if (body != null) {
                    JsonObject message = new JsonObject();
                    message.add("body", body);
                    JsonObject data = new JsonObject();
                    data.add("resp_msg", message);
                    answer.add("respData", data);
                }
            }
        } catch (RuntimeException e) {
            info.addProperty("code", "90000");
            info.addProperty("message", String.valueOf(e.getMessage()));
        }
        reply(exchange, 200, JSON, answer.toString());
    }

    /** The answer's body for the business, or null when it cannot be done. */
    private JsonObject body(String code, String number, JsonObject params) {
        Account account = accounts.get(number);
        if (account == null) {
            return null;
        }
        JsonObject body = new JsonObject();
        switch (code) {
            case "userLoginForMe":
            case "getAccountBalance":
            case "getPlanRemainByRes": {
                body.addProperty("phone_id", number);
                JsonObject balance = new JsonObject();
                balance.addProperty("curFeeTotal", account.balance.toPlainString());
                body.add("balance", balance);
                JsonArray remain = new JsonArray();
                for (String[] allowance : account.allowances) {
                    JsonObject res = new JsonObject();
                    res.addProperty("resourcesCode", allowance[0]);
                    res.addProperty("totalRes", allowance[1]);
                    res.addProperty("usedRes", allowance[2]);
                    res.addProperty("remainRes", new BigDecimal(allowance[1]).subtract(new BigDecimal(allowance[2])).toPlainString());
                    res.addProperty("unit", allowance[3]);
                    remain.add(res);
                }
                body.add("resourcesReMain", remain);
                body.add("resourcesExtReMain", new JsonArray());
                return body;
            }
            case "getUserInfo": {
                JsonObject user = new JsonObject();
                user.addProperty("userName", account.name);
                user.addProperty("userStatus", account.status);
                user.addProperty("userBrand", account.brand);
                user.addProperty("province", account.province);
                body.add("userinfo", user);
                return body;
            }
            case "getIcmMenus": {
                JsonArray list = new JsonArray();
                for (String[] menu : menus) {
                    JsonObject item = new JsonObject();
                    item.addProperty("menu_id", menu[0]);
                    item.addProperty("menu_name", menu[1]);
                    item.addProperty("menu_position", menu[2]);
                    list.add(item);
                }
                body.add("icmMenus", list);
                return body;
            }
            case "getIcmAdPositions":
                body.add("icmAdPositions", new JsonArray());
                return body;
            case "getBillRec": {
                // the newest month first
                JsonArray months = new JsonArray();
                for (int m = account.bills.size() - 1; m >= 0; m--) {
                    String[][] bill = account.bills.get(m);
                    JsonObject month = new JsonObject();
                    JsonArray fees = new JsonArray();
                    BigDecimal total = BigDecimal.ZERO;
                    for (int i = 1; i < bill.length; i++) {
                        JsonObject fee = new JsonObject();
                        fee.addProperty("billEntries", bill[i][0]);
                        fee.addProperty("billEntriesValue", bill[i][1]);
                        fees.add(fee);
                        total = total.add(new BigDecimal(bill[i][1]));
                    }
                    month.addProperty("yearMonth", bill[0][0]);
                    month.addProperty("inBill", String.valueOf(Integer.parseInt(bill[0][0].substring(4))));
                    month.addProperty("totalBill", total.toPlainString());
                    month.add("billMaterial", fees);
                    months.add(month);
                }
                JsonObject rec = new JsonObject();
                rec.add("historyBillInfo", months);
                body.add("billrec", rec);
                return body;
            }
            case "cardPay": {
                Account charged = accounts.get(String.valueOf(string(params, "chargenum")));
                BigDecimal value = charged == null ? null : cards.remove(String.valueOf(string(params, "cardpwd")));
                if (value == null) {
                    return null;
                }
                charged.balance = charged.balance.add(value);
                body.addProperty("phone_id", charged.number);
                return body;
            }
            default:
                return null;
        }
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
