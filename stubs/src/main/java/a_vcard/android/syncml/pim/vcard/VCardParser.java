// Stand-in for the a_vcard library (vCard 2.1/3.0 reader): unfolds the lines, splits each property
// into name, parameters and value (QUOTED-PRINTABLE and BASE64 decoded) and gives one VNode per
// BEGIN:VCARD ... END:VCARD.
package a_vcard.android.syncml.pim.vcard;

import a_vcard.android.syncml.pim.PropertyNode;
import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

public class VCardParser {

    /** Reads the cards of text into builder; false when no complete card is found. */
    public boolean parse(String text, String charset, VDataBuilder builder) throws VCardException {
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
            String name = parts[0].toUpperCase(Locale.ENGLISH);
            int dot = name.indexOf('.');
            if (dot >= 0) {
                name = name.substring(dot + 1);
            }
            if ("BEGIN".equals(name) && "VCARD".equalsIgnoreCase(value.trim())) {
                node = new VNode();
                node.VName = "VCARD";
                continue;
            }
            if ("END".equals(name) && "VCARD".equalsIgnoreCase(value.trim())) {
                if (node != null) {
                    builder.vNodeList.add(node);
                    cards++;
                }
                node = null;
                continue;
            }
            if (node == null) {
                continue;
            }
            PropertyNode prop = new PropertyNode();
            prop.propName = name;
            String encoding = null;
            String valueCharset = charset;
            for (int i = 1; i < parts.length; i++) {
                String p = parts[i];
                int eq = p.indexOf('=');
                String key = eq < 0 ? "TYPE" : p.substring(0, eq).toUpperCase(Locale.ENGLISH);
                String val = eq < 0 ? p : p.substring(eq + 1);
                if ("ENCODING".equals(key)) {
                    encoding = val.toUpperCase(Locale.ENGLISH);
                } else if ("CHARSET".equals(key)) {
                    valueCharset = val;
                } else if ("TYPE".equals(key)) {
                    for (String t : val.split(",")) {
                        prop.paramMap_TYPE.add(t.toUpperCase(Locale.ENGLISH));
                    }
                } else if (eq < 0) {
                    prop.paramMap_TYPE.add(p.toUpperCase(Locale.ENGLISH));
                }
            }
            if ("BASE64".equals(encoding) || "B".equals(encoding)) {
                try {
                    prop.propValue_bytes = Base64.getMimeDecoder().decode(value.trim());
                } catch (IllegalArgumentException e) {
                    throw new VCardException("Bad BASE64 value of " + name);
                }
            } else if ("QUOTED-PRINTABLE".equals(encoding)) {
                value = decodeQuotedPrintable(value, valueCharset);
            }
            String[] values = value.split("(?<!\\\\);", -1);
            for (int i = 0; i < values.length; i++) {
                values[i] = unescape(values[i]);
            }
            prop.propValue = unescape(value);
            prop.propValueList = values;
            node.propList.add(prop);
        }
        return cards > 0;
    }

    /** Joins folded lines (a line that starts with a space or tab, or a soft "=" break of quoted-printable). */
    private static List<String> unfold(String text) {
        List<String> out = new ArrayList<>();
        for (String raw : text.split("\r\n|\r|\n")) {
            if (!out.isEmpty() && (raw.startsWith(" ") || raw.startsWith("\t"))) {
                out.set(out.size() - 1, out.get(out.size() - 1) + raw.substring(1));
            } else if (!out.isEmpty() && out.get(out.size() - 1).endsWith("=")
                    && out.get(out.size() - 1).toUpperCase(Locale.ENGLISH).contains("QUOTED-PRINTABLE")) {
                String last = out.get(out.size() - 1);
                out.set(out.size() - 1, last.substring(0, last.length() - 1) + raw);
            } else if (!raw.isEmpty()) {
                out.add(raw);
            }
        }
        return out;
    }

    private static String decodeQuotedPrintable(String value, String charset) throws VCardException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '=' && i + 2 < value.length()) {
                try {
                    bytes.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
                    i += 2;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: keep the '='
                }
            }
            bytes.write(c);
        }
        try {
            return bytes.toString(charset == null ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e) {
            throw new VCardException("Unknown charset " + charset);
        }
    }

    /** The text with the vCard escapes undone: backslash before ';', ',', '\\' stands for that character, "\\n" for a line break. */
    private static String unescape(String v) {
        if (v.indexOf('\\') < 0) {
            return v;
        }
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c == '\\' && i + 1 < v.length()) {
                char n = v.charAt(++i);
                sb.append(n == 'n' || n == 'N' ? '\n' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
