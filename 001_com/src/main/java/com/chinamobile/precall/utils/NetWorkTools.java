/*
 * Checks Wi-Fi and network state and makes blocking HTTP/HTTPS requests with HttpURLConnection.
 * Each request method gets its connection from getHttpUrlConnection, sets a 15 s connect and a 30
 * s read timeout, and reads the whole response through copy into memory. The three POST methods
 * first write the body as UTF-8. Request methods print exceptions and return null instead of
 * throwing, so callers must check for null. doRequestgzip gzips the body and unpacks a gzip reply
 * when the server returns the compress header, while doRequestGzip reads a zip reply into a map of
 * Base64 strings.
 */
package com.chinamobile.precall.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class NetWorkTools {

    /**
     * Timeouts are in milliseconds: 15 * 1000 = 15000 ms to connect, 30000 ms between reads.
     */
    public static final int HTTP_REQUEST_TIMEOUT_MS = 15 * 1000;
    public static final int HTTP_READ_TIMEOUT_MS = 30 * 1000;

    /**
     * 4096 bytes. The same size is used for the copy buffer, the BufferedOutputStream wrappers and
     * the gzip read loop.
     */
    private static final int IO_BUFFER_SIZE = 4 * 1024;

    /**
     * True only when the radio is on and the state is exactly WIFI_STATE_ENABLED, so the enabling
     * and disabling states give false. This does not check whether a network is joined.
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return (wifiManager.isWifiEnabled() && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED);
    }

    /**
     * 判断是否有网络
     *
     * @param context
     * @return
     */
    public static boolean isNetWorkEnabled(Context context) {
        boolean netWorkFlag = false;
        //检查是否有网络
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is reported as
        // false. isAvailable does not require the network to be connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            netWorkFlag = true;
        } else {
            netWorkFlag = false;
        }
        return netWorkFlag;
    }

    /**
     * http协议
     *
     * @param url
     * @param postData
     * @return http post请求，返回数据
     */
    public static String doPost(String url, String postData) {
        String res = null;
        // The bytes are decoded with the platform default charset. A failed request gives null,
        // not an empty string.
        byte[] post_result = doRequest(url, postData);
        if (post_result != null) {
            res = new String(post_result);
        }
        return res;
    }

    public static String doGet(String url) {
        String res = null;
        // Output is left disabled, so HttpURLConnection sends a GET with no body.
        InputStream input = null;
        HttpURLConnection conn = null;
        try {
            conn = getHttpUrlConnection(url);
            conn.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
            conn.setReadTimeout(HTTP_READ_TIMEOUT_MS);
            input = conn.getInputStream();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            copy(input, outStream);
            // Decoded with the platform default charset. Any failure, including an HTTP error
            // status, leaves res null.
            res = new String(outStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Disconnect and close run in the finally block, so they happen on both the
                // success and the failure path.
                if (conn != null) {
                    conn.disconnect();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }


    /**
     * http/https 协议
     *
     * @param request_url
     * @param post_data
     * @return http post请求，返回数据
     */
    public static byte[] doRequest(String request_url, String post_data) {
        // A null URL passes this check and then throws inside getHttpUrlConnection. That exception
        // is caught below and null is returned. An empty URL skips straight to the final return
        // null.
        if (request_url == null || request_url.length() > 0) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection conn = null;
            byte[] result = null;

            try {
                conn = getHttpUrlConnection(request_url);
                // Enabling output makes HttpURLConnection send a POST.
                conn.setDoOutput(true);
                conn.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                conn.setReadTimeout(HTTP_READ_TIMEOUT_MS);

                conn.addRequestProperty(
                        "Content-type", "application/json");
                conn.connect();

                // A null post_data still opens and closes the stream, so an empty body is sent.
                OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                if (post_data != null) {
                    out.write(post_data);
                }
                out.flush();
                out.close();
                // getInputStream throws IOException on an HTTP error status, so error responses
                // end up as a null result.
                input = conn.getInputStream();
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                output = new BufferedOutputStream(outStream, IO_BUFFER_SIZE);
                copy(input, output);
                // Flushing is required before toByteArray. Without it, up to 4096 bytes could
                // still sit in the BufferedOutputStream and be missing from the result.
                output.flush();
                result = outStream.toByteArray();
                // Returning from inside try still runs the finally block below, which disconnects
                // and closes the streams.
                return result;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static byte[] doRequestgzip(String request_url, String post_data) {
        if (request_url == null || request_url.length() > 0) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection conn = null;
            byte[] result = null;
            boolean out_flag = true;

            try {
                conn = getHttpUrlConnection(request_url);
                conn.setDoOutput(true);
                // A custom header named "compress" is used, not Content-Encoding. The server
                // signals gzip by echoing the same header back.
                conn.setRequestProperty("compress", "gzip");
                conn.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                conn.setReadTimeout(HTTP_READ_TIMEOUT_MS);

                conn.connect();

                // The body is gzipped. Closing the writer finishes the gzip trailer before the
                // response is read. A null post_data makes write throw, which is caught and gives
                // null.
                OutputStreamWriter bw = new OutputStreamWriter(new GZIPOutputStream(conn.getOutputStream()), "UTF-8");
                bw.write(post_data);
                bw.flush();
                bw.close();
                String res_compress = conn.getHeaderField("compress");
                if (!TextUtils.isEmpty(res_compress)) {
                    // Only the exact, case-sensitive value "gzip" triggers decompression. Any
                    // other non-empty value is copied raw, as in the no-header branch.
                    if (res_compress.compareTo("gzip") == 0) {
                        // 下载文件
                        input = conn.getInputStream();
                        GZIPInputStream gis = new GZIPInputStream(input);
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        byte[] buf = new byte[IO_BUFFER_SIZE];
                        int len = 0;
                        // The gzip branch closes its own streams, so clearing this flag makes the
                        // finally block skip output.
                        out_flag = false;
                        // Reads until GZIPInputStream reports -1, which means the end of the
                        // decompressed data.
                        while ((len = gis.read(buf, 0, buf.length)) != -1) {
                            os.write(buf, 0, len);
                        }
                        result = os.toByteArray();
                        os.flush();
                        os.close();
                        gis.close();
                    } else {
                        input = conn.getInputStream();
                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                        output = new BufferedOutputStream(outStream, IO_BUFFER_SIZE);
                        copy(input, output);
                        output.flush();
                        result = outStream.toByteArray();
                    }
                } else {
                    input = conn.getInputStream();
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    output = new BufferedOutputStream(outStream, IO_BUFFER_SIZE);
                    copy(input, output);
                    output.flush();
                    result = outStream.toByteArray();
                }
                return result;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (input != null) {
                        input.close();
                    }
                    if (out_flag && output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static Map<String, String> doRequestGzip(String request_url, String post_data) {
        // Same URL check as doRequest: null fails later and is caught, while empty returns null at
        // once.
        if (request_url == null || request_url.length() > 0) {
            InputStream input = null;
            OutputStream output = null;
            ZipInputStream zipInput = null;
            HttpURLConnection conn = null;
            Map<String, String> result_map = null;

            try {
                conn = getHttpUrlConnection(request_url);
                conn.setDoOutput(true);
                conn.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                conn.setReadTimeout(HTTP_READ_TIMEOUT_MS);

                conn.connect();


                OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                if (post_data != null) {
                    out.write(post_data);
                }
                out.flush();
                out.close();
                input = conn.getInputStream();
                // 因为服务器一次性可能会返回多个文件,所以采用ZipInputStream
                zipInput = new ZipInputStream(new BufferedInputStream(input));
                // ZipEntry代表一个zip压缩实体.
                ZipEntry zipEntry = null;
                // Each loop pass handles one zip entry. copy stops at the end of the current
                // entry, because ZipInputStream returns -1 there, so entries do not run into each
                // other.
                while ((zipEntry = zipInput.getNextEntry()) != null) {
                    // The map is created on the first entry, so a reply with no entries returns
                    // null instead of an empty map.
                    if (result_map == null) {
                        result_map = new HashMap<String, String>();
                    }
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    output = new BufferedOutputStream(outStream, IO_BUFFER_SIZE);
                    copy(zipInput, output);
                    output.flush();
                    byte[] file_byte = outStream.toByteArray();
                    // The key is the entry name cut at its last dot, for example "a.b.txt" gives
                    // "a.b". A name without a dot makes lastIndexOf return -1, so substring throws
                    // and the whole call returns null. Two entries that share a key leave only the
                    // later one.
                    String file_name = zipEntry.getName().substring(0,
                            zipEntry.getName().lastIndexOf("."));
                    // NO_WRAP keeps the Base64 text on one line, with no line breaks inside.
                    String file_content = Base64.encodeToString(file_byte, Base64.NO_WRAP);
                    result_map.put(file_name, file_content);
                }
                return result_map;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (input != null) {
                        input.close();
                    }
                    if (zipInput != null) {
                        zipInput.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * 将输入流的全部内容写入输出流
     *
     * @param in
     * @param out
     * @throws IOException
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads until -1 and writes each chunk. Neither stream is flushed or closed here; the
        // caller owns both.
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * @param url
     * @return 根据url请求http/https, 获取连接
     * @throws IOException
     * @throws MalformedURLException
     */
    public static HttpURLConnection getHttpUrlConnection(String url)
            throws MalformedURLException, IOException, NoSuchAlgorithmException, KeyManagementException {
        HttpURLConnection conn = null;
        // The match is case-sensitive, so a URL starting with "HTTPS" takes the http branch,
        // though openConnection still picks the handler by the URL scheme. No connection is made
        // and no options are set here; callers set timeouts, method and headers.
        if (url.startsWith("https")) {
            // https
            conn = (HttpsURLConnection) new URL(url).openConnection();
        } else {
            // http
            conn = (HttpURLConnection) new URL(url).openConnection();
        }
        return conn;
    }

    /**
     * Package-private callback type whose implementation writes its content into the given stream.
     */
    interface ContentProducer {
        public void writeTo(OutputStream output) throws IOException;
    }
}
