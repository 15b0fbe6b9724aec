/*
 * Fetches, downloads and installs a launcher package. getDownUrl POSTs an XML description of the
 * device and user to a fixed update server and stores the returned install URI and highest version
 * in the rcs_luncher preferences. downLoadNewVersion enqueues that URI with the system
 * DownloadManager and saves the download ID in the same preferences. The query methods and
 * DownloadObserver find the download again through that ID or by matching its source URI against
 * the stored install URI, and they report status through LuncherDownLoadListener. setupNewVersion
 * then hands the finished file to the package installer.
 */
package com.welravio.rcs.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.welravio.rcs.core.toast.ToastHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LuncherDownLoad {

    private static final String TAG = "LuncherDownLoadUtil";

    public static final String SP_FILE_NAME = "rcs_luncher";

    /**
     * Preference key for the DownloadManager ID of the current download. A value of 0, or no
     * value, means no download is tracked. The key is removed when the download fails or its row
     * disappears.
     */
    public static final String DOWNLOADID = "luncherDownLoadID";

    /**
     * Preference key for the install URI returned by the server. It is also the XML tag name read
     * from the response, and every status check compares against it.
     */
    public static final String INSTALL_URL = "install-uri";

    /**
     * Preference key and response tag name for the highest version reported by the server.
     */
    public static final String HIGHEST = "highest";

    /**
     * The registered content observer, or null. registerContentResolver and
     * unregisterContentResolver keep at most one registered at a time.
     */
    private DownloadObserver downLoadObserver;

    private Context context;

    private SharedPreferences mSp;

    private DownloadManager dm;

    /**
     * Receives status callbacks from DownloadObserver. While it is null, changes are ignored, and
     * that includes the cleanup of failed downloads.
     */
    private LuncherDownLoadListener luncherListener;

    private static final String LUNCHERPACKAGERNAME = "cn.com.android.launcher3";

    private static final String url = "http://203.0.113.10:8090/liveupdate";

    private static final String CLIENT_TYPE = "Android Launcher";

    private static String PORTRAIT_PATH;

    /**
     * The last highest value parsed by getDownUrl, which is also persisted under HIGHEST.
     */
    private String highestVersion;

    private boolean isFailed = false;

    public LuncherDownLoad(Context context) {
        this.context = context;
        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file, so values written by
        // another process are seen.
        mSp = context.getSharedPreferences(SP_FILE_NAME,
                Context.MODE_MULTI_PROCESS);
        dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // This static path is rewritten on every construction, so the files directory of the most
        // recent Context wins.
        PORTRAIT_PATH = context.getFilesDir().getAbsolutePath() + "/luncher/";
    }

    public String getLuncherPackageName() {
        return LUNCHERPACKAGERNAME;
    }

    /**
     * The callbacks are invoked from DownloadObserver.onChange on the Handler's thread. Each
     * content change produces one callback per matching download row, so they repeat as the
     * download progresses.
     */
    public interface LuncherDownLoadListener {
        public void update();

        public void success();

        public void failed();

        public void pause();
    }

    public void setLuncherProgressListener(LuncherDownLoadListener luncherListener) {
        this.luncherListener = luncherListener;
    }

    public void remoeLuncherProgressListner() {
        this.luncherListener = null;
    }

    /**
     * Makes a blocking HTTP request, so it must run off the main thread. It returns the
     * install-uri text from the response, or null on a non-200 status, an I/O or parse error, or a
     * missing tag. An empty stored mobile number is replaced by a fixed placeholder.
     */
    public String getDownUrl() {
        SharedPreferences sp = context.getSharedPreferences("rcs_sp", Context.MODE_PRIVATE);
        String mobile = sp.getString("cmcc_number", "");
        if (TextUtils.isEmpty(mobile)) {
            mobile = "13900000000";
        }

        String model = Build.MODEL;
        StringBuffer sb = new StringBuffer();
        // 配置根节点
        sb.append("<config>");
        // 终端信息
        sb.append("<client");
        // 客户端类型
        sb.append(" type=\"").append(CLIENT_TYPE).append("\"");
        // 客户端版本
        sb.append(" version=\"").append("1.0.0").append("\"");
        // 终端型号
        sb.append(" model=\"").append(model).append("\"");
        sb.append("/>");
        // 终端用户信息
        sb.append("<user mobile=\"").append(mobile).append("\"/>");
        sb.append("</config>");
        String msg = null;
        try {
            URL Url = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) Url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Content-Type", "text/xml");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept-Language", "en");
            // Headers must be set before getOutputStream, because that call opens the connection.
            // The connect call that follows then has no further effect.
            conn.setRequestProperty("Content-Length", "" + sb.toString().getBytes().length);
            conn.getOutputStream().write(sb.toString().getBytes("UTF-8"));

            conn.connect();
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                if (is != null) {
                    LogF.d(TAG, "conn.getInputStream() is ok");
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    parser.setInput(is, "UTF-8");
                    int eventType = parser.getEventType();
                    String tagName = "";
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                tagName = parser.getName();
                                if (INSTALL_URL.equals(tagName)) {
                                    // nextText returns the element's text and leaves the parser on
                                    // its END_TAG, and next continues from there. Each value is
                                    // committed as soon as it is read, so a later parse error
                                    // keeps what was already stored.
                                    msg = parser.nextText();
                                    mSp.edit().putString(INSTALL_URL, msg).commit();
                                } else if (HIGHEST.equals(tagName)) {
                                    highestVersion = parser.nextText();
                                    mSp.edit().putString(HIGHEST, highestVersion).commit();
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                break;
                            default:
                                break;
                        }
                        eventType = parser.next();
                    }
                } else {
                    LogF.d(TAG, "conn.getInputStream() = null");
                }
            }
        } catch (MalformedURLException e) {
            LogF.e(TAG, e.getMessage());
        } catch (IOException e) {
            LogF.e(TAG, e.getMessage());
        } catch (XmlPullParserException e) {
            LogF.e(TAG, e.getMessage());
        }

        return msg;
    }

    /**
     * 判断是否已下载下来
     */

    public boolean isDownSuccess() {
        boolean isDown = false;

        if (mSp != null) {
            // Success means the tracked row's status is STATUS_SUCCESSFUL and its source URI still
            // equals the stored install URI, so a finished download of an older URI counts as not
            // downloaded. Unlike the other two queries, this one keeps the ID when the row is
            // gone.
            long ID = mSp.getLong(DOWNLOADID, 0);
            if (ID > 0) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(ID);
                Cursor c = dm.query(query);
                if (c != null && c.moveToFirst()) {
                    String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    String url = mSp.getString(INSTALL_URL, "");
                    if (status == DownloadManager.STATUS_SUCCESSFUL && localUri.equals(url)) {
                        isDown = true;
                    }
                    c.close();
                }
            }
        }

        return isDown;
    }

    /**
     * 判断下载是否已暂停
     */

    public boolean isDownLoadingPause() {
        boolean isPause = false;

        long ID = mSp.getLong(DOWNLOADID, 0);
        if (ID > 0) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(ID);
            Cursor c = dm.query(query);
            if (c != null && c.moveToFirst()) {
                String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String url = mSp.getString(INSTALL_URL, "");
                if (status
                        == DownloadManager.STATUS_PAUSED && localUri.equals(url)) {
                    isPause = true;
                }
                c.close();
            } else {
                // DownloadManager no longer has this row, so the ID is dropped and later calls see
                // no download.
                mSp.edit().remove(DOWNLOADID).commit();
            }
        }

        return isPause;
    }

    /**
     * 查询是否正在下载
     */
    public boolean queryDownLoad() {
        boolean isDown = false;
        if (mSp != null) {
            long ID = mSp.getLong(DOWNLOADID, 0);
            if (ID > 0) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(ID);
                Cursor c = dm.query(query);
                if (c != null && c.moveToFirst()) {
                    String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    String url = mSp.getString(INSTALL_URL, "");
                    // Only pending and running count as in progress. In the paused, failed or
                    // successful states this returns false, and downLoadNewVersion will then
                    // enqueue a new request.
                    if ((status == DownloadManager.STATUS_PENDING || status
                            == DownloadManager.STATUS_RUNNING) && localUri.equals(url)) {
                        isDown = true;
                    }
                    c.close();
                } else {
                    mSp.edit().remove(DOWNLOADID).commit();
                }

            }
        }
        return isDown;
    }

    /**
     * 下载新版本
     *
     * @param urls 安装包下载地址
     */
    @SuppressWarnings("deprecation")
    public void downLoadNewVersion(String urls) {
        PackageManager pm = context.getPackageManager();
        // Checks that the system downloads provider is enabled. Any of the three disabled states
        // aborts with a toast before anything is enqueued.
        int state = pm.getApplicationEnabledSetting("com.android.providers.downloads");
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
            ToastHelper.makeText(context, "下载失败");
            return;
        }
        if (dm != null && !TextUtils.isEmpty(urls)) {
            if (!queryDownLoad()) {
                // The file name is the last path segment. For example, a URL ending in
                // /files/app.apk saves app.apk into the public Downloads directory.
                String[] name = urls.split("/");
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urls));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setVisibleInDownloadsUi(true);
                request.setMimeType("application/vnd.android.package-archive");
                try {
                    if (name.length > 0) {
                        // setDestinationInExternalPublicDir throws when the directory cannot be
                        // used. In that case the method aborts with a toast and nothing is
                        // enqueued.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name[name.length - 1]);
                    }
                } catch (Exception e) {
                    LogF.e(TAG, "download err msg = " + e.getMessage());
                    if (context != null) {
                        ToastHelper.makeText(context, "下载失败");
                    }
                    return;
                }
                request.setTitle("融合桌面");
                long downid = dm.enqueue(request);
                // Persisting the ID lets the query methods, registerContentResolver and
                // setupNewVersion find this download later, even after a restart.
                mSp.edit().putLong(DOWNLOADID, downid).commit();

            }
            // The observer is registered whether or not a new request was made, but that only
            // takes effect when an ID is stored.
            registerContentResolver();
        } else {
            registerContentResolver();
        }

    }

    /**
     * Does nothing when no ID is stored or an observer is already registered. The Handler is
     * created on the calling thread, which therefore needs a Looper, and notifications arrive on
     * that thread.
     */
    public synchronized void registerContentResolver() {
        long ID = mSp.getLong(DOWNLOADID, 0);
        if (ID != 0) {
            if (downLoadObserver == null) {
                downLoadObserver = new DownloadObserver(new Handler(), ID);
                // The whole downloads provider is watched together with its descendants, so a
                // change to any download triggers onChange.
                context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, downLoadObserver);
            }
        }
    }

    public synchronized void unregisterContentResolver() {
        if (downLoadObserver != null) {
            context.getContentResolver().unregisterContentObserver(downLoadObserver);
            downLoadObserver = null;
        }
    }

    /**
     * On each change the observer scans every DownloadManager row, not only one ID. For each row
     * whose source URI equals the stored install URI, it sends the listener callback that matches
     * the row's status.
     */
    public class DownloadObserver extends ContentObserver {
        private long downid;

        public DownloadObserver(Handler handler, long downid) {
            super(handler);
            this.downid = downid;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogF.d(TAG, "下载luncher数据库发生变化");
            DownloadManager.Query query = new DownloadManager.Query();
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = dm.query(query);
            // Starting from the cursor's initial position, moveToNext visits every row. Each
            // matching row produces at most one callback because every branch ends with continue.
            while (c != null && c.moveToNext()) {
                long _id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
                String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String url = mSp.getString(INSTALL_URL, "");
                if (luncherListener != null && localUri.equals(url) && status == DownloadManager.STATUS_PAUSED) {
                    luncherListener.pause();
                    continue;
                }
                if (luncherListener != null && localUri.equals(url) && status == DownloadManager.STATUS_SUCCESSFUL) {
                    luncherListener.success();
                    continue;
                }
                if (luncherListener != null && localUri.equals(url) && (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING)) {
                    luncherListener.update();
                    continue;
                }
                if (luncherListener != null && localUri.equals(url) && status == DownloadManager.STATUS_FAILED) {
                    luncherListener.failed();
                    // The failed download is removed from DownloadManager and its stored ID
                    // cleared, so the next downLoadNewVersion starts a fresh request.
                    LuncherDownLoad.this.dm.remove(_id);
                    mSp.edit().remove(DOWNLOADID).commit();
                }
            }
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Reads COLUMN_LOCAL_URI, the downloaded file's location, where the other queries compare the
     * source URI. Nothing happens when no ID is stored or the row is missing.
     */
    public void setupNewVersion() {
        if (mSp != null && context != null) {
            long id = mSp.getLong(DOWNLOADID, 0);
            if (id != 0) {
                DownloadManager dm = (DownloadManager) context
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                if (dm != null) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    Cursor c = dm.query(query);
                    if (c != null && c.moveToFirst()) {
                        String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        c.close();
                        if (localUri != null && !TextUtils.isEmpty(localUri)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // NEW_TASK is required because the stored context may not be an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.parse(localUri),
                                    "application/vnd.android.package-archive");
                            context.startActivity(intent);
                        } else {
                            LogF.e(TAG,
                                    "VersionUpdateUtil setNewVersion localUri is empty or null.");
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the system downloads list with the context passed in, not the stored one.
     */
    public void openDownloadsPage(Context context) {
        Intent intent = new Intent(
                DownloadManager.ACTION_VIEW_DOWNLOADS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean checkLuncherExist() {
        boolean isExist = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            // getApplicationInfo throws NameNotFoundException for an unknown package, and that is
            // the only way this returns false. GET_UNINSTALLED_PACKAGES also accepts a package
            // that was uninstalled with its data kept.
            packageManager.getApplicationInfo(LUNCHERPACKAGERNAME, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            isExist = false;
        }
        return isExist;
    }
}
