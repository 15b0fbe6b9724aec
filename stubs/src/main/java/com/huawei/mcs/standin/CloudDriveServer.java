// Stand-in for the cloud drive's storage service (the carrier's personal cloud, not rebuilt): a plain local
// server that keeps the folders and files it is given, answering the XML requests that the cloud SDK
// (com.huawei.mcs) posts to its service paths - folder sync (syncDirFileInfo), move to the recycle bin
// (mgtVirDirInfo), upload and download requests, share links (createFileLink) - and taking and serving the
// files' bytes at the upload, download and link addresses it hands out. Point the SDK at it with
// McsConfig "addr_rif" = server.address(); each account signs in with the token given to addAccount.
package com.huawei.mcs.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class CloudDriveServer extends LocalServer {
    /** the SDK's recycle bin folder, where mgtVirDirInfo with opr 2 moves things */
    private static final String RECYCLE_BIN = "00019700101000000054";

    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, Item> items = new LinkedHashMap<>();
    /** upload task id -> content id */
    private final Map<String, String> uploads = new LinkedHashMap<>();
    /** link id -> content id */
    private final Map<String, String> links = new LinkedHashMap<>();
    /** every change takes the next version; a sync token is the version it saw */
    private long version;
    private int nextId;

    private static final class Item {
        String id;
        String name;
        String parent;
        boolean folder;
        byte[] bytes = new byte[0];
        long size;
        long version;
        boolean deleted;
        /** a file that was asked for but not yet uploaded */
        boolean pending;
        String time;
    }

    public CloudDriveServer() throws IOException {
        server.createContext("/", this::handle);
        start();
    }

    /** an account with the sign-in token it is given; returns the id of its root folder */
    public synchronized String addAccount(String account, String token) {
        tokens.put(account, token);
        Item root = add(null, account, true);
        return root.id;
    }

    public synchronized String addFolder(String parentId, String name) {
        return add(parentId, name, true).id;
    }

    public synchronized String addFile(String parentId, String name, byte[] bytes) {
        Item f = add(parentId, name, false);
        f.bytes = bytes;
        f.size = bytes.length;
        return f.id;
    }

    /** the file's bytes, null when it is not there (or deleted) */
    public synchronized byte[] file(String id) {
        Item f = items.get(id);
        return f == null || f.deleted || f.folder || f.pending ? null : f.bytes;
    }

    /** ids of the live files and folders in a folder, by name */
    public synchronized Map<String, String> list(String folderId) {
        Map<String, String> r = new LinkedHashMap<>();
        for (Item i : items.values()) {
            if (folderId.equals(i.parent) && !i.deleted && !i.pending) {
                r.put(i.name, i.id);
            }
        }
        return r;
    }

    private Item add(String parent, String name, boolean folder) {
        Item i = new Item();
        i.id = String.format(Locale.US, "%s%06d", folder ? "1811" : "1812", ++nextId);
        i.name = name;
        i.parent = parent;
        i.folder = folder;
        i.version = ++version;
        i.time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        items.put(i.id, i);
        return i;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/upload/")) {
                reply(ex, 200, null, upload(path.substring(8), ex.getRequestHeaders().getFirst("Range"), body(ex)));
            } else if (path.startsWith("/download/") || path.startsWith("/link/")) {
                download(ex, path);
            } else if (path.startsWith("/richlifeApp/devapp/")) {
                reply(ex, 200, null, service(ex.getRequestHeaders().getFirst("Authorization"), body(ex)));
            } else {
                reply(ex, 404, null, new byte[0]);
            }
        } catch (Exception e) {
            reply(ex, 500, null, String.valueOf(e));
        }
    }



    private static byte[] result(int code, String desc, String body) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result resultCode=\"" + code + "\" desc=\"" + desc + "\">"
                + body + "</result>").getBytes(StandardCharsets.UTF_8);
    }

    private synchronized byte[] service(String authorization, byte[] body) throws Exception {
        Element req = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(body)).getDocumentElement();
        String account = signedIn(authorization);
        if (account == null) {
            return result(9424, "not signed in", "");
        }
        switch (req.getTagName()) {
            case "syncDirFileInfo":
                return sync(req);
            case "mgtVirDirInfo":
                return moveToBin(req);
            case "pcUploadFileRequest":
                return uploadRequest(req);
            case "downloadRequest": {
                Item f = items.get(text(req, "contentID"));
                if (f == null || f.deleted || f.folder || f.pending) {
                    return result(9105, "no such file", "");
                }
                return result(0, "", "<downloadURL>" + address() + "/download/" + f.id + "</downloadURL>");
            }
            case "createFileLink": {
                Item f = items.get(text(req, "contentID"));
                if (f == null || f.deleted || f.pending) {
                    return result(9105, "no such file", "");
                }
                String link = "L" + (links.size() + 1);
                links.put(link, f.id);
                return result(0, "", "<createFileLinkRes><fileLink>" + address() + "/link/" + link
                        + "</fileLink></createFileLinkRes>");
            }
            default:
                return result(9999, "unsupported " + req.getTagName(), "");
        }
    }

    private String signedIn(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String pair = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        if (colon < 0) {
            return null;
        }
        String account = pair.substring(0, colon);
        return pair.substring(colon + 1).equals(tokens.get(account)) ? account : null;
    }

    /** the folder itself and what changed in it after the sync token (all, for token 0) */
    private byte[] sync(Element req) {
        String id = text(req, "catalogID");
        long token = Long.parseLong(text(req, "syncToken"));
        Item dir = items.get(id);
        if (dir == null || !dir.folder || dir.deleted) {
            return result(9104, "no such folder", "");
        }
        StringBuilder catalogs = new StringBuilder(catalog(dir));
        StringBuilder contents = new StringBuilder();
        for (Item i : items.values()) {
            if (!id.equals(i.parent) || i.pending || i.version <= token || (token == 0 && i.deleted)) {
                continue;
            }
            if (i.folder) {
                catalogs.append(catalog(i));
            } else {
                contents.append("<contentInfo><contentID>").append(i.id).append("</contentID><contentName>")
                        .append(esc(i.name)).append("</contentName><contentSize>").append(i.size)
                        .append("</contentSize><digest>").append(md5(i.bytes)).append("</digest><fileEtag>")
                        .append(i.version).append("</fileEtag><fileVersion>").append(i.version)
                        .append("</fileVersion><parentCatalogId>").append(i.parent)
                        .append("</parentCatalogId><updateTime>").append(i.time).append("</updateTime><uploadTime>")
                        .append(i.time).append("</uploadTime><tombstoned>").append(i.deleted ? 1 : 0)
                        .append("</tombstoned></contentInfo>");
            }
        }
        return result(0, "", "<syncDirFileInfoRsp><completed>1</completed><syncToken>" + version
                + "</syncToken><catalogInfoList>" + catalogs + "</catalogInfoList><contentInfoList>" + contents
                + "</contentInfoList></syncDirFileInfoRsp>");
    }

    private static String catalog(Item i) {
        return "<catalogInfo><catalogID>" + i.id + "</catalogID><catalogName>" + esc(i.name)
                + "</catalogName><parentCatalogID>" + (i.parent == null ? "" : i.parent)
                + "</parentCatalogID><createTime>" + i.time + "</createTime><updateTime>" + i.time
                + "</updateTime><dirEtag>" + i.version + "</dirEtag><tombstoned>" + (i.deleted ? 1 : 0)
                + "</tombstoned></catalogInfo>";
    }

    private byte[] moveToBin(Element req) {
        if (!RECYCLE_BIN.equals(text(req, "virCatalogID")) || !"2".equals(text(req, "opr"))) {
            return result(9999, "unsupported operation", "");
        }
        List<Item> found = new ArrayList<>();
        for (String tag : new String[] {"catalogID", "contentID"}) {
            NodeList ids = req.getElementsByTagName(tag);
            for (int k = 0; k < ids.getLength(); k++) {
                Item i = items.get(ids.item(k).getTextContent().trim());
                if (i == null || i.deleted) {
                    return result(9105, "no such file or folder", "");
                }
                found.add(i);
            }
        }
        for (Item i : found) {
            i.deleted = true;
            i.version = ++version;
        }
        return result(0, "", "");
    }

    private byte[] uploadRequest(Element req) {
        Item dir = items.get(text(req, "parentCatalogID"));
        if (dir == null || !dir.folder || dir.deleted) {
            return result(9104, "no such folder", "");
        }
        Item f = add(dir.id, text(req, "contentName"), false);
        f.pending = true;
        f.size = Long.parseLong(text(req, "contentSize"));
        f.bytes = new byte[(int) f.size];
        String task = "T" + f.id;
        uploads.put(task, f.id);
        return result(0, "", "<uploadResult><uploadTaskID>" + task + "</uploadTaskID><redirectionUrl>" + address()
                + "/upload/" + task + "</redirectionUrl><newContentIDList><newContentID><contentID>" + f.id
                + "</contentID><contentName>" + esc(f.name) + "</contentName><isNeedUpload>1</isNeedUpload><fileEtag>"
                + f.version + "</fileEtag><fileVersion>" + f.version + "</fileVersion></newContentID>"
                + "</newContentIDList></uploadResult>");
    }

    /** the bytes of "from-to" of the file; the file is there once its last byte came */
    private synchronized byte[] upload(String task, String range, byte[] bytes) {
        Item f = items.get(uploads.get(task));
        if (f == null) {
            return result(9105, "no such upload task", "");
        }
        int from = range == null ? 0 : Integer.parseInt(range.substring(0, range.indexOf('-')).trim());
        if (from + bytes.length > f.bytes.length) {
            return result(9106, "more bytes than the file has", "");
        }
        System.arraycopy(bytes, 0, f.bytes, from, bytes.length);
        if (from + bytes.length == f.bytes.length) {
            f.pending = false;
            f.version = ++version;
            uploads.remove(task);
        }
        return result(0, "", "");
    }

    private void download(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (this) {
            String id = path.startsWith("/link/") ? links.get(path.substring(6)) : path.substring(10);
            bytes = id == null ? null : file(id);
        }
        if (bytes == null) {
            reply(ex, 404, null, new byte[0]);
            return;
        }
        int from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        }
        byte[] part = new byte[bytes.length - from];
        System.arraycopy(bytes, from, part, 0, part.length);
        reply(ex, from == 0 ? 200 : 206, null, part);
    }

    private static String text(Element e, String tag) {
        NodeList l = e.getElementsByTagName(tag);
        Node n = l.getLength() == 0 ? null : l.item(0);
        return n == null ? "" : n.getTextContent().trim();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
