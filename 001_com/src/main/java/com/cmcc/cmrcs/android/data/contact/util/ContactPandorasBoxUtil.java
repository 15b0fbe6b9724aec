/*
 * Resolves a list of phone numbers into a same-sized list of ContactPandorasBox results, querying
 * several sources per number in a chosen priority order on a fixed thread pool. Each request
 * becomes a room keyed by a nanoTime value, and five static maps hold its listener, size,
 * priorities, open count and result slots under mUUIDLock. For each number, openBox picks the
 * source at the current priority index, and each handler either fills the slot through
 * checkAllBoxOpened or falls through to the next index. When the last slot is filled, the list and
 * listener are posted to the main-thread Handler and the room is removed. The same Handler also
 * fans out box-type update events to registered listeners.
 */
package com.cmcc.cmrcs.android.data.contact.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.model.VNetEmplpyee;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContactPandorasBoxUtil implements ContactCacheLoader.OnChangePhoneContactListener {

    /**
     * Bundle keys shared by sendMessageToUIHandler, which writes the message, and
     * notifyOnOpenBoxesListener, which reads it back on the main thread.
     */
    private static final String BOXES = "BOXES";
    private static final String LISTENER = "LISTENER";
    private static final Object mUUIDLock = new Object();
    private static final Object mOnUpdateBoxListenersLock = new Object();
    /**
     * Update listeners are kept static, so registrations outlive any single request; every access
     * goes through mOnUpdateBoxListenersLock.
     */
    private final static List<OnUpdateBoxListener> mOnUpdateBoxListeners = new ArrayList<>();

    private static ContactPandorasBoxUtil mInstance;
    private static final String TAG = ContactPandorasBoxUtil.class.getSimpleName();

    // UUID对应的连接盒子打开后的列表
    private static HashMap<Long, Integer> mUUID_boxSize = new HashMap<>();
    /**
     * These maps share one key, the room uuid, and are written and cleared together under
     * mUUIDLock so a room is never half-registered or half-removed.
     */
    private static HashMap<Long, Integer> mUUID_boxesOpened = new HashMap<>();
    private static HashMap<Long, int[]> mUUID_boxTypePriorities = new HashMap<>();
    private static HashMap<Long, OnOpenBoxesListener> mUUID_listener = new HashMap<>();
    private static HashMap<Long, List<ContactPandorasBox>> mUUID_boxes = new HashMap<>();
    /**
     * Dispatches on the main looper, so both listener kinds are always called on the UI thread,
     * whichever pool thread finished the work.
     */
    private static Handler mUIHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifyListener(msg);
        }
    };

    /**
     * A positive what marks a box-type update, such as the 1 posted by onChangePhoneContact. A
     * plain new Message keeps what at 0 and so takes the open-boxes path.
     */
    private static void notifyListener(Message msg) {
        int boxType = msg.what;
        if (boxType > 0){
            notifyOnUpdateBoxListener(boxType);
        } else {
            notifyOnOpenBoxesListener(msg);
        }
    }
    private static void notifyOnOpenBoxesListener(Message msg) {
        Bundle bundle = msg.getData();
        // The listener travels inside the Bundle rather than as a field, which is why
        // OnOpenBoxesListener must be Serializable.
        OnOpenBoxesListener listener = (OnOpenBoxesListener) bundle.getSerializable(LISTENER);
        if(listener != null){
            ArrayList<ContactPandorasBox> boxes = bundle.getParcelableArrayList(BOXES);
            // A missing list is replaced with an empty one, so the listener never receives null.
            if(boxes == null){
                boxes = new ArrayList<>();
            }
            listener.onOpenBoxes(boxes);
            LogF.v(TAG, "回调返回以下盒子给监听者" + listener.getClass().getSimpleName());
            for (int i = 0, size = boxes.size(); i < size; i++) {
                LogF.v(TAG,"  盒子["+i+"]:"+boxes.get(i).toString());
            }
        }
    }

    // 手机号对应的上次查询时间（秒），用来应对重复接口请求
    private static HashMap<String, Long> numbersCache = new HashMap<>();

    /**
     * All room setup, per-number lookups and fallbacks run on this shared pool of 30 threads
     * instead of one thread per lookup.
     */
    private final ExecutorService mCachedThreadPool = Executors.newFixedThreadPool(30);

    /**
     * Extends Serializable only so an instance can be stored in a Bundle by
     * sendMessageToUIHandler.
     */
    public interface OnOpenBoxesListener extends Serializable {
        void onOpenBoxes(List<ContactPandorasBox> contactPandorasBoxes);
    }

    public interface OnUpdateBoxListener {
        void onUpdateBox(int contactPandorasBoxType);
    }

    private ContactPandorasBoxUtil(){
    }

    /**
     * Lazy double-checked creation. The lock is taken only while no instance exists yet.
     */
    public static ContactPandorasBoxUtil getInstance(){
        if(mInstance == null){
            synchronized (ContactPandorasBoxUtil.class){
                if(mInstance == null){
                    mInstance = new ContactPandorasBoxUtil();
                }
            }
        }
        return mInstance;
    }


    /**
     * 此方法为异步方法，通过该方法去访问盒子，而不需要每个盒子单独申请线程去访问，这样可以对线程池进行管理，避免因为线程过多导致崩溃
     * @param listener 监听获得盒子的回调
     * @param numbers 电话号码列表
     * @param boxTypePriorities 声明盒子的访问优先级，为空则为默认优先级，即分别为1，4，2，3，5
     */
    public void openContactPandorasBoxes(OnOpenBoxesListener listener, List<String> numbers, int...boxTypePriorities){
        LogF.d(TAG+"ksbk", "openContactPandorasBoxes: "+(numbers == null ? null : numbers.size())+"box : "+ Arrays.toString(boxTypePriorities));
        if(listener != null){
            // An empty or null list is answered at once on the caller's thread, not through the
            // Handler, and opens no room.
            if(numbers == null || numbers.size() == 0){
                //list为空则返回空列表
                listener.onOpenBoxes(new ArrayList<>());
            } else {
                //为空则采用默认优先级，不为空则采用传递进来的优先级
                boxTypePriorities = boxTypePriorities == null || boxTypePriorities.length == 0 ? new int[]{1,4,2,3,5} : boxTypePriorities;
                // Without caller priorities the order is {1,4,2,3,5}: phone contacts, then the
                // source of type 4, then enterprise cache, then enterprise online, then
                // marked-number lookup.
                openBoxes(listener, numbers, boxTypePriorities);
            }
        }
    }

    /**
     * 建立房间，并开始打开所有盒子
     * @param listener 多个盒子全部打开之后的回调
     * @param numbers 电话列表，用来查询盒子
     */
    private void openBoxes(OnOpenBoxesListener listener, List<String> numbers, int[] boxTypePriorities) {
        // Returns at once. Room creation and all lookups happen later on the pool.
        mCachedThreadPool.execute(()-> openBoxesInThreadPool(numbers, listener, boxTypePriorities) );
    }

    private void openBoxesInThreadPool(List<String> numbers, OnOpenBoxesListener listener, int[] boxTypePriorities) {
        int numberSize = numbers.size(); // 房间长度
        // The room key is taken from System.nanoTime, so two requests that start at the same
        // nanosecond would share a key.
        Long uuid = System.nanoTime(); // 房间里面加锁的钥匙盒
        // The room must be registered before any per-number task starts. Otherwise openBox would
        // find no priorities, and checkAllBoxOpened would find no slot list and return early, so
        // that box would be lost.
        putUUIDHashMap(listener, boxTypePriorities, numberSize, uuid);
        for(int i=0;i<numberSize;i++){
            int finalI = i;
            // finalI fixes the index per task because the lambda can capture only an effectively
            // final value. Each task writes only its own slot.
            mCachedThreadPool.execute(()-> openBoxInTheadPool(numbers.get(finalI), finalI, uuid));
        }
    }

    private void openBoxInTheadPool(String number, int boxIndex, Long uuid) {
        // An empty or null number still counts as opened, with an empty box, so the room's count
        // can reach its size.
        if(TextUtils.isEmpty(number)){
            // 长度为0则填入空对象
            checkAllBoxOpened(new ContactPandorasBox(),boxIndex, uuid);
        } else {
            // 从第一个优先级开始打开盒子
            openBox(number, boxIndex, 0, uuid);
        }
    }

    /**
     *  房间里的盒子构建方式
     */
    private void openBox(String number, int boxIndex, int priority, Long uuid) {
        int type;
        // Only the priority lookup needs the lock. The source query runs outside it, so slow
        // lookups for other numbers are not blocked.
        synchronized (mUUIDLock){
            int[] boxTypePriorities = mUUID_boxTypePriorities.get(uuid);
            // Once every priority has failed, the index passes the array's end. With the default
            // five types, index 5 yields an empty box for that slot, so every number ends with
            // exactly one checkAllBoxOpened call.
            if(boxTypePriorities == null || priority >= boxTypePriorities.length){
                // 检测到有队列出问题，这种情况下为该位置放入空对象
                checkAllBoxOpened(new ContactPandorasBox(), boxIndex, uuid);
                return;
            }
            // Example with defaults: index 0 gives type 1. If the phone lookup returns null, index
            // 1 gives type 4, and so on.
            type = boxTypePriorities[priority];
        }
        // Types 1, 2 and 5 answer on the current pool thread. Types 4 and 3 continue inside a
        // callback, so the next openBox or checkAllBoxOpened runs wherever that callback is
        // delivered.
        switch(type){
            case 1:
                handlePhoneContactBox(number, boxIndex, priority, uuid);
                break;
            case 2:
                handleEnterpriseCacheContactBox(number, boxIndex, priority, uuid);
                break;
            case 3:
                handleEnterpriseOnlineContactBox(number, boxIndex, priority, uuid);
                break;
            case 4:
                handleVNetContactBox(number, boxIndex, priority, uuid);
                break;
            case 5:
                handleStrangerCallBox(number, boxIndex, priority, uuid);
                break;
            default:
                // 未知的盒子类型，为该位置放入空对象
                checkAllBoxOpened(new ContactPandorasBox(), boxIndex, uuid);
                break;
        }
    }

    /**
     * 放置房间到哈希表中方便进入房间的鉴权钥匙，并且申请房间大小
     */
    private void putUUIDHashMap(OnOpenBoxesListener listener, int[] boxTypePriorities, int numberSize, Long uuid) {
        synchronized (mUUIDLock) {
            mUUID_boxesOpened.put(uuid, 0); // 初始化已打开的盒子个数
            mUUID_listener.put(uuid, listener); // 初始化监听器
            mUUID_boxSize.put(uuid, numberSize); // 初始化房间里的盒子数量
            mUUID_boxTypePriorities.put(uuid, boxTypePriorities);
            // Pre-fills every slot with a box, so set(boxIndex) in checkAllBoxOpened works in any
            // completion order and unresolved positions already hold a box.
            mUUID_boxes.put(uuid, new ArrayList<>(Collections.nCopies(numberSize, new ContactPandorasBox()))); // 申请房间表中盒子数量
            LogF.v(TAG, "监听者:"+listener.getClass().getSimpleName() +" 代号："+uuid+" 即将打开"+ numberSize +"个盒子");
        }
    }

    private void handleStrangerCallBox(String number, int boxIndex, int priority, Long uuid) {
        long startTime = TimeManager.currentTimeMillis();
        MarkNumber markNumber=null;

        try {
            // Seconds, not milliseconds, because the recent-query window below is measured in
            // seconds.
            long now_time = TimeManager.currentTimeMillis() / 1000;
            boolean recent;
            synchronized (numbersCache) {
                Long last = numbersCache.get(number);
                // Recent means queried between 1 and 59 seconds ago. Example: last at 100, now
                // 130, a difference of 30, is recent. A difference of 0, within the same second,
                // is not.
                recent = null != last && (now_time - last < 60 && now_time - last > 0);
                // The timestamp is refreshed on every call, so a number queried steadily under a
                // minute apart always takes the local-only branch.
                numbersCache.put(number,now_time);
            }
            if(recent) {//每次少于1分钟 处理
                markNumber = PureStrangeCallsManager.getInstance().QueryNumberFromLocal(number,false);
                LogF.e(TAG,"重复查询间隔时间太短");
            } else {//不重复
                markNumber = PureStrangeCallsManager.getInstance().QueryNumberFromLocal(number,true);
                if(null==markNumber){
                    //本地没有则同步从网络获取
                    LogF.e(TAG,"读网络数据  同步方式");
                    markNumber = PureStrangeCallsManager.getInstance().QueryNumberFromNet(number,"");
                }
            }
        } catch (Exception e) {
            LogF.e(TAG,"modian :"+e.getMessage());
        }

        // A null result, including one after an exception was caught above, falls through to the
        // next priority.
        if(null!=markNumber){
            checkAllBoxOpened(new ContactPandorasBox(markNumber), boxIndex, uuid);
        }else{
            openBox(number, boxIndex, priority + 1, uuid);
        }
        LogF.v(TAG, getLogString(startTime, 5, number, markNumber));
    }

    private void handleVNetContactBox(String number, int boxIndex, int priority, Long uuid) {
        long startTime = TimeManager.currentTimeMillis();
        // The result arrives through a callback, so the timing logged inside it spans the whole
        // asynchronous wait.
        ContactProxy.instance.getServiceInterface().getVnetMember(number,object -> {
            LogF.v(TAG, getLogString(startTime, 4, number, object));
            if(object!=null){
                checkAllBoxOpened(new ContactPandorasBox(object, 4), boxIndex, uuid);
            }else{
                openBox(number, boxIndex, priority + 1, uuid);
            }
        });
    }

    private void handleEnterpriseCacheContactBox(String number, int boxIndex, int priority, Long uuid) {
        long startTime = TimeManager.currentTimeMillis();
        // Local query done synchronously on the pool thread, unlike the online variant below.
        VNetEmplpyee object = ContactProxy.instance.getServiceInterface().getLocalEnterpriseMember(number);
        LogF.v(TAG, getLogString(startTime, 2, number, object));
        if(object != null){
            checkAllBoxOpened(new ContactPandorasBox(object, 2), boxIndex, uuid);
        } else {
            openBox(number, boxIndex, priority + 1, uuid);
        }
    }

    private void handleEnterpriseOnlineContactBox(String number, int boxIndex, int priority, Long uuid) {
        long startTime = TimeManager.currentTimeMillis();
        // Same fallback rule as the other sources: a non-null member fills the slot with type 3,
        // and null moves on to the next priority.
        ContactProxy.instance.getServiceInterface().getNetEnterpriseMember(number,object -> {
            LogF.v(TAG, getLogString(startTime, 3, number, object));
            if(object != null){
                checkAllBoxOpened(new ContactPandorasBox(object, 3), boxIndex, uuid);
            } else {
                openBox(number, boxIndex, priority + 1, uuid);
            }
        });
    }

    private void handlePhoneContactBox(String number, int boxIndex, int priority, Long uuid) {
        long startTime = TimeManager.currentTimeMillis();
        // Resolves through the contacts cache first; see getPhoneContact.
        DetailContact detailContact = getPhoneContact(number);
        LogF.v(TAG, getLogString(startTime, 1, number, detailContact));
        if(detailContact!=null){
            checkAllBoxOpened(new ContactPandorasBox(detailContact), boxIndex, uuid);
        } else {
            openBox(number, boxIndex, priority+1, uuid);
        }
    }

    /**
     * 盒子打开后会将列表内对应的位置置为这个子盒子
     * 若是全部打开则会通知listener回调返回所有的盒子，关闭房间
     * @param contactPandorasBox 代表子盒子
     * @param boxIndex 需要放置的位置
     * @param uuid 钥匙码（房间号）
     */
    private void checkAllBoxOpened(ContactPandorasBox contactPandorasBox, int boxIndex, Long uuid) {
        // Slot write, count update and possible room removal happen as one step under the lock, so
        // only the completion that reaches the size fires the callback.
        synchronized (mUUIDLock){
            LogF.v(TAG, "监听者:" + uuid + " 打开盒子["+boxIndex+"]:"+contactPandorasBox.toString());
            // 将盒子放置到对应的位置
            List<ContactPandorasBox> contactPandorasBoxes = mUUID_boxes.get(uuid);
            // A room already removed or never registered, or an index past the list, is ignored.
            if(contactPandorasBoxes == null || boxIndex >= contactPandorasBoxes.size()){
                return;
            }
            contactPandorasBoxes.set(boxIndex, contactPandorasBox);
            Integer boxesOpened = mUUID_boxesOpened.get(uuid);
            // Example: a room of 3 numbers. The first two completions store 1 and 2. The third
            // makes 3, equal to the size, so the list is sent and the room cleared.
            boxesOpened = boxesOpened + 1; // 加1等于已打开的盒子个数
            if(boxesOpened.equals(mUUID_boxSize.get(uuid))){
                // 全部打开后回调listener获得这个列表，关闭房间
                sendMessageToUIHandler(mUUID_listener.get(uuid), contactPandorasBoxes);
                // Removal happens after the message is queued. The list object stays referenced by
                // the Bundle, and the maps are free for other rooms.
                removeUUIDHashMap(uuid);
            }else{
                // 更新打开的盒子个数
                mUUID_boxesOpened.put(uuid, boxesOpened);
            }

        }
    }

    /**
     * 清除UUID在五个表的信息
     * @param uuid 代表UUID
     */
    private void removeUUIDHashMap(Long uuid) {
        // Called only while mUUIDLock is held by checkAllBoxOpened, so it takes no lock of its
        // own.
        mUUID_boxes.remove(uuid);
        mUUID_boxSize.remove(uuid);
        mUUID_listener.remove(uuid);
        mUUID_boxesOpened.remove(uuid);
        mUUID_boxTypePriorities.remove(uuid);
        LogF.v(TAG, "监听者:" + uuid + " 已打开所有盒子");
    }

    private void sendMessageToUIHandler(OnOpenBoxesListener listener, List<ContactPandorasBox> contactPandorasBoxes){
        if (listener != null) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable(LISTENER, listener);
            // The cast relies on the room's list being created as an ArrayList in putUUIDHashMap.
            bundle.putParcelableArrayList(BOXES, (ArrayList) contactPandorasBoxes);
            message.setData(bundle);
            // what is left at 0, which routes this message to notifyOnOpenBoxesListener.
            mUIHandler.sendMessage(message);
        }
    }

    /**
     * get phoneCacheContact
     * @param number 需要查询的电话号码
     * @return null if not exist
     */
    private DetailContact getPhoneContact(String number) {
        // Looks up the cached contact for the number, then fetches full details by its raw contact
        // ID and phone ID. If the cache has no entry, null comes back and the phone source is
        // skipped.
        PureContact pureContact = ContactsCache.getInstance().searchPureContactByNumber(number);
        if(pureContact==null){
            return null;
        }else {
            return PureContactAccessor.getInstance().queryDetailContact(pureContact.getRawContactID(), pureContact.getPhoneID());
        }
    }

    /**
     * 给盒子状态改变设置一个监听器，当盒子属性发生变化，将执行回调
     * @param listener 监听器
     */
    public void addOnBoxUpdatedListener(OnUpdateBoxListener listener) {
        synchronized (mOnUpdateBoxListenersLock){
            // Duplicates are ignored, so a listener registered twice is notified once per event.
            if(!mOnUpdateBoxListeners.contains(listener)){
                mOnUpdateBoxListeners.add(listener);
            }
        }
    }

    /**
     * 关闭某个盒子监听器
     * @param listener 要关闭的监听器
     */
    public void removeOnBoxUpdatedListener(OnUpdateBoxListener listener){
        synchronized (mOnUpdateBoxListenersLock){
            mOnUpdateBoxListeners.remove(listener);
        }
    }

    @Override
    public void onChangePhoneContact() {
        // Posts update type 1 to the main thread rather than notifying directly, so update
        // listeners run on the UI thread.
        mUIHandler.sendEmptyMessage(1);
    }

    private static void notifyOnUpdateBoxListener(int contactPandorasBoxType) {
        synchronized (mOnUpdateBoxListenersLock){
            // Listeners are called while the lock is held, so a listener that adds or removes
            // itself from another thread waits until the loop ends.
            for(int i = 0, size = mOnUpdateBoxListeners.size(); i < size; i++){
                mOnUpdateBoxListeners.get(i).onUpdateBox(contactPandorasBoxType);
                LogF.v(TAG, mOnUpdateBoxListeners.getClass().getSimpleName() +" "+ contactPandorasBoxType);
            }
        }
    }

    /**
     * Builds the timing log line for each source: the type selects the label, and the elapsed time
     * is measured from starTime up to this call.
     */
    private String getLogString(long starTime, int type, String number, Object object) {
        String who = "";
        String what = "";
        switch(type){
            case 1:
                who = "王小明";
                what = "手机联系人";
                break;
            case 2:
                who = "李小红";
                what = "企业缓存联系人";
                break;
            case 3:
                who = "李小红";
                what = "手机在线联系人";
                break;
            case 4:
                who = "李小红";
                what = "V网联系人";
                break;
            case 5:
                who = "王小明";
                what = "陌电";
                break;
            default:
                break;
        }
        return who + "负责" + what + "接口 查询:" + number + " 耗时:" + (TimeManager.currentTimeMillis() - starTime) + "毫秒 返回:" + (object == null ? "null" : object.toString());
    }

}
