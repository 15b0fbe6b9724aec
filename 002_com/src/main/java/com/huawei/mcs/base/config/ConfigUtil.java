package com.huawei.mcs.base.config;

import android.content.Context;
import android.util.Xml;

import com.huawei.mcs.base.McsRuntime;
import com.huawei.tep.utils.FileUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * McsConfig's file store: the settings as XML ({@code <config><item key="" value=""/></config>}),
 * AES-128 encrypted with a key made from the application's package name, in the app's files dir.
 */
public final class ConfigUtil {
    private ConfigUtil() {
    }

    /** Whether a step that the state doesn't allow is reported as an error (Mcs_ConflictStatus_Report). */
    public static boolean isNeedReportConflictStatus() {
        Object v = McsConfig.getObject(McsConfig.MCS_CONFLICTSTATUS_REPORT);
        return v != null && Integer.parseInt(String.valueOf(v)) == McsConfig.HICLOUD_CONFLICTSTATUS_REPORT_YES;
    }

    /** The file's key: the first 16 bytes of SHA-256 of the package name and the file kind. */
    public static byte[] getKey(boolean isConfig) throws Exception {
        String seed = McsRuntime.getContext().getPackageName() + (isConfig ? McsConfig.CONFIG_XML_NAME
                : McsConfig.CONFIG_EX_XML_NAME);
        byte[] d = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        byte[] key = new byte[16];
        System.arraycopy(d, 0, key, 0, 16);
        return key;
    }

    public static byte[] aes128encrypt(byte[] data, byte[] key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return c.doFinal(data);
    }

    public static byte[] aes128decrypt(byte[] data, byte[] key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return c.doFinal(data);
    }

    public static byte[] readFromFile(String name) throws Exception {
        InputStream in = McsRuntime.getContext().openFileInput(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            FileUtil.closeStream(in);
        }
    }

    public static void write2File(byte[] data, String name) throws Exception {
        FileOutputStream out = McsRuntime.getContext().openFileOutput(name, Context.MODE_PRIVATE);
        try {
            out.write(data);
        } finally {
            FileUtil.closeStream(out);
        }
    }

    public static String map2Xml(Map<String, String> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder("<config>");
        for (Map.Entry<String, String> e : data.entrySet()) {
            sb.append("<item key=\"").append(escape(e.getKey())).append("\" value=\"").append(escape(e.getValue()))
                    .append("\"/>");
        }
        return sb.append("</config>").toString();
    }

    /** Reads map2Xml's items into the map. */
    public static void writeXml2Map(Map<String, Object> map, String xml, boolean isConfig) throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new StringReader(xml));
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            if (ev == XmlPullParser.START_TAG && "item".equals(p.getName())) {
                map.put(p.getAttributeValue(null, "key"), p.getAttributeValue(null, "value"));
            }
        }
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
