/*
 * Runs a one-shot location request and reports the result by broadcast. The constructor builds the
 * location client through initConfig. start then works on App.mExecutor: it starts the client,
 * reads one fix, reverse-geocodes it into province, city and a street string, and converts the
 * point with gcj02_To_Bd09. It stores latitude, longitude, city and province in
 * YellowPageSharePreferences and broadcasts GET_LOCATION to this package with isSuccess and a
 * Location extra. Success and each handled failure stop the client and clear isLocing, so a later
 * start can run again.
 */
package com.zentezo.yellowpage.location;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.geocoder.Geocoder;
import com.zentezo.yellowpage.config.YellowPageSharePreferences;
import com.zentezo.yellowpage.main.App;
import com.zentezo.yellowpage.utils.ApplicationUtils;
import com.cmcc.api.fpp.bean.CmccLocation;
import com.cmcc.api.fpp.bean.LocationParam;
import com.cmcc.api.fpp.login.SecurityLogin;

import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * 定位管理器
 */
public class LocationUtils {
    private static LocationUtils locationUtils;
    private static final String AppId = "YOUR_SERVICE_ID";

    Context mContext;
    SecurityLogin mLocationClient = null;
    private LocationParam locParam = null;
    CmccLocation locPoint = null;
    /**
     * Only read by initConfig, so changing it has no effect on the client until initConfig runs
     * again.
     */
    boolean mOffset = false;
    String province = null;
    String city = null;
    String thoroughfare = null;
    /**
     * Guards start; it is true from when the background task begins until the client is stopped
     * after a result or a handled failure.
     */
    boolean isLocing = false;
    Geocoder coder;
    Location mLocation;

    public LocationUtils(Context mContext) {
        this.mContext = mContext;
        initConfig();
    }

    /**
     * The Context is kept only from the first call; later calls return the same object whatever
     * they pass.
     */
    public static LocationUtils getInstance(Context context) {
        if (null == locationUtils) {
            locationUtils = new LocationUtils(context);
        }
        return locationUtils;
    }

    /**
     * Reads locPoint directly, so callers must check it for null first, as the log call in start
     * does.
     */
    final String locPointString() {
        StringBuffer sb = new StringBuffer(256);
        sb.append("错误码：" + locPoint.getErrorCode() + "\n");
        sb.append("纬度：" + locPoint.getLatitude() + "\n");
        sb.append("经度：" + locPoint.getLongitude() + "\n");
        sb.append("错误描述： " + locPoint.getDec());
        return sb.toString();
    }

    /**
     * 初始化配置
     *
     */
    public void initConfig() {
        mLocationClient = new SecurityLogin(App.getAppContext());

        locParam = new LocationParam();
        locParam.setOffSet(mOffset);
        locParam.setLocType("1");
        locParam.setServiceId(AppId); // 业务id
        mLocationClient.setLocationParam(locParam);
    }

    /**
     * 暂停 Location Client，暂停之后还需要停止才能完全停止 Location Client。
     */
    public void mLocationClientpause() {
        mLocationClient.pause();
    }

    /**
     * 停止 Location Client
     */
    public void mLocationClientstop() {
        mLocationClient.stop();
    }

    /**
     * Uses the same action as a successful fix but carries only isSuccess false and no address, so
     * receivers tell outcomes apart by that extra.
     */
    private void sendLocFailed() {
        Intent intent = new Intent("android.aspire.location.GET_LOCATION");
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("isSuccess", false);
        mContext.sendBroadcast(intent);
        mLocationClient.stop();
        isLocing = false;
    }

    /**
     * 启动 Location Client
     *
     */

    public void start() {
        // isLocing is set inside the task rather than here, so it only becomes true once the
        // executor runs the task.
        if (isLocing) return;
        App.mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                isLocing = true;
                try {
                    mLocationClient.start();
                    // Called right after start on the same background thread; a null result or a
                    // zero latitude or longitude counts as a failure.
                    locPoint = mLocationClient.locCapability();

                    Log.i("aspire", "locPoint:" + (locPoint != null ? locPointString() : null));
                    Intent intent = new Intent("android.aspire.location.GET_LOCATION");
                    intent.setPackage(mContext.getPackageName());
                    mLocation = new Location();
                    if (locPoint != null && locPoint.getLatitude() != 0.0
                            && locPoint.getLongitude() != 0.0) {

                        double lat = locPoint.getLatitude();
                        double lon = locPoint.getLongitude();
                        coder = new Geocoder(mContext);
                        // 逆地理编码获取地址
                        List<Address> address = coder.
                                getFromLocation(lat, lon, 1, 1, 1, 1000).get(0);
                        // getFromLocation(...).get(0) yields the list checked here, and only its
                        // first Address is used.
                        if (address != null && address.size() > 0) {
                            Address addres = address.get(0);
                            province = addres.getAdminArea();
                            if (!TextUtils.isEmpty(province)){
                                // These four names have no separate city part, so city repeats the
                                // province name.
                                if ("北京市".equals(province)||"天津市".equals(province)||"上海市".equals(province)||"重庆市".equals(province)){
                                    city = province;
                                }else {
                                    // Splits the admin area after its suffix. For 广西壮族自治区南宁市 the
                                    // suffix starts at index 4, giving province 广西壮族自治区 and city
                                    // 南宁市; for 广东省深圳市 the 省 is at index 2, giving 广东省 and 深圳市. If
                                    // no 省 occurs, indexOf gives -1, so city takes the whole
                                    // string and province becomes empty.
                                    if (province.contains("自治区")) {
                                        int shengindex = province.indexOf("自治区");
                                        city = province.substring(shengindex+3,province.length());
                                        province = province.substring(0,shengindex+3);
                                    }  else {
                                        int shengindex = province.indexOf("省");
                                        city = province.substring(shengindex+1,province.length());
                                        province = province.substring(0,shengindex+1);
                                    }
                                }
                            }

                            // Built from the unsplit admin area, not from the split province and
                            // city.
                            thoroughfare = addres.getAdminArea()+addres.getSubLocality()+addres.getFeatureName();
                            mLocation.setAddress(thoroughfare);
                            Log.i("aspire", "locPoint area,province:"+province+",city:"+city+",detail area:"+thoroughfare);
                        }
                        // The fix is converted before saving, so the stored and broadcast
                        // coordinates are the output of gcj02_To_Bd09, not the raw values logged
                        // above.
                        double[] lanlatarray = LocationTransformUtils.gcj02_To_Bd09(lat, lon);
                        mLocation.setLatitude(lanlatarray[0]);
                        mLocation.setLongitude(lanlatarray[1]);
                        YellowPageSharePreferences.getInstance(App.getAppContext()).latSave2SPs(mLocation.getLatitude());
                        YellowPageSharePreferences.getInstance(App.getAppContext()).lonSave2SPs(mLocation.getLongitude());
                        // city and province are assigned only inside the address branches, so when
                        // no address is found they keep whatever an earlier run left in them.
                        YellowPageSharePreferences.getInstance(App.getAppContext()).loccitySave2SPs(ApplicationUtils.CityNameFormat(city));
                        YellowPageSharePreferences.getInstance(App.getAppContext()).locprovinceSave2SPs(province);
                        intent.putExtra("isSuccess", true);
                        intent.putExtra("address", mLocation);
                        mContext.sendBroadcast(intent);

                        mLocationClient.stop();
                        isLocing = false;
                    } else {
                        sendLocFailed();
                    }

                } catch (SAXException e) {
                    e.printStackTrace();
                    sendLocFailed();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                    sendLocFailed();
                } catch (AMapException e) {
                    e.printStackTrace();
                    sendLocFailed();
                }
            }
        });
    }
}
