/*
 * Manages offline map downloads through one process-wide instance. Callers queue, pause or remove
 * cities and provinces by name, and a single worker thread takes queued entries in FIFO order,
 * asks the map server for the real file URLs, and streams each file to disk, resuming with HTTP
 * Range. Provinces are never queued themselves: they are expanded into their cities, while the
 * adCode 1000 entry is handled like a city throughout. Progress and numeric states are written
 * back through MapJni.saveInfo and MapJni.setMapdatainfo and reported to the static listener. The
 * entry the worker holds is changed only by posting a request that the worker polls between chunks
 * and files; idle or queued entries are changed directly under the queue lock.
 */
package com.obnofen.internal.mapcore.offlinemap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obnofen.api.maps.MapException;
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
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

public class DownloadInstance {
    /**
     * Size of the buffer that download allocates for each file: 5 × 1024 × 1024 = 5,242,880 bytes.
     * A single read can return up to this many bytes before the pause/remove check runs again.
     */
    public static final int READ_BUFFER = 5 * 1024 * 1024;
    private static Context mContext;
    public static VERSION_STATE VERSION_STATE_2 =
            VERSION_STATE.OK_DOWNLOAD;
    /**
     * Message code that updateThread posts once its version check ends; the handler acts on no
     * other code.
     */
    private static final int mCheckUpdate = 1;
    public static Integer OfflineDataLock = 0;

    /**
     * Requests posted to the worker for the item it currently holds. REQ_NULL means carry on, and
     * run resets to it each time it takes a new item.
     */
    public enum DOWNLOAD_REQ {
        REQ_NULL, REQ_PAUSE, REQ_REMOVE
    }


    /**
     * FIFO of entries waiting for the worker, guarded by its own monitor and matched by adCode
     * rather than by reference. It holds only CityInfo items and the adCode 1000 entry, because
     * provinces are expanded into their cities before queuing.
     */
    public ArrayList<ObjectInfo> mDownloadQueue = new ArrayList<>();

    /**
     * Created and started together with the instance, so one worker drains this instance's queue.
     */
    private DownloadThread mDownloadThread = new DownloadThread();
    /**
     * Hand-off slots that download's finally block fills so that a short-lived thread can
     * disconnect and close them away from the worker.
     */
    private HttpURLConnection mConn = null;
    private InputStream mInStream = null;

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the instance, so
     * onUpdate callbacks arrive there and not on the update thread. For a province it reports each
     * of its cities rather than the province itself.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            String name = data.getString("name");
            if (msg.what == mCheckUpdate) {
                // The entry is looked up again by name, so the callback gets the native state as
                // it is after the check.
                ObjectInfo objInfo = getInfoByName(name);
                if (objInfo instanceof CityInfo || objInfo.getAdCode() == 1000) {
                    mDownloadStatusChangedListener.onUpdate(objInfo);
                } else if (objInfo instanceof ProvinceInfo) {
                    ProvinceInfo provinceInfo = (ProvinceInfo) objInfo;
                    ArrayList<CityInfo> cityinfo = provinceInfo.getCitylist();
                    for (int i = 0; i < cityinfo.size(); i++) {
                        ObjectInfo info = cityinfo.get(i);
                        mDownloadStatusChangedListener.onUpdate(info);
                    }
                }
            }
            return false;
        }
    });

    /**
     * Static and overwritten by every getInstance(Context, listener) call, so callbacks go only to
     * the latest listener. It is called from the worker thread, from the handler's looper and from
     * the callers' own threads.
     */
    private static OnDownloadStatusChangedListener mDownloadStatusChangedListener;
    public static DownloadInstance instance;
    public static final String TAG = DownloadInstance.class.getName();

    /**
     * Starting the worker here costs nothing while the queue is empty: it blocks in wait until
     * downloadByName notifies it.
     */
    private DownloadInstance() {
        mDownloadThread.start();
    }

    /**
     * Creates the instance only on the first call. Later calls keep that instance but still
     * replace the listener and context. The no-argument overload returns null until this method
     * has run once.
     */
    public static DownloadInstance getInstance(Context c, OnDownloadStatusChangedListener listener) {
        if (instance == null) {
            instance = new DownloadInstance();
        }
        mDownloadStatusChangedListener = listener;
        mContext = c;
        return instance;
    }

    public static DownloadInstance getInstance() {
        return instance;
    }

    /**
     * Each update call starts a fresh thread; name picks the entry whose onUpdate callbacks the
     * handler fires afterwards.
     */
    class updateThread extends Thread {
        public String name = "";

        @Override
        public void run() {
            int offlineFileVersion = MapJni.getCitylistVersion();
            String localService = ByteHelper.getVersionByInt(offlineFileVersion);
            String url = WebServiceUtil.findServiceUrl(WebServiceUtil.SERVICE_URL_TYPE.getOfflineDataVersion, 0, 0);
            byte[] data = HttpTool.GetMapData(url, false);
            // No reply, an empty reply, or a server version equal to the local one leaves the city
            // list alone. In each of these cases, and after a refresh, the message below is still
            // posted.
            if (data == null || data.length == 0 ||
                    localService.equals(ByteHelper.getVersionByInt(Integer.valueOf(new String(data))))) {
            } else {
                // The new city list is saved to the native offline URL path, and onVersionUpdate
                // fires only after updateCityList has returned.
                String offlineCityListUrl = WebServiceUtil.findServiceUrl(WebServiceUtil.SERVICE_URL_TYPE.getCityList, 0, 0);
                String strSavePath = MapJni.getOfflineURL(new byte[10]);
                UpdateThread downloadlist = new UpdateThread(null, null);
                downloadlist.updateCityList(strSavePath, offlineCityListUrl, 100);
                onVersionUpdate();
            }
            // Message.obtain may return a recycled message; getData creates the bundle if the
            // message has none, so the name travels with this message.
            Message msg = Message.obtain();
            msg.what = mCheckUpdate;
            Bundle b = msg.getData();
            b.putString("name", name);
            mHandler.sendMessage(msg);
        }
    }

    public void onVersionUpdate() {
        mDownloadStatusChangedListener.onVersionUpdate();
    }

    /**
     * Callbacks come from several threads: onDownload, onRemove and onError mostly from the
     * worker, onUpdate from the handler's looper, and some from whichever thread calls
     * downloadByName, pause or remove.
     */
    public interface OnDownloadStatusChangedListener {
        void onUpdate(ObjectInfo info);

        void onVersionUpdate();

        void onDownload(ObjectInfo info);

        void onRemove(ObjectInfo info);

        void onError(MapException mapException);
    }

    /**
     * Tries a city first. A null result, or one with an empty name, falls back to the province
     * lookup, whose result is returned as it is.
     */
    public ObjectInfo getInfoByName(String name) {
        ObjectInfo objinfo = MapJni.getitemBycityname(name);
        if (objinfo == null || objinfo.getName().isEmpty()) {
            objinfo = MapJni.getitemByprovincename(name);
        }
        return objinfo;
    }


    /**
     * Linear scan that returns the first position whose adCode matches, or -1. It takes no lock of
     * its own.
     */
    private int getIndexofQueue(ObjectInfo objInfo) {
        int index = -1;
        for (int i = 0; i < mDownloadQueue.size(); i++) {
            ObjectInfo info = mDownloadQueue.get(i);
            if (info.getAdCode() == objInfo.getAdCode()) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void removeInQueue(ObjectInfo objInfo) {
        int index = getIndexofQueue(objInfo);
        if (index != -1) {
            mDownloadQueue.remove(index);
        }
    }

    /**
     * True only while the worker holds an entry with the same adCode. mCurInfo is set after
     * dequeuing and cleared when downloadFile returns.
     */
    private boolean isInfoDownloading(ObjectInfo info) {
        return mDownloadThread.mCurInfo != null && mDownloadThread.mCurInfo.getAdCode() == info.getAdCode();
    }

    /**
     * Skips the entry if it is already queued, already in state 6 (the state downloadFile sets
     * after the last file), or held by the worker. Otherwise the entry is set to state 3, which
     * marks queued entries throughout this class. It is then either queued itself or, for a
     * province, expanded into its eligible cities.
     */
    public void downloadByName(String name) {
        boolean in = false;
        ObjectInfo info = getInfoByName(name);
        synchronized (mDownloadQueue) {
            int index = getIndexofQueue(info);
            if (index != -1) {
                in = true;
            }
        }
        if (!in) {
            if (info.getState() != 6
                    && !isInfoDownloading(info)) {
                // An entry in state 7 is first removed through remove(name), which deletes its
                // files and zeroes its stored size, and is then restarted from zero.
                if (info.getState() == 7) {
                    remove(name);
                    info.setDownloadsize(0);
                }
                info.setState(3);
                MapJni.saveInfo(info);
                mDownloadStatusChangedListener.onDownload(info);
                // Adding to the queue before notifyAll, and notifying under the worker's monitor,
                // pairs with the recheck in run: a wake-up cannot slip in between the worker's
                // empty check and its wait.
                if (info instanceof CityInfo || info.getAdCode() == 1000) {
                    synchronized (mDownloadQueue) {
                        mDownloadQueue.add(info);
                    }
                    synchronized (mDownloadThread) {
                        mDownloadThread.notifyAll();
                    }
                } else if (info instanceof ProvinceInfo) {
                    // The province itself is marked 3 and reported but never queued. Only cities
                    // that are not queued, not held by the worker and not in state 6 are added,
                    // each followed by its own notify.
                    ProvinceInfo provinceInfo = (ProvinceInfo) info;
                    ArrayList<CityInfo> cityinfo = provinceInfo.getCitylist();
                    for (int i = 0; i < cityinfo.size(); i++) {
                        CityInfo city = cityinfo.get(i);
                        boolean isadd = false;
                        synchronized (mDownloadQueue) {
                            int index = getIndexofQueue(city);
                            if (index != -1) {
                                isadd = true;
                            }
                        }
                        if (!isadd && !isInfoDownloading(city)
                                && city.getState() != 6) {
                            city.setState(3);
                            MapJni.saveInfo(city);
                            mDownloadStatusChangedListener.onDownload(city);
                            synchronized (mDownloadQueue) {
                                mDownloadQueue.add(city);
                            }
                            synchronized (mDownloadThread) {
                                mDownloadThread.notifyAll();
                            }
                        }
                    }
                }
                // Without a network the entries stay queued; the listener only receives an error.
                final NetWorkMonitorReceiver.NET_TYPE netType = NetWorkMonitorReceiver.NetType;
                if (netType == NetWorkMonitorReceiver.NET_TYPE.no_net) {
                    MapException mException = new MapException("http连接失败");
                    mDownloadStatusChangedListener.onError(mException);
                }
            }
        }
    }


    /**
     * The worker. Its loop owns mCurInfo and saveFile, and it reads mCurReq to learn whether the
     * held item should stop. strURL and version are read once, when the instance is built.
     */
    class DownloadThread extends Thread {
        private String strURL = MapJni.getOfflineURL(new byte[10]);
        private String version = MapCore.getSDKVersion();
        private DOWNLOAD_REQ mCurReq = DOWNLOAD_REQ.REQ_NULL;
        ObjectInfo mCurInfo = null;
        File saveFile = null;

        /**
         * Affects only the held item, through judgeReq. The value stays set until run takes the
         * next item.
         */
        public void request(DOWNLOAD_REQ req) {
            synchronized (mCurReq) {
                this.mCurReq = req;
            }
        }

        @Override
        public void run() {
            while (true) {
                boolean isempty = false;
                synchronized (mDownloadQueue) {
                    isempty = mDownloadQueue.isEmpty();
                }
                // The second check under this thread's own monitor matters. downloadByName
                // notifies under the same monitor after adding, so an add that lands after the
                // first check is either seen here or its notify arrives after wait has released
                // the lock.
                if (isempty) {
                    try {
                        synchronized (this) {
                            synchronized (mDownloadQueue) {
                                isempty = mDownloadQueue.isEmpty();
                            }
                            if (isempty) {
                                wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt just restarts the loop, which checks the queue again.
                        e.printStackTrace();
                    }

                    continue;
                }


                ObjectInfo objInfo = null;
                // Checked again under the lock because pause, remove or pauseMQueue may have
                // emptied the queue since the check above.
                synchronized (mDownloadQueue) {
                    if (mDownloadQueue.isEmpty()) {
                        continue;
                    }
                    objInfo = mDownloadQueue.remove(0);
                }
                // State 1 is set and published before the download starts. mCurInfo is set so that
                // isInfoDownloading sends later pause or remove calls for this entry through
                // request.
                objInfo.setState(1);
                mCurInfo = objInfo;
                MapJni.saveInfo(objInfo);
                mDownloadStatusChangedListener.onDownload(objInfo);
                // Clearing the request here drops any pause or remove that was aimed at the
                // previous item.
                request(DOWNLOAD_REQ.REQ_NULL);


                downloadFile(objInfo);

                mCurInfo = null;
            }
        }

        /**
         * Fetches the native file list for the entry, resolves one URL per file, then downloads
         * and parses the files in order. A missing list, a URL count mismatch, a failed download
         * or a pending request ends it early; only a full run with no request reaches state 6. An
         * entry that is neither ProvinceInfo nor CityInfo gets no list and is paused.
         */
        private void downloadFile(ObjectInfo objInfo) {
            ArrayList<MapdataInfo> fileList = null;
            if (objInfo instanceof ProvinceInfo) {
                ProvinceInfo provinceinfo = (ProvinceInfo) objInfo;
                fileList = MapJni.getDownloadinfoByprovincename(provinceinfo.getName());
            }
            if (objInfo instanceof CityInfo) {
                CityInfo cityinfo = (CityInfo) objInfo;
                fileList = MapJni.getDownloadinfoByname(cityinfo.getName());
            }

            Log.i(TAG, "fileListSize:" + (fileList == null ? 0 : fileList.size()));
            if (fileList == null || fileList.size() == 0) {
                pauseObjectInfo(objInfo);
                return;
            }

            //获取真实的下载链接列表
            ArrayList<String> urlList = parseUrl(fileList);
            // urlList is paired with fileList by index, so any count mismatch pauses the entry
            // instead of pairing files with the wrong URLs.
            if (urlList == null || urlList.size() != fileList.size()) {
                pauseObjectInfo(objInfo);
                return;
            }


            // Example with three files: the first two are downloaded and parsed. When i reaches 2
            // and the last download succeeds, the entry passes through states 4 and 5 and that
            // file is parsed. After the loop, state 6 is set and downloadsize jumps to filesize.
            int i = 0;
            boolean mFlag = true;
            boolean isfinish = false;
            for (MapdataInfo mapdataInfo : fileList) {
                Log.i(TAG, "request Remove5");
                // judgeReq applies a pending pause or remove before each file. A failed download
                // breaks out instead, which skips parsing its partial file.
                if (judgeReq(objInfo) || !mFlag) return;
                mFlag = download(objInfo, mapdataInfo, urlList.get(i));
                if (!mFlag) break;
                // States 4 and 5 are reported once, right after the last file's bytes are written
                // and before that file is parsed.
                if (i == urlList.size() - 1) {
                    objInfo.setState(4);
                    MapJni.saveInfo(objInfo);
                    mDownloadStatusChangedListener.onDownload(objInfo);
                    objInfo.setState(5);
                    MapJni.saveInfo(objInfo);
                    mDownloadStatusChangedListener.onDownload(objInfo);
                    isfinish = true;
                }
                // saveFile is the file download has just written, so each file goes to the native
                // parser, with its level, as soon as it is complete.
                MapJni.parserMapfile(saveFile.getAbsolutePath(), mapdataInfo.getLevel());
                Log.i(TAG, "infoAdCode:" + objInfo.getAdCode() + " i:" + i + "/" + fileList.size() + "mapdataInfo:" + mapdataInfo.getSize());
                i++;
            }

            Log.i(TAG, "request Remove6" + mCurReq);
            // judgeReq is asked again because a request may have arrived during the last file's
            // parse or after its final chunk.
            if (isfinish && !judgeReq(objInfo) && mFlag) {
                // Loading complete
                objInfo.setDownloadsize(objInfo.getFilesize());
                objInfo.setState(6);
                MapJni.saveInfo(objInfo);
                mDownloadStatusChangedListener.onDownload(objInfo);
            }
        }


        /**
         * Appends a JSON request to strURL after '&', then decodes the binary reply: a four-byte
         * header used as a service version, a count byte at offset 4, and the URLs. Returns null
         * on an absent or empty reply. Only the first file's code chooses the branch, which relies
         * on downloadFile having rejected empty lists.
         */
        private ArrayList<String> parseUrl(ArrayList<MapdataInfo> fileList) {
            String para = "";
            int citycode = fileList.get(0).getCode();
            // Code 1000 asks with functype 1 and sends no codes; every other list goes through
            // getRealUrlList.
            if (citycode == 1000) {
                para = String.format("{\"auth\":{\"key\":\"%s\"," +
                                "\"user\":{\"type\":\"android\",\"android\":{\"package_name\":\"%s\",\"signature_sha1\":\"%s\"}},\"flow\":0}," +
                                "\"data\":{\"ver\":\"%s\",\"type\":\"offline\",\"func\":\"getOfflineFileUrl\"," +
                                "\"reqinfo\":{\"functype\":1}}}",
                        KMapInitializer.STR_KEY,
                        KMapInitializer.STR_PACKAGE_NAME,
                        KMapInitializer.STR_SHA1,
                        version);

            } else {
                //获取真实的下载链接列表
                para = getRealUrlList(fileList);
            }
            String mURL = strURL + "&" + para;

            byte[] buffer = HttpTool.GetMapData(mURL, false);
            ArrayList<String> urlList = new ArrayList<>();
            if (buffer == null || buffer.length == 0) {
                return null;
            }


            // Swaps the two bytes within each 16-bit half of the header. For a header int of
            // 0x01020304, byteCfg1 = 0x0200 | 0x01 = 513 and byteCfg2 = 0x0400 | 0x03 = 1027,
            // giving "513.1027".
            int byteCfg = ByteHelper.byteArray2Int(buffer, 0);
            int byteCfg1 = ((byteCfg & 0xFF0000) >> 8) | ((byteCfg & ~0xFFFFFF) >> 24);
            int byteCfg2 = ((byteCfg & 0xFF) << 8) | ((byteCfg & 0xFF00) >> 8);
            String str = byteCfg1 + "." + byteCfg2;

            String curClientversion = UpdateThread.SERVICE_NUMBER;
            // Only a mismatch with UpdateThread.SERVICE_NUMBER triggers checkVersion; the URL
            // parsing below continues either way.
            if (!str.equals(curClientversion)) {
                UpdateThread.checkVersion(str, curClientversion);
            }


            // Read as a signed byte, so the loop below runs only for counts from 0 to 127.
            byte urlSize = buffer[4];
            int uint_1;
            byte[] bytes_1;
            int index = 5;
            //代码为1000时与其他代码解析方式不同
            if (citycode == 1000) {
                // For code 1000, everything from offset 4 onward, count byte included, becomes a
                // single URL string in the platform default charset.
                urlList.add(new String(buffer, 4, buffer.length - 4));
            } else {
                // Each entry is two length bytes followed by that many bytes of URL text. The byte
                // at index goes last in the four-byte array given to
                // WebServiceUtil.byteArrayToInt, and the next byte goes just before it. The first
                // length sits at offsets 5 and 6 and its text starts at 7; the next entry starts
                // at 7 plus that length.
                for (int j = 0; j < urlSize; j++) {
                    bytes_1 = new byte[4];
                    bytes_1[2] = buffer[index + 1];
                    bytes_1[3] = buffer[index];
                    uint_1 = WebServiceUtil.byteArrayToInt(bytes_1);
                    index += 2;
                    String url = new String(buffer, index, uint_1);
                    index += uint_1;
                    urlList.add(url);
                }
            }

            Log.i(TAG, "urlListSize:" + urlList.size());

            for (int i = 0; i < urlList.size(); i++) {
                Log.i(TAG, "urlList :" + urlList.get(i));
            }
            return urlList;
        }

        /**
         * Level-2 files supply citycode and switch the request to functype 2; level-3 codes form
         * the comma-separated meshcode array; other levels are left out. For example, a level-2
         * code 11 plus level-3 codes 5 and 6 give citycode 11 and meshcode [5,6]. The same list
         * without the level-2 file gives functype 3 with citycode 0.
         */
        private String getRealUrlList(ArrayList<MapdataInfo> fileList) {
            boolean isCityMesh = false;//是否有城市代码
            StringBuilder city = new StringBuilder("");
            StringBuilder mesh = new StringBuilder("");

            for (MapdataInfo mapdataInfo : fileList) {
                Log.v(TAG, "info.getCode() = " + mapdataInfo.getCode());
                if (mapdataInfo.getLevel() == 2) {
                    isCityMesh = true;
                    city.append(mapdataInfo.getCode());
                } else if (mapdataInfo.getLevel() == 3) {
                    int meshCode = mapdataInfo.getCode();
                    if (mesh == null || mesh.length() == 0) {
                        mesh.append(meshCode);
                    } else {
                        mesh.append("," + meshCode);
                    }
                }
            }

            String para;
            if (isCityMesh) {
                //如果有城市图幅
                para = String.format("{\"auth\":{\"key\":\"%s\"," +
                                "\"user\":{\"type\":\"android\",\"android\":{\"package_name\":\"%s\",\"signature_sha1\":\"%s\"}},\"flow\":0}," +
                        "\"data\":{\"ver\":\"" + version + "\",\"type\":\"offline\",\"func\":\"getOfflineFileUrl\"," +
                        "\"reqinfo\":{\"functype\":2,\"citycode\":" + city + ",\"meshcode\":[" + mesh + "]}}}", KMapInitializer.STR_KEY, KMapInitializer.STR_PACKAGE_NAME, KMapInitializer.STR_SHA1
                );
            } else {
                //如果只有普通图幅
                String format = "{\"auth\":{\"key\":\"%s\"," +
                        "\"user\":{\"type\":\"android\",\"android\":{\"package_name\":\"%s\",\"signature_sha1\":\"%s\"}},\"flow\":0}," +
                        "\"data\":{\"ver\":\"" + version + "\",\"type\":\"offline\",\"func\":\"getOfflineFileUrl\"," +
                        "\"reqinfo\":{\"functype\":3,\"citycode\":0,\"meshcode\":[" + mesh + "]}}}";
                para = String.format(format, KMapInitializer.STR_KEY, KMapInitializer.STR_PACKAGE_NAME, KMapInitializer.STR_SHA1);
            }
            return para;
        }

        /**
         * Streams one file into saveFile, resuming at mapdataInfo's stored byte count through a
         * Range header and appending to the existing file. Returns true when the stream ends
         * normally, and false on a pending request or an I/O failure.
         */
        private boolean download(ObjectInfo objInfo, MapdataInfo mapdataInfo, String strurl) {
            int dlSize = 0;
            int downLoadsize = 0;
            int offset = 0;
            int offsetTotal = 0;
            URL url = null;
            HttpURLConnection conn = null;
            InputStream inStream = null;
            FileOutputStream outStream = null;
            try {
                try {
                    url = new URL(strurl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Accept-Language", "zh-CN");
                    conn.setRequestProperty("Referer", url.toString());
                    conn.setRequestProperty("Charset", "UTF-8");
                    Log.i("downLoadInfo", " download name:" + objInfo.getName() + " Range:" + mapdataInfo.getDownloadsize());
                    conn.setRequestProperty("Range", "bytes=" + mapdataInfo.getDownloadsize() + "-");
                    // With the Range header set, getContentLength reports the bytes still to come,
                    // and it opens the connection itself, before connect() below. Adding the bytes
                    // already held gives the full size stored on mapdataInfo.
                    dlSize = conn.getContentLength();
                    downLoadsize = mapdataInfo.getDownloadsize();
                    int totalsize = dlSize + downLoadsize;
                    mapdataInfo.setSize(totalsize);
                    Log.v(TAG, " totalsize ==== " + totalsize);
                    conn.connect();
                    File savePath = getDefaultSavePath();
                    // The file is named after the last path segment of the URL, and that name is
                    // also stored as the mapdata path.
                    int lastIndex = strurl.lastIndexOf("/");
                    String resName = strurl.substring(lastIndex + 1, strurl.length());
                    mapdataInfo.setPath(resName);
                    saveFile = new File(savePath, resName);
                    try {
                        // Append mode keeps the bytes from earlier attempts, so the Range resume
                        // continues the same file.
                        outStream = new FileOutputStream(saveFile, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MapException mException = new MapException("不可写入异常");
                        mDownloadStatusChangedListener.onError(mException);
                    }
                    inStream = conn.getInputStream();
                    byte[] buffer = new byte[READ_BUFFER];
                    long lastTime = 0L;
                    if (!saveFile.exists()) {
                        saveFile.createNewFile();
                    }

                    // offsetTotal counts bytes not yet added to the entry's overall downloadsize;
                    // downLoadsize is this file's running total, including the resumed part.
                    while ((offset = inStream.read(buffer, 0, buffer.length)) != -1) {
                        Log.i(TAG, "request Remove4");
                        // A pending request is checked for every chunk. judgeReq applies it, and
                        // the worker drops mCurInfo at once.
                        if (judgeReq(objInfo)) {
                            mCurInfo = null;
                            return false;
                        }
                        try {
                            outStream.write(buffer, 0, offset);
                            offsetTotal += offset;
                            downLoadsize += offset;
                            Log.i(TAG, "objInfo: offset:" + offset + " dlSize:" + downLoadsize + " buffer.length:" + buffer.length);
                            // lastTime starts at 0, so the first chunk is always flushed. With 1
                            // MB chunks arriving at 0 s, 1 s and 2.5 s, the first flush adds 1 MB,
                            // the second chunk waits, and the third flush adds 2 MB. After the
                            // first flush, saving and callbacks run at most about once every two
                            // seconds.
                            if (System.currentTimeMillis() - lastTime > 2000) {
                                objInfo.setDownloadsize(objInfo.getDownloadsize() + offsetTotal);
                                offsetTotal = 0;
                                objInfo.setState(1);
                                MapJni.saveInfo(objInfo);
                                mapdataInfo.setDownloadsize(downLoadsize);
                                MapJni.setMapdatainfo(mapdataInfo);

                                mDownloadStatusChangedListener.onDownload(objInfo);
                                lastTime = System.currentTimeMillis();
                            }
                        } catch (Exception e) {
                            // A write failure saves the pending bytes, then pauses this entry and,
                            // through getNetError, every queued one. The worker then waits until
                            // something is queued again.
                            e.printStackTrace();
                            if (offsetTotal > 0) {
                                objInfo.setDownloadsize(objInfo.getDownloadsize() + offsetTotal);
                                offsetTotal = 0;
                                MapJni.saveInfo(objInfo);
                                mapdataInfo.setDownloadsize(downLoadsize);
                                MapJni.setMapdatainfo(mapdataInfo);
                            }
                            mDownloadStatusChangedListener.onDownload(objInfo);
                            MapException mException = new MapException("输入输出异常");
                            mDownloadStatusChangedListener.onError(mException);
                            pauseObjectInfo(objInfo);
                            DownloadInstance.this.getNetError();
                            judgeReq(objInfo);
                            return false;
                        }
                    }

                    // Bytes written since the last two-second flush are saved here, so the stored
                    // sizes match the file when the stream ends normally.
                    if (offsetTotal > 0) {
                        objInfo.setDownloadsize(objInfo.getDownloadsize() + offsetTotal);
                        MapJni.saveInfo(objInfo);
                        mapdataInfo.setDownloadsize(downLoadsize);
                        MapJni.setMapdatainfo(mapdataInfo);
                    }


                } catch (IOException e) {
                    // Pending bytes are saved first, so a later Range resume starts after the last
                    // byte written.
                    e.printStackTrace();
                    MapException mException = new MapException("http连接失败");
                    mDownloadStatusChangedListener.onError(mException);

                    if (offsetTotal > 0) {
                        objInfo.setDownloadsize(offsetTotal + objInfo.getDownloadsize());
                        MapJni.saveInfo(objInfo);
                        mapdataInfo.setDownloadsize(downLoadsize);
                        MapJni.setMapdatainfo(mapdataInfo);
                    }

                    // A timeout puts the entry back at the head of the queue, keeping the order of
                    // the others, so the worker retries it next from the saved offset; it is not
                    // paused here. Any other I/O error pauses the entry and drains the queue.
                    if (e instanceof SocketTimeoutException) {
                        synchronized (mDownloadQueue) {
                            ArrayList<ObjectInfo> queue = new ArrayList<>(mDownloadQueue);
                            mDownloadQueue.clear();
                            mDownloadQueue.add(objInfo);
                            mDownloadQueue.addAll(queue);
                        }
                    } else {
                        pauseObjectInfo(objInfo);
                        DownloadInstance.this.getNetError();
                    }
                    // judgeReq still runs so that a pause or remove posted during the failed
                    // transfer is applied. Its result does not matter, because false is returned
                    // anyway.
                    judgeReq(objInfo);
                    return false;
                }
            } finally {
                try {
                    if (outStream != null) {
                        outStream.flush();
                        outStream.close();
                    }

                    // The per-file size is not written back while a remove is pending, so a
                    // removed entry's reset is not undone. In every other case, pause included,
                    // the offset reached is kept for resuming.
                    if (mCurReq != DOWNLOAD_REQ.REQ_REMOVE) {
                        mapdataInfo.setDownloadsize(downLoadsize);
                        MapJni.setMapdatainfo(mapdataInfo);
                    }

                    // The connection and stream are closed on a separate short-lived thread, which
                    // reads these shared fields when it starts.
                    DownloadInstance.this.mConn = conn;
                    DownloadInstance.this.mInStream = inStream;
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                            HttpURLConnection tmpConn = mConn;
                            InputStream tmpIn = mInStream;

                            if (tmpConn != null) {
                                tmpConn.disconnect();
                            }
                            if (tmpIn != null) {
                                try {
                                    tmpIn.close();
                                    Log.v(TAG, "mThreadInStream.close");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    };
                    new Thread(runnable).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Reached only when the stream ended without a request or an I/O exception.
            return true;
        }

        /**
         * Returns true while a pause or remove is pending, after applying it to objInfo, and false
         * for REQ_NULL. The request is not cleared here, so every later call for the same item
         * returns true again. The state checks in removeObjectInfo and pauseObjectInfo keep those
         * repeats from firing callbacks twice.
         */
        private boolean judgeReq(ObjectInfo objInfo) {
            boolean res = true;
            synchronized (mCurReq) {
                if (mCurReq == DOWNLOAD_REQ.REQ_REMOVE) {
                    Log.i(TAG, "request Remove3");
                    // remove
                    if (objInfo.getState() != 0) {
                        removeObjectInfo(objInfo);
                    }
                } else if (mCurReq == DOWNLOAD_REQ.REQ_PAUSE) {
                    // stop or quit
                    pauseObjectInfo(objInfo);
                } else {
                    return false;
                }
            }
            return res;
        }

    }

    /**
     * @Description:图幅下载路径
     */
    public static File getDefaultSavePath() {
        String savepath = MapJni.getSavepath();
        Log.v(TAG, " savepath = " + savepath);
        File path = new File(savepath);
        // 图幅文件保存路径

        if (!path.exists()) {
            // Creates the native save directory and any missing parents when absent, so the same
            // path serves every file.
            path.mkdirs();
        }
        return path;
    }


    /**
     * Entries in state 6, 2 or 0 are left alone. For a province, under the queue lock, queued
     * cities are dequeued and every city not held by the worker is set to 2 at once. The held city
     * gets a pause request, and the province is marked 2 right away.
     */
    public void pause(String name) {
        ObjectInfo objInfo = getInfoByName(name);
        Log.i(TAG, "pause:" + objInfo.getName());
        if (objInfo.getState() == 6
                || objInfo.getState() == 2
                || objInfo.getState() == 0) {
            return;
        }

        if (objInfo instanceof CityInfo || objInfo.getAdCode() == 1000) {
            pauseCityDownload(objInfo);
        } else if (objInfo instanceof ProvinceInfo) {
            boolean reqPause = false;
            ProvinceInfo provinceInfo = (ProvinceInfo) objInfo;
            ArrayList<CityInfo> cityinfo = provinceInfo.getCitylist();
            synchronized (mDownloadQueue) {
                for (int i = 0; i < cityinfo.size(); i++) {
                    CityInfo city = cityinfo.get(i);
                    if (!isInfoDownloading(city)) {
                        if (city.getState() == 3) {
                            removeInQueue(city);
                        }
                        pauseObjectInfo(city);
                    } else {
                        reqPause = true;
                    }
                }
            }
            if (reqPause) {
                mDownloadThread.request(DOWNLOAD_REQ.REQ_PAUSE);
            }
            pauseObjectInfo(objInfo);
        }
    }

    /**
     * The held entry only gets a request; its state changes later, on the worker thread, through
     * judgeReq. Other entries are dequeued if in state 3 and marked paused at once.
     */
    private void pauseCityDownload(ObjectInfo objInfo) {
        if (isInfoDownloading(objInfo)) {
            mDownloadThread.request(DOWNLOAD_REQ.REQ_PAUSE);
        } else {
            if (objInfo.getState() == 3) {
                removeInQueue(objInfo);
            }
            pauseObjectInfo(objInfo);
        }
    }

    /**
     * Idempotent: nothing is saved or reported if the entry is already in state 2.
     */
    private void pauseObjectInfo(ObjectInfo objInfo) {
        if (objInfo.getState() != 2) {
            objInfo.setState(2);
            MapJni.saveInfo(objInfo);
            mDownloadStatusChangedListener.onDownload(objInfo);
        }
    }

    /**
     * Called by the worker on write failures and non-timeout connection errors. It pauses the
     * queued entries, not the held one, which download pauses itself.
     */
    private void getNetError() {
        pauseMQueue();
    }

    /**
     * Drains the whole queue under its lock, marking each entry 2 and reporting it before saving
     * it.
     */
    private void pauseMQueue() {
        synchronized (mDownloadQueue) {
            while (mDownloadQueue.size() > 0) {
                ObjectInfo tmp = mDownloadQueue.remove(0);
                tmp.setState(2);
                mDownloadStatusChangedListener.onDownload(tmp);
                MapJni.saveInfo(tmp);
            }
        }
    }

    /**
     * For a province, each city is handled according to where it is: queued cities are dequeued
     * and reset, idle ones not in state 0 are reset, and the held one gets a remove request. The
     * request is posted inside the queue lock. The province entry is reset afterwards, and no
     * files are deleted for it directly.
     */
    public void remove(String name) {
        ObjectInfo objInfo = getInfoByName(name);
        if (objInfo instanceof CityInfo || objInfo.getAdCode() == 1000) {
            removeCityDownload(objInfo);
        } else if (objInfo instanceof ProvinceInfo) {
            boolean reqRemove = false;
            ProvinceInfo provinceInfo = (ProvinceInfo) objInfo;
            ArrayList<CityInfo> cityinfo = provinceInfo.getCitylist();
            synchronized (mDownloadQueue) {
                for (int i = 0; i < cityinfo.size(); i++) {
                    CityInfo city = cityinfo.get(i);
                    if (city.getState() == 3) {
                        removeInQueue(city);
                        removeObjectInfo(city);
                    } else if (!isInfoDownloading(city)) {
                        if (city.getState() != 0) {
                            removeObjectInfo(city);
                        }
                    } else {
                        reqRemove = true;
                    }
                }
                if (reqRemove) {
                    Log.i(TAG, "request Remove1");
                    mDownloadThread.request(DOWNLOAD_REQ.REQ_REMOVE);
                }
            }
            removeObjectInfo(objInfo);
        }
    }

    private void removeCityDownload(ObjectInfo objInfo) {
        // The city the worker holds can only be removed by request.
        if (isInfoDownloading(objInfo)) {
            mDownloadThread.request(DOWNLOAD_REQ.REQ_REMOVE);
        } else if (objInfo.getState() == 3) {
            synchronized (mDownloadQueue) {
                removeInQueue(objInfo);
            }
            removeObjectInfo(objInfo);
        } else if (objInfo.getState() != 0) {
            removeObjectInfo(objInfo);
        }
    }

    /**
     * Entries already in state 0 are skipped. Only city entries and the adCode 1000 entry have
     * their files deleted. Every other entry handled here is still reset to state 0 with size 0,
     * saved, and reported through onRemove.
     */
    private void removeObjectInfo(ObjectInfo objInfo) {
        if (objInfo.getState() != 0) {
            if (objInfo instanceof CityInfo || objInfo.getAdCode() == 1000) {
                removeFile(objInfo.getName());
            }
            objInfo.setState(0);
            objInfo.setDownloadsize(0);
            MapJni.saveInfo(objInfo);
            mDownloadStatusChangedListener.onRemove(objInfo);
        }
    }


    /**
     * Deletes the files MapJni.getRemoveinfo lists for the name, each at the save path plus its
     * stored path plus ".KWI". Missing or non-regular files are skipped and do not affect the
     * result. The first failed delete stops the loop and returns false, leaving later files in
     * place.
     */
    public boolean removeFile(String name) {
        boolean reuslt = true;
        long showtime = System.currentTimeMillis();
        ArrayList<MapdataInfo> removeinfo = MapJni.getRemoveinfo(name);
        long endtime = System.currentTimeMillis();
        Log.i(TAG, "name :" + name + " delTime:" + (endtime - showtime));

        String savepath = MapJni.getSavepath();

        for (int i = 0; i < removeinfo.size(); i++) {
            String url = savepath + "/" + removeinfo.get(i).getPath() + ".KWI";
            File file = new File(url);
            if (file != null && file.exists() && file.isFile()) {
                boolean isDeleted = file.delete();
                if (!isDeleted) {
                    reuslt = false;
                    break;
                }
            }
        }

        return reuslt;
    }


    /**
     * Each call starts its own thread, so calls for several names may run their checks
     * concurrently.
     */
    public void update(String name) {
        updateThread updateThread = new updateThread();
        updateThread.name = name;
        updateThread.start();
    }

    /**
     * Null is ignored. If the worker is idle, the entry goes through downloadByName and its usual
     * checks. If the worker holds a different adCode, the entry is set to state 2; the same adCode
     * needs nothing.
     */
    public void processDownloadingInfo(ObjectInfo info) {
        if (info == null) return;
        if (mDownloadThread.mCurInfo == null) {
            downloadByName(info.getName());
        } else if (mDownloadThread.mCurInfo.getAdCode() != info.getAdCode()) {
            pauseObjectInfo(info);
        }
    }

    /**
     * @Description: 暂停正在下载的任务和下载队列
     */
    public void onDestroy() {
        // The queue is drained first, so when the held entry stops for the pause request, the
        // worker finds the queue empty and waits.
        pauseMQueue();
        pauseLoadingCity();
    }

    /**
     * @Description: 暂停正在下载的任务
     */
    private void pauseLoadingCity() {
        mDownloadThread.request(DOWNLOAD_REQ.REQ_PAUSE);
    }

    public enum VERSION_STATE {
        OK_DOWNLOAD, OK_UPDATE, UPDATE_APP
    }


}
