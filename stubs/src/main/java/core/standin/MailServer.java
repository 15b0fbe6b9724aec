// Stand-in for the company's web mail server (the host that core.LibCommon.getHttpUrlByAccount names), on this
// machine. The mail client names that host itself, so a run reaches this server through the JVM's HTTP proxy
// setting: http.proxyHost=127.0.0.1, http.proxyPort=port(). GET /webmail/login/smapssid.do?SMAP_SESSION_DATA=ticket:
// a ticket it issued (addUser) opens a session of that user (code S_OK, var: sid, attrs (the RMKEY cookie),
// trueName, corpId), another is refused. POST /RmWeb/mail?func=...&sid=... with the client's XML body, for a session
// it holds (else FA_INVALID_SESSION): mbox:searchMessages (the ids and flags of a folder's mails, newest first, with
// the folder's counts), mbox:getMessageInfo (those mails), mbox:getComposeId (a new compose id), mbox:compose
// (action deliver: the mail goes to each recipient's inbox that it holds and a copy to the sender's sent folder;
// save: to the drafts). Folders as the client numbers them: 1 inbox, 2 drafts, 3 sent, 4 trash.
package core.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MailServer extends LocalServer {

    /** One mail in one user's folder. */
    public static class Mail {
        public final String mid;
        public final String owner;
        public final int fid;
        public final String from;
        public final String to;
        public final String cc;
        public final String subject;
        public final String content;
        public final long sendDate;
        public volatile boolean unread;

        Mail(String mid, String owner, int fid, String from, String to, String cc, String subject, String content,
             long sendDate, boolean unread) {
            this.mid = mid;
            this.owner = owner;
            this.fid = fid;
            this.from = from;
            this.to = to;
            this.cc = cc;
            this.subject = subject;
            this.content = content;
            this.sendDate = sendDate;
            this.unread = unread;
        }
    }

    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    private final Map<String, String> names = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<Mail> mails = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();

    public MailServer() throws IOException {
        server.createContext("/webmail/login/smapssid.do", this::login);
        server.createContext("/RmWeb/mail", this::mail);
        start();
    }

    /** A mailbox, and the sign-in ticket that opens a session of it. */
    public void addUser(String email, String trueName, String ticket) {
        tickets.put(ticket, email);
        names.put(email, trueName);
    }

    /** A mail arriving in the inbox of a user it holds, unread; returns its id. */
    public String deliver(String from, String to, String subject, String content, long sendDate) {
        Mail mail = new Mail(newMid(), to, 1, from, to, "", subject, content, sendDate, true);
        mails.add(mail);
        return mail.mid;
    }

    /** The mails in one folder of a user, in the order they came. */
    public List<Mail> folder(String email, int fid) {
        List<Mail> found = new ArrayList<>();
        for (Mail mail : mails) {
            if (mail.owner.equalsIgnoreCase(email) && mail.fid == fid) {
                found.add(mail);
            }
        }
        return found;
    }

    private String newMid() {
        return String.format("1tbi%08d", ids.incrementAndGet());
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        String email = tickets.get(String.valueOf(query.get("SMAP_SESSION_DATA")));
        try {
            if (email == null) {
                send(exchange, new JSONObject().put("code", "FA_INVALID_SESSION_DATA")
                        .put("summary", "发件人没通过认证，请检查后重试").toString());
                return;
            }
            String sid = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sid, email);
            send(exchange, new JSONObject().put("code", "S_OK").put("var", new JSONObject().put("sid", sid)
                    .put("attrs", "RMKEY=" + sid.substring(0, 8)).put("mobileNumber", "")
                    .put("corpId", 1).put("trueName", names.get(email))).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void mail(HttpExchange exchange) throws IOException {
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        byte[] body = body(exchange);
        String owner = query.get("sid") == null ? null : sessions.get(query.get("sid"));
        try {
            if (owner == null) {
                send(exchange, new JSONObject().put("code", "FA_INVALID_SESSION").put("errorCode", 2200002)
                        .put("summary", "会话超时").toString());
                return;
            }
            Element root = body.length == 0 ? null : DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body)).getDocumentElement();
            JSONObject answer = new JSONObject().put("code", "S_OK");
            String func = String.valueOf(query.get("func"));
            if ("mbox:searchMessages".equals(func)) {
                int fid = Integer.parseInt(value(root, "fid", "1"));
                JSONArray var = new JSONArray();
                int unread = 0;
                List<Mail> found = folder(owner, fid);
                found.sort((a, b) -> Long.compare(b.sendDate, a.sendDate));
                for (Mail mail : found) {
                    var.put(new JSONObject().put("mid", mail.mid).put("flags", flags(mail)));
                    unread += mail.unread ? 1 : 0;
                }
                answer.put("var", var).put("stats", new JSONObject().put("messageCount", found.size())
                        .put("unreadMessageCount", unread));
            } else if ("mbox:getMessageInfo".equals(func)) {
                JSONArray var = new JSONArray();
                NodeList idNodes = root.getElementsByTagName("string");
                for (int i = 0; i < idNodes.getLength(); i++) {
                    for (Mail mail : mails) {
                        if (mail.owner.equalsIgnoreCase(owner) && mail.mid.equals(idNodes.item(i).getTextContent())) {
                            var.put(new JSONObject().put("mid", mail.mid).put("fid", mail.fid).put("from", mail.from)
                                    .put("to", mail.to).put("cc", mail.cc).put("subject", mail.subject)
                                    .put("sendDate", mail.sendDate).put("receiveDate", mail.sendDate)
                                    .put("flags", flags(mail)));
                        }
                    }
                }
                answer.put("var", var);
            } else if ("mbox:getComposeId".equals(func)) {
                answer.put("var", newMid());
            } else if ("mbox:compose".equals(func)) {
                answer.put("var", new JSONObject().put("mid", compose(owner, root)));
            } else {
                answer.put("code", "FA_UNKNOWN_FUNC").put("summary", func);
            }
            send(exchange, answer.toString());
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Delivers or saves the composed mail; returns the id of the sender's copy. */
    private String compose(String owner, Element root) {
        String to = value(root, "to", "");
        String cc = value(root, "cc", "");
        String bcc = value(root, "bcc", "");
        String subject = value(root, "subject", "");
        String content = value(root, "content", "");
        String from = names.get(owner) == null ? owner : "\"" + names.get(owner) + "\" <" + owner + ">";
        long now = System.currentTimeMillis() / 1000;
        if (!"deliver".equals(value(root, "action", "deliver"))) {
            Mail draft = new Mail(newMid(), owner, 2, from, to, cc, subject, content, now, false);
            mails.add(draft);
            return draft.mid;
        }
        for (String rcpt : (to + "," + cc + "," + bcc).split("[,;]")) {
            String address = rcpt.contains("<") ? rcpt.substring(rcpt.indexOf('<') + 1, rcpt.indexOf('>')) : rcpt;
            if (names.containsKey(address.trim())) {
                mails.add(new Mail(newMid(), address.trim(), 1, from, to, cc, subject, content, now, true));
            }
        }
        Mail sent = new Mail(newMid(), owner, 3, from, to, cc, subject, content, now, false);
        mails.add(sent);
        return sent.mid;
    }

    private static JSONObject flags(Mail mail) throws JSONException {
        // the client reads read = 1 as not yet read
        return new JSONObject().put("read", mail.unread ? 1 : 0).put("starFlag", 0);
    }

    /** The text of the first element whose name attribute is name. */
    private static String value(Element root, String name, String otherwise) {
        if (root == null) {
            return otherwise;
        }
        NodeList all = root.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Node node = all.item(i);
            if (name.equals(((Element) node).getAttribute("name"))) {
                return node.getTextContent();
            }
        }
        return otherwise;
    }


    private static void send(HttpExchange exchange, String answer) throws IOException {
        reply(exchange, 200, JSON, answer);
    }
}
