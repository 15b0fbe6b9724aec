// Stand-in for the operator's online business server (the balance, bill and data-left screens of
// cn.com.prirevan), on this machine. It signs a user in by the host's UAM token (whose number the
// token's issuer, the OAuth server's numberOfUamToken, tells) and answers the signed-in user's requests from the accounts it
// is given: the user's name, status, brand and province, the balance, this month's spending, the
// bills of the last months (their fee categories added up) and the plans' allowances (used and
// left, by kind). The answer is {"code": n, "data": ...}: 1 done, 3 the session is unknown (sign
// in again), 0 a business it does not offer or a user it has no account for.
package cn.com.prirevan.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class BusiServer extends LocalServer {

    /** A month's bill: its cycle and its fee categories with their amounts (yuan). */
    public static class Bill {
        final String start;
        final String end;
        final Map<String, String> fees = new LinkedHashMap<>();

        public Bill(String start, String end) {
            this.start = start;
            this.end = end;
        }

        public Bill fee(String category, String amount) {
            fees.put(category, amount);
            return this;
        }
    }

    /** One user's account. */
    public static class Account {
        final String number;
        String name = "";
        String status = "00";
        String brand = "01";
        String province = "100";
        String balance = "0.00";
        String spent = "0.00";
        final List<Bill> bills = new CopyOnWriteArrayList<>();
        final List<String[]> allowances = new CopyOnWriteArrayList<>();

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

        public Account balance(String balance, String spentThisMonth) {
            this.balance = balance;
            this.spent = spentThisMonth;
            return this;
        }

        public Account bill(Bill bill) {
            bills.add(bill);
            return this;
        }

        /**
         * An allowance of a plan: kind 1 voice (unit "01" minutes), 2 messages ("02"), 3 data
         * ("03" KB, "04" MB, "05" GB)…
         */
        public Account allowance(String kind, String kindName, String plan, String unit, long total, long used) {
            allowances.add(new String[] {kind, kindName, plan, unit, String.valueOf(total), String.valueOf(used)});
            return this;
        }
    }

    private final Function<String, String> uamTokens;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger nextSession = new AtomicInteger(1);
    private final List<String> businesses = new CopyOnWriteArrayList<>();

    /** uamTokens: the number that a UAM token was issued to, as its issuer tells it (null: none). */
    public BusiServer(Function<String, String> uamTokens) throws IOException {
        this.uamTokens = uamTokens;
        server.createContext("/", this::handle);
        start();
    }

    /** The address to set as the app's "online" URL. */
    public String url() {
        return address() + "/onlinebusi/trans";
    }

    public void addAccount(Account account) {
        accounts.put(account.number, account);
    }

    /** The business codes asked so far, in order. */
    public List<String> businesses() {
        return new ArrayList<>(businesses);
    }

    /** Forgets every session, as the server does when they expire. */
    public void expireSessions() {
        sessions.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            JsonObject request = JsonParser.parseString(text(exchange)).getAsJsonObject();
            String code = request.get("busiCode").getAsString();
            JsonObject params = request.has("busiParams") ? request.getAsJsonObject("busiParams") : new JsonObject();
            businesses.add(code);
            answer(code, params, answer);
        } catch (RuntimeException e) {
            answer.addProperty("code", 0);
        }
        reply(exchange, 200, "application/json;charset=UTF-8", answer.toString());
    }

    private void answer(String code, JsonObject params, JsonObject answer) {
        String token = params.has("token") ? params.get("token").getAsString() : null;
        if ("userLoginByToken".equals(code)) {
            String number = token == null ? null : uamTokens.apply(token);
            if (number == null) {
                answer.addProperty("code", 0);
                return;
            }
            String session = "S" + nextSession.getAndIncrement();
            sessions.put(session, number);
            answer.addProperty("code", 1);
            answer.addProperty("data", session);
            return;
        }
        String number = token == null ? null : sessions.get(token);
        if (number == null) {
            answer.addProperty("code", 3);
            return;
        }
        Account account = accounts.get(number);
        JsonElement data = account == null ? null : data(code, account);
        answer.addProperty("code", data == null ? 0 : 1);
        if (data != null) {
            answer.add("data", data);
        }
    }

    private static JsonElement data(String code, Account a) {
        JsonObject o = new JsonObject();
        switch (code) {
            case "getUserInfo":
                o.addProperty("userName", a.name);
                o.addProperty("userStatus", a.status);
                o.addProperty("userBrand", a.brand);
                o.addProperty("province", a.province);
                return o;
            case "getAccountBalance": {
                BigDecimal balance = new BigDecimal(a.balance);
                o.addProperty("curFee", a.balance);
                o.addProperty("realFee", a.spent);
                o.addProperty("curFeeTotal", balance.add(new BigDecimal(a.spent)).toPlainString());
                o.addProperty("oweFee", balance.signum() < 0 ? balance.negate().toPlainString() : "0.00");
                return o;
            }
            case "getPayBalance":
                o.addProperty("typeUser", "01");
                o.addProperty("balance", a.balance);
                o.addProperty("payAmount", a.spent);
                return o;
            case "getBillRec": {
                JsonArray bills = new JsonArray();
                for (Bill b : a.bills) {
                    JsonObject bill = new JsonObject();
                    JsonArray materials = new JsonArray();
                    BigDecimal total = BigDecimal.ZERO;
                    for (Map.Entry<String, String> fee : b.fees.entrySet()) {
                        JsonObject m = new JsonObject();
                        m.addProperty("billEntries", fee.getKey());
                        m.addProperty("billEntriesValue", fee.getValue());
                        m.add("thirdBillMaterialInfo", new JsonArray());
                        materials.add(m);
                        total = total.add(new BigDecimal(fee.getValue()));
                    }
                    bill.addProperty("billCycleStartDate", b.start);
                    bill.addProperty("billCycleEndDate", b.end);
                    bill.addProperty("totalBill", total.toPlainString());
                    bill.addProperty("inBill", total.toPlainString());
                    bill.add("billMaterial", materials);
                    bills.add(bill);
                }
                return bills;
            }
            case "getPlanRemainByRes": {
                Map<String, JsonObject> kinds = new LinkedHashMap<>();
                for (String[] al : a.allowances) {
                    JsonObject kind = kinds.get(al[0]);
                    if (kind == null) {
                        kind = new JsonObject();
                        kind.addProperty("resourcesCode", al[0]);
                        kind.addProperty("resourcesName", al[1]);
                        kind.addProperty("Unit", al[3]);
                        kind.addProperty("totalRes", "0");
                        kind.addProperty("usedRes", "0");
                        kind.add("resInfos", new JsonArray());
                        kinds.put(al[0], kind);
                    }
                    long total = Long.parseLong(al[4]);
                    long used = Long.parseLong(al[5]);
                    kind.addProperty("totalRes", String.valueOf(kind.get("totalRes").getAsLong() + total));
                    kind.addProperty("usedRes", String.valueOf(kind.get("usedRes").getAsLong() + used));
                    kind.addProperty("remainRes", String.valueOf(kind.get("totalRes").getAsLong()
                            - kind.get("usedRes").getAsLong()));
                    JsonObject plan = new JsonObject();
                    plan.addProperty("planName", al[2]);
                    plan.addProperty("resName", al[1]);
                    plan.addProperty("Unit", al[3]);
                    plan.addProperty("totalRes", al[4]);
                    plan.addProperty("usedRes", al[5]);
                    plan.addProperty("remainRes", String.valueOf(total - used));
                    kind.getAsJsonArray("resInfos").add(plan);
                }
                JsonArray main = new JsonArray();
                for (JsonObject kind : kinds.values()) {
                    main.add(kind);
                }
                o.add("resourcesReMain", main);
                o.add("resourcesExtReMain", new JsonArray());
                return o;
            }
            default:
                return null;
        }
    }
}
