/*
 * Keeps the capable flag of SimpleContact objects in step with capability query results and
 * throttles repeat queries per number. Numbers are reduced with PhoneUtils.getMinMatchNumber and
 * used as keys in two maps: mQueryNumber lists the contacts waiting on an answer, and
 * mLastQueryTime holds when a number was last queried or answered. getRcsCap either attaches the
 * contact to a pending query, skips it or starts a query through RcsCapQueryUtil. The inner
 * RcsCapListener, registered with RcsCapQueryUtil in the constructor, applies each result to the
 * waiting contacts.
 */
package com.cmcc.cmrcs.android.cap;

import android.text.TextUtils;
import android.util.Log;

import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RcsCapHelper {
    private static final String TAG = RcsCapHelper.class.getSimpleName();
    private static RcsCapHelper mRcsCapHelper;
    private HashMap<String, ArrayList<SimpleContact>> mQueryNumber = null;
    private ArrayList<SimpleContact> mFinishQueryContact = null;

    private HashMap<String, Long> mLastQueryTime = null;
    List<RcsCapNotifyListener> mRcsCapNotifyListeners = null;
    private boolean mIsLogin = true;
    private RcsCapHelper(){
        mLastQueryTime = new HashMap<>();
        mFinishQueryContact = new ArrayList<>();
        mQueryNumber = new HashMap<>();
        mRcsCapNotifyListeners = new ArrayList<>();
        RcsCapQueryUtil.RcsCallback capCallback = new RcsCapListener();
        RcsCapQueryUtil.getInstance().addRcsCapCallback(capCallback);
    }
    /**
     * Created lazily without synchronization; the first call also creates RcsCapQueryUtil through
     * the constructor's registration.
     */
    public static RcsCapHelper getInstance(){
        if(mRcsCapHelper == null){
            mRcsCapHelper = new RcsCapHelper();
        }
        return mRcsCapHelper;
    }

    public void setIsLogin(boolean value){
        this.mIsLogin = value;
    }
    /**
     * Groups contacts under their normalized number without recording a time or sending a query.
     * Such an entry has no mLastQueryTime value, so a later getRcsCap for that number passes the
     * pending check and replaces the list with its own contact.
     */
    public void addAllQueryContacts(ContactList datas){
        if(datas != null){
            for(SimpleContact contact : datas){
                String number = contact.getNumber();
                number = PhoneUtils.getMinMatchNumber(number);
                if(!mQueryNumber.keySet().contains(number)){
                    ArrayList<SimpleContact> contacts = new ArrayList<>();
                    contacts.add(contact);
                    mQueryNumber.put(number,contacts);
                }else {
                    mQueryNumber.get(number).add(contact);
                }
            }
        }
    }
    public void getRcsCap(SimpleContact contact){
        String phoneNumber = contact.getNumber();
        phoneNumber = PhoneUtils.getMinMatchNumber(phoneNumber);
        Log.d(TAG,"getRcsCap,phone:"+phoneNumber+",name:" +contact.getName());
        if(TextUtils.isEmpty(phoneNumber) || contact == null){
            return;
        }
        // A pending number whose timestamp is under 10 s old only gains this contact, which the
        // answer will update too. An older entry counts as a lost answer and is dropped so the
        // query is sent again. Example: with a query at t=0, a call at t=4 s joins the list; at
        // t=12 s both entries are removed and the code goes on.
        if(mQueryNumber.keySet().contains(phoneNumber) ){
            Long lastTime = mLastQueryTime.get(phoneNumber);
            if(lastTime != null){
                if(TimeManager.currentTimeMillis() - lastTime < 10000){
                    Log.d(TAG,"already get ,in short time:" + phoneNumber);
                    if(mQueryNumber.get(phoneNumber)!= null && !mQueryNumber.get(phoneNumber).contains(contact)){
                        mQueryNumber.get(phoneNumber).add(contact);
                    }
                    return;
                }else {
                    Log.d(TAG,"exception not query:" + phoneNumber);
                    mQueryNumber.remove(phoneNumber);
                    mLastQueryTime.remove(phoneNumber);
                }
            }
        }
        RcsCapQueryUtil.getInstance();
        if(!MainProxy.instance.getServiceInterface().isLogined()) {
            LogF.e(TAG, "not login!!");
            return;
        }
        // After an answer the number leaves mQueryNumber but keeps its answer time, so this spaces
        // queries 15 s apart. Example: answered at t=0, a call at t=5 s returns here, and one at
        // t=20 s queries again.
        Long lastTime = mLastQueryTime.get(phoneNumber);
        if(lastTime != null){
            if(TimeManager.currentTimeMillis() - lastTime < 15000){
                Log.d(TAG,"can not get in shorttime:" + phoneNumber);
                return;
            }
        }
        mLastQueryTime.put(phoneNumber,TimeManager.currentTimeMillis());
        Log.d(TAG,"finally go to query:" + phoneNumber);
        ArrayList<SimpleContact> contacts = new ArrayList<>();
        contacts.add(contact);
        // Replaces any earlier list for the number, so the answer updates only this contact and
        // any that join through the 10 s check above.
        mQueryNumber.put(phoneNumber,contacts);

        RcsCapQueryUtil.getInstance().queryRcsCap(phoneNumber);
    }

    public void getRcsCap(PureContact contact){
        SimpleContact contact1 = new SimpleContact(contact);
        getRcsCap(contact1);
    }

    public interface RcsCapNotifyListener{
        public void notifyData();
    }

    public void addRcsCapNotifyListener(RcsCapNotifyListener listener){
    }

    public void removeRcsCapNotifyListener(RcsCapNotifyListener listener){
        mRcsCapNotifyListeners.remove(listener);
    }

    public void clearAllListener(){
        mRcsCapNotifyListeners.clear();
    }
    private class RcsCapListener implements RcsCapQueryUtil.RcsCallback{
        @Override
        public void rcsCapFinished(String uri, String result) {
            Log.d(TAG,",cap:"+result+",phone:" + uri);
            String phoneNumber = PhoneUtils.getMinMatchNumber(uri);
            if( phoneNumber != null){
                ArrayList<SimpleContact> contacts = mQueryNumber.get(phoneNumber);
                if(contacts != null){
                    // Codes 1 and 2 mark the contacts capable and 3 marks them not capable. Any
                    // other code leaves the flags unchanged but still ends the pending entry
                    // below.
                    if(TextUtils.equals(result,"1") || TextUtils.equals(result,"2")){
                        Log.d(TAG,"get cap from net:" + phoneNumber);
                        for(SimpleContact contact : contacts){
                            contact.setCapable(true);
                        }

                    }
                    else if(TextUtils.equals(result,"3")){
                        Log.d(TAG,"remove rcsContact:" + phoneNumber);
                        for(SimpleContact contact : contacts){
                            contact.setCapable(false);
                        }
                    }

                    Log.d(TAG,"remark the get time:" + phoneNumber);
                    mFinishQueryContact.addAll(contacts);
                    mLastQueryTime.put(phoneNumber,TimeManager.currentTimeMillis());
                    contacts.clear();
                    mQueryNumber.remove(phoneNumber);
                }
                if(mRcsCapNotifyListeners != null)
                {
                   // Only trims mFinishQueryContact, and no RcsCapNotifyListener is called here.
                   // The list is kept only while it holds at most 2 contacts and 5 or more numbers
                   // are still pending; otherwise it is cleared.
                   if(mFinishQueryContact.size() > 2 || mQueryNumber.size() == 0)
                   {
                       Log.d(TAG,"notify,finish Query Contact size:" + mFinishQueryContact.size() +",mQueryNumber:"+mQueryNumber.size()
                               +",phone:"+phoneNumber);
                       mFinishQueryContact.clear();

                   }
                   else {
                       Log.i(TAG,"notify ,other Contact size:"+mFinishQueryContact.size()+",mQueryNumber:"+mQueryNumber.size()+",phone:"+phoneNumber);
                       if(mQueryNumber.size()  < 5){
                           mFinishQueryContact.clear();
                       }

                   }
                }
                else if(mQueryNumber.size()  == 0){
                    Log.d(TAG,"no query contact");
                    mFinishQueryContact.clear();
                }
            }
        }
    }
}
