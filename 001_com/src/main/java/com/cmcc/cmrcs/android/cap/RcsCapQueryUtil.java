/*
 * Caches a capability code string per normalized phone number and runs capability queries one at a
 * time through ChinasoftInterface. The constructor loads the cache from the private file
 * rcs_cap.dat on a worker thread and registers this object for query results. Results arrive
 * through mtcCapCbCapQOk or mtcCapCbQFailed, which store the code and call notifyListeners. That
 * call clears the in-flight mark, starts the next queued query and hands the stored code to each
 * live RcsCallback. Batches queued by queryRcsCap(ContactList) are drained by checkWaited, which
 * also writes the cache back to the file.
 */
package com.cmcc.cmrcs.android.cap;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

@Deprecated
public class RcsCapQueryUtil implements ChinasoftInterface.CapQueryCallback {
    private String TAG = RcsCapQueryUtil.class.getSimpleName();
    /**
     * Keys are min-match numbers and values are codes as strings; setRcsCap, getRcsCap and
     * saveData's iteration lock the map itself.
     */
    private Map<String, String> rcsCapMap = new HashMap<String, String>();
    /**
     * Maps a number, as passed to queryRcsCap, to the time its query was sent; it drives the 15 s
     * throttle and is removed when a result for that uri arrives.
     */
    private Map<String, Long> rcsQuering = new HashMap<>();
    private ArrayList<String> rcsWaited = new ArrayList<String>();

    /**
     * Weak references, so registering does not keep a callback alive; cleared references are
     * skipped when notifying and dropped by removeRcsCapCallback.
     */
    private final List<WeakReference<RcsCallback>> rcsListCallBack = new ArrayList<WeakReference<RcsCallback>>();

    private static RcsCapQueryUtil instance;

    private RcsCapQueryUtil() {
        RxAsyncHelper asyncHelper = new RxAsyncHelper<>("");
        asyncHelper.runInThread(new Func1() {
            @Override
            public Object call(Object o) {
                cacheData();
                return null;
            }
        }).subscribe();
        LogF.d(TAG, "ChinasoftInterface.getInstance().addRcsCapCallback");
        ChinasoftInterface.getInstance().addRcsCapCallback(this);
    }

    public static RcsCapQueryUtil getInstance() {
        if (instance == null) {
            instance = new RcsCapQueryUtil();
        }
        return instance;
    }

    /**
     * Empty numbers are ignored; others are stored under their min-match form, so differently
     * formatted forms of one number share an entry.
     */
    public void setRcsCap(String phone, String cap) {
        if (!TextUtils.isEmpty(phone)) {
            phone = PhoneUtils.getMinMatchNumber(phone);
            synchronized (rcsCapMap) {
                rcsCapMap.put(phone, cap);
            }
        }
    }

    public String getRcsCap(String phone) {
        LogF.d(TAG, "getRcsCap\uff1a" + phone);
        if (TextUtils.isEmpty(phone)) {
            return null;
        } else {
            phone = PhoneUtils.getMinMatchNumber(phone);
            synchronized (rcsCapMap) {
                return rcsCapMap.get(phone);
            }
        }
    }

    public void addRcsCapCallback(RcsCallback callback) {
        LogF.d(TAG, "addRcsCapCallback");
        synchronized (rcsListCallBack) {
            rcsListCallBack.add(new WeakReference<RcsCallback>(callback));
            LogF.d(TAG, "addRcsCapCallback.size" + rcsListCallBack.size());
        }
    }

    /**
     * 查询RCS能力，将结果反馈给接口
     */
    public void queryRcsCap(final String phone) {
        LogF.d(TAG, "queryRcsCap\uff1a" + phone);
        Long lastTime = rcsQuering.get(phone);
        Long currentTime = TimeManager.currentTimeMillis();
        // A number sent less than 15 s ago is not sent again: after a send at t=0, a repeat at
        // t=10 s does nothing and one at t=16 s is sent.
        if (lastTime == null || (currentTime - lastTime) > 1000 * 15) {
            synchronized (rcsQuering) {
                rcsQuering.put(phone, currentTime);
            }
            ChinasoftInterface.getInstance().getRcsCap(phone, 1);
        }
    }

    /*
    * 请求RCS能力
    * */
    public void queryRcsCap(ContactList datas) {
        if (datas != null) {
            LogF.e(TAG, "get rcs cap in ContactList");
            // Holds rcsQuering and then takes rcsCapMap inside getRcsCap, the same lock order
            // notifyListeners uses. Only non-empty numbers that have no cached code and are not
            // already queued are added, and checkWaited then sends at most one query.
            synchronized (rcsQuering) {
                for (SimpleContact dataModel : datas) {
                    List<PhoneKind> numberArray = dataModel.getAddressList();
                    if (numberArray != null) {
                        for (PhoneKind number : numberArray) {
                            String num = number.getValue();
                            if (!TextUtils.isEmpty(num) && getRcsCap(num) == null && !rcsWaited.contains(num)) {
                                rcsWaited.add(num);
                            }
                        }
                    }
                }
                checkWaited();
            }
        }
    }

    public void removeRcsCapCallback(RcsCapQueryUtil.RcsCallback callback) {
        LogF.d(TAG, "removeRcsCapCallback");
        synchronized (rcsListCallBack) {
            for (Iterator<WeakReference<RcsCapQueryUtil.RcsCallback>> iterator = rcsListCallBack.iterator(); iterator.hasNext(); ) {
                WeakReference<RcsCapQueryUtil.RcsCallback> ref = iterator.next();
                if (ref.get() == callback || ref.get() == null) {
                    iterator.remove();
                    continue;
                }
            }
        }
    }


    private static int capSize = 0;

    /**
     * 检查试探列表，根据策略去试探多个联系人的rcs能力
     */
    private void checkWaited() {

        LogF.d(TAG, "rcsWaited rcsWaited.size():" + rcsWaited.size() + "capSize:" + capSize);
        // Each pass pops one number and counts it in capSize. Invalid numbers get code 4 without a
        // query, already cached ones are dropped, and the first uncached valid number is queried
        // before the loop stops. The rest of the queue resumes when notifyListeners calls this
        // again on that answer.
        while (rcsWaited.size() > 0) {
            String phone = rcsWaited.remove(0);
            capSize++;
            LogF.d(TAG, "rcsWaited phone:" + phone);
            String tmpPhone = PhoneUtils.getMinMatchNumber(phone);
            if (!PhoneUtils.isPhoneNumber(tmpPhone)) {
                //加入其中的元素可能包含非法号码
                setRcsCap(phone, "4");
                continue;
            }
            if (!TextUtils.isEmpty(phone) && getRcsCap(phone) == null) {
                /*
                 *  如果有可试探能力的联系人，则走下面方法查询RCSCap
                 * */
                queryRcsCap(phone);
                break;
            }
        }
        /*
         *  查询的结束条件为：查询完所有联系人或者查询次数到达限制次数
         * */
        if (rcsWaited.size() <= 0 || capSize >= 30) {
            capSize = 0;
            RxAsyncHelper asyncHelper = new RxAsyncHelper<>("");
            asyncHelper.runInThread(new Func1() {
                @Override
                public Object call(Object o) {
                    saveData();
                    return null;
                }
            }).subscribe();
        }
    }

    /**
     * 通知所有回调查询结果
     */
    private void notifyListeners(String uri) {
        // Clears the in-flight mark and starts the next queued query before any callback runs. The
        // callback list is copied under its lock and called outside it, each call getting the code
        // just stored, read back through getRcsCap.
        LogF.d(TAG, "notifyListeners:" + uri + ";size:" + rcsListCallBack.size());
        synchronized (rcsQuering) {
            rcsQuering.remove(uri);
            checkWaited();
        }
        List<WeakReference<RcsCallback>> listeners;
        synchronized (rcsListCallBack) {
            listeners = new ArrayList<WeakReference<RcsCallback>>(rcsListCallBack);
        }
        for (WeakReference<RcsCallback> ref : listeners) {
            RcsCallback callback = ref.get();
            if (callback != null) {
                callback.rcsCapFinished(uri, getRcsCap(uri));
            }
        }
    }

    public interface RcsCallback {
        @WorkerThread
        void rcsCapFinished(String uri, String result);
    }


    @Override
    public void mtcCapCbCapQOk(String uri, Object arg, int type) {
        LogF.d(TAG, "mtcCapCbCapQOk uri:" + uri + ";type:" + type);
        // The type is kept as a string, which is why RcsCapHelper compares results against "1",
        // "2" and "3".
        setRcsCap(uri, String.valueOf(type));
        notifyListeners(uri);
    }

    @Override
    public void mtcCapCbQUpdate(String uri, int type) {
        LogF.d(TAG, "mtcCapCbQUpdate uri:" + uri + ";type:" + type);
    }

    /**
     * @param uri 查询失败的号码
     * @param i   失败类型
     */
    @Override
    public void mtcCapCbQFailed(String uri, Object arg, int i) {
        int errorCode = i;
        LogF.d(TAG, "mtcCapCbQFailed uri:" + uri + ";errorCode:" + errorCode);
        // The failure code is stored like a result, so getRcsCap returns it and
        // queryRcsCap(ContactList) no longer queues this number.
        setRcsCap(uri, String.valueOf(errorCode));
        notifyListeners(uri);
    }

    private JSONObject toJsonObject(String phone, String cap) {
        JSONObject rcsJsonOb = new JSONObject();
        try {
            rcsJsonOb.put("phone", phone);
            rcsJsonOb.put("cap", cap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rcsJsonOb;
    }


    private void saveData() {
        LogF.d(TAG, "saveData:" + rcsCapMap.size());
        // openFileOutput in private mode truncates the file first, so an empty map leaves an empty
        // file rather than no file.
        try (FileOutputStream fos = App.getAppContext().openFileOutput("rcs_cap.dat", Context.MODE_PRIVATE)) {
            if (rcsCapMap.size() > 0) {
                JSONArray rcsList = new JSONArray();
                synchronized (rcsCapMap) {
                    Set<String> keys = rcsCapMap.keySet();
                    Iterator<String> keyIterator = keys.iterator();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        String value = rcsCapMap.get(key);
                        JSONObject jsonOb = toJsonObject(key, value);
                        rcsList.put(jsonOb);
                    }
                }
                // Each entry becomes an object with phone and cap keys in one JSON array, encoded
                // with the platform default charset that cacheData also decodes with.
                byte[] data = rcsList.toString().getBytes();
                if (rcsList.length() > 0) {
                    fos.write(data);
                }
            } else {
                File file = App.getAppContext().getFileStreamPath("rcs_cap.dat");
                file.exists();
            }
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads available() bytes in one read and loads each entry through setRcsCap, which normalizes
     * the number again; null slots and empty numbers are skipped. A missing or empty file ends in
     * a caught exception with nothing loaded. An entry lacking phone or cap makes getString throw,
     * which stops the load but keeps the entries already stored.
     */
    public void cacheData() {
        int count = 0;
        try (FileInputStream fis = App.getAppContext().openFileInput("rcs_cap.dat")) {
            LogF.d(TAG, "cacheData");
            int length = fis.available();
            byte[] data = new byte[length];
            fis.read(data);
            JSONArray jsonRcsList = new JSONArray(new String(data));
            for (int i = 0; i < jsonRcsList.length(); i++) {
                if (jsonRcsList.isNull(i)) continue;
                JSONObject jsonObject = jsonRcsList.getJSONObject(i);
                if (jsonObject != null) {
                    String phone = jsonObject.getString("phone");
                    String cap = jsonObject.getString("cap");
                    if (!TextUtils.isEmpty(phone)) {
                        setRcsCap(phone, cap);
                        count++;
                    }
                }
            }
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LogF.d(TAG, "get rcs size:" + count);
    }
}
