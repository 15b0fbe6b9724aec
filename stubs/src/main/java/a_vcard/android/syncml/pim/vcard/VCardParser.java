/*
 * Stand-in for the vCard library's parser (a_vcard, a renamed copy of Android's old syncml vCard
 * code, not served under this name): reads vCard 2.1/3.0 text into VNodes. Folded lines are joined,
 * QUOTED-PRINTABLE values decoded in the given charset (or the line's CHARSET), BASE64 values kept
 * as bytes.
 */
package a_vcard.android.syncml.pim.vcard;

import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VCardParser {

    /** Adds each card of the text to the builder; false when the text holds no card. */
    public boolean parse(String text, String charset, VDataBuilder builder) throws VCardException, IOException {
        if (text == null) {
            return false;
        }
        List<String> lines = unfold(text);
        VNode node = null;
        int cards = 0;
        for (String line : lines) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String head = line.substring(0, colon);
            String value = line.substring(colon + 1);
            String[] parts = head.split(";");
            String name = parts[0];
            int dot = name.indexOf('.');
            if (dot >= 0) {
                name = name.substring(dot + 1);
            }
            name = name.toUpperCase(Locale.ROOT);
            if ("BEGIN".equals(name) && "VCARD".equalsIgnoreCase(value.trim())) {
                node = new VNode();
                node.VName = "VCARD";
                continue;
            }
            if (node == null) {
                continue;
            }
            if ("END".equals(name) && "VCARD".equalsIgnoreCase(value.trim())) {
                builder.vNodeList.add(node);
                cards++;
                node = null;
                continue;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                String key = eq < 0 ? "TYPE" : parts[i].substring(0, eq).toUpperCase(Locale.ROOT);
                String val = eq < 0 ? parts[i] : parts[i].substring(eq + 1);
                params.put(key, params.containsKey(key) ? params.get(key) + "," + val : val);
            }
            VNode.Property prop = new VNode.Property();
            prop.propName = name;
            prop.params = params;
            String encoding = params.containsKey("ENCODING") ? params.get("ENCODING").toUpperCase(Locale.ROOT) : "";
            Charset cs = Charset.forName(params.containsKey("CHARSET") ? params.get("CHARSET")
                    : (charset != null ? charset : "UTF-8"));
            if ("QUOTED-PRINTABLE".equals(encoding)) {
                prop.propValue = new String(quotedPrintable(value), cs);
            } else if ("BASE64".equals(encoding) || "B".equals(encoding)) {
                try {
                    prop.propValueBytes = Base64.getMimeDecoder().decode(value.trim());
                } catch (IllegalArgumentException e) {
                    throw new VCardException("bad BASE64 value of " + name);
                }
                prop.propValue = value.trim();
            } else {
                prop.propValue = value;
            }
            node.propList.add(prop);
        }
        return cards > 0;
    }

    /** The logical lines: a line starting with a space or tab continues the one before; a QUOTED-PRINTABLE line ending in '=' goes on on the next. */
    private static List<String> unfold(String text) {
        List<String> out = new ArrayList<>();
        String[] raw = text.split("\r\n|\r|\n");
        StringBuilder cur = null;
        for (String line : raw) {
            if (cur != null && !line.isEmpty() && (line.charAt(0) == ' ' || line.charAt(0) == '\t')) {
                cur.append(line.substring(1));
            } else if (cur != null && cur.length() > 0 && cur.charAt(cur.length() - 1) == '='
                    && cur.toString().toUpperCase(Locale.ROOT).contains("QUOTED-PRINTABLE")) {
                cur.setLength(cur.length() - 1);
                cur.append(line);
            } else {
                if (cur != null) {
                    out.add(cur.toString());
                }
                cur = new StringBuilder(line);
            }
        }
        if (cur != null) {
            out.add(cur.toString());
        }
        return out;
    }

    private static byte[] quotedPrintable(String value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '=' && i + 2 < value.length()) {
                try {
                    out.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
                    i += 2;
                    continue;
                } catch (NumberFormatException e) {
                    out.write(c);
                    continue;
                }
            }
            out.write(c);
        }
        return out.toByteArray();
    }
}
