// Stand-in for the 139 cloud disk ("caiyun") servers that CloudDiskManager talks to: the sign-in server
// (/tellin/thirdlogin.do, which exchanges the user's UAM token, <dycpwd>, for a cloud-disk token and account)
// and the storage server (/richlifeApp/devapp/IUploadAndDownload, which books an upload and names the URL that
// the file is then posted to; /richlifeApp/devapp/saes_nd.IFileLink, which makes a share link to a stored file,
// as the send-to-139-mail path asks). A plain local HTTP server: it knows its users' numbers and asks the
// issuer of UAM tokens (the sign-in server's numberOfUamToken) whose a token is, checks the
// "Authorization: Basic mobile:<number>:<token>" of each storage request ("invalid token" when it is not the
// user's) and keeps each uploaded file under its owner. The real sign-in server seals its reply by a scheme
// the app's Safe139 does not know; this one answers plain XML, which Safe139 hands on. The app names the
// servers' hosts itself, so a run reaches this server through the JVM's HTTP proxy setting:
// http.proxyHost=127.0.0.1, http.proxyPort=port().
package com.galratec.module_message.file.clouddisk.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public class CaiyunServer extends LocalServer {

    /** UAM token -> the user's number, as the token's issuer tells it (null: no token of it) */
    private final Function<String, String> uamTokens;
    /** the numbers of the users it knows */
    private final Set<String> users = ConcurrentHashMap.newKeySet();
    /** cloud-disk token -> the user's number */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** upload task id -> "number/file name" */
    private final Map<String, String> tasks = new ConcurrentHashMap<>();
    /** "number/file name" -> content */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** content id -> "number/file name" */
    private final Map<String, String> contents = new ConcurrentHashMap<>();
    /** "number/file name" -> its share link */
    private final Map<String, String> links = new ConcurrentHashMap<>();

    public CaiyunServer(Function<String, String> uamTokens) throws IOException {
        this.uamTokens = uamTokens;
        server.createContext("/", this::handle);
        start();
    }

    /** A user of the cloud disk, who signs in with a UAM token of the number. */
    public void addUser(String number) {
        users.add(number);
    }

    /** The user is no longer known: sign-in refuses the user's UAM tokens, and the tokens given are void. */
    public void removeUser(String number) {
        users.remove(number);
        tokens.values().removeIf(number::equals);
    }

    /** The content of a file that the user stored, or null. */
    public byte[] file(String number, String name) {
        return files.get(number + "/" + name);
    }

    /** The share link made for a stored file, or null. */
    public String link(String number, String name) {
        return links.get(number + "/" + name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = body(exchange);
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/tellin/thirdlogin.do")) {
            String number = uamTokens.apply(tag(new String(body, StandardCharsets.UTF_8), "dycpwd"));
            if (number == null || !users.contains(number)) {
                answer(exchange, "<root><error>9442</error></root>");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, number);
            answer(exchange, "<root><token>" + token + "</token><account>" + number + "</account></root>");
            return;
        }
        String number = user(exchange.getRequestHeaders().getFirst("Authorization"));
        if (number == null) {
            answer(exchange, "<result><resultCode>9000</resultCode><desc>invalid token</desc></result>");
        } else if (path.endsWith("/richlifeApp/devapp/IUploadAndDownload")) {
            // read as XML, as the storage server does: a booking that is not well-formed XML is refused
            String name = xmlText(body, "contentName");
            if (name == null || !number.equals(xmlText(body, "ownerMSISDN")) || name.isEmpty()) {
                answer(exchange, "<result><resultCode>9001</resultCode></result>");
                return;
            }
            String task = UUID.randomUUID().toString();
            String contentId = task.substring(0, 8);
            tasks.put(task, number + "/" + name);
            contents.put(contentId, number + "/" + name);
            String host = exchange.getRequestHeaders().getFirst("Host");
            answer(exchange, "<result><resultCode>0</resultCode><uploadResult><uploadTaskID>" + task
                    + "</uploadTaskID><redirectionUrl>http://" + host + "/storageWeb/upload</redirectionUrl>"
                    + "<newContentIDList><newContent><contentID>" + contentId
                    + "</contentID></newContent></newContentIDList></uploadResult></result>");
        } else if (path.endsWith("/richlifeApp/devapp/saes_nd.IFileLink")) {
            String request = new String(body, StandardCharsets.UTF_8);
            String key = contents.get(tag(request, "contentID"));
            if (key == null || !key.startsWith(number + "/") || !number.equals(tag(request, "account"))
                    || !files.containsKey(key)) {
                answer(exchange, "<result><resultCode>9003</resultCode></result>");
                return;
            }
            String link = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/share/" + UUID.randomUUID();
            links.put(key, link);
            answer(exchange, "<result><resultCode>0</resultCode><createFileLinkRes><fileLink>" + link
                    + "</fileLink></createFileLinkRes></result>");
        } else if (path.endsWith("/storageWeb/upload")) {
            String key = tasks.remove(String.valueOf(exchange.getRequestHeaders().getFirst("UploadtaskID")));
            List<Part> parts = parts(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            byte[] content = parts.isEmpty() ? null : parts.get(0).data;
            if (key == null || !key.startsWith(number + "/") || content == null) {
                answer(exchange, "<result><resultCode>9002</resultCode></result>");
                return;
            }
            files.put(key, content);
            answer(exchange, "<result><resultCode>0</resultCode></result>");
        } else {
            answer(exchange, "<result><resultCode>9404</resultCode></result>");
        }
    }

    /** The number whose token the "Basic mobile:number:token" header carries, or null. */
    private String user(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String[] parts = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                StandardCharsets.UTF_8).split(":");
        return parts.length == 3 && parts[1].equals(tokens.get(parts[2])) ? parts[1] : null;
    }



    private static void answer(HttpExchange exchange, String xml) throws IOException {
        reply(exchange, 200, "text/xml;charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml);
    }

    /** The text of the first element of the name in an XML body ("" when none), or null when the body is not well-formed. */
    private static String xmlText(byte[] xml, String name) {
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml)).getElementsByTagName(name);
            return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
        } catch (Exception e) {
            return null;
        }
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }
}
