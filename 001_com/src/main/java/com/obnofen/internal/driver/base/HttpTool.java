/*
 * Fetches map data over HTTP or HTTPS and turns each response into a byte array for the map core.
 * executeHttpGet downloads an image with a new Apache client. It shrinks the image to the tile's
 * display size through decodeSampledBitmapFromByte and calculateInSampleSize, then appends the raw
 * ARGB pixels after a caller-supplied header. executeHttpPost and GetMapData split an
 * "address&payload" string and send the payload with HttpURLConnection, or with HttpsPost for
 * https addresses, reading the reply through readFromInputStream. encodeHttpData reads a fixed
 * sequence of header fields from a byte buffer into a KHttpData.
 */
package com.obnofen.internal.driver.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.obnofen.internal.mapcore.ByteUlit;
import com.obnofen.internal.mapcore.KHttpData;
import com.obnofen.internal.mapcore.KInt;
import com.obnofen.internal.mapcore.MapCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpTool {

    private HttpClient createHttpClient() {
        HttpClient httpClient = new HttpClient();
        return httpClient;
    }

    /**
     * Each call returns a new client from createHttpClient, so callers never share connection
     * state through this class.
     */
    public HttpClient getHttpClient() {
        HttpClient httpClient = createHttpClient();
        return httpClient;
    }

    /**
     * Builds a new client on every call, using HTTP/1.1, a UTF-8 content charset, and http on port
     * 80 and https on port 443 behind a thread-safe connection manager. The caller owns the result
     * and must shut down its connection manager, as executeHttpGet does in its finally block.
     */
    public org.apache.http.client.HttpClient getAndroidHttpClient() {
        org.apache.http.client.HttpClient ret = null;
        HttpParams httpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
        // 启用 Expect: 100-continue
        HttpProtocolParams.setUseExpectContinue(httpParams, true);
        // Both the socket read timeout and the connect timeout are 10000 milliseconds.
        HttpConnectionParams.setSoTimeout(httpParams, 10000);
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        // 注册http&https
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(
                httpParams, schemeRegistry);
        // 创建外部请求的httpclient
        ret = new DefaultHttpClient(threadSafeClientConnManager, httpParams);
        return ret;
    }

    /**
     * 执行Http请求，按显示尺寸解码图片，返回头部数据与像素数据的拼接结果
     *
     * @param url
     * @param width
     * @param height
     * @param outPutBuf 头部数据
     * @return 失败时返回null
     * @throws Exception
     */
    @SuppressLint("NewApi")
    public byte[] executeHttpGet(String url, int width /* 地图块显示宽度 */,
                                 int height /* 地图块显示高度 */, byte[] outPutBuf) throws Exception {
        // result is the only return value. On success it ends up as the header-plus-pixels buffer,
        // and it stays null on any status other than 200.
        byte[] result = null;
        org.apache.http.client.HttpClient httpClient = null;
        HttpGet httpGet = new HttpGet();
        // A fresh client is created for each request; the finally block below releases it.
        httpClient = getAndroidHttpClient();
        byte[] resultBuf = null;
        try {
            // 设置URL
            httpGet.setURI(new URI(url));
            // 执行请求
            HttpResponse response = httpClient.execute(httpGet);
            // 获取响应状态码
            Log.i("HttpTool", "response status code : " + response.getStatusLine().getStatusCode());
            // Only a 200 status leads to decoding; a 200 with no entity leaves resultBuf null, so
            // null is returned.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entityResponse = response.getEntity();
                if (entityResponse != null) {
                    result = EntityUtils.toByteArray(entityResponse);
                    Log.i("byBuf", "byBuf:" + result.length);
                    // 拼接结果（头部数据与图片数据）
                    Bitmap processBitmap = decodeSampledBitmapFromByte(result, 0, width,
                            height);
                    // A null bitmap means the bytes could not be decoded as an image; the client
                    // is shut down and null is returned at once.
                    if (processBitmap != null) {
                        // The copy forces ARGB_8888, so the pixels take 4 bytes each; a 256x256
                        // tile gives getByteCount() of 262144 bytes.
                        Bitmap bitmapValue = processBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        ByteBuffer byteBuffer = ByteBuffer
                                .allocate(bitmapValue.getByteCount());
                        // The buffer receives raw pixel values, not an encoded image such as PNG,
                        // so the receiver needs the width and height to read it.
                        bitmapValue.copyPixelsToBuffer(byteBuffer);
                        byte[] dataBuf = byteBuffer.array();
                        int bufLen = dataBuf.length;
                        // outPutBuf must not be null. With a 40-byte header and the 262144-byte
                        // tile above, resultBuf is 262184 bytes and the pixels start at index 40.
                        resultBuf = new byte[outPutBuf.length + bufLen];
                        System.arraycopy(outPutBuf, 0, resultBuf, 0, outPutBuf.length);
                        System.arraycopy(dataBuf, 0, resultBuf, outPutBuf.length, bufLen);
                        // Both bitmaps are recycled once their pixels are copied out, freeing
                        // their pixel memory before the next tile is fetched.
                        processBitmap.recycle();
                        bitmapValue.recycle();
                    } else {
                        httpClient.getConnectionManager().shutdown();
                        return null;
                    }

                }
                // result now refers to the combined buffer, or to null when the entity was
                // missing.
                result = resultBuf;
            }
        } catch (ClientProtocolException e) {
            // Protocol, timeout and I/O failures reach the caller unchanged rather than as a null
            // result; a malformed URL string escapes as the URISyntaxException thrown by new URI.
            throw e;
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            // This runs on every path out of the try block, so no pooled connection outlives the
            // call.
            if (httpClient != null && httpClient.getConnectionManager() != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    /**
     * 根据最终显示结果进行图片缩放
     */
    public static Bitmap decodeSampledBitmapFromByte(byte[] data, int offset,
                                                     int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
        // allocates no pixels, so the sample size can be chosen before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, offset, data.length, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        // The second pass does the real decode at the chosen sample size. It returns null when the
        // data is not an image, and executeHttpGet treats that as failure.
        return BitmapFactory.decodeByteArray(data, offset, data.length, options);
    }

    /**
     * Returns a power of two, at least 1, for inSampleSize, keeping the decoded image no smaller
     * than the request on both sides. For a 1024x1024 source and a 256x256 request, the halves are
     * 512: 512/1 >= 256 gives 2, 512/2 >= 256 gives 4, and 512/4 = 128 stops the loop. The result
     * is 4, decoding to 256x256.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        Log.i("byBuf", "height:" + height);
        Log.i("byBuf", "width:" + width);
        int inSampleSize = 1;

        // An image that fits the request on both sides keeps a sample size of 1 and is decoded at
        // full size.
        if (height > reqHeight || width > reqWidth) {

            // Half of the raw height and width
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;

            // Choose the largest power of 2 that keeps both halved dimensions
            // larger than or equal to the requested height and width.
            while (heightRatio / inSampleSize >= reqHeight && widthRatio / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Sends the request only when MapCore.getNetworkStatus() is nonzero. Otherwise, or when the
     * download yields no bytes, an empty array is returned. On success the result is
     * httpSerializeData followed by the body; a 30-byte header and a 500-byte body give 530 bytes
     * with the body at index 30.
     */
    public byte[] executeHttpPost(String url, byte[] httpSerializeData)
            throws Exception {

        byte[] httpBody = new byte[0];
        int netStatus = MapCore.getNetworkStatus();
        if (netStatus != 0) {
            httpBody = GetMapData(url, false);
        }

        if (httpBody.length != 0) {
            byte[] result = new byte[httpBody.length + httpSerializeData.length];
            System.arraycopy(httpSerializeData, 0, result, 0,
                    httpSerializeData.length);
            System.arraycopy(httpBody, 0, result, httpSerializeData.length,
                    httpBody.length);
            return result;
        } else {
            return httpBody;
        }
    }

    public void shutDownClient() {}


    /**
     * The fields are read from the one shared offset in this order: data type, top, left, bottom,
     * right, level, a short division index, then a serialized URL string. m_body refers to the
     * same whole array, header bytes included.
     */
    public static KHttpData encodeHttpData(byte[] buf) {
        KHttpData httpData = new KHttpData();
        KInt offset = new KInt(0);
        httpData.m_data_type = (int) ByteUlit.getLong4(buf, offset);
        httpData.m_Rect.iTop = ByteUlit.getLong4(buf, offset);
        httpData.m_Rect.iLeft = ByteUlit.getLong4(buf, offset);
        httpData.m_Rect.iBottom = ByteUlit.getLong4(buf, offset);
        httpData.m_Rect.iRight = ByteUlit.getLong4(buf, offset);
        httpData.m_iLevel = (int) ByteUlit.getLong4(buf, offset);
        httpData.m_iDivIndex = (short) ByteUlit.getShort2(buf, offset);
        httpData.m_str_url = ByteUlit.DerializeString(buf, offset);
        httpData.m_body = buf;
        return httpData;
    }

    public static byte[] GetMapData(String url, boolean isGet) {
        Log.i("download", String.format("GetMapData URL=%s", url));
        final String[] urlData = url.split("&");
        if (url.startsWith("https")) {
            return postHttpsData(urlData[0], urlData[1]);
        } else return getHttpData(urlData[0], urlData[1], isGet);
    }

    /**
     * Returns the response body, unzipped when gzip is reported, or an empty array on a non-200
     * status or any exception; failures are only logged. The payload is written to the request
     * body even when isGet is true, encoded with the platform default charset.
     */
    public static byte[] getHttpData(String url, String data, boolean isGet) {
        byte[] buf = new byte[0];
        try {
            URL url_ = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url_.openConnection();
            connection.setRequestMethod(isGet ? "GET" : "POST");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-type", "text/plain;charset=utf-8");
            // Every request carries the network type, SDK version and device identifiers as custom
            // headers.
            connection.addRequestProperty("User-NetType", DeviceTool.GetNetworkType());
            connection.addRequestProperty("User-Version", MapCore.getSDKVersion());
            connection.addRequestProperty("User-Imei", DeviceTool.getIMEI());
            connection.addRequestProperty("User-Imsi", DeviceTool.getIMSI());
            OutputStream os = connection.getOutputStream();
            os.write(data.getBytes());
            // getResponseCode sends the request with the body written above and waits for the
            // status line.
            int code = connection.getResponseCode();
            if (code == 200) {
                buf = readFromInputStream(connection.getInputStream(), connection.getContentEncoding());
            } else {//打印错误信息
                // The error stream is read only for the log message; buf stays empty.
                byte[] error = readFromInputStream(connection.getErrorStream(), connection.getContentEncoding());
                Log.e("Network", "Http Code=" + code + "!Error=" + new String(error, "UTF-8"));
            }

            connection.disconnect();

        } catch (final Exception ex) {
            Log.e("download", String.format("GetMapData.url=%s.data=%s.error=%s", url, data, ex.toString()));
        }
        Log.i("download", String.format("GetMapData.buf len=%d.url=%s.data=%s", buf.length, url, data));
        return buf;
    }


    public static synchronized boolean isHttpsInitialized() {
        return true;
    }

    /**
     * HttpsPost.post reports failures as an empty array, never as an exception.
     */
    public static byte[] postHttpsData(String url, String data) {

        return HttpsPost.post(url, data);
    }

    /**
     * A Content-Encoding that contains "gzip" wraps the stream in GZIPInputStream first. The
     * reader then copies at most 1024 bytes per read until end of stream, so a 2500-byte body
     * takes at least three reads. The given stream is closed after a complete read.
     */
    public static byte[] readFromInputStream(InputStream is, String encoding) throws IOException {
        if (encoding != null && encoding.indexOf("gzip") != -1) {
            is = new GZIPInputStream(is);
        }
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final byte[] data = new byte[1024];
        int count = -1;
        while ((count = is.read(data)) != -1) {
            baos.write(data, 0, count);
        }
        final byte[] buf = baos.toByteArray();
        baos.close();
        is.close();
        return buf;
    }
}
