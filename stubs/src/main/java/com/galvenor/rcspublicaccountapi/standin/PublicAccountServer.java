// Stand-in for the public-account platform that com.galvenor.rcspublicaccountapi talks to (the carrier's
// service, not rebuilt). A plain local HTTP server over the accounts it is given: it answers the API's
// POSTs by their <msgname> — getpubliclist (the accounts whose name holds the keyword, a page of
// pagesize at pagenum, with the user's subscribe status), queryusersub (the accounts the user follows),
// getpublicdetail (one account's card, with the time it was last changed), complainpublic (a user's
// report of an account, kept with its reason), addsubscribe and
// cancelsubscribe (the user's subscription, by the X-3GPP-Intended-Identity header) — in the <body><generalinfo> XML that
// RcsHttpClient and ObleNixImpl read. The app reads the platform's address from the settings
// paServiceAddres/paServicePort (rcs_sp), which a run points at 127.0.0.1 and port().
package com.galvenor.rcspublicaccountapi.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublicAccountServer extends LocalServer {

    /** pa_uuid -> name */
    private final Map<String, String> accounts = new LinkedHashMap<>();
    /** pa_uuid -> the time the account was added (its card's update time) */
    private final Map<String, Long> updated = new ConcurrentHashMap<>();
    /** pa_uuid -> the reason of the last report of it */
    private final Map<String, String> complaints = new ConcurrentHashMap<>();
    /** "user pa_uuid" of each subscription */
    private final Set<String> subscriptions = ConcurrentHashMap.newKeySet();

    public PublicAccountServer() throws IOException {
        server.createContext("/", this::handle);
        start();
    }

    public synchronized void addAccount(String paUuid, String name) {
        accounts.put(paUuid, name);
        updated.put(paUuid, System.currentTimeMillis());
    }

    public boolean isSubscribed(String user, String paUuid) {
        return subscriptions.contains(user + " " + paUuid);
    }

    /** The reason of the last report of the account, or null. */
    public String complaint(String paUuid) {
        return complaints.get(paUuid);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = text(exchange);
        String user = String.valueOf(exchange.getRequestHeaders().getFirst("X-3GPP-Intended-Identity"));
        String msgname = tag(body, "msgname");
        StringBuilder out = new StringBuilder();
        if ("getpubliclist".equals(msgname)) {
            String keyword = tag(body, "keyword");
            int size = Integer.parseInt(tag(body, "pagesize"));
            int page = Integer.parseInt(tag(body, "pagenum"));
            List<String> found = new ArrayList<>();
            synchronized (this) {
                for (Map.Entry<String, String> e : accounts.entrySet()) {
                    if (e.getValue().contains(keyword)) {
                        found.add(e.getKey());
                    }
                }
                for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
                    String id = found.get(i);
                    out.append("<publicaccounts><pa_uuid>").append(id).append("</pa_uuid><name>")
                            .append(escape(accounts.get(id))).append("</name><intro></intro><logo></logo>")
                            .append("<subscribestatus>").append(isSubscribed(user, id) ? 1 : 0)
                            .append("</subscribestatus></publicaccounts>");
                }
            }
            answer(exchange, 0, out.toString());
        } else if ("queryusersub".equals(msgname)) {
            synchronized (this) {
                for (Map.Entry<String, String> e : accounts.entrySet()) {
                    if (isSubscribed(user, e.getKey())) {
                        out.append("<publicaccounts><pa_uuid>").append(e.getKey()).append("</pa_uuid><name>")
                                .append(escape(e.getValue())).append("</name><intro></intro><logo></logo>")
                                .append("<subscribestatus>1</subscribestatus></publicaccounts>");
                    }
                }
            }
            answer(exchange, 0, out.toString());
        } else if ("getpublicdetail".equals(msgname)) {
            String id = tag(body, "pa_uuid");
            String name;
            synchronized (this) {
                name = accounts.get(id);
            }
            if (name == null) {
                answer(exchange, 1, "");
                return;
            }
            answer(exchange, 0, "<publicaccount><pa_uuid>" + id + "</pa_uuid><name>" + escape(name)
                    + "</name><intro></intro><logo></logo><recommendlevel>0</recommendlevel><updatetime>"
                    + updated.get(id) + "</updatetime><subscribestatus>" + (isSubscribed(user, id) ? 1 : 0)
                    + "</subscribestatus><activestatus>0</activestatus><acceptstatus>1</acceptstatus></publicaccount>");
        } else if ("complainpublic".equals(msgname)) {
            String id = tag(body, "pa_uuid");
            boolean known;
            synchronized (this) {
                known = accounts.containsKey(id);
            }
            if (!known) {
                answer(exchange, 1, "");
                return;
            }
            complaints.put(id, tag(body, "reason"));
            answer(exchange, 0, "<pa_uuid>" + id + "</pa_uuid>");
        } else if ("addsubscribe".equals(msgname) || "cancelsubscribe".equals(msgname)) {
            String id = tag(body, "pa_uuid");
            boolean known;
            synchronized (this) {
                known = accounts.containsKey(id);
            }
            if (!known) {
                answer(exchange, 1, "");
                return;
            }
            if ("addsubscribe".equals(msgname)) {
                subscriptions.add(user + " " + id);
            } else {
                subscriptions.remove(user + " " + id);
            }
            answer(exchange, 0, "<pa_uuid>" + id + "</pa_uuid>");
        } else {
            answer(exchange, 1, "");
        }
    }

    private static void answer(HttpExchange exchange, int result, String content) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body><generalinfo><result>" + result
                + "</result><resultdesc>" + (result == 0 ? "ok" : "refused") + "</resultdesc></generalinfo>"
                + content + "</body>";
        reply(exchange, 200, null, xml);
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : "";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
