// Stand-in for the red-packet server (RBAS), on 127.0.0.1: the flow that each number may send,
// the sign-in of a number by the host's UAM token (whose number the token's issuer, the OAuth server's
// numberOfUamToken, tells; with the flow gears that may be charged onto the phone and the limits of a packet),
// the flow red packets sent to a person or a group, the cash red packets (their wallet order: the
// wallet is to take the payment, the packet stays unpaid until then), their grabbing and the lists of what a number
// sent and received, and the charge of flow onto the phone, whose operator billing answers unpaid
// unless a test sets it (setRechargePaid), and the merchants paid by scanning their QR code
// (their name, the discount they give, and the pay order that the wallet is to pay). A request is a form: busi_code names the operation, req_msg carries the
// request time and the business parameters, and the caller's number comes in the
// X-3GPP-Intended-Identity header, taken only with the token (Authorization: UA token="...") that signed
// it in here. Fields that the client encrypts (receiver, group, packet id) are
// AES with the MD5 of the request time and the session string (none before a login).
// Answers are JSON: code 10000 for success, the red-packet codes otherwise.
package com.obvalin.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RedPaperServer extends LocalServer {
    public static final int OK = 10000;
    public static final int OUT_OF_DATE = 40601;
    public static final int ALL_TAKEN = 40602;
    public static final int ALREADY_TAKEN = 40637;
    public static final int MAY_GRAB = 40640;
    public static final int NOT_ENOUGH_FLOW = 40611;
    public static final int TOKEN_ERROR = 30021;
    private static final int USABLE_FLOW = 14;
    public static final int NOT_PAID = 40634;
    public static final int NO_MERCHANT = 40650;
    private static final int[] GEARS = {10, 30, 100};
    /**
     * The limits that the sign-in hands out (nv), the same to every number: a flow packet's count (gmn), the flow of
     * a packet to a person (gms1, MB) and of a group's packet (gms2, MB); a cash packet's count (gmchn), the money
     * of a packet or of a group's share (gmchs1, yuan) and of a group's packet (gmchs2, yuan).
     */
    private static final String[] LIMITS = {"gmn", "gms1", "gms2", "gmchn", "gmchs1", "gmchs2"};
    private static final int[] LIMIT_VALUES = {100, 200, 1000, 100, 200, 2000};

    private final Map<String, Integer> flows = new HashMap<String, Integer>();
    private final Function<String, String> uamTokens;
    /** The tokens that signed in here (userLoginByToken), with their numbers: the only tokens taken afterwards. */
    private final Map<String, String> signedIn = new HashMap<String, String>();
    private final Map<String, Packet> packets = new LinkedHashMap<String, Packet>();
    private final List<String> requests = new ArrayList<String>();
    private final Map<String, Integer> charged = new HashMap<String, Integer>();
    private boolean rechargePaid;
    private final Map<String, Merchant> merchants = new HashMap<String, Merchant>();

    /**
     * A merchant paid by QR code: its id and operator number (the code's MERC_ID and USR_OPR_NO),
     * its short name and the discount (yuan) that it gives off a payment.
     */
    public static class Merchant {
        public String id;
        public String oprno;
        public String name;
        public double discount;
        /** The amounts of its pay orders; the wallet is to pay them, so none is paid here. */
        public final List<Double> orders = new ArrayList<Double>();
    }

    /** A flow red packet: who sent it, to whom, how much, and who took what. */
    public static class Packet {
        public String id;
        public String sign;
        public String sender;
        public String nickname;
        public String words;
        public String receiver;
        public String groupId;
        public int flow;
        public int quantity;
        /** A cash packet's amount (yuan); it goes out only once the wallet has been paid. */
        public double money;
        public boolean paid;
        public boolean expired;
        public final Map<String, Integer> taken = new LinkedHashMap<String, Integer>();
        public final Map<String, String> takenTime = new HashMap<String, String>();
    }

    /** uamTokens: the number that a UAM token was issued to, as its issuer tells it (null: none). */
    public RedPaperServer(Function<String, String> uamTokens) throws IOException {
        this.uamTokens = uamTokens;
        server.createContext("/", this::handle);
        start();
    }

    /** The request address to give the client (UrlParamsUtils.requestUrl). */
    public String requestUrl() {
        return address() + "/trans/rbas";
    }

    /**
     * Whether the operator bills a flow recharge. The billing stand-in leaves an order unpaid (the
     * recharge is refused and no flow moves) unless a test's own call sets it.
     */
    public synchronized void setRechargePaid(boolean paid) {
        rechargePaid = paid;
    }

    /** The flow (MB) charged onto the number's phone. */
    public synchronized int chargedTo(String msisdn) {
        Integer c = charged.get(msisdn);
        return c == null ? 0 : c;
    }

    public synchronized Merchant addMerchant(String id, String oprno, String name, double discount) {
        Merchant m = new Merchant();
        m.id = id;
        m.oprno = oprno;
        m.name = name;
        m.discount = discount;
        merchants.put(id, m);
        return m;
    }

    private Merchant merchantByOprno(String oprno) {
        for (Merchant m : merchants.values()) {
            if (m.oprno.equals(oprno)) {
                return m;
            }
        }
        return null;
    }

    public synchronized void setFlow(String msisdn, int mb) {
        flows.put(msisdn, mb);
    }

    public synchronized int flowOf(String msisdn) {
        Integer f = flows.get(msisdn);
        return f == null ? 0 : f;
    }

    /** The busi_codes of the requests received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    public synchronized List<Packet> packets() {
        return new ArrayList<Packet>(packets.values());
    }

    /** A packet that another number sent; its red-packet message (rbxml) is {@link #rbxml}. */
    public synchronized Packet send(String sender, String nickname, String receiver, String groupId, int flow,
                                    int quantity, String words) {
        Packet p = new Packet();
        p.id = UUID.randomUUID().toString().replace("-", "");
        p.sign = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        p.sender = sender;
        p.nickname = nickname;
        p.receiver = receiver;
        p.groupId = groupId;
        p.flow = flow;
        p.quantity = quantity;
        p.words = words;
        packets.put(p.id, p);
        return p;
    }

    /** The message that carries a packet to its receivers; the client opens it by its link. */
    public static String rbxml(Packet p) {
        JSONObject link = new JSONObject();
        try {
            link.put("s", p.sign);
            link.put("e", p.id);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return "<body><service_type>redbag</service_type><title>" + escape(p.words) + "</title><author>"
                + escape(p.nickname) + "</author><mobile>" + p.sender + "</mobile><original_link>"
                + escape(link.toString()) + "</original_link></body>";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> form = params(text(ex));
            String code = form.get("busi_code");
            JSONObject reqMsg = new JSONObject(form.get("req_msg"));
            String time = reqMsg.optString("time");
            JSONObject params = new JSONObject(URLDecoder.decode(reqMsg.optString("busiparams"), "UTF-8"));
            String caller = caller(ex.getRequestHeaders().getFirst("X-3GPP-Intended-Identity"));
            String token = token(ex.getRequestHeaders().getFirst("Authorization"));
            synchronized (this) {
                requests.add(code);
                // past the sign-in, a caller is taken only with the token that signed that number in here
                answer = "userLoginByToken".equals(code) || caller.equals(signedIn.get(token))
                        ? answer(code, params, decryptKey(time), caller) : result(TOKEN_ERROR, "token无效");
            }
        } catch (Exception e) {
            answer = result(40000, "bad request: " + e);
        }
        reply(ex, 200, JSON, answer.toString());
    }

    private JSONObject answer(String code, JSONObject params, String key, String caller) throws Exception {
        if ("userLoginByToken".equals(code)) {
            String msisdn = uamTokens.apply(params.optString("token"));
            if (msisdn == null) {
                return result(TOKEN_ERROR, "token无效");
            }
            JSONObject nv = new JSONObject();
            nv.put("iud", 0);
            JSONArray gears = new JSONArray();
            for (int mb : GEARS) {
                JSONObject g = new JSONObject();
                g.put("gar", mb + "M");
                g.put("ch", 1);
                g.put("pos", 1);
                gears.put(g);
            }
            nv.put("gears", gears);
            for (int i = 0; i < LIMITS.length; i++) {
                nv.put(LIMITS[i], LIMIT_VALUES[i]);
            }
            signedIn.put(params.optString("token"), msisdn);
            JSONObject msg = new JSONObject();
            msg.put("msisdn", msisdn);
            msg.put("nv", nv);
            return result(OK, "ok").put("resp_msg", msg);
        }
        if ("getMarkedWord".equals(code)) {
            JSONObject msg = new JSONObject();
            msg.put("flow", flowOf(caller));
            msg.put("msisdntype", 0);
            return result(OK, "ok").put("resp_msg", msg);
        }
        if ("rechargeFlows".equals(code)) {
            int flow = params.getInt("flow");
            if (flow <= 0 || flow > flowOf(caller)) {
                return result(NOT_ENOUGH_FLOW, "可用流量不足");
            }
            if (!rechargePaid) {
                return result(NOT_PAID, "充值订单未支付");
            }
            flows.put(caller, flowOf(caller) - flow);
            charged.put(caller, chargedTo(caller) + flow);
            return result(OK, "ok");
        }
        if ("getAvailableFlow".equals(code) || "getMyRedBagInfo".equals(code)) {
            JSONObject msg = new JSONObject();
            msg.put("flow", flowOf(caller));
            return result(OK, "ok").put("resp_msg", msg);
        }
        if ("generateRedBag".equals(code)) {
            int flow = params.getInt("flow");
            int quantity = Integer.parseInt(params.optString("quantity", "1"));
            if (flow <= 0 || flow > flowOf(caller)) {
                return result(NOT_ENOUGH_FLOW, "可用流量不足");
            }
            String receiver = params.has("receivermsisdn") ? decrypt(key, params.getString("receivermsisdn")) : null;
            String group = params.has("groupid") ? decrypt(key, params.getString("groupid")) : null;
            flows.put(caller, flowOf(caller) - flow);
            Packet p = send(caller, params.optString("nickname"), receiver, group, flow, quantity, params.optString("words"));
            JSONObject msg = new JSONObject();
            msg.put("rbxml", rbxml(p));
            return result(OK, "ok").put("resp_msg", msg);
        }
        if ("generateRedBagForMoney".equals(code)) {
            String group = params.has("groupid") ? decrypt(key, params.getString("groupid")) : null;
            String receiver = params.has("receivermsisdn") ? decrypt(key, params.getString("receivermsisdn")) : null;
            Packet p = send(caller, params.optString("nickname"), receiver, group, 0,
                    Integer.parseInt(params.optString("quantity", "1")), params.optString("words"));
            p.money = params.getDouble("money");
            JSONObject msg = new JSONObject();
            msg.put("rbxml", rbxml(p));
            msg.put("hbToken", UUID.randomUUID().toString().replace("-", ""));
            msg.put("hbTokenSign", p.sign);
            msg.put("merchantId", "RBAS");
            msg.put("orderSessionId", p.id);
            msg.put("reqTime", String.valueOf(System.currentTimeMillis()));
            return result(OK, "ok").put("resp_msg", msg);
        }
        if ("getRedBagDetailByStatus".equals(code) || "competeRedBag".equals(code)) {
            Packet p = packets.get(decrypt(key, params.getString("enidentifier")));
            if (p == null || !p.sign.equals(params.optString("signinfo"))) {
                return result(40000, "红包不存在");
            }
            int status = p.expired ? OUT_OF_DATE : p.taken.containsKey(caller) ? ALREADY_TAKEN
                    : p.taken.size() >= p.quantity ? ALL_TAKEN : MAY_GRAB;
            JSONObject msg = new JSONObject();
            if ("competeRedBag".equals(code) && status == MAY_GRAB) {
                int share = p.quantity - p.taken.size() == 1 ? p.flow - sum(p.taken) : p.flow / p.quantity;
                p.taken.put(caller, share);
                p.takenTime.put(caller, String.valueOf(System.currentTimeMillis()));
                flows.put(caller, flowOf(caller) + share);
                msg.put("flow", share);
                msg.put("rbxml", "<body><service_type>redbag_taken</service_type><mobile>" + caller
                        + "</mobile><title>" + share + "M</title></body>");
                status = OK;
            }
            msg.put("rbinfo", header(p));
            return result(status, "ok").put("resp_msg", msg);
        }
        if ("getReceivedList".equals(code) || "getFlowBillList".equals(code)) {
            // purposes 14: the flow received that may still be used (a share keeps 30 days);
            // getFlowBillList otherwise lists the packets sent, getReceivedList the shares taken.
            boolean usable = "getFlowBillList".equals(code) && params.optJSONArray("purposes") != null
                    && params.getJSONArray("purposes").optInt(0) == USABLE_FLOW;
            boolean received = usable || "getReceivedList".equals(code);
            JSONArray details = new JSONArray();
            int total = 0;
            for (Packet p : packets.values()) {
                if (received && p.taken.containsKey(caller)) {
                    JSONObject d = new JSONObject();
                    d.put("msisdn", p.sender);
                    d.put("nickname", p.nickname);
                    d.put("flow", p.taken.get(caller));
                    d.put("gdatetime", p.takenTime.get(caller));
                    d.put("enidentifier", p.id);
                    d.put("signinfo", p.sign);
                    if (usable) {
                        long left = 30 - (System.currentTimeMillis() - Long.parseLong(p.takenTime.get(caller))) / 86400000L;
                        d.put("expirenum", left);
                        d.put("iswillexpire", left <= 3 ? 1 : 0);
                        d.put("expiredate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(
                                new java.util.Date(Long.parseLong(p.takenTime.get(caller)) + 30 * 86400000L)));
                    }
                    details.put(d);
                    total += p.taken.get(caller);
                } else if (!received && p.sender.equals(caller)) {
                    JSONObject d = new JSONObject();
                    d.put("enidentifier", p.id);
                    d.put("signinfo", p.sign);
                    d.put("title", p.words);
                    d.put("flow", p.flow);
                    d.put("quantity", p.quantity);
                    d.put("hvquantity", p.taken.size());
                    details.put(d);
                    total += p.flow;
                }
            }
            JSONObject msg = new JSONObject();
            msg.put("total", details.length());
            msg.put(received && !usable ? "totalflow" : "flowtotal", total);
            msg.put(received && !usable ? "details" : "rbdetails", details);
            return result(OK, "ok").put("resp_msg", msg);
        }
        if ("getMercInfo".equals(code)) {
            Merchant m = merchants.get(decrypt(key, params.getString("mercid")));
            if (m == null || !m.oprno.equals(decrypt(key, params.getString("oprno")))) {
                return result(NO_MERCHANT, "商户不存在");
            }
            JSONObject msg = new JSONObject();
            msg.put("mercid", m.id);
            msg.put("oprno", m.oprno);
            msg.put("mercabbr", m.name);
            return result(OK, "ok").put("resp_msg", msg);
        }
        if ("getMercBenefit".equals(code)) {
            Merchant m = merchants.get(decrypt(key, params.getString("mercid")));
            if (m == null) {
                return result(NO_MERCHANT, "商户不存在");
            }
            double total = params.getDouble("totalamt");
            double off = Math.min(m.discount, total);
            JSONObject msg = new JSONObject();
            msg.put("totalamt", total);
            msg.put("realdiscamt", off);
            msg.put("disctamt", total - off);
            msg.put("disctmsg", "立减" + off + "元");
            return result(OK, "ok").put("resp_msg", msg);
        }
        if ("getMercPayOrder".equals(code)) {
            Merchant m = merchantByOprno(decrypt(key, params.getString("oprno")));
            if (m == null) {
                return result(NO_MERCHANT, "商户不存在");
            }
            double total = params.getDouble("ordamt");
            m.orders.add(total - Math.min(m.discount, total));
            JSONObject msg = new JSONObject();
            msg.put("mercordno", UUID.randomUUID().toString().replace("-", ""));
            msg.put("credt", String.valueOf(System.currentTimeMillis()));
            msg.put("tokenid", UUID.randomUUID().toString().replace("-", ""));
            msg.put("token", UUID.randomUUID().toString().replace("-", ""));
            msg.put("hbTokenSign", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            return result(OK, "ok").put("resp_msg", msg);
        }
        return result(40000, "unknown busi_code " + code);
    }

    private static JSONObject header(Packet p) throws JSONException {
        JSONObject h = new JSONObject();
        h.put("sendmsisdn", p.sender);
        h.put("nickname", p.nickname);
        h.put("words", p.words);
        h.put("rbtype", 1);
        h.put("rbBusinessType", 1);
        h.put("restype", 1);
        h.put("total", p.quantity);
        h.put("receivenum", p.taken.size());
        h.put("remainflow", p.flow - sum(p.taken));
        return h;
    }

    private static int sum(Map<String, Integer> taken) {
        int s = 0;
        for (int v : taken.values()) {
            s += v;
        }
        return s;
    }

    private static JSONObject result(int code, String message) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            o.put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** The token of an Authorization header: UA token="...". */
    private static String token(String authorization) {
        int start = authorization == null ? -1 : authorization.indexOf("token=\"");
        return start < 0 ? null : authorization.substring(start + 7, authorization.indexOf('"', start + 7));
    }

    private static String caller(String identity) {
        if (identity == null || !identity.startsWith("tel:+86")) {
            return "";
        }
        int comma = identity.indexOf(',');
        return identity.substring(7, comma < 0 ? identity.length() : comma);
    }

    /** The key of the fields encrypted in this request: no session string has been issued. */
    private static String decryptKey(String time) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest((time + "null").getBytes("UTF-8")));
    }

    private static String decrypt(String key, String value) throws Exception {
        byte[] k = new byte[16];
        byte[] b = key.getBytes("UTF-8");
        System.arraycopy(b, 0, k, 0, Math.min(16, b.length));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(value)), "UTF-8");
    }

    private static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte x : digest) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
