package com.zentezo.strangecallssdk.https;

import android.content.Context;

import com.zentezo.strangecallssdk.utils.StrangeCallsSdkSetting;
import com.zentezo.strangecallssdk.utils.StrangeLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Posts a JSON request to the lookup server and returns its answer's text; fetches the offline
 * number store (a zip of SQLite files).
 */
public class HttpProcess {

    /**
     * The URL's scheme picks http or https. Any status other than 200, or any I/O failure, throws;
     * nothing is retried.
     */
    public String HttpURL(String url, String body) throws Exception {
        return post((HttpURLConnection) new URL(url).openConnection(), body);
    }

    /**
     * Downloads the zip at url and unpacks its files into dir/version; their paths, joined by ';',
     * become the "download_db_path" setting that NewCacheDatabase searches, and version the
     * "offLine_version" setting. A failed download keeps the settings as they were.
     */
    public void downloadAndUnzip(Context context, String url, String version, String dir) {
        // Each version unpacks into its own folder, so one version's files never mix with
        // another's.
        File target = new File(dir, version);
        StringBuilder paths = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            // The read timeout of 60 s is four times post's 15 s. It limits each wait for bytes,
            // not the whole download.
            conn.setReadTimeout(60000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // This throws before mkdirs, so an error answer leaves no empty folder and keeps
                // the old settings.
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            target.mkdirs();
            try (ZipInputStream zip = new ZipInputStream(conn.getInputStream())) {
                ZipEntry entry;
                byte[] b = new byte[8192];
                while ((entry = zip.getNextEntry()) != null) {
                    // Only the entry's last name is kept and its folders are dropped, so every
                    // file lands directly in target.
                    File file = new File(target, new File(entry.getName()).getName());
                    if (entry.isDirectory()) {
                        continue;
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        int n;
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive.
                        while ((n = zip.read(b)) != -1) {
                            out.write(b, 0, n);
                        }
                    }
                    // Paths are joined by ';' with no leading separator: two files give "a;b".
                    paths.append(paths.length() == 0 ? "" : ";").append(file.getAbsolutePath());
                }
            }
            // The settings change only after every entry has unpacked. A failure midway leaves
            // files on disk but keeps the old settings.
            StrangeCallsSdkSetting setting = new StrangeCallsSdkSetting(context);
            setting.putString("download_db_path", paths.toString());
            setting.putString("offLine_version", version);
        } catch (Exception e) {
            StrangeLog.e("HttpProcess", "downloadAndUnzip " + url + ": " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Owns conn: it is always disconnected, even when writing or reading fails.
     */
    static String post(HttpURLConnection conn, String body) throws Exception {
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // Every status except 200 throws, 201 and 204 included, and no error body is read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                // The answer is decoded as UTF-8 whatever charset it declares.
                return buf.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
