/*
 * Resolves phone numbers from call logs and contacts into ContactPandorasBox records through
 * ContactPandorasBoxUtil. It keeps the results in the CallPandonCache singleton, keyed by the
 * min-match form of each number, and turns cached boxes into display names or labels. Preload
 * methods filter call-log groups down to deduplicated, uncached numbers on a shared three-thread
 * pool and request them in chained chunks of ten. Lookup methods read the cache first and query
 * only on a miss. Batch refreshes also keep CalllogEnterprisesDao in step with each box's type.
 * The two static markers isFullCachePandon and mFullPandonEntSet make full preloads run once per
 * flag and once per enterprise id.
 */
package com.galratec.module_call.utils;

import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.galratec.module_call.callback.IMultiPandonNameCallback;
import com.galratec.module_call.dao.CalllogEnterprisesDao;
import com.galratec.module_call.dao.SystemCalllogDao;
import com.galratec.module_call.model.CallPandonCache;
import com.ixvono.business.contact.model.CallSearchContact;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CallPandonUtil {
    private static final String TAG = CallPandonUtil.class.getSimpleName();
    /**
     * Priority order handed to openContactPandorasBoxes for on-demand lookups and batch refreshes.
     * onCachePandonBoxPriorities below is the same order without 3, and it is the array every
     * preload path passes.
     */
    public static int[] pandonBoxPriorities = {1, 4, 2, 3, 5};
    public static int[] onCachePandonBoxPriorities = {1, 4, 2, 5};
    /**
     * Three worker threads are shared by all preload tasks and by the enterprise-table sync work,
     * so filtering and database queries run off the caller's thread. Tasks submitted while all
     * three are busy wait in the pool's queue.
     */
    private static ExecutorService mThreadPool = Executors.newFixedThreadPool(3);
    //全量预加载标记，只加载一次
    public static boolean isFullCachePandon = false;
    /**
     * Enterprise ids for which preLoadPandonForMeeting has already queued a preload. An id is
     * added before its task runs, so a second call with the same id returns at once even while the
     * first preload is still working.
     */
    private static Set<String> mFullPandonEntSet = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Reads only the memory cache, using the key exactly as given with no min-match reduction, and
     * answers synchronously. A hit is delivered as a one-element list and a miss as null rather
     * than an empty list. A null listener makes the call do nothing.
     */
    public static void getStrangerPairInfo(String key, final IMultiPandonNameCallback<List<ContactPandorasBox>> showListener) {
        ContactPandorasBox box = CallPandonCache.getInstance().get(key);
        if (box != null) {
            LogF.i(TAG, "getStrangerPairInfo : " + box.toString());
            if (showListener != null) {
                showListener.onSuccess(Collections.singletonList(box));
            }
        } else {
            if (showListener != null) {
                showListener.onSuccess(null);
            }
        }
    }

    /**
     * 批量获取潘多拉盒子
     *
     * @param onOpenBoxesListener
     */
    public static void getBatchPandonInfo(final ArrayList<String> numbers, final ContactPandorasBoxUtil.OnOpenBoxesListener onOpenBoxesListener) {
        // Null or empty input returns without calling onOpenBoxesListener, so a caller waiting on
        // it gets no callback in that case.
        if (numbers == null || numbers.isEmpty()) {
            return;
        }

        // An empty or null result skips both the cache writes and the caller's listener. Non-empty
        // results are handled in three steps: cache writes, a pool task for the enterprise table,
        // then the listener.
        ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new ContactPandorasBoxUtil.OnOpenBoxesListener() {
            @Override
            public void onOpenBoxes(final List<ContactPandorasBox> boxes) {
                if (boxes != null && !boxes.isEmpty()) {
                    // Boxes are paired with numbers by list index, so this expects
                    // openContactPandorasBoxes to return one entry per requested number, in
                    // request order. Cache keys are the numbers exactly as the caller passed them,
                    // not values recomputed from box.getNumber().
                    for (int i = 0; i < boxes.size(); i++) {
                        ContactPandorasBox box = boxes.get(i);
                        String number = numbers.get(i);
                        if (box != null) {
                            CallPandonCache.getInstance().put(number, box);
                        }
                    }
                    // The enterprise-table sync is queued and not awaited. The listener below can
                    // therefore fire before any row is inserted or deleted, while the cache writes
                    // above are already visible to it.
                    mThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < boxes.size(); i++) {
                                ContactPandorasBox box = boxes.get(i);
                                if (box == null) {
                                    continue;
                                }
                                String number = numbers.get(i);
                                // A number that already has an enterprise row keeps it while its
                                // box type is 1, 2, 3 or 4 and loses it for any other type. For
                                // example, type 5 deletes the row. Either way the loop moves on
                                // without reaching the insert branch.
                                boolean hasEnterpriseCache = CalllogEnterprisesDao.getInstance().queryHasEnterpriseContactByNumber(number);
                                if (hasEnterpriseCache) {
                                    if (box.getType() != 1 && box.getType() != 4
                                            && box.getType() != 2 && box.getType() != 3) {
                                        //需要删除对应缓存组织架构
                                        CalllogEnterprisesDao.getInstance().deleteEnterpriseContactByNumber(number);
                                    }
                                    continue;
                                } else if (box.getType() == 4 || box.getType() == 2 || box
                                        .getType() == 3) {
                                    // Only types 2, 3 and 4, the set isEnterpriseContact accepts,
                                    // can gain a row, and only when SystemCalllogDao reports a
                                    // hidden-log record for the box's own number. Type 1 keeps an
                                    // existing row but is never inserted here.
                                    boolean hasRecordInHideSpace = SystemCalllogDao.getInstance(MyApplication.getAppContext()).queryHasHideLogByNumber(box.getNumber());
                                    if (hasRecordInHideSpace) {
                                        //需要添加组织架构缓存
                                        CalllogEnterprisesDao.getInstance().insertEnterpriseContactByBox(box);
                                    }
                                }
                            }
                        }
                    });
                    // The caller receives the raw list, null entries included, and only when it
                    // was non-empty.
                    if (onOpenBoxesListener != null) {
                        onOpenBoxesListener.onOpenBoxes(boxes);
                    }
                }
            }
        }, numbers, pandonBoxPriorities);
    }

    /**
     * Builds the list of numbers that still need a lookup. Each group is represented by its first
     * log, so every inner list must hold at least one entry. Numbers are reduced with
     * getMinMatchNumber, and any number already collected or already in CallPandonCache is
     * dropped. The output keeps call-log order, which matters because callers keep only its first
     * 100 or 150 entries.
     */
    private static List<String> preFilterPandonNumber(ArrayList<ArrayList<VoiceCallLog>> voiceCallLogs) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < voiceCallLogs.size(); i++) {
            VoiceCallLog voiceCallLog = voiceCallLogs.get(i).get(0);
            String number = voiceCallLog.getNumber();
            if (TextUtils.isEmpty(number)) continue;
            // Call manners 2, 4 and 6 carry several numbers joined by commas, so each part is
            // reduced and filtered on its own. A record "a,b" can add two entries. Any other
            // manner adds its single number unless it starts with "12583"; the parts of a
            // multi-number record are not tested for that prefix.
            if (voiceCallLog.getCallManner() == 2 || voiceCallLog.getCallManner() ==
                    4 || voiceCallLog.getCallManner() == 6) {
                String[] multuNumbers = number.split(",");
                for (String num : multuNumbers) {
                    num = NumberUtils.getMinMatchNumber(num);
                    if (numbers.contains(num)) continue;
                    // Cached numbers are excluded here, so a preload never re-requests a number
                    // that is already in memory.
                    if (CallPandonCache.getInstance().containsCache(num)) continue;
                    numbers.add(num);
                }
            } else if (!number.startsWith("12583")) {
                number = NumberUtils.getMinMatchNumber(number);
                if (numbers.contains(number)) continue;
                if (CallPandonCache.getInstance().containsCache(number)) continue;
                numbers.add(number);
            }
        }
        return numbers;
    }

    /**
     * Collects numbers for the inclusive adapter range firstItemPosition to lastItemPosition.
     * headCount is subtracted to map an adapter position onto voiceCallLogs: with one header row,
     * positions 1 to 5 read groups 0 to 4. Every position must map to an existing, non-empty
     * group. Unlike preFilterPandonNumber, numbers already in CallPandonCache stay in the result.
     */
    public static ArrayList<String> filterOnlinePandonNumber(int firstItemPosition, int lastItemPosition, int headCount, ArrayList<ArrayList<VoiceCallLog>>
            voiceCallLogs) {
        ArrayList<String> numbers = new ArrayList<>();
        for (int i = firstItemPosition; i <= lastItemPosition; i++) {
            VoiceCallLog log = voiceCallLogs.get(i - headCount).get(0);
            String number = log.getNumber();
            if (TextUtils.isEmpty(number)) {
                continue;
            }
            // The same multi-number and "12583" rules as preFilterPandonNumber apply, with only
            // in-list deduplication.
            if (log.getCallManner() == 2 || log.getCallManner() == 4 ||
                    log.getCallManner() == 6) {
                String[] multiNumbers = number.split(",");
                for (String num : multiNumbers) {
                    num = NumberUtils.getMinMatchNumber(num);
                    if (!numbers.contains(num)) {
                        numbers.add(num);
                    }
                }
            } else if (!number.startsWith("12583")) {
                number = NumberUtils.getMinMatchNumber(number);
                if (!numbers.contains(number)) {
                    numbers.add(number);
                }
            }
        }
        return numbers;
    }

    /**
     * This overload ignores both position arguments and takes every contact in the list. Numbers
     * are reduced and deduplicated, with no prefix rule and no cache check. A null or empty list
     * yields an empty list.
     */
    public static ArrayList<String> filterOnlinePandonNumber(int firstItemPosition, int lastItemPosition, ArrayList<CallSearchContact> searchContactList) {
        ArrayList<String> numbers = new ArrayList<>();

        if (searchContactList == null || searchContactList.isEmpty())
            return numbers;
        for (CallSearchContact contact : searchContactList) {
            String number = contact.getNumber();
            if (TextUtils.isEmpty(number)) continue;
            number = NumberUtils.getMinMatchNumber(number);
            if (numbers.contains(number)) continue;
            numbers.add(number);
        }
        return numbers;
    }

    /**
     * 预加载一页缓存，跳过内存中已缓存的号码
     *
     * @param voiceCallLogs
     */
    public static void preLoadPandonInfoForOnePage(final ArrayList<ArrayList<VoiceCallLog>> voiceCallLogs) {
        // Filtering runs on the caller's thread. All uncached numbers of the page then go out in
        // one request, with no ten-number chunking and no cap. The listener only fills the cache
        // and has no follow-up callback.
        if (voiceCallLogs == null || voiceCallLogs.isEmpty()) return;
        List<String> numbers = preFilterPandonNumber(voiceCallLogs);
        Log.i(TAG, "preLoadPandonInfoForOnePage numbers : " + numbers.toString());
        // An all-cached page sends no request.
        if(numbers.size() > 0)
            ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new MyOnOpenBoxesListenerCallback(null), numbers, onCachePandonBoxPriorities);
    }

    /**
     * 预加载全部号码的缓存
     *
     * @param voiceCallLogs
     */
    public static void preLoadPandonInfoForFirst(final ArrayList<ArrayList<VoiceCallLog>> voiceCallLogs, final Callback<String> callback) {
        // Unlike the other full preloads, no once-only marker guards this method, so each call
        // queues another pass. The uncapped number list is then fed through preLoadPandon in
        // chunks of ten. voiceCallLogs is read later on a pool thread, so the caller should not
        // modify it meanwhile.
        if (voiceCallLogs == null || voiceCallLogs.isEmpty()) return;
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<String> numbers = preFilterPandonNumber(voiceCallLogs);
                Log.i(TAG, "preLoadPandonInfoForFirst numbers.size() : " + numbers.size());
                preLoadPandon(numbers, callback);
            }
        });
    }

    public static void preLoadPandonForMeeting(final ArrayList<ArrayList<VoiceCallLog>> voiceCallLogs, final String entId, final Callback<String> callback) {
        // Returns early when the enterprise id is empty or has already been queued, so each id
        // preloads at most once while it remains in mFullPandonEntSet.
        if (voiceCallLogs == null || voiceCallLogs.isEmpty() || TextUtils.isEmpty(entId) || mFullPandonEntSet.contains(entId)) return;
        mFullPandonEntSet.add(entId);
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                int pandonMaxCount = 100;
                List<String> numbers = preFilterPandonNumber(voiceCallLogs);
                Log.i(TAG, "preLoadPandonInfo numbers.size() : " + numbers.size());
                // Keeps the first 100 filtered numbers, the most recent in call-log order. subList
                // returns a view, and preLoadPandon slices it further.
                if (numbers.size() > pandonMaxCount)
                    numbers = numbers.subList(0, pandonMaxCount);
                preLoadPandon(numbers, callback);
            }
        });
    }

    public static void preLoadPandonInfo(final ArrayList<ArrayList<VoiceCallLog>> voiceCallLogs, final Callback<String> callback) {
        // The marker is set before the task runs and is not cleared anywhere in this class. It is
        // shared with preLoadPandonInfoForT9, so whichever of the two runs first does the work and
        // the other returns immediately.
        if (isFullCachePandon || voiceCallLogs == null || voiceCallLogs.isEmpty()) return;
        isFullCachePandon = true;
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                int pandonMaxCount = 150;
                List<String> numbers = preFilterPandonNumber(voiceCallLogs);
                Log.i(TAG, "preLoadPandonInfo numbers.size() : " + numbers.size());
                // The cap here is 150 numbers, against 100 in the T9 and meeting variants.
                if (numbers.size() > pandonMaxCount)
                    numbers = numbers.subList(0, pandonMaxCount);
                preLoadPandon(numbers, callback);
            }
        });
    }

    /**
     * 预加载最多100个号码的缓存
     *
     * @param voiceCallLogs
     * @param callback
     */
    public static void preLoadPandonInfoForT9(final ArrayList<ArrayList<VoiceCallLog>> voiceCallLogs, final Callback<String> callback) {
        // This method shares isFullCachePandon with preLoadPandonInfo, so a full preload from
        // either path blocks this one.
        if (isFullCachePandon || voiceCallLogs == null || voiceCallLogs.isEmpty()) return;
        isFullCachePandon = true;
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                int pandonMaxCount =  100;
                List<String> numbers = preFilterPandonNumber(voiceCallLogs);
                Log.i(TAG, "preLoadPandonInfoForT9 numbers.size() : " + numbers.size());
                if (numbers.size() > pandonMaxCount)
                    numbers = numbers.subList(0, pandonMaxCount);
                preLoadPandon(numbers, callback);
            }
        });
    }

    /**
     * Requests numbers ten at a time and chains the chunks. Each chunk's listener starts the next
     * call with the remaining numbers, so only one request of a chain is outstanding at a time.
     * For example, 25 numbers go out as 10, then 10, then 5, and only the listener of the last
     * chunk calls callback with an empty string. If a chunk's listener is never invoked, the chain
     * stops and callback is never called.
     */
    private static void preLoadPandon(final List<String> numbers, final Callback<String> callback) {
        if (numbers == null || numbers.isEmpty()) return;
        // Each recursion takes a subList of the previous subList, so the original list must not
        // change structurally until the chain finishes.
        if (numbers.size() > 10) {
            ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new MyOnOpenBoxesListenerCallback(new Callback<List<ContactPandorasBox>>() {
                @Override
                public void call(List<ContactPandorasBox> contactPandorasBoxes) {
                    preLoadPandon(numbers.subList(10, numbers.size()), callback);
                }
            }), numbers.subList(0, 10), CallPandonUtil.onCachePandonBoxPriorities);
        } else {
            ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new MyOnOpenBoxesListenerCallback(new Callback<List<ContactPandorasBox>>() {
                @Override
                public void call(List<ContactPandorasBox> contactPandorasBoxes) {
                    if (callback != null)
                        callback.call("");
                }
            }), numbers, CallPandonUtil.onCachePandonBoxPriorities);
        }
    }

    /**
     * Falls back to the number as passed, before min-match reduction, when there is no cached box
     * or its name is empty. A null or empty number gives "". The cache is read with the reduced
     * number.
     */
    public static String getCacheBoxName(String number) {
        String name = "";
        if (TextUtils.isEmpty(number)) {
            return name;
        }

        name = number;

        number = NumberUtils.getMinMatchNumber(number);
        ContactPandorasBox box = CallPandonCache.getInstance().get(number);
        if (box != null) {
            if (!TextUtils.isEmpty(box.getName())) {
                name = box.getName();
            }
        }
        return name;
    }

    /**
     * Uses the same lookup as getCacheBoxName, but returns "" rather than the number when no
     * usable name is cached, so callers can tell a missing name from a real one.
     */
    public static String getCacheBoxNameWithNull(String number) {
        String name = "";
        if (TextUtils.isEmpty(number)) {
            return name;
        }
        number = NumberUtils.getMinMatchNumber(number);
        ContactPandorasBox box = CallPandonCache.getInstance().get(number);
        if (box != null) {
            if (!TextUtils.isEmpty(box.getName())) {
                name = box.getName();
            }
        }
        return name;
    }

    /**
     * Builds a comma-joined display string for a record that may hold several numbers. A part
     * whose cached box has type 1 to 4 and a non-empty name shows that name; every other part is
     * formatted with getNumForStore. For a caller, a part is masked only when it is not shown by
     * name and isHide > 0. For a non-caller, masking ignores isHide: the first part stays plain
     * and every later unnamed part goes through toHideAsStar, because result is empty only before
     * the first part. An empty number is returned unchanged.
     */
    public static String getMultiRecordsName(String number, int isHide, boolean isCaller) {
        if (!TextUtils.isEmpty(number)) {
            String[] nums = number.split(",");
            String result = "";
            for (String num : nums) {
                String minNumber = NumberUtils.getMinMatchNumber(num);
                if (CallPandonCache.getInstance().containsCache(minNumber)) {
                    ContactPandorasBox box = CallPandonCache.getInstance().get(minNumber);
                    // containsCache is checked first, so this branch treats the cached entry as
                    // present. Only a box of type 1 to 4 can supply a name here.
                    if (box.getType() == 1 ||
                            box.getType() == 4 ||
                            box.getType() == 2 ||
                            box.getType() == 3) {
                        if (!TextUtils.isEmpty(box.getName())) {
                            num = box.getName();
                        } else {
                            num = NumberUtils.getNumForStore(num);
                        }
                    } else {
                        num = NumberUtils.getNumForStore(num);
                        if (isCaller) {
                            if (isHide > 0) {
                                num = NumberUtils.toHideAsStar(num);
                            }
                        } else {
                            if (!TextUtils.isEmpty(result)) {
                                num = NumberUtils.toHideAsStar(num);
                            }
                        }
                    }
                } else {
                    num = NumberUtils.getNumForStore(num);
                    if (isCaller) {
                        if (isHide > 0) {
                            num = NumberUtils.toHideAsStar(num);
                        }
                    } else {
                        if (!TextUtils.isEmpty(result)) {
                            num = NumberUtils.toHideAsStar(num);
                        }
                    }
                }
                // Every part, the last one included, gets a trailing comma, which the substring
                // below removes.
                result = result + num + ",";
            }
            number = result.substring(0, result.length() - 1);
        }
        return number;
    }

    /**
     * Resolves one number to a display string. A cache hit answers synchronously. A miss answers
     * from the lookup's listener, which also fills the cache through
     * MyOnOpenBoxesListenerCallback. Types 1 to 4 give the box name, or the box number when the
     * name is empty. Any other type, or no box, gives the getNumForStore form, masked when isHide
     * > 0. An empty number never invokes callback, and callback must not be null otherwise.
     */
    public static void getMultiPandonName(String number, final int isHide, final IMultiPandonNameCallback<String> callback) {
        if (!TextUtils.isEmpty(number)) {
            //裸号
            final String originNum = number;
            // The reduced number is used for the cache check and the lookup, while originNum keeps
            // the untouched input for the fallback text in the lookup path. The cached non-name
            // branch formats the reduced number instead.
            number = NumberUtils.getMinMatchNumber(number);
            if (CallPandonCache.getInstance().containsCache(number)) {
                ContactPandorasBox box = CallPandonCache.getInstance().get(number);
                //名称可能为空，为空时使用号码
                if (box.getType() == 1 ||
                        box.getType() == 4 ||
                        box.getType() == 2 ||
                        box.getType() == 3) {
                    callback.onSuccess(!TextUtils.isEmpty(box.getName()) ? box.getName() : box.getNumber());
                } else {
                    String numForStore = NumberUtils.getNumForStore(number);
                    if (isHide > 0) {
                        numForStore = NumberUtils.toHideAsStar(numForStore);
                    }
                    callback.onSuccess(numForStore);
                }
            } else {
                ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new MyOnOpenBoxesListenerCallback(new Callback<List<ContactPandorasBox>>() {
                    @Override
                    public void call(List<ContactPandorasBox> contactPandorasBoxes) {
                        String number = originNum;
                        // A null or empty result falls back to the formatted original number, so
                        // callback is invoked on every completed lookup.
                        if (contactPandorasBoxes == null || contactPandorasBoxes.size() == 0) {
                            number = NumberUtils.getNumForStore(number);
                            if (isHide > 0) {
                                number = NumberUtils.toHideAsStar(number);
                            }
                            callback.onSuccess(number);
                            return;
                        }
                        ContactPandorasBox box = contactPandorasBoxes.get(0);
                        if (box.getType() == 1 ||
                                box.getType() == 4 ||
                                box.getType() == 2 ||
                                box.getType() == 3) {
                            callback.onSuccess(!TextUtils.isEmpty(box.getName()) ? box.getName() : box.getNumber());
                        } else {
                            number = NumberUtils.getNumForStore(number);
                            if (isHide > 0) {
                                number = NumberUtils.toHideAsStar(number);
                            }
                            callback.onSuccess(number);
                        }
                    }
                }), Collections.singletonList(number), CallPandonUtil.pandonBoxPriorities);
            }
        }
    }

    /**
     * 若未缓存，直接返回号码，不做查询
     *
     * @param number
     * @param isHide
     * @return
     */
    public static String getMultiPandonNameWithoutCallback(String number, final int isHide) {
        // Follows the same type and masking rules as the cache branch of getMultiPandonName, but
        // never queries. A cache miss returns the formatted reduced number, and an empty input
        // returns "".
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        number = NumberUtils.getMinMatchNumber(number);
        if (CallPandonCache.getInstance().containsCache(number)) {
            ContactPandorasBox box = CallPandonCache.getInstance().get(number);
            //名称可能为空，为空时使用号码
            if (box.getType() == 1 ||
                    box.getType() == 4 ||
                    box.getType() == 2 ||
                    box.getType() == 3) {
                return !TextUtils.isEmpty(box.getName()) ? box.getName() : box.getNumber();
            } else {
                String numForStore = NumberUtils.getNumForStore(number);
                if (isHide > 0) {
                    numForStore = NumberUtils.toHideAsStar(numForStore);
                }
                return numForStore;
            }
        } else {
            String numForStore = NumberUtils.getNumForStore(number);
            if (isHide > 0) {
                numForStore = NumberUtils.toHideAsStar(numForStore);
            }
            return numForStore;
        }
    }

    public static void setMultiCallPandonCache(ArrayList<String> numberList, final IMultiPandonNameCallback<String> callback) {
        // Null or empty input returns without invoking callback.
        if (numberList == null || numberList.isEmpty()) {
            return;
        }
        ArrayList<String> callPandonNumbers = new ArrayList<>();
        for (String number : numberList) {
            number = NumberUtils.getMinMatchNumber(number);
            // Only distinct, uncached min-match numbers are requested. When every number is
            // already cached, no request is made and callback is never called.
            if (!callPandonNumbers.contains(number) && !CallPandonCache.getInstance().containsCache(number)) {
                callPandonNumbers.add(number);
            }
        }
        if(callPandonNumbers.size() > 0){
            // callback receives an empty string once the batch returns, whether or not any boxes
            // were found. The cache fill itself happens in MyOnOpenBoxesListenerCallback before
            // that.
            ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new MyOnOpenBoxesListenerCallback(new Callback<List<ContactPandorasBox>>() {
                @Override
                public void call(List<ContactPandorasBox> contactPandorasBoxes) {
                    callback.onSuccess("");
                }
            }), callPandonNumbers, CallPandonUtil.pandonBoxPriorities);
        }
    }

    /**
     * 查询单个号码的潘多拉盒子，不读缓存
     *
     * @param number
     * @param callback
     */
    public static void getSilgleCallPandonName(final String number, final IMultiPandonNameCallback<ContactPandorasBox> callback) {
        // Skips the cache for reading and does not write the result to it. callback gets the first
        // box or null. An empty number returns without any callback.
        if (TextUtils.isEmpty(number)) {
            return;
        }

        String minMatchNumber = NumberUtils.getMinMatchNumber(number);
        ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new ContactPandorasBoxUtil.OnOpenBoxesListener() {
            @Override
            public void onOpenBoxes(final List<ContactPandorasBox> boxes) {
                if (boxes != null && !boxes.isEmpty()) {
                    callback.onSuccess(boxes.get(0));
                } else {
                    callback.onSuccess(null);
                }
            }
        }, Collections.singletonList(minMatchNumber), CallPandonUtil.pandonBoxPriorities);
    }

    /**
     * 按指定优先级查询单个号码的潘多拉盒子，不读缓存
     *
     * @param number
     * @param callback
     */
    public static void getSilgleCallPandonName(final String number, final int[] pandonBoxPriorities, final IMultiPandonNameCallback<ContactPandorasBox> callback) {
        // Identical to the overload above except that the caller chooses the priority array.
        if (TextUtils.isEmpty(number)) {
            return;
        }

        String minMatchNumber = NumberUtils.getMinMatchNumber(number);
        ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new ContactPandorasBoxUtil.OnOpenBoxesListener() {
            @Override
            public void onOpenBoxes(final List<ContactPandorasBox> boxes) {
                if (boxes != null && !boxes.isEmpty()) {
                    callback.onSuccess(boxes.get(0));
                } else {
                    callback.onSuccess(null);
                }
            }
        }, Collections.singletonList(minMatchNumber), pandonBoxPriorities);
    }

    /**
     * Refreshes cache entries for new call logs. Every log in the list is considered, not just the
     * first of a group, and cached numbers are not skipped. Multi-number parts are checked for
     * emptiness here, while the "12583" prefix rule still applies only to single-number logs.
     */
    public static void updateNewCallLogsForCache(List<VoiceCallLog> voiceCallLogList) {
        if (voiceCallLogList == null || voiceCallLogList.isEmpty()) {
            return;
        }
        List<String> numbers = new ArrayList<>();
        for (VoiceCallLog log : voiceCallLogList) {
            if (log.getCallManner() == 2 || log.
                    getCallManner() == 4
                    || log.getCallManner() == 6) {
                String[] nums = log.getNumber().split(",");
                for (String num : nums) {
                    if (!TextUtils.isEmpty(num)) {
                        num = NumberUtils.getMinMatchNumber(num);
                        if (!numbers.contains(num)) {
                            numbers.add(num);
                        }
                    }
                }
            } else {
                String number = log.getNumber();
                if (!TextUtils.isEmpty(number) && !number.startsWith("12583")) {
                    number = NumberUtils.getMinMatchNumber(number);
                    if (!numbers.contains(number)) {
                        numbers.add(number);
                    }
                }
            }
        }
        LogF.d(TAG, "updateNewCallLogsForCache numbers : " + numbers.toString());
        // The request is sent even when the collected list is empty.
        ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new ContactPandorasBoxUtil.OnOpenBoxesListener() {
            @Override
            public void onOpenBoxes(final List<ContactPandorasBox> boxes) {
                if (boxes != null && !boxes.isEmpty()) {
                    // Both the cache writes and the enterprise-table sync run on the pool, so the
                    // new entries appear after this listener returns.
                    mThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            LogF.d(TAG, "updateNewCallLogsForCache boxes : " + boxes.toString());
                            for (ContactPandorasBox box : boxes) {
                                if (box != null) {
                                    // The key is rebuilt from box.getNumber(), so results need not
                                    // line up with the request order. put is unconditional, so
                                    // fresh boxes replace existing entries, unlike
                                    // MyOnOpenBoxesListenerCallback.
                                    String number = NumberUtils.getMinMatchNumber(box.getNumber());
                                    CallPandonCache.getInstance().put(number, box);
                                    boolean hasEnterpriseCache = CalllogEnterprisesDao.getInstance().queryHasEnterpriseContactByNumber(number);
                                    // The enterprise-row rules match getBatchPandonInfo: an
                                    // existing row is dropped when the type falls outside 1 to 4,
                                    // and types 2 to 4 with a hidden-log record gain a row.
                                    if (hasEnterpriseCache) {
                                        if (box.getType() != 1 && box.getType() != 4
                                                && box.getType() != 2 && box.getType() != 3) {
                                            //需要删除对应缓存组织架构
                                            CalllogEnterprisesDao.getInstance().deleteEnterpriseContactByNumber(number);
                                        }
                                    } else if (box.getType() == 4 || box.getType() == 2 || box
                                            .getType() == 3) {
                                        boolean hasRecordInHideSpace = SystemCalllogDao.getInstance(MyApplication.getAppContext()).queryHasHideLogByNumber(box.getNumber());
                                        if (hasRecordInHideSpace) {
                                            //需要添加组织架构缓存
                                            CalllogEnterprisesDao.getInstance().insertEnterpriseContactByBox(box);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }, numbers, CallPandonUtil.pandonBoxPriorities);
    }

    /**
     * Accepts types 2, 3 and 4 only. Type 1 is handled separately by callers, as in
     * getCallPandonForCsUmeng.
     */
    public static boolean isEnterpriseContact(int type) {
        if (type == 4 || type == 2 || type == 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the cache first and queries on a miss. The queried box is cached under the requested
     * min-match number unless its type is 0, yet callback still receives a type 0 box. Unlike most
     * methods here, an empty number invokes callback with null immediately.
     */
    public static void getCallPandonWithCache(final String number, final IMultiPandonNameCallback<ContactPandorasBox> callback) {
        if (TextUtils.isEmpty(number)) {
            callback.onSuccess(null);
            return;
        }

        String minMatchNumber = NumberUtils.getMinMatchNumber(number);
        if (CallPandonCache.getInstance().containsCache(minMatchNumber)) {
            ContactPandorasBox pandorasBox = CallPandonCache.getInstance().get(minMatchNumber);
            callback.onSuccess(pandorasBox);
        } else {
            final String finalNumber = minMatchNumber;
            ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new ContactPandorasBoxUtil.OnOpenBoxesListener() {
                @Override
                public void onOpenBoxes(final List<ContactPandorasBox> boxes) {
                    if (boxes != null && !boxes.isEmpty()) {
                        ContactPandorasBox box = boxes.get(0);
                        if (box.getType() != 0) {
                            CallPandonCache.getInstance().put(finalNumber, box);
                        }
                        callback.onSuccess(box);
                    } else {
                        callback.onSuccess(null);
                    }
                }
            }, Collections.singletonList(minMatchNumber), CallPandonUtil.pandonBoxPriorities);
        }

    }

    /**
     * 拨打电话时按联系人类型埋点
     */
    public static void getCallPandonForCsUmeng(final String startModuler, String number, final String clickType) {
        // Maps the resolved box to the label sent with the Umeng event. No box, or a type other
        // than 1 to 4, is labelled a stranger. Types 2 to 4 are labelled team contacts, and type 1
        // a phone contact. Through getCallPandonWithCache, a miss may first trigger a lookup, so
        // the event can be sent asynchronously.
        if (TextUtils.isEmpty(number))
            return;
        getCallPandonWithCache(number, new IMultiPandonNameCallback<ContactPandorasBox>() {
            @Override
            public void onSuccess(ContactPandorasBox pandorasBox) {
                String callTypeObject = "";
                if (pandorasBox == null) {
                    callTypeObject = "陌生人";
                } else {
                    int type = pandorasBox.getType();
                    if (isEnterpriseContact(type)) {
                        callTypeObject = "团队联系人";
                    } else if (type == 1) {
                        callTypeObject = "手机联系人";
                    } else {
                        callTypeObject = "陌生人";
                    }
                }
                UmengUtil.buryPointStartCallSystem(startModuler, clickType, callTypeObject);
            }
        });
    }

    /**
     * 获取缓存，若不存在则返回null
     *
     * @param number
     * @return
     */
    public static ContactPandorasBox getCallPandonWithCache(String number) {
        // Synchronous and cache-only: returns null for an empty number or a cache miss, and never
        // starts a lookup.
        if (TextUtils.isEmpty(number))
            return null;

        ContactPandorasBox box = null;
        String minMatchNumber = NumberUtils.getMinMatchNumber(number);
        if (CallPandonCache.getInstance().containsCache(minMatchNumber)) {
            box = CallPandonCache.getInstance().get(minMatchNumber);
        }
        return box;
    }

    /**
     * Shared listener that fills CallPandonCache from a lookup result and then forwards it. Keys
     * are rebuilt from each box's own number, and existing entries are never overwritten, so
     * refreshing a stale entry needs updateNewCallLogsForCache instead. The wrapped callback is
     * invoked with the list, or with null when the result was null or empty. preLoadPandon relies
     * on that call to move to the next chunk.
     */
    public static class MyOnOpenBoxesListenerCallback implements ContactPandorasBoxUtil.OnOpenBoxesListener {
        private Callback<List<ContactPandorasBox>> onOpenBoxesCallback;

        public MyOnOpenBoxesListenerCallback(Callback<List<ContactPandorasBox>> onOpenBoxesCallback) {
            this.onOpenBoxesCallback = onOpenBoxesCallback;
        }

        @Override
        public void onOpenBoxes(List<ContactPandorasBox> boxes) {
            if (boxes != null && !boxes.isEmpty()) {
                for (ContactPandorasBox box : boxes) {
                    // Every entry, null included, is logged before the null check.
                    Log.d(TAG, "pandonBox : " + box);
                    if (box != null) {
                        String number = NumberUtils.getMinMatchNumber(box.getNumber());
                        if (!CallPandonCache.getInstance().containsCache(number)) {
                            Log.d(TAG, "OpenBoxesSuccessCallback box : " + box);
                            CallPandonCache.getInstance().put(number, box);
                        }
                    }
                }
                if (onOpenBoxesCallback != null)
                    onOpenBoxesCallback.call(boxes);
            }else{
                if (onOpenBoxesCallback != null)
                    onOpenBoxesCallback.call(null);
            }
        }
    }
}
