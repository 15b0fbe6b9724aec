/*
 * Keeps offline map metadata current on a background thread. Given no info object, it checks for a
 * newer city list every ten minutes; given a province or city record, it refreshes that record
 * once. Both paths compare a version read through MapJni with one fetched over HTTP. On a mismatch
 * they call updateCityList, which POSTs a body, saves the reply to a file and hands it to the
 * native parser under DownloadInstance.OfflineDataLock. Results go out through Handler messages,
 * mError, the static SERVICE_NUMBER and isInit, and DownloadInstance.VERSION_STATE_2. Release must
 * be called to stop the polling timer.
 */
package com.obnofen.internal.mapcore.offlinemap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obnofen.internal.driver.base.HttpTool;
import com.obnofen.internal.driver.broadcastReceiver.NetWorkMonitorReceiver;
import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.mapcore.MapJni;
import com.obnofen.internal.mapcore.offlinemap.entity.CityInfo;
import com.obnofen.internal.mapcore.offlinemap.entity.MapdataInfo;
import com.obnofen.internal.mapcore.offlinemap.entity.ObjectInfo;
import com.obnofen.internal.mapcore.offlinemap.entity.ProvinceInfo;
import com.obnofen.internal.maps.KMapInitializer;
import com.obnofen.internal.services.rtic.ByteHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateThread extends Thread {
    private Handler mHandler;
    private ObjectInfo mInfo;
    public static final int OK=0;
    public static final int NETERROR=1;
    public static final int SDCARDERROR=2;
    public final static int CITYLISTDAT=100;
    public final static int LV3LISTDAT=101;
    /**
     * Set only at the end of run. On the polling path that happens right after the timer is
     * scheduled, before any check has run.
     */
    private boolean mFinished=false;
    /**
     * Starts at OK. updateCityList sets it to 9 on an I/O failure or non-200 status and to 11 on a
     * failed file write, and updateInfo copies a non-OK value into the record state.
     */
    private int mError=OK;
    public final static String TAG="UpdateThread";
    public static final int DOWNLOAD_BUFFER = 1024 * 1024;
    private HttpURLConnection mConn=null;
    private InputStream mInStream=null;
    /**
     * Static, so it is shared by every instance and becomes true once any instance's run returns.
     */
    public static boolean isInit = false;
    /**
     * The text form of the newest city list version known. It holds "0.0" until the first timer
     * check, then the server value, or the local one when the server is unreachable or replies
     * with non-numeric text.
     */
    public static String SERVICE_NUMBER = "0.0";

    /**
     * Field initializers run once per instance on the constructing thread. Every later request in
     * this object reuses this URL and SDK version.
     */
    String strURL = MapJni.getOfflineURL(new byte[10]);
    String version = MapCore.getSDKVersion();
    String strKey =KMapInitializer.STR_KEY;
    String strPackageName = KMapInitializer.STR_PACKAGE_NAME;
    String strSha1 = KMapInitializer.STR_SHA1;
    /**
     * Gates message 1001 so it goes out after the first check and again after each city list
     * download, not on every timer tick.
     */
    public boolean firstTime = true;
    // checks the city list every 10 minutes while the app is running
    Timer mUpdateCityListTimer = null;

    /**
     * A null info selects the polling path in run; a non-null one selects the single record
     * update.
     */
    public UpdateThread(Handler handler, ObjectInfo info)
    {
        mHandler=handler;
        mInfo=info;
    }
    /**
     * Never throws: failures only change mError. The saved file takes the last path segment of
     * strURL1, so a URL ending in /data/city.dat writes city.dat into the default save path. That
     * file and type are then passed to MapJni.parserMapfile.
     */
    public  void updateCityList(String strURL1,String json,int type)   {

        URL url = null;
        HttpURLConnection urlConnection = null;

        File file = null;
        InputStream ins = null;
        FileOutputStream fos = null;
        try {

            url = new URL(strURL1);
            urlConnection = (HttpURLConnection) url.openConnection();

            // Bounds only the time to connect, at 5 seconds.
            urlConnection.setConnectTimeout(5000);

            //设置http请求的方法，必须大写
            urlConnection.setRequestMethod("POST");
            //设置http请求的语言，标明程序所需要的自然语言。
            urlConnection.setRequestProperty("Accept-Language", "zh-CN");
            //设置http请求包的referer，找到当前页面的源页面的URL
            urlConnection.setRequestProperty("Referer", url.toString());
            //设置http请求包的Charset及其内容
            urlConnection.setRequestProperty("Charset", "UTF-8");

            //下面为POST方法的最主要之处，实质就是把一个参数串以流的形式传入web页

            OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
            out.write(json);
            out.flush();
            out.close();

            // Asking for the content length makes the connection send the request and read the
            // response headers. The connect call that follows finds it already connected.
            Log.v(TAG, " fileSize = " + urlConnection.getContentLength());
            urlConnection.connect();

            File downloadUrl = DownloadInstance.getDefaultSavePath();

            Log.v(TAG, "downloadUrl = " + downloadUrl);
            String filename = strURL1.substring(strURL1.lastIndexOf("/") + 1, strURL1.length());
            Log.v(TAG, " update filename = " + filename);
            file = new File(downloadUrl, filename);
            // Any old file must go, because the stream below opens in append mode and would
            // otherwise add the new data after the old.
            if (file.isFile() && file.exists() == true) {
                file.delete();
            }


            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ins = urlConnection.getInputStream();
            } else {
                ins = null;
                // A non-200 status is raised as an IOException so it lands in the same catch,
                // which sets mError to 9.
                throw new IOException("response code " + urlConnection.getResponseCode());
            }

            // 创建一个字节数组，作为输入流和输出流的中转。特别注意字节数组的大小
            byte[] buf = new byte[DOWNLOAD_BUFFER];
            // Append mode depends on the delete above to start from an empty file.
            fos = new FileOutputStream(file, true);
            int numRead = 0;
            // Each read asks for at most 100 KB, so only part of the 1 MB buffer is filled per
            // pass. A return of -1 ends the loop.
            while ((numRead = ins.read(buf, 0, 1024 * 100)) != -1) {
                try {
                    // A failed write records 11 but does not stop the loop, which keeps reading to
                    // the end of the stream.
                    fos.write(buf, 0, numRead);
                } catch (Exception e) {
                    e.printStackTrace();
                    mError=11;
                }
            }
            // The loop only exits with -1, so the file is parsed whenever reading ended without an
            // IOException.
            if (numRead == -1) {
                // Parsing holds the lock that DownloadInstance exposes, so it cannot overlap other
                // code that takes the same lock.
                synchronized (DownloadInstance.OfflineDataLock) {
                    MapJni.parserMapfile(file.getAbsolutePath(), type);
                }

                Log.v(TAG, "Thread update finish");

            }
        } catch (IOException e) {
            e.printStackTrace();
            mError=9;
        } finally {
            try {
                if (fos != null)
                    fos.close();
                // The connection and stream are stored in fields and closed on a new thread. That
                // runnable reads the fields when it runs, not when it is created.
                mConn=urlConnection;
                mInStream=ins;
                final Runnable task=new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection conn=mConn;
                        InputStream s=mInStream;
                        if(conn!=null)
                            conn.disconnect();
                        if(s!=null)
                            try {
                                s.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
                };
                new Thread(task).start();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
    public boolean isFinished()
    {
        return mFinished;
    }
    @Override
    public void run() {
        if (mInfo == null)
            updateCitylist();
        else
            updateInfo();

        isInit = true;
        mFinished = true;
    }

    /**
     * Schedules the repeating check on the Timer's own thread. With no network and a handler set,
     * it reports the local version and skips the server for that tick. Otherwise it fetches the
     * server version and compares the two strings. If they match it runs checkVersion; if not, it
     * downloads the city list and notifies DownloadInstance.
     */
    void updateCitylist() {

        final TimerTask task = new TimerTask() {
            public void run() {
                int localversion = MapJni.getCitylistVersion();
                String stringLocalVersion = ByteHelper.getVersionByInt(localversion);
                // The early return sits inside the handler check. With no handler, a tick with no
                // network still goes on to the HTTP request.
                if (NetWorkMonitorReceiver.NetType == NetWorkMonitorReceiver.NET_TYPE.no_net)
                {
                    SERVICE_NUMBER = stringLocalVersion;
                    if (mHandler!=null){
                        Message message = Message.obtain();
                        message.what = 1001;
                        message.obj = SERVICE_NUMBER;
                        mHandler.sendMessage(message);
                        return;
                    }
                }
                final String method = WebServiceUtil.findServiceUrl(WebServiceUtil.SERVICE_URL_TYPE.getOfflineDataVersion, 0, 0);
                byte[] respond= HttpTool.GetMapData(method,false);
                if (respond == null || respond.length == 0) {
                    Log.v(TAG, "respond == null");
                    SERVICE_NUMBER = stringLocalVersion;
                } else {
                    try {
                        // The reply is decimal text, trimmed and converted by the same ByteHelper
                        // call as the local value, so the two strings compare like for like.
                        SERVICE_NUMBER = ByteHelper.getVersionByInt(Integer.valueOf(new String(respond).trim()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        SERVICE_NUMBER = stringLocalVersion;
                    }
                    Log.i("UpdateThread", "serviceVersion:" + SERVICE_NUMBER);
                }
                Log.i("UpdateThread", "stringLocalVersion:" + stringLocalVersion);
                if (String.valueOf(stringLocalVersion).equals(SERVICE_NUMBER)){
                    // Equal versions lead only to the SDK compatibility check, which sets
                    // DownloadInstance.VERSION_STATE_2.
                    checkVersion(MapCore.getSDKVersion(), SERVICE_NUMBER);
                }else {
                    final String method2 = WebServiceUtil.findServiceUrl(WebServiceUtil.SERVICE_URL_TYPE.getCityList, 0, 0);
                    Log.v(TAG, " strURL = " + strURL);
                    // Sends the getCityList JSON from findServiceUrl as the POST body to the URL
                    // read from MapJni when this object was built.
                    updateCityList(strURL,method2,CITYLISTDAT);
                    final DownloadInstance downloadInstance = DownloadInstance.getInstance();
                    if (downloadInstance != null) {
                        downloadInstance.onVersionUpdate();
                    }
                    // Re-arms message 1001 so the handler learns the new number in the block
                    // below.
                    firstTime = true;
                }
                if (firstTime && mHandler!=null){
                    Message message = Message.obtain();
                    message.what = 1001;
                    message.obj = SERVICE_NUMBER;
                    mHandler.sendMessage(message);
                    firstTime = false;
                }
            }
        };
        mUpdateCityListTimer = new Timer();
        // The first check runs at once, then every 600,000 ms, which is ten minutes.
        mUpdateCityListTimer.schedule(task,0,1000*60*10);

    }

    /**
     * Timer.cancel stops future ticks. A tick already running finishes.
     */
    public void Release(){
        if (mUpdateCityListTimer!=null){
            mUpdateCityListTimer.cancel();
            mUpdateCityListTimer=null;
        }
    }

    /**
     * Compares only the text before the first dot. For example, "3.2.1" and "3.0" both give "3",
     * so downloads are allowed, while "4.0" against "3.2.1" asks for an app update. Both strings
     * must contain a dot, or substring throws StringIndexOutOfBoundsException.
     */
    public static void checkVersion(String sdkVersion, String serviceVersion) {
        String sdkVersion1_0 = sdkVersion.substring(0, sdkVersion.indexOf("."));
        String serviceVersion1_0 = serviceVersion.substring(0, serviceVersion.indexOf("."));
        if (serviceVersion1_0.equals(sdkVersion1_0)) {
            DownloadInstance.VERSION_STATE_2 = DownloadInstance.VERSION_STATE.OK_DOWNLOAD;
        } else {
            DownloadInstance.VERSION_STATE_2 = DownloadInstance.VERSION_STATE.UPDATE_APP;
        }
    }

    /**
     * Compares the native level-3 version with a decimal number fetched through getResponse. On a
     * mismatch it fetches a second reply as a URL and downloads it with an empty body as
     * LV3LISTDAT.
     */
    void updateLv3list()
    {
        int lvl3localversion=MapJni.getLvl3Version();
        byte[] respond=WebServiceUtil.getResponse(new byte[]{(byte)0x001,(byte)0x001});
        if (respond == null || respond.length==0) {
            Log.v(TAG, "respond == null");
        } else {
            // The reply is parsed without trimming. Non-numeric text throws NumberFormatException,
            // which is not caught here.
            int lvl3remoteversion=Integer.valueOf(new String(respond));
            Log.v(TAG, " updateLv3list localversion = " + lvl3localversion+" remoteversion = " + lvl3remoteversion);
            if(lvl3localversion!=lvl3remoteversion)
            {
                byte[] clrespond=WebServiceUtil.getResponse(new byte[]{(byte)0x003});
                if(clrespond==null)
                    Log.v(TAG, "clrespond == null");
                else
                {
                    String strURL=new String(clrespond);
                    Log.v(TAG, " url = " + strURL);
                    updateCityList(strURL,"",LV3LISTDAT);
                }
            }
        }
    }

    /**
     * Type 2 records must be ProvinceInfo and type 1 records CityInfo, or the cast throws. Other
     * types are not written.
     */
    void setmInfoToJni(ObjectInfo info)
    {
        if(info.getType()==2) {
            MapJni.setProvinceinfo((ProvinceInfo) info);
        } else if(info.getType()==1)
        {
            MapJni.setCityinfo((CityInfo) info);
        }
    }

    /**
     * Looks up by province name for type 2 and by city name for type 1. Returns null for any other
     * type.
     */
    ArrayList<MapdataInfo> getMapdataInfo(ObjectInfo info)
    {
        ArrayList<MapdataInfo> mapdataInfos = null;
        if(info.getType()==2) {
            mapdataInfos = MapJni.getDownloadinfoByprovincename(info.getName());
        }else if(info.getType()==1) {
            mapdataInfos = MapJni.getDownloadinfoByname(info.getName());
        }
        return mapdataInfos;
    }

    void updateInfo() {
        if (mInfo != null) {
            try {
                if (DownloadInstance.VERSION_STATE_2 != DownloadInstance.VERSION_STATE.OK_DOWNLOAD) {
                    throw new Exception("SDK NEW_VERSION !");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // State 1 is written to the native layer before any network work starts.
            mInfo.setState(1);
            setmInfoToJni(mInfo);
            // Single-quoted JSON, appended after "&" to strURL without URL encoding. The version
            // is concatenated in and the other three values are inserted by format.
            final String json = "{'auth':{'key':'%s','user':{'type':'android','android':{'package_name':'%s','signature_sha1':'%s'}},'flow':0},"
                    + "'data':{'ver':'" + version + "','type':'offline','func':'getOfflineDataVersion'}}";

            String strJsonFull = String.format(json, strKey,strPackageName,strSha1);
            byte[] bURL = HttpTool.GetMapData(strURL+ "&" + strJsonFull,false);
            int versionserver = 0;
            if (bURL == null) {
                Log.v(TAG, "respond == null");
                mInfo.setState(9);
                setmInfoToJni(mInfo);
            } else {
                // This reply is read as a 4-byte big-endian int, unlike the decimal text the
                // polling path parses. It needs at least 4 bytes.
                versionserver = WebServiceUtil.byteArrayToInt(bURL);
                int localversion = MapJni.getCitylistVersion();
                // Equal versions send message 5 with status false and set state 6 without
                // downloading anything.
                if (localversion == versionserver) {
                    Message message = new Message();
                    message.what = 5;
                    Bundle data = new Bundle();
                    data.putBoolean("status", false);
                    data.putString("name", mInfo.getName());
                    message.setData(data);
                    mHandler.sendMessage(message);
                    mInfo.setState(6);
                    setmInfoToJni(mInfo);
                } else {
                    final String json1 = "{\"auth\":{\"key\":\"%s\",\"user\":{\"type\":\"android\",\"android\":{\"package_name\":\"%s\",\"signature_sha1\":\"%s\"}},\"flow\":0},"
                            + "\"data\":{\"ver\":\"" + version + "\",\"type\":\"offline\",\"func\":\"getCityList\"}}";
                    Log.v(TAG, " strURL = " + strURL);
                    updateCityList(strURL, json1, CITYLISTDAT);
                    // Runs only if no download error has ever been recorded on this instance. It
                    // reloads the record from the native data by name and compares its version
                    // with mInfo's: equal versions give status false and state 6, different ones
                    // give status true and state 7.
                    if (mError == OK) {
                        ObjectInfo localInfo = null;
                        if (mInfo.getType() == 2) {
                            localInfo = MapJni.getitemByprovincename(mInfo.getName());
                        } else {
                            if (mInfo.getType() == 1) {
                                localInfo = MapJni.getitemBycityname(mInfo.getName());
                            } else {
                                // Returns before setmInfoToJni, so the native layer keeps state 1
                                // for this record.
                                return;
                            }
                        }
                        if (localInfo.getVersion() == mInfo.getVersion()) {
                            Message message = new Message();
                            message.what = 5;
                            Bundle data = new Bundle();
                            data.putBoolean("status", false);
                            data.putString("name", localInfo.getName());
                            message.setData(data);
                            mInfo.setState(6);
                            mHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 5;
                            Bundle data = new Bundle();
                            data.putBoolean("status", true);
                            data.putString("name", localInfo.getName());
                            message.setData(data);
                            mHandler.sendMessage(message);
                            mInfo.setState(7);
                        }
                    } else {
                        // The record takes the error code itself, 9 or 11, as its state.
                        mInfo.setState(mError);
                    }
                    setmInfoToJni(mInfo);
                }
            }
        }
    }

    public int getErrorInfo()
    {
        return mError;
    }
}
