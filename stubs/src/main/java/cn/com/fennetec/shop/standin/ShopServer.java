// Stand-in for the emoticon shop's server (cn.com.fennetec.shop: "rcs/android/*.action" under the host that
// the string url_emshop names, or the preference urlConfig/emshop that a run sets to this server's base()).
// A plain local HTTP server over the tabs and packs it is given: the tabs, a tab's packs a page at a time,
// the banners, the user's bought packs, a pack's authorisation (a free pack is granted; a paid one answers
// with its payment data for the pay SDK, resultCode 4), and a pack's download: a zip made from the pack
// (its <idname>/<idname>.xml in the layout that EmPkgsInfo reads, its icons and emoticons), named by its
// MD5 as BreakPointDownLoad checks it, served with byte ranges. Requests that carry a token are refused with
// 103113 (the shop's token error) unless the token's issuer (the sign-in server's numberOfUamToken) vouches for it.
package cn.com.fennetec.shop.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ShopServer extends LocalServer {
    private static final int TOKEN_ERROR = 103113;

    /** An emoticon pack: its id, the tab it is listed in, its name, its price in cents (0: free) and its emoticons' names. */
    public static class Pack {
        final String idname, tab, title, corp;
        final int price;
        final List<String> emoticons;

        public Pack(String idname, String tab, String title, String corp, int price, List<String> emoticons) {
            this.idname = idname;
            this.tab = tab;
            this.title = title;
            this.corp = corp;
            this.price = price;
            this.emoticons = emoticons;
        }
    }

    private final Map<String, String> tabs = new LinkedHashMap<>();
    private final List<Pack> packs = new CopyOnWriteArrayList<>();
    private final Function<String, String> uamTokens;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** uamTokens: the number that a UAM token was issued to, as its issuer tells it (null: none). */
    public ShopServer(Function<String, String> uamTokens) throws IOException {
        this.uamTokens = uamTokens;
        server.createContext("/", this::handle);
        start();
    }

    /** The shop's address as the app reads it (ending with "/"). */
    public String base() {
        return address() + "/";
    }

    public void addTab(String id, String name) {
        tabs.put(id, name);
    }

    public void addPack(Pack pack) {
        packs.add(pack);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/pkg/")) {
                serveFile(ex, path.substring("/pkg/".length()));
                return;
            }
            String action = path.substring(path.lastIndexOf('/') + 1);
            JSONObject answer = new JSONObject();
            if (q.containsKey("token") && uamTokens.apply(q.get("token")) == null) {
                answer.put("code", TOKEN_ERROR);
            } else {
                answer.put("code", 200);
                switch (action) {
                    case "tabs.action":
                        JSONArray t = new JSONArray();
                        for (Map.Entry<String, String> e : tabs.entrySet()) {
                            t.put(new JSONObject().put("id", Integer.parseInt(e.getKey())).put("name", e.getValue()));
                        }
                        answer.put("tabs", t);
                        break;
                    case "list.action":
                        List<Pack> inTab = new ArrayList<>();
                        for (Pack p : packs) {
                            if (p.tab.equals(q.get("tabid"))) {
                                inTab.add(p);
                            }
                        }
                        int start = Integer.parseInt(q.get("start"));
                        int end = Math.min(inTab.size(), start + Integer.parseInt(q.get("offset")));
                        JSONArray list = new JSONArray();
                        for (int i = start; i < end; i++) {
                            list.put(info(inTab.get(i)));
                        }
                        answer.put("total", inTab.size()).put("list", list);
                        break;
                    case "promotion.action":
                    case "history.action":
                        answer.put("promotion.action".equals(action) ? "list" : "records", new JSONArray());
                        break;
                    case "pack_detail.action":
                        Pack detail = pack(q.get("idname"));
                        if (detail == null) {
                            answer.put("code", 404);
                        } else {
                            answer = info(detail).put("code", 200);
                        }
                        break;
                    case "pack_auth.action":
                        Pack auth = pack(q.get("idname"));
                        if (auth == null) {
                            answer.put("resultCode", 1);
                        } else if (auth.price == 0) {
                            answer.put("resultCode", 0);
                        } else {
                            answer.put("resultCode", 4).put("appId", "shop").put("appName", "EmShop")
                                    .put("serviceCode", auth.idname).put("apId", "shop")
                                    .put("notifyUrl", base() + "rcs/android/notify.action");
                        }
                        break;
                    case "pack_download.action":
                        Pack down = pack(q.get("idname"));
                        if (down == null || down.price != 0) {
                            answer.put("code", 403);
                        } else {
                            byte[] zip = zip(down);
                            String name = md5(zip) + ".zip";
                            files.put(name, zip);
                            answer.put("resultCode", 0).put("url", base() + "pkg/" + name);
                        }
                        break;
                    default:
                        answer.put("code", 404);
                }
            }
            reply(ex, 200, "application/json; charset=UTF-8", answer.toString());
        } catch (JSONException | RuntimeException e) {
            reply(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] zip = files.get(name);
        if (zip == null) {
            reply(ex, 404, "text/plain", (byte[]) null);
            return;
        }
        int from = 0;
        String range = ex.getRequestHeaders().getFirst("RANGE");
        if (range != null && range.startsWith("bytes=")) {
            from = Math.min(zip.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
        }
        byte[] part = Arrays.copyOfRange(zip, from, zip.length);
        reply(ex, from == 0 ? 200 : 206, "application/zip", part);
    }

    private Pack pack(String idname) {
        for (Pack p : packs) {
            if (p.idname.equals(idname)) {
                return p;
            }
        }
        return null;
    }

    private JSONObject info(Pack p) throws JSONException {
        return new JSONObject().put("idname", p.idname).put("title", p.title).put("subtitle", p.corp)
                .put("price", p.price).put("pricingid", p.price == 0 ? 0 : 4).put("cornerid", 0)
                .put("bundletype", 0).put("online", true);
    }

    /** The pack as the app unpacks it into the user's folder: <idname>/<idname>.xml, its icons and emoticons. */
    private static byte[] zip(Pack p) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><EmPack><Group Name=\"")
                .append(p.idname).append("\" ShortCut=\"").append(p.title).append("\" type=\"0\" vip=\"0\" expired=\"0\" copyright=\"")
                .append(p.corp).append("\" CorpName=\"").append(p.corp).append("\">");
        for (int i = 0; i < p.emoticons.size(); i++) {
            xml.append("<Em Name=\"").append(p.idname).append('_').append(i).append("\" GroupName=\"").append(p.idname)
                    .append("\" FileName=\"em").append(i).append("\" ShortCut=\"").append(p.emoticons.get(i)).append("\" type=\"0\"/>");
        }
        xml.append("</Group></EmPack>");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, p.idname + "/" + p.idname + ".xml", xml.toString().getBytes(StandardCharsets.UTF_8));
            put(zip, p.idname + "/color.png", p.idname.getBytes(StandardCharsets.UTF_8));
            put(zip, p.idname + "/gray.png", p.idname.getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < p.emoticons.size(); i++) {
                put(zip, p.idname + "/em" + i + ".fse", p.emoticons.get(i).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0);
        zip.putNextEntry(entry);
        zip.write(data);
        zip.closeEntry();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
