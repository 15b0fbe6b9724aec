// Stand-in for the operator's scheduled-message server on this machine: each user's messages to send later, at
// /schedulemsg/v1/tel:{user}/{add|list|get|delete}, each a POST of the XML that the client's schedulemsg parsers
// write, answered in the XML they read (results resultcode="200", the list's version, the messages' ids). add keeps
// the message (send time, text, receivers) under a new id, list gives the user's ids, get the messages of the ids
// asked, delete removes them. The messages are not sent: a receiver's status stays unset (waiting).
package com.welravio.rcs.standin;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

public class ScheduleServer extends LocalServer {
    private static final String PATH = "/schedulemsg/v1/tel:";

    /** The user's messages by id, in the order they came. */
    private final Map<String, Map<String, Element>> users = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(0x41270000);
    private final AtomicInteger version = new AtomicInteger();

    public ScheduleServer() throws IOException {
        server.createContext(PATH, this::handle);
    }

    /** The user's scheduled messages: each one's text. */
    public List<String> messages(String user) {
        List<String> texts = new ArrayList<>();
        for (Element message : messagesOf(user).values()) {
            texts.add(message.getElementsByTagName("message").item(0).getTextContent());
        }
        return texts;
    }

    private synchronized Map<String, Element> messagesOf(String user) {
        return users.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] userAndOperation = exchange.getRequestURI().getPath().substring(PATH.length()).split("/");
        if (userAndOperation.length != 2 || !"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 404, null, (byte[]) null);
            return;
        }
        Document request;
        try {
            request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body(exchange)));
        } catch (Exception e) {
            reply(exchange, 400, null, (byte[]) null);
            return;
        }
        Map<String, Element> messages = messagesOf(userAndOperation[0]);
        StringBuilder list = new StringBuilder();
        synchronized (messages) {
            switch (userAndOperation[1]) {
                case "add":
                    Element message = (Element) request.getElementsByTagName("schedule-message").item(0);
                    String id = Integer.toHexString(ids.incrementAndGet());
                    message.setAttribute("id", id);
                    messages.put(id, message);
                    version.incrementAndGet();
                    list.append("<schedule-message id=\"").append(id).append("\"/>");
                    break;
                case "list":
                    for (String each : messages.keySet()) {
                        list.append("<schedule-message id=\"").append(each).append("\"/>");
                    }
                    break;
                case "get":
                    for (String each : asked(request)) {
                        if (messages.containsKey(each)) {
                            list.append(xml(messages.get(each)));
                        }
                    }
                    break;
                case "delete":
                    for (String each : asked(request)) {
                        if (messages.remove(each) != null) {
                            list.append("<schedule-message id=\"").append(each).append("\"/>");
                        }
                    }
                    version.incrementAndGet();
                    break;
                default:
                    reply(exchange, 404, null, (byte[]) null);
                    return;
            }
        }
        reply(exchange, 200, "application/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<results resultcode=\"200\"><schedule-message-list version=\"" + version.get() + "\">" + list
                + "</schedule-message-list></results>");
    }

    /** The ids that a get or delete names. */
    private static List<String> asked(Document request) {
        List<String> asked = new ArrayList<>();
        NodeList nodes = request.getElementsByTagName("schedule-message");
        for (int i = 0; i < nodes.getLength(); i++) {
            asked.add(((Element) nodes.item(i)).getAttribute("id"));
        }
        return asked;
    }

    /** A kept message as get answers it: id, send time, content type, its text and its receivers. */
    private static String xml(Element message) {
        StringBuilder xml = new StringBuilder("<schedule-message id=\"").append(message.getAttribute("id"))
                .append("\" send-time=\"").append(escape(message.getAttribute("send-time")))
                .append("\" content-type=\"").append(escape(message.getAttribute("content-type")))
                .append("\"><message>")
                .append(escape(message.getElementsByTagName("message").item(0).getTextContent()))
                .append("</message><receivers>");
        NodeList receivers = message.getElementsByTagName("receiver");
        for (int i = 0; i < receivers.getLength(); i++) {
            xml.append("<receiver uri=\"").append(escape(((Element) receivers.item(i)).getAttribute("uri")))
                    .append("\"/>");
        }
        return xml.append("</receivers></schedule-message>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
