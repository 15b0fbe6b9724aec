/*
 * Stores remote URL settings in the app's preference store and reads them back with built-in
 * defaults. updateServiceUrlConfig walks the declared fields of a UrlVar by reflection. Each field
 * can carry a UrlAttr key for a text value and an IsOpenKey key for an on/off flag, and the method
 * writes both, then sends a broadcast. getUrl and getIsOpen read those keys back. When a URL is
 * missing, getUrl falls back to the defaultUrl declared in the UrlAttr annotation with the same
 * key. updateCSUrlConfig writes a single customer-service URL under a fixed key.
 */
package com.cmcc.cmrcs.android.ui.utils.UrlConfig;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.utils.UrlConfig.annotation.IsOpenKey;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.annotation.UrlAttr;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean.CSUrlBody;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean.ComplaintCenterItem;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean.Item;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean.ItemDayPoint;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean.ScVersionItem;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean.WorkBenchAgreeVerItem;
import com.ixvono.common.utils.SharePreferenceUtils;

import java.lang.reflect.Field;

public class UrlHandler {
    /**
     * Key that updateCSUrlConfig writes the customer-service access URL under; read it back with
     * getUrl.
     */
    public static final String SP_KEY_ONLINE_CUSTOM_SERVICE = "url_online_custom_service";
    /**
     * Built once when the class loads, only so its declared fields can be scanned for UrlAttr
     * defaults in getUrl.
     */
    static UrlVar urlVar = new UrlVar();
    static Field fields[] = urlVar.getClass().getDeclaredFields();

    /**
     * 获取url, 未保存时返回UrlAttr中的默认url
     */
    public static String getUrl(Context context, String urlKey) {
        // A null or empty key gives null, unlike an unknown key, which gives an empty string.
        if(TextUtils.isEmpty(urlKey)) {
            return null;
        }
        String url =(String) SharePreferenceUtils.getDBParam(context, urlKey, "");
        // An empty stored value counts the same as a missing one, so the annotation default
        // applies.
        if(TextUtils.isEmpty(url)) {
            String defaultUrl = "";
            for (Field field : fields) {
                UrlAttr urlAttr = field.getAnnotation(UrlAttr.class);
                if(urlAttr != null) {
                    String k = urlAttr.spKeyName();
                    // The first field whose UrlAttr spKeyName equals the key supplies the default;
                    // later fields with the same key are never reached.
                    if(urlKey.equals(k)) {
                        defaultUrl = urlAttr.defaultUrl();
                        break;
                    }
                }
            }
            // Stays "" when no annotated field uses this key.
            return defaultUrl;
        }else {
            return url;
        }
    }

    /**
     * 获取页面是否打开
     */
    public static boolean getIsOpen(Context context, String isOpenKey) {
        // Returns false for a flag that was never saved.
        return  (boolean)SharePreferenceUtils.getDBParam(context, isOpenKey, false);
    }

    /**
     * Saves every supported value in vars, then broadcasts that loading succeeded. A null vars
     * writes nothing and sends no broadcast.
     */
    public static void updateServiceUrlConfig (Context context, UrlVar vars) {
        if(vars != null) {
            // Scans the class of the object passed in rather than the static list used by getUrl.
            Field[] fields = vars.getClass().getDeclaredFields();
            for (Field field : fields) {
                UrlAttr urlAttr = field.getAnnotation(UrlAttr.class);
                IsOpenKey isOpenKeyAnno = field.getAnnotation(IsOpenKey.class);
                String spKeyName = null, isOpenKey = null;
                if(urlAttr != null){
                    spKeyName = urlAttr.spKeyName();
                }
                if(isOpenKeyAnno != null) {
                    isOpenKey = isOpenKeyAnno.value();
                }
                try {
                    // The previous accessibility is saved here and restored after the read, so the
                    // field ends in its original state.
                    boolean isAccessible = field.isAccessible();
                    field.setAccessible(true);
                    //返回此 Field 对象表示的字段的值
                    try {
                        Object o =field.get(vars);
                        if(o != null) {
                            // The field's runtime type decides which member is stored under the
                            // UrlAttr key and whether the open flag is written.
                            if(o instanceof Item) {
                                Item item = (Item) o;
                                if(item != null) {
                                    if(!TextUtils.isEmpty(spKeyName)) {
                                        saveUrlItem(context, item.url, spKeyName);
                                    }
                                    if(!TextUtils.isEmpty(isOpenKey)) {
                                        // Only the exact string "1" stores true; any other value,
                                        // including null, stores false.
                                        SharePreferenceUtils.setDBParam(context, isOpenKey, "1".equals(item.isopen)? true : false);
                                    }
                                }
                            }else if(o instanceof ItemDayPoint) {
                                ItemDayPoint itemDayPoint = (ItemDayPoint) o;
                                if(itemDayPoint != null) {
                                    // For this type the copywriter text, not a URL, is what gets
                                    // stored under the field's key.
                                    if(!TextUtils.isEmpty(spKeyName) && !TextUtils.isEmpty(itemDayPoint.copywriter)) {
                                        saveUrlItem(context, itemDayPoint.copywriter, spKeyName);
                                    }
                                }
                            }else if(o instanceof ScVersionItem) {
                                ScVersionItem item = (ScVersionItem) o;
                                if(!TextUtils.isEmpty(spKeyName) && !TextUtils.isEmpty(item.shareTitle)) {
                                    saveUrlItem(context, item.shareTitle, spKeyName);
                                }
                            }else if(o instanceof WorkBenchAgreeVerItem) {
                                WorkBenchAgreeVerItem item = (WorkBenchAgreeVerItem) o;
                                if(!TextUtils.isEmpty(spKeyName) && !TextUtils.isEmpty(item.shareTitle)) {
                                    saveUrlItem(context, item.shareTitle, spKeyName);
                                    // The content is saved under a fixed key, and only when
                                    // shareTitle is non-empty. An empty shareContent is skipped by
                                    // saveUrlItem.
                                    saveUrlItem(context, item.shareContent, "key_work_bench_agreement_content");
                                }
                            }else if(o instanceof ComplaintCenterItem) {
                                ComplaintCenterItem item = (ComplaintCenterItem) o;
                                if(item != null) {
                                    if(!TextUtils.isEmpty(spKeyName)) {
                                        saveUrlItem(context, item.url, spKeyName);
                                    }
                                    if(!TextUtils.isEmpty(isOpenKey)) {
                                        SharePreferenceUtils.setDBParam(context, isOpenKey, "1".equals(item.isopen)? true : false);
                                    }
                                    // Complaint-center text always goes to its own fixed key,
                                    // whatever key is on the field.
                                    if(!TextUtils.isEmpty(item.shareContent)) {
                                        saveUrlItem(context, item.shareContent, "key_complaint_center_txt");
                                    }
                                }
                            }

                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    field.setAccessible(isAccessible);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // Sent after all fields are written, so receivers that read the store see the new
            // values.
            Intent intent = new Intent("com.welravio.rcs.action.LOAD_URL_CONFIG_SUCCESS");
            context.sendBroadcast(intent);
        }
    }

    public static void updateCSUrlConfig(Context context, CSUrlBody csUrlBody) {
        // A null body or null context leaves the stored value unchanged.
        if(csUrlBody == null || context == null) {
            return;
        }
        if(!TextUtils.isEmpty(csUrlBody.accessUrl)) {
            saveUrlItem(context, csUrlBody.accessUrl, SP_KEY_ONLINE_CUSTOM_SERVICE);
        }
    }

    /**
     * Empty values are not written, so a blank server value keeps the previously stored one
     * instead of clearing it.
     */
    private static void saveUrlItem(Context context,String url, String spKey) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        SharePreferenceUtils.setDBParam(context, spKey, url);
    }
}
