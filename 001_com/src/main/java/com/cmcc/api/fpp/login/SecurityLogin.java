/*
 * Obtains a device position for the caller and keeps a cache and a local history database of
 * earlier results. locCapability is the main entry: it returns a ready GPS fix for point requests,
 * otherwise reuses a matching cached result, falls back to the history database or GPS after a
 * failure, or posts an XML request to the configured server and parses the reply into the shared
 * location object. start, stop, pause and restart post messages to a handler on the main looper
 * that starts or stops GPS listening, and set the started and paused flags that gate background
 * update threads and database writes. start (or setLocationParam) must run before locCapability,
 * because most paths dereference locationParam and start also opens the database helper.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cmcc.api.fpp.bean.CellInfo;
import com.cmcc.api.fpp.bean.CmccLocation;
import com.cmcc.api.fpp.bean.GeoPoint;
import com.cmcc.api.fpp.bean.LocationCache;
import com.cmcc.api.fpp.bean.LocationParam;
import com.cmcc.api.fpp.bean.LocationRecord;
import com.cmcc.api.fpp.bean.LocationResponse;
import com.cmcc.api.fpp.bean.RequestInfo;
import com.cmcc.api.fpp.server.LocationService;
import com.cmcc.api.fpp.wifi.WifiScanner;
import com.cmcc.api.fpp.wifi.WifiSwitch;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.SAXException;

/**
 * Synchronized methods and UpdateThread.locateAndSave all lock this same instance, so a background
 * update cannot interleave with locCapability, doRequest or buildRequestXml.
 */
public class SecurityLogin {
    /**
     * Never null after construction; the constructor rejects a null context.
     */
    private Context context = null;
    private String tag = "SecurityLogin";
    /**
     * Separators used only by the private append helpers below, for example appendParam("a", "b")
     * adds "a=b|".
     */
    private String newLine = "\r\n";
    private String fieldSeparator = "|";
    private String keyValueSeparator = "=";

    /**
     * The same key encrypts the outgoing request in doRequest and decodes the reply in
     * postRequest.
     */
    private String signKey = "YOUR_SIGN_KEY";

    /**
     * Holds the request text between buildRequestXml and doRequest; buildRequestXml replaces the
     * object, so the buffer read is whichever one was built last.
     */
    private StringBuffer requestBuffer = new StringBuffer();

    /**
     * Holds the last server outcome, one result per location type, the GPS time and the cell and
     * wifi identity used by the freshness checks; recreated by initComponents only when null.
     */
    private LocationCache cacheData = new LocationCache();

    /**
     * Null until setLocationParam runs; isLocParamValid treats null as invalid, but several other
     * methods dereference it directly.
     */
    private LocationParam locationParam = null;

    /**
     * Single mutable result written by almost every helper; locCapability returns it, and the
     * fallback paths may replace it with the object returned by toLocation or getNetworkLocation.
     */
    private CmccLocation location = new CmccLocation();

    /**
     * started and paused gate the background thread body and saveLocationRecord; pause and restart
     * change paused without touching started.
     */
    private boolean started = false;
    private boolean paused = false;

    /**
     * In the code shown this only receives the text of an exception caught in doRequest.
     */
    private CellInfo gpsInfo = new CellInfo();

    /**
     * Lookup key for the history database; buildRecord overwrites its cell and time fields from
     * the current request before each lookup.
     */
    private LocationRecord dbRecord = new LocationRecord();

    /**
     * Set by isDbEfficient to the record it accepted; isDbExpired parses its time.
     */
    private LocationRecord lastRecord = new LocationRecord();

    /**
     * Stamped once, on the first locCapability call, and compared against record times in
     * isDbExpired.
     */
    private long lastUpdateTime = 0L;

    private boolean firstCall = true;

    /**
     * Bound to the main looper in the constructor, so GPS listening changes run on the main thread
     * whichever thread calls start or stop.
     */
    private LoginThread handler = null;

    private LocationDbHelper dbHelper = null;
    private LocationHistoryStore locationDb = null;
    /**
     * Only references are kept; clearThreads drops them, which does not stop a thread that is
     * already running.
     */
    private UpdateThread updateThread = null;
    private UpdateThread dbUpdateThread = null;
    private WifiScanner cacheManager = null;
    /**
     * Created lazily and reused, so start and stop address the same service intent.
     */
    private Intent serviceIntent = null;

    /**
     * Static, so it is shared by every instance and overwritten by each constructor call.
     */
    private static boolean isFirstRun = false;

    private SharedPreferences prefs = null;

    /**
     * Message 11 starts GPS listening and registers the config, message 12 reverses both; other
     * codes are ignored.
     */
    private class LoginThread extends Handler {

        public LoginThread(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    GpsManager.getInstance(context).startListening();
                    OplConfig.getInstance().register(context);
                    break;
                case 12:
                    GpsManager.getInstance(context).stopListening();
                    OplConfig.getInstance().unregister();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Each thread performs at most one locateAndSave pass; the started and paused flags are read
     * once when run begins, so a later pause does not stop a pass already under way.
     */
    public class UpdateThread extends Thread {

        private String serviceName = "";

        public UpdateThread(String name) {
            this.serviceName = name;
        }

        @Override
        public void run() {
            if (started && !paused) {
                try {
                    locateAndSave();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Follows the same checks and request as locateOnline but returns nothing and has no
         * database fallback; on code 102 it tries a direct GPS fix instead. It locks the outer
         * instance for the whole pass.
         */
        public void locateAndSave() throws SAXException, ParserConfigurationException {
            synchronized (SecurityLogin.this) {

            // An invalid or missing parameter sets 706 and skips the network entirely.
            if (!isLocParamValid()) {

                location.setsdkErrCode(706);

            } else {

                RequestInfo request = buildRequest();
                // A ready fix for a point request is written into location by getNetworkLocation,
                // but the pass still goes on to the server request.
                if (GpsManager.getInstance(context).isLocationReady()
                        && locationParam.getLocType().equals("1")) {
                    getNetworkLocation();
                }

                // -1 means no usable network type; on first run the configured default type is
                // used, otherwise MOBILE maps to the proxy type, WIFI to 3, and any other type
                // leaves -1.
                int mchNetType = -1;
                if (isFirstRun) {
                    mchNetType = FlagChecker.toNetType(LoginConfig.defaultNetType);
                } else {

                    String netType = NetworkUtils.getActiveNetworkType(context);
                    // No active network type gives 702 and ends the pass.
                    if (netType == null) {
                        location.setsdkErrCode(702);
                        location.setPosType(1);

                        return;
                    }

                    if (netType.equals("MOBILE")) {
                        mchNetType = NetworkUtils.getProxyType();
                    } else if (netType.equals("WIFI")) {
                        mchNetType = 3;
                    }
                }

                // Both codes end the pass without a request: -2 gives 706 and -1 gives 705.
                if (mchNetType == -2) {
                    location.setsdkErrCode(706);
                    location.setPosType(1);
                } else if (mchNetType == -1) {
                    location.setsdkErrCode(705);
                    location.setPosType(1);
                } else {

                    // With no IMSI, no cells and no wifi there is nothing to locate from, so 701
                    // is set before any request is built.
                    if (FlagChecker.isEmpty(FlagChecker.getImsi(context))
                            && (request.getCellCount() == 0) && !request.hasWifi()) {
                        location.setsdkErrCode(701);
                        location.setPosType(1);
                        return;
                    }

                    // The session key is stored in the cache before the request is built.
                    String key = FlagChecker.generateKey(context, "S",
                            locationParam.getServiceId(), 0);
                    cacheData.setSessionKey(key);
                    try {
                        // A NullPointerException while building the XML is reported as 701 instead
                        // of propagating.
                        buildRequestXml(request);
                    } catch (NullPointerException e) {
                        location.setsdkErrCode(701);
                        return;
                    }

                    // The value is an HTTP status, the server's header error code, or a local code
                    // in the 700 range from doRequest or postRequest.
                    int serviceState = doRequest( mchNetType);

                    // 100, 106 and 110 are treated as success. The record is saved before
                    // adjustOffset, so the database holds the unshifted coordinates, and the
                    // result is cached under type "1" whatever type was requested.
                    if (serviceState == 100
                            || serviceState == 106
                            || serviceState == 110) {

                        location.setsdkErrCode(serviceState );
                        location.setPosType(1);
                        cacheData.storeCellInfo(request);
                        saveLocationRecord(location);
                        adjustOffset();
                        applyLocation( "1", request, serviceState);
                    } else if (serviceState == 102) {
                        if (GpsManager.getInstance(context).isGpsEnabled()) {
                            GpsManager.getInstance(context).startGps();
                            Location gps_location = GpsManager.getInstance(context)
                                    .getGpsLocation();
                            if (gps_location != null) {
                                location.setLongitude(gps_location
                                        .getLongitude());
                                location.setLatitude(gps_location
                                        .getLatitude());
                                location.setErrRange(  500);
                                location.setsdkErrCode(100);
                                location.setPosType(1);
                                cacheData.storeCellInfo(request);
                                saveLocationRecord(location);
                                adjustOffset();
                                applyLocation(
                                        locationParam.getLocType(),
                                        request, serviceState);
                            } else {
                                location.setsdkErrCode(serviceState);
                                location.setPosType(1);
                                recordResult(request, serviceState);
                            }
                            GpsManager.getInstance(context).stopGps();
                        } else {
                            location.setsdkErrCode(serviceState);
                            location.setPosType(1);
                            recordResult(request, serviceState);
                        }
                    } else {

                        // Every other code is stored and the cell, wifi and neighbor entries are
                        // marked failed, which steers the next locCapability call towards
                        // isCacheValid.
                        location.setsdkErrCode(serviceState);
                        location.setPosType(1);
                        recordResult(request, serviceState);
                    }
                }
            }
            }
        }
    };

    private void init() {
        setDefaultParam();
    }

    /**
     * The constructor leaves locationParam unset; start supplies defaults through setDefaultParam.
     */
    public SecurityLogin(Context context) {
        if (context == null) throw new IllegalArgumentException();
        this.context = context;
        dbHelper = LocationDbHelper.getInstance(context);
        isFirstRun = FlagChecker
                .checkFirstRun();
        prefs = context.getSharedPreferences("CmccLocParamFile",
                Context.MODE_PRIVATE);
        // Each new instance clears the stored pause flag, so the preference reflects this
        // instance's state.
        prefs.edit().putBoolean("isPause", false).commit();
        handler = new SecurityLogin.LoginThread(context.getMainLooper());

    }

    /**
     * A null argument is ignored and the current parameter is kept.
     */
    public void setLocationParam(LocationParam locParam) {
        if (locParam != null) {
            this.locationParam = locParam;
            if (prefs == null)
                prefs = context.getSharedPreferences("CmccLocParamFile",
                        Context.MODE_PRIVATE);

            if (isFirstRun) {
                prefs.edit().putString("reserve", "apn=cmnet");
            }

            // The service id is persisted with commit, which writes synchronously.
            prefs.edit().putString("serviceId", this.locationParam.getServiceId())
                    .commit();
        }
    }


    /**
     * Repeated calls while started do nothing. setDefaultParam replaces any parameter the caller
     * set earlier, keeping only its offset flag, and the database helper is opened here.
     */
    public synchronized void start() {
        if (!started) {
            if (serviceIntent == null) {
                serviceIntent = new Intent(context,
                        LocationService.class);
            }
            context.startService(serviceIntent);
            Message msg = Message.obtain();
            msg.what = 11;
            handler.sendMessage(msg);
            started = true;
            setDefaultParam();
            dbHelper.openDatabase();
        }
    }

    /**
     * started is reset even when it was already false; the database helper is closed and the
     * history store reference dropped, so the next initComponents fetches it again.
     */
    public synchronized void stop() {
        if (started) {
            Message msg = Message.obtain();
            msg.what = 12;
            handler.sendMessage(msg);

            if (serviceIntent == null) {
                serviceIntent = new Intent(context,
                        LocationService.class);
            }
            context.stopService(serviceIntent);
            clearThreads();
            closeResources();
        }
        started = false;
    }


    /**
     * Message 12 is posted only on the transition from running to paused; the flag and the stored
     * preference are set on every call.
     */
    public void pause() {

        if (started && !paused) {
            Message msg = Message.obtain();
            msg.what = 12;
            handler.sendMessage(msg);
            clearThreads();
        }


        paused = true;
        prefs.edit().putBoolean("isPause", true).commit();
    }

    /**
     * Message 11 and the default parameters are applied only when resuming a started, paused
     * instance; the flag and preference are cleared on every call.
     */
    public void restart() {

        if (started && paused) {
            Message msg = Message.obtain();
            msg.what = 11;
            handler.sendMessage(msg);
            setDefaultParam();
        }

        paused = false;
        prefs.edit().putBoolean("isPause", false).commit();
    }

    /**
     * Dropping locationDb makes initComponents obtain the store again through getInstance after
     * the next start.
     */
    private void closeResources() {
        if (dbHelper != null) {

            Log.e("SecurityLogin", "closeDB");
            dbHelper.close();
        }
        if (locationDb != null) {

            locationDb = null;
        }
    }

    /**
     * The type must be exactly "1", "2" or "3"; for example "4", "" or a null type makes it
     * invalid, as does an empty service id outside ENV_LANXUN.
     */
    private boolean isLocParamValid() {
        boolean isValid = true;

        if (locationParam == null)
        {
            isValid = false;

        } else {
            // the service id may only be left out in the ENV_LANXUN environment
            if (LoginConfig.environment != LoginConfig.Environment.ENV_LANXUN
                    && FlagChecker.isEmpty(locationParam
                    .getServiceId())) {
                isValid = false;
            }

            if (FlagChecker.isEmpty(locationParam
                    .getLocType())) {
                isValid = false;
            } else if (!locationParam.getLocType().equals("1")
                    && !locationParam.getLocType().equals("2")
                    && !locationParam.getLocType().equals("3")) {
                isValid = false;
            }
        }

        return isValid;
    }

    /**
     * A fresh parameter with the placeholder service id and point type; only the offset flag is
     * carried over, and going through setLocationParam persists the service id.
     */
    private void setDefaultParam() {
        LocationParam loc_param = new LocationParam();
        loc_param.setServiceId("YOUR_SERVICE_ID");
        loc_param.setLocType("1");
        if (locationParam != null)
            loc_param.setOffSet(locationParam.isOffSet());
        setLocationParam(loc_param);
    }

    private void appendParam(String key, String value) {
        requestBuffer.append(key);
        requestBuffer.append(keyValueSeparator);
        requestBuffer.append(value);
        requestBuffer.append(fieldSeparator);
    }

    private void appendServiceId(String serviceId) {
        requestBuffer.append("ServiceId:");
        requestBuffer.append(serviceId);
        requestBuffer.append(newLine);
    }

    private void appendLocType(String locType) {
        requestBuffer.append("LocType:");
        requestBuffer.append(locType);
        requestBuffer.append(newLine);
    }

    private void appendPrecision() {
        requestBuffer.append("Precision:");
        requestBuffer.append(newLine);
    }

    private void appendReserve(String reserve) {
        requestBuffer.append("Reserve:");
        if (!FlagChecker.isEmpty(reserve)) {
            requestBuffer.append(reserve);
            requestBuffer.append(fieldSeparator);
        }
    }

    private void appendMd5(String md5) {
        requestBuffer.append("MD5:");
        requestBuffer.append(md5);
        requestBuffer.append(newLine);
    }

    private void appendServiceType(String serviceType) {
        requestBuffer.append("ServiceType:");
        requestBuffer.append(serviceType);
        requestBuffer.append(newLine);
    }


    /**
     * 707 is returned when encrypt yields null or when encoding or encryption throws; postRequest
     * catches its own exceptions, so any code it returns passes through. ENV_LANXUN sends the text
     * unencrypted.
     */
    private synchronized int doRequest( int netType) {

        int serviceState = 707;

        try {
            String content = new String(requestBuffer);

            if (LoginConfig.environment == LoginConfig.Environment.ENV_LANXUN) {
                serviceState = postRequest( netType, content, "UTF-8");
            } else {

                String postData = FlagChecker.encrypt(
                        content.getBytes("UTF-8"), signKey);

                if (postData != null) {
                    serviceState = postRequest( netType, postData,
                            "UTF-8");
                }
            }
        } catch (Exception e) {
            gpsInfo.setErrorMessage(e.toString());
        }
        return serviceState;
    }

    private String getApkPath(Context context) {
        PackageManager pm = context.getPackageManager();
        String path = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(
                    context.getPackageName(), 0);
            path = packageInfo.applicationInfo.sourceDir;
            return path;
        } catch (PackageManager.NameNotFoundException e) {
            return path;
        }
    }

    private String getApkHash() {
        String apkPath = getApkPath(context);
        return FlagChecker.getFileMd5(new File(apkPath));
    }

    /**
     * Reads the last location from GpsManager, shifts it when the offset flag is set, and writes
     * it into the shared location with position type 0, error range 10 and code 100; returns that
     * object, or null when there is no last location.
     */
    private CmccLocation getNetworkLocation() {
        CmccLocation cmccLocation = null;
        Location loc = GpsManager.getInstance(context)
                .getLastLocation();

        if (loc != null) {
            if (locationParam.isOffSet()) {
                GeoPoint latLng = CoordinateConverter.offset(loc
                        .getLatitude(), loc.getLongitude());
                loc.setLatitude(latLng.getLatitude());
                loc.setLongitude(latLng.getLongitude());
            }

            this.location.setPosType(0);
            this.location.setLongitude(loc.getLongitude());
            this.location.setLatitude(loc.getLatitude());
            this.location.setErrRange(10);
            this.location.setsdkErrCode(100);
            cmccLocation = this.location;
        }

        return cmccLocation;
    }

    /**
     * Marks the cache successful and stores a copy of location. Position type 0 is stored under
     * "gps" with a fresh GPS time, which needsRefresh uses for its 30000 window; anything else is
     * stored under locType. The detail text is copied only for type "3".
     */
    private void applyLocation(final String locType, final RequestInfo request, final int resultCode) {

        cacheData.setHasResult(true);

        cacheData.setSuccess(true);


        cacheData.setResultCode(resultCode );

        cacheData.setLocType(locationParam.getLocType());
        cacheData.setPosType(location.getPosType());

        // A copy is cached so later writes to the shared location do not alter the cached entry.
        CmccLocation temp = new CmccLocation();
        temp.setPosType(location.getPosType());
        temp.setLatitude(location.getLatitude());
        temp.setLongitude(location.getLongitude());
        temp.setErrRange(location.getErrRange());
        temp.setCode(location.getCode());
        temp.setCountrySubdivision(location.getCountrySubdivision());
        temp.setMunicipality(location.getMunicipality());
        temp.setMunicipalitySubdivision(location.getMunicipalitySubdivision());
        temp.setDec(location.getDec());

        if (locType.equalsIgnoreCase("3")) {
            temp.setDetail(location.getDetail());
        }

        if (temp.getPosType() == 0) {

            cacheData.setGpsTime(FlagChecker.currentTime());
            cacheData.putLocation("gps",
                    temp);
        } else {

            cacheData.putLocation(locType, temp);
        }

        // The cell, wifi and neighbor identity stored here is what canUseCache, needsRefresh and
        // isCacheValid compare against later.
        cacheData.storeCellInfo(request);
        cacheData.storeWifiInfo(request);
        cacheData.storeNeighborInfo(request);

    }

    /**
     * Picks the cached entry for the configured type; for point requests the "gps" entry wins when
     * the cached position type is 0.
     */
    private CmccLocation getCurrentLocation() {

        CmccLocation location = new CmccLocation();
        if (locationParam.getLocType().equals("3")) {
            location = cacheData.getDetailLocation();
        } else if (locationParam.getLocType().equals("2")) {
            location = cacheData.getAreaLocation();
        } else {
            if (cacheData.getPosType() == 0) {
                location = cacheData.getGpsLocation();
            } else {
                location = cacheData.getPointLocation();
            }
        }
        return location;
    }

    /**
     * Copies the cached entry into location, always reporting code 100 and position type 1; area
     * fields are copied for type "2", and area fields plus detail for type "3".
     */
    private void fillLocation() {

        CmccLocation tmp = getCurrentLocation();
        location.setsdkErrCode(100);
        location.setPosType(1);
        location.setLatitude(tmp.getLatitude());
        location.setLongitude(tmp.getLongitude());
        location.setErrRange(tmp.getErrRange());

        if (locationParam.getLocType().equals("2")) {
            location.setCode(tmp.getCode());
            location.setCountrySubdivision(tmp.getCountrySubdivision());
            location.setMunicipality(tmp.getMunicipality());
            location.setMunicipalitySubdivision(tmp
                    .getMunicipalitySubdivision());
        } else if (locationParam.getLocType().equals("3")) {
            location.setCode(tmp.getCode());
            location.setCountrySubdivision(tmp.getCountrySubdivision());
            location.setMunicipality(tmp.getMunicipality());
            location.setMunicipalitySubdivision(tmp
                    .getMunicipalitySubdivision());
            location.setDetail(tmp.getDetail());
        }
    }


    /**
     * Refreshes the history store and the lookup key from a new request, then starts a single
     * daemon pass of locateAndSave.
     */
    private void startBackgroundUpdate() {
        initComponents();
        buildRecord(buildRequest());
        startUpdateThread("updateForNew");
    }

    /**
     * Fresh means a cached point with non-zero latitude and longitude updated less than 3000 ago;
     * for example an update at 10000 is fresh at 12500 but not at 13000.
     */
    private boolean hasFreshCache() {
        boolean isFresh = false;

        if (cacheData.getPointLocation() != null
                && cacheData.getPointLocation().getLatitude() != 0
                && cacheData.getPointLocation().getLongitude() != 0
                && cacheData.getLastUpdateTime() != 0
                && FlagChecker
                .currentTime()
                - cacheData.getLastUpdateTime() < 3000) {
            isFresh = true;

        }

        return isFresh;
    }


    /**
     * Each call collects new request info, so two calls may see different cells or wifi.
     */
    private RequestInfo buildRequest() {
        return FlagChecker
                .collectRequestInfo(context, true);
    }


    /**
     * Daemon threads do not keep the process alive; the name is fixed whatever method is passed.
     */
    private synchronized void startUpdateThread(String method) {
        updateThread = new UpdateThread(method);
        updateThread.setName("UpdateOnce");
        updateThread.setDaemon(true);
        updateThread.start();
    }

    private void clearThreads() {

        if (dbUpdateThread != null) {
            dbUpdateThread = null;
        }


        if (updateThread != null) {
            updateThread = null;
        }

    }

    /**
     * Only type "3" can be missing detail: no cached entry, a null detail or an empty one each
     * count.
     */
    private boolean isDetailMissing() {
        boolean isMissing = false;
        if (locationParam
                .getLocType().equalsIgnoreCase("3")) {
            if (cacheData.getDetailLocation() == null) {
                isMissing = true;
            } else if (cacheData.getDetailLocation().getDetail() == null) {
                isMissing = true;
            } else if (FlagChecker.isEmpty(cacheData.getDetailLocation()
                    .getDetail())) {
                isMissing = true;
            }
        }

        return isMissing;
    }

    /**
     * Only type "2" can be missing a code, by the same three checks on the area entry.
     */
    private boolean isCodeMissing() {
        boolean isMissing = false;

        if (locationParam.getLocType().equalsIgnoreCase("2")) {
            if (cacheData.getAreaLocation() == null) {
                isMissing = true;
            } else if (cacheData.getAreaLocation().getCode() == null) {
                isMissing = true;
            } else if (FlagChecker.isEmpty(cacheData.getAreaLocation()
                    .getCode())) {
                isMissing = true;
            }
        }

        return isMissing;
    }

    /**
     * True only when the first call time is set and earlier than the record time; for example a
     * first call at 1000 with a record at 1500 is expired, one at 900 is not. Callers start a
     * background update when it is not expired.
     */
    private boolean isDbExpired() {
        long db_time = Long.parseLong(lastRecord.getTime());
        if (lastUpdateTime != 0 && lastUpdateTime < db_time) {
            return true;
        }
        return false;
    }

    /**
     * Writes the record into the shared location with code 100 and position type 1; the error
     * range ends up as the record's own.
     */
    private CmccLocation toLocation(LocationRecord record) {
        if (record == null) {
            return null;
        } else {
            location.setsdkErrCode(100);
            location.setPosType(1);
            location.setErrRange(  500);

            location.setLatitude(record.getLatitude());
            location.setLongitude(record.getLongitude());
            location.setErrRange(record.getErrRange());
        }

        return location;
    }

    /**
     * Only the cell identity fields and time are set, so the shared key keeps whatever coordinates
     * it held before.
     */
    private LocationRecord buildRecord( RequestInfo request) {

        dbRecord.setCellId(request.getCellId());
        dbRecord.setAreaCode(request.getAreaCode());
        dbRecord.setNetworkCode(request.getNetworkCode());
        dbRecord.setOperatorName(request.getOperatorName());
        dbRecord.setRadioType(request.getRadioType());
        dbRecord.setTime(Long.toString(FlagChecker.currentTime()));

        return dbRecord;
    }

    /**
     * Age is measured in seconds and must be below 2592000; for example a record 29 days old
     * (2505600 seconds) is fresh. A null record is never fresh.
     */
    private boolean isRecordFresh(LocationRecord record) {
        if (record != null) {
            long time = Long.parseLong(record.getTime());
            long now = FlagChecker.currentTime();
            // records older than 30 days are not used
            if ((now - time) / 1000 < 2592000L) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Joins the subdivision, municipality, municipality subdivision, street, intersecting street
     * and POI; the municipality is skipped when empty or equal, ignoring case, to the subdivision,
     * and an empty result stores "".
     */
    private void buildDetail() {

        StringBuffer sb = new StringBuffer();
        FlagChecker.appendPart(sb, location.getCountrySubdivision());
        if (!FlagChecker.isEmpty(location
                .getCountrySubdivision())
                && !FlagChecker.isEmpty(location
                .getMunicipality())
                && !location
                .getCountrySubdivision()
                .equalsIgnoreCase(
                        location.getMunicipality())) {
            FlagChecker.appendPart(sb, location
                    .getMunicipality());
        }

        FlagChecker.appendPart(sb, location
                .getMunicipalitySubdivision());
        FlagChecker.appendPart(sb, location.getStreet());
        FlagChecker.appendPart(sb, location
                .getIntersectingStreet());
        FlagChecker.appendPart(sb, location.getPOI());
        if (!FlagChecker.isEmpty(sb.toString())) {
            location.setDetail(sb.toString());
        } else {
            location.setDetail("");
        }
    }

    /**
     * For area and detail types, the result counts as non-empty only when the code or detail text
     * is present, matching isCodeMissing and isDetailMissing; isResultEmpty does not
     * null-check the cached object.
     */
    private boolean isResultEmpty(String locType) {
        // The placeholder is replaced in each branch; an unrecognised type falls through and
        // counts as empty.
        CmccLocation tmp = new CmccLocation();
        // A zero latitude or longitude counts as no result, so a point exactly on the equator or
        // meridian is treated as empty.
        if (locType.equals("1")) {
            tmp = cacheData.getPointLocation();
            if (tmp.getLatitude() != 0
                    && tmp.getLongitude() != 0) {
                return false;
            }
        } else if (locType.equals("2")) {
            tmp = cacheData.getAreaLocation();
            if (tmp.getLatitude() != 0
                    && tmp.getLongitude() != 0
                    && !FlagChecker.isEmpty(tmp
                    .getCode())) {
                return false;
            }
        } else if (locType.equals("3")) {
            tmp = cacheData.getDetailLocation();
            if (tmp.getLatitude() != 0
                    && tmp.getLongitude() != 0
                    && !FlagChecker.isEmpty(tmp
                    .getDetail())) {
                return false;
            }
        }

        return true;
    }

  /**
   * Shifts the shared location in place; callers run it after saveLocationRecord so the stored
   * record keeps the unshifted values.
   */
  private void adjustOffset() {
        if (locationParam.isOffSet()) {
            GeoPoint latLng = CoordinateConverter.offset(location
                    .getLatitude(), location.getLongitude());
            location.setLatitude(latLng.getLatitude());
            location.setLongitude(latLng.getLongitude());
        }
    }

    /**
     * Builds the PosReq_FC XML with version, service id, time, device, cell, terminal, network and
     * service type, mapping types "1", "2", "3" to Point, Area and Detail. It shares the instance
     * lock with doRequest, so the buffer is not replaced mid-read.
     */
    private synchronized void buildRequestXml( RequestInfo request) throws SAXException, ParserConfigurationException {

        if (requestBuffer != null) {
            requestBuffer.delete(0, requestBuffer.length());
        }

        RequestXmlBuilder requestHelper = new RequestXmlBuilder();

        requestHelper.createRoot("PosReq_FC");


        requestHelper.addVersion("5.0.0", requestHelper.getRoot());

        requestHelper.addServiceId(locationParam.getServiceId(),
                requestHelper.getRoot());


        requestHelper.addRequestTime(FlagChecker.getRequestTime(),
                requestHelper.getRoot());

        requestHelper.addDeviceInfo(requestHelper.getRoot(),
                context);

        requestHelper.addCellInfo(requestHelper.getRoot(), context, request);
        requestHelper.addTerminalInfo(requestHelper.getRoot(),
                context);

        requestHelper.addNetworkType(requestHelper.getRoot(),
                request.getNetworkType());
        requestHelper.addServiceType(requestHelper.getRoot(), request.getServiceType());

        if ("1".equals(locationParam.getLocType())) {
            requestHelper.addLocType("Point", requestHelper.getRoot());
        } else if ("2".equals(locationParam.getLocType())) {
            requestHelper.addLocType("Area", requestHelper.getRoot());
        } else if ("3".equals(locationParam.getLocType())) {
            requestHelper.addLocType("Detail", requestHelper.getRoot());
        }


        requestBuffer = requestHelper.build();

    }

    /**
     * Types 1 and 3 post directly, type 2 goes through one of two configured proxies, and anything
     * else returns 705. On HTTP 200 the head-errcode header replaces the status; a success code
     * then decodes the body, where errorCode "1" returns 709 and "0" parses the location.
     */
    private int postRequest( int netType,
                                    String content, String cs) {
        HttpClient httpClient = new DefaultHttpClient();

        byte[] data = content.getBytes();

        int errorStatus = 705;
        try {
            HttpPost httpPost = null;
            switch (netType) {
                case 1:
                    httpPost = new HttpPost(
                            LoginConfig.serverUrl);
                    break;
                case 3:
                    httpPost = new HttpPost(
                            LoginConfig.serverUrl);
                    break;
                case 2:
                    // mobile connections go through the proxy of the current APN
                    if (NetworkUtils.isCmccProxy()) {
                        httpPost = new HttpPost(
                                LoginConfig.serverUrl);
                        HttpHost proxy = new HttpHost(
                                LoginConfig.proxyHost,
                                Integer.parseInt(LoginConfig.proxyPort));
                        // This is the Apache HttpClient parameter name for the default proxy
                        // route, applied to every request from this client.
                        httpClient.getParams().setParameter(
                                "http.route.default-proxy", proxy);
                    } else if (NetworkUtils.isCmccProxyAlt()) {
                        httpPost = new HttpPost(
                                LoginConfig.serverUrl);
                        HttpHost proxy = new HttpHost(
                                LoginConfig.altProxyHost,
                                Integer.parseInt(LoginConfig.altProxyPort));
                        httpClient.getParams().setParameter(
                                "http.route.default-proxy", proxy);
                    } else {
                        return errorStatus;
                    }
                    break;
                default:
                    return errorStatus;
            }

            // The same timeout applies to connecting and to waiting for data.
            HttpConnectionParams.setConnectionTimeout(
                    httpClient.getParams(),
                    LoginConfig.timeout);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(),
                    LoginConfig.timeout);

            httpPost.setHeader("x-lcop-user-agent",
                    "YOUR_USER_AGENT_ID");

            ByteArrayEntity requestEntity = new ByteArrayEntity(data);

            httpPost.setEntity(requestEntity);

            HttpResponse httpResponse = httpClient.execute(httpPost);

            // A non-200 status is returned as is.
            errorStatus = httpResponse.getStatusLine().getStatusCode();

            if (errorStatus == 200) {

                Header h = httpResponse
                        .getFirstHeader("head-errcode");
                String headErrorCode = h.getValue();
                // After a successful parse the header code, such as 100, is what the caller sees,
                // so the success check in the callers reads this value.
                errorStatus = Integer.parseInt(headErrorCode);

                if (FlagChecker.isSuccessCode(headErrorCode)) {

                    Hashtable<String, String> response = FlagChecker
                            .decodeResponse(EntityUtils.toString(httpResponse
                                    .getEntity()), signKey);

                    if (response
                            .get(
                                    "errorCode")
                            .equals("1")) {
                        return 709;
                    } else if (response
                            .get(
                                    "errorCode")
                            .equals("0")) {

                        parseResponse(response.get("body"));
                    }
                }
            }
        } catch (ClientProtocolException cpe) {
            // SocketTimeoutException is an IOException, so it must be caught before IOException to
            // get 704; anything else, including a missing header or a bad number, gives 710.
            errorStatus =  708;
        } catch (SocketTimeoutException ste) {
            errorStatus =  704;
        } catch (IOException ioe) {
            errorStatus =  703;
        } catch (Exception e) {
            errorStatus = 710;
        }
        return errorStatus;
    }

    /**
     * Lazily obtains the history store with the current helper and recreates the cache only when
     * null.
     */
    private synchronized void initComponents() {
        if (locationDb == null) {
            locationDb = LocationHistoryStore.getInstance(context, dbHelper);
        }
        if (cacheData == null) {
            cacheData = new LocationCache();
        }
    }

    /**
     * Only a success code updates location; an unknown type leaves it unchanged. Parse failures
     * propagate to postRequest, which maps them to 710.
     */
    private void parseResponse(String body) throws Exception {
        LocationResponse status = FlagChecker.parseLocationXml(FlagChecker.decodeBody(body));
        if (status != null && FlagChecker.isSuccessCode(status.getErrorCode())) {
            String type = status.getType();


            if (type.equals("Point")) {
                location.setsdkErrCode(Integer.parseInt(status.getErrorCode()));
                location.setLatitude(Double.parseDouble(status.getLatitude()));
                location.setLongitude(Double.parseDouble(status.getLongitude()));
                location.setErrRange(Double.parseDouble(status.getErrRange()));
                location.setDec(status.getDec());
            } else if (type.equals("Area")) {
                location.setsdkErrCode(Integer.parseInt(status.getErrorCode()));
                location.setLatitude(Double.parseDouble(status.getLatitude()));
                location.setLongitude(Double.parseDouble(status.getLongitude()));
                location.setErrRange(Double.parseDouble(status.getErrRange()));
                location.setCode(status.getCode());
                location.setCountrySubdivision(status.getCountrySubdivision());
                location.setMunicipality(status.getMunicipality());
                location.setMunicipalitySubdivision(status.getMunicipalitySubdivision());
                location.setDec(status.getDec());
            } else if (type.equals("Detail")) {
                location.setsdkErrCode(Integer.parseInt(status.getErrorCode()));
                location.setLatitude(Double.parseDouble(status.getLatitude()));
                location.setLongitude(Double.parseDouble(status.getLongitude()));
                location.setErrRange(Double.parseDouble(status.getErrRange()));
                location.setCode(status.getCode());
                location.setCountrySubdivision(status.getCountrySubdivision());
                location.setMunicipality(status.getMunicipality());
                location.setMunicipalitySubdivision(status.getMunicipalitySubdivision());
                location.setStreet(status.getStreet());
                location.setIntersectingStreet(status.getIntersectingStreet());
                location.setPOI(status.getPoi());
                location.setDec(status.getDec());

                // Detail replies also rebuild the joined detail text from the fields just set.
                buildDetail();
            }
        }
    }


    /**
     * An empty result is never usable. On GSM the cache must match the request; on CDMA both the
     * area and the cell key must match; otherwise wifi must be connected or scanned and the wifi
     * lists similar.
     */
    private boolean canUseCache(String locType, RequestInfo request) {

        boolean freshness = false;

        if (isResultEmpty(locType)) {
            return false;
        }

        if (FlagChecker.isGsmNetwork(context)) {

            freshness = FlagChecker.isCacheMatching(cacheData,
                    request);
        } else if (FlagChecker
                .isCdmaNetwork(context)) {

            if (FlagChecker.isAreaMatching(cacheData, request)
                    && FlagChecker.isCellEqual(request.getCellKey(),
                            cacheData.getCellKey())) {
                freshness = true;
            }
        } else {

            boolean areWifiInfoEqual = false;

            boolean withinRetrytime = FlagChecker.isWifiConnected(context)
                    || FlagChecker.isWifiScanned(context);

            if (withinRetrytime) {

                areWifiInfoEqual = FlagChecker.isWifiListSimilar(
                        request.getWifiList(), cacheData.getWifiList());
                if (areWifiInfoEqual) {

                    freshness = true;
                }
            }
        }

        return freshness;
    }

    // true when the cached result still matches the current wifi or cell environment
    private boolean needsRefresh(String locType, RequestInfo request) {

        // A match refreshes the cache's update time, which also makes hasFreshCache true for the
        // next 3000.
        boolean isFresh = false;

        if (isResultEmpty(locType)) {
            return false;
        }

        boolean areWiFiInfoEqual = false;
        List wifis = request.getWifiList();

        areWiFiInfoEqual = FlagChecker.isWifiListEqual(context, wifis,
                cacheData.getWifiList());


        if (areWiFiInfoEqual) {
            // use cache
            cacheData.setLastUpdateTime(FlagChecker
                    .currentTime());
            isFresh = true;
        } else if (wifis == null || wifis.size() == 0) {
            if (FlagChecker.isGsmNetwork(context)) {
                if (FlagChecker.isCacheMatching(cacheData, request)) {
                    cacheData.setLastUpdateTime(FlagChecker
                            .currentTime());
                    isFresh = true;
                }
            } else if (FlagChecker
                    .isCdmaNetwork(context)) {

                if (FlagChecker.isCacheMatching(cacheData, request)) {
                    cacheData.setLastUpdateTime(FlagChecker
                            .currentTime());
                    isFresh = true;
                }
            }
        } else {

            // The wifi lists differ here, so only a GPS result cached within 30000 is accepted;
            // for example a GPS time of 100000 is accepted at 125000 but not at 131000.
            if (cacheData.getGpsLocation() == null
                    || cacheData.getGpsTime() == 0) {
            } else {
                long time = FlagChecker.currentTime()
                        - cacheData.getGpsTime();

                if (time <= 30000) {
                    isFresh = true;
                }
            }
        }

        return isFresh;
    }

    /**
     * Marks every identity part of the request as failed and clears the success flag, so the next
     * locCapability call checks isCacheValid instead of needsRefresh.
     */
    private void recordResult(final RequestInfo request, int resultCode) {

        cacheData.setResultCode(resultCode);
        cacheData.markCellFailed(request);
        cacheData.markWifiFailed(request);
        cacheData.markNeighborFailed(request);
        cacheData.setSuccess(false);
    }

    /**
     * Returns the shared location in every case; a ready GPS fix for a point request ends the call
     * early, and otherwise the checks match locateAndSave.
     */
    private CmccLocation locateOnline() throws SAXException, ParserConfigurationException {

        if (!isLocParamValid()) {
            this.location.setsdkErrCode(706);
            return this.location;
        }

        RequestInfo request = buildRequest();

        if (GpsManager.getInstance(context).isLocationReady()
                && locationParam.getLocType().equals("1")) {
            if (getNetworkLocation() != null
                    && getNetworkLocation().getsdkErrCode() == 100) {
                return location;
            }
        }

        int mchNetType = -1;
        if (isFirstRun) {
            mchNetType = FlagChecker.toNetType(LoginConfig.defaultNetType);
        } else {

            String netType = NetworkUtils.getActiveNetworkType(context);
            if (netType == null) {
                location.setsdkErrCode(702);
                location.setPosType(1);

                return location;
            }

            if (netType.equals("MOBILE")) {
                mchNetType = NetworkUtils.getProxyType();
            } else if (netType.equals("WIFI")) {
                mchNetType = 3;
            }
        }

        if (mchNetType == -2) {
            location.setsdkErrCode(706);
            location.setPosType(1);
            return location;
        } else if (mchNetType == -1) {
            location.setsdkErrCode(705);
            location.setPosType(1);
            return location;
        } else {

            if (FlagChecker.isEmpty(FlagChecker.getImsi(context))
                    && (request.getCellCount() == 0) && !request.hasWifi()) {
                this.location.setsdkErrCode(701);
                this.location.setPosType(1);
                return this.location;
            }

            String key = FlagChecker.generateKey(context, "S",
                    locationParam.getServiceId(), 0);
            cacheData.setSessionKey(key);
            try {
                buildRequestXml(request);
            } catch (NullPointerException e) {
                this.location.setsdkErrCode(701);
                return this.location;
            }

            int serviceState = doRequest( mchNetType);


            // On success the result is cached under the requested type, unlike locateAndSave,
            // which always uses "1".
            if (serviceState == 100
                    || serviceState == 106
                    || serviceState == 110) {

                location.setsdkErrCode(serviceState);
                location.setPosType( 1);
                cacheData.storeCellInfo(request);
                saveLocationRecord(location);
                adjustOffset();
                applyLocation(locationParam.getLocType(), request,
                        serviceState);

            } else {
                // Only 102 marks the request as failed here; the code is kept in location and the
                // database or GPS fallback may then overwrite the coordinates.
                if (serviceState == 102) {
                    recordResult(request, serviceState);
                }
                location.setsdkErrCode(serviceState);

                locateWithFallback(request);
            }
        }

        return location;
    }

    /**
     * A GPS fix gets position type 2, error range 500 and error code 100; without a fix a cache
     * updated in the last 3000 is used, else only the position type changes. stopGps runs on every
     * path.
     */
    private CmccLocation locateByGps(final RequestInfo request )
    {

        GpsManager.getInstance(context).startGps();
        Location gpsLocation = GpsManager.getInstance(context).getGpsLocation();
        if (gpsLocation != null) {
            location.setLongitude(gpsLocation.getLongitude());
            location.setLatitude(gpsLocation.getLatitude());

            location.setErrRange(  500);
            location.setErrorCode(100);
            location.setPosType(2);

            cacheData.storeCellInfo(request);
            saveLocationRecord(location);
            adjustOffset();
            applyLocation(locationParam.getLocType(), request,
                    location.getErrorCode());
        } else if (hasFreshCache()) {
            fillLocation();
        } else {
            location.setPosType(1);
        }

        GpsManager.getInstance(context).stopGps();
        return location;
    }

    /**
     * GPS is tried only when the database is not usable; when it is usable the record replaces
     * location. If neither holds, location keeps what locateOnline set.
     */
    private void locateWithFallback(final RequestInfo request)
            throws SAXException, ParserConfigurationException {

        if (!isDbEfficient() && GpsManager.getInstance(context).isGpsEnabled()) {
            locateByGps(request);
        } else if (isDbEfficient()) {

            // isDbEfficient has just refreshed lastRecord, which isDbExpired reads below, so this
            // order must be kept.
            location = toLocation(locationDb.findLocation(dbRecord));
            adjustOffset();
            location.setDec(getCurrentLocation().getDec());

            if (!isDbExpired()) {
                startBackgroundUpdate();
            }
        }
    }

    private void locateInternal() throws SAXException, ParserConfigurationException {

        if (!isDbEfficient()) {
            location = locateOnline();
        } else {

            location = toLocation(locationDb.findLocation(dbRecord));
            adjustOffset();
            location.setDec(getCurrentLocation().getDec());

            if (!isDbExpired()) {
                startBackgroundUpdate();
            }
        }
    }

    /**
     * Same as startUpdateThread but under a different thread name and reference.
     */
    private void startDbUpdateThread(String method) {

        dbUpdateThread = new UpdateThread(method);
        dbUpdateThread.setName("UpdateDb_LocMem");
        dbUpdateThread.setDaemon(true);
        dbUpdateThread.start();
    }

    /**
     * With neighbor cells only the cell key is compared; without them an area code of 0 is never
     * valid and any other code requires a cache match.
     */
    private boolean isCacheValid(final RequestInfo request) {
        boolean isFresh = false;

        if (request.getNeighborCellCount() > 0) {

            isFresh = FlagChecker.isCellEqual(request.getCellKey(),
                    cacheData.getCellKey());
        } else {
            if (request.getAreaCode() != 0) {

                isFresh = FlagChecker.isCacheMatching(cacheData, request);
            }
        }

        return isFresh;
    }

    /**
     * Usable means the store exists, holds a record for the current key under 30 days old, and the
     * cache has the code or detail the configured type needs. On success lastRecord is updated as
     * a side effect.
     */
    public synchronized boolean isDbEfficient() {
        boolean flag = false;

        if (locationDb != null) {
            boolean dbValidity = locationDb.hasLocation(dbRecord);
            boolean dbFreshness = isRecordFresh(locationDb.findLocation(dbRecord));
            boolean codeMissing = isCodeMissing();
            boolean detailMissing = isDetailMissing();

            if (dbValidity && dbFreshness && !detailMissing && !codeMissing) {

                lastRecord = locationDb.findLocation(dbRecord);
                flag = true;

            }
        }

        return flag;
    }

    /**
     * Chooses among a ready GPS fix, the cached result, the failure fallback and a fresh server
     * request, then derives the public error code.
     */
    public synchronized CmccLocation locCapability() throws SAXException, ParserConfigurationException {
        // Stamped only on the first call; isDbExpired compares record times against it.
        if (firstCall) {
            lastUpdateTime = FlagChecker
                    .currentTime();
            firstCall = false;
        }

        initComponents();

        RequestInfo request = buildRequest();
        // The lookup key must be rebuilt before any isDbEfficient call below, since the lookups
        // use it.
        buildRecord(request);

        // A ready point fix is cached under "gps" by applyLocation and returned without contacting
        // the server.
        if (GpsManager.getInstance(context).isLocationReady()
                && locationParam.getLocType().equals("1")) {
            CmccLocation tmpLocation = getNetworkLocation();
            if (tmpLocation != null && tmpLocation.getErrorCode() == 100) {
                location = tmpLocation;
                applyLocation(locationParam.getLocType(), request,
                        tmpLocation.getErrorCode());
                location.setErrorCode(100);
                return location;
            }
        }

        // The request used below was already collected before wifi is switched on here.
        if (locationParam.getForceUseWifi()) {
            if (!FlagChecker
                    .isWifiEnabled(context)) {
                WifiSwitch.getInstance(context).enableWifi();
            }
        }

        // A successful cache still matching the environment is reused; after a failure with an
        // unchanged cell the fallback is tried; every other case goes to the server.
        if (cacheData.isSuccess() && needsRefresh(locationParam.getLocType(), request)) {
            fillLocation();
        } else if (!cacheData.isSuccess() && isCacheValid(request)) {
            locateWithFallback(request);
        } else {
            locateOnline();
        }

        // Coordinates count as success: for example a 704 from the request with non-zero
        // coordinates from the database still reports 100; without coordinates the sdk code is
        // passed through.
        if (location.getsdkErrCode() == 100) {
            location.setErrorCode(100);
        } else if (location.getLatitude() != 0 && location.getLongitude() != 0) {
            location.setErrorCode(100);
        } else {
            location.setErrorCode(location.getsdkErrCode());
        }

        return location;
    }

    /**
     * Always judges the cache as a point request, whatever type is configured, and starts a
     * background pass when either the cache or the database is not usable.
     */
    public void updateInBg() throws SAXException, ParserConfigurationException {

        initComponents();

        buildRecord(buildRequest());

        if (!canUseCache("1", buildRequest())
                || !isDbEfficient()) {

            startDbUpdateThread("plugin");
        }
    }

    /**
     * Records are written only while started and not paused, so a pause also stops database
     * growth. The cell identity comes from the cache, not from the request, so the caller must
     * have stored the cell info before this runs.
     */
    private synchronized void saveLocationRecord(CmccLocation loc) {
        if (!paused && started) {
            // A new record is built so the shared lookup key in dbRecord is not changed by saving.
            LocationRecord dbRecord = new LocationRecord();
            dbRecord.setCellId(cacheData.getCellInfo()
                    .getCellId());
            dbRecord.setAreaCode(cacheData.getCellInfo()
                    .getAreaCode());
            dbRecord.setNetworkCode(cacheData.getCellInfo()
                    .getNetworkCode());
            dbRecord.setTime(Long
                    .toString(FlagChecker.currentTime()));
            // Operator and radio type are read from the device at save time rather than from the
            // request.
            dbRecord.setOperatorName(FlagChecker.getOperatorName(context));
            dbRecord.setRadioType(FlagChecker.getRadioType(context));
            dbRecord.setLatitude(loc.getLatitude());
            dbRecord.setLongitude(loc.getLongitude());
            // The error range is taken from loc.
            dbRecord.setErrRange(loc.getErrRange());

            // Relies on initComponents having set locationDb before this point.
            locationDb.saveLocation(dbRecord);
        }
    }
}
