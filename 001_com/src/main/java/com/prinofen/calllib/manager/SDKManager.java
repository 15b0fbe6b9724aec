/*
 * Process-wide singleton that keeps the current user's id and display name, starts the video
 * engine and the floating-window manager, and opens the multi-party call screen. init stores the
 * context and identity and starts the engine. The joined flag is only changed through setJoided.
 * openMultiCall returns at once while that flag is true. Otherwise it checks for a session token
 * from RFMultiCallManger, records the room, picks the pad or phone activity by SDK type, and
 * passes room, chairman, user and member list as intent extras.
 */
package com.prinofen.calllib.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bridgeminds.blink.BlinkEngine;
import com.obvalin.base.log.LogObvalin;
import com.obvalin.base.xmlobject.MultiCallMember;
import com.prinofen.calllib.bean.RFMultiCallStatusType;
import com.prinofen.calllib.bean.RFSdkType;
import com.prinofen.calllib.ui.RFMultiCallActivity;
import com.prinofen.calllib.ui.RFaPadMultiCallActivity;

import java.io.Serializable;
import java.util.List;

public class SDKManager {
    /**
     * Created at most once by getInstance and returned to every caller after that.
     */
    private static SDKManager instance;
    private Context mContext;

    public final static String APP_ID = "YOUR_APP_ID"; //用户注册的APP ID


    public final static String SERVER_URL = "https://api.blinktalk.top:8800/token";
    public final static String CMP_SERVER_URL_EXTERNAL = "cmp.blinktalk.top:80";
    public final static String SNIFFER_SERVER_URL_EXTERNAL = "sniffer.blinktalk.top:8060";

    private final static String TAG = "RF_MultiCall_" + SDKManager.class.getSimpleName();

    public String UID;
    public String userName;

    public String getUID() {
        return UID;
    }

    public void setUID(String uid) {
        this.UID = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * While true, openMultiCall does nothing at all.
     */
    private boolean isJoided=false;


    private SDKManager(){};

    public boolean isJoided() {
        return isJoided;
    }

    public void setJoided(boolean joided) {
        isJoided = joided;
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building one.
     */
    public static SDKManager getInstance(){
        if (null == instance) {
            synchronized(SDKManager.class) {
                if (null == instance) {
                    instance = new SDKManager();
                }
            }
        }
        return instance;
    }


    /**
     * The engine is given the application context rather than the passed one, so it keeps a
     * context that outlives any single activity; the float window manager gets the context as
     * passed.
     */
    public void init(Context context, String UID, String userName) {
        Log.d(TAG, "SDKManager init");
        mContext=context;
        this.UID = UID;
        this.userName = userName;
        Log.e(TAG, "UID = "+this.UID);
        Log.e(TAG, "userName = "+this.userName);

        BlinkEngine.init(mContext.getApplicationContext(), CMP_SERVER_URL_EXTERNAL, SNIFFER_SERVER_URL_EXTERNAL);

        //悬浮窗
        RFFloatWindowMgr.createInstance(context);

    }

    /**
     * Does nothing if already joined. Otherwise it needs a non-empty token before any state is
     * changed or a screen is opened.
     */
    public void openMultiCall(Context context,String roomId,boolean incoming,List<MultiCallMember> users, String uid, String userName, String chairman) {
        LogObvalin.d(TAG,"openMultiCall isJoided = "+isJoided);
        if (!isJoided) {
            // A null or empty token means no session. An outgoing call records UnConnected status
            // with 0 and shows a failure toast; an incoming call just returns.
            if (TextUtils.isEmpty(RFMultiCallManger.getInstance().getBlinkToken(null))) {
                if (!incoming) {
                    RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.UnConnected, 0);
                    Toast.makeText(context, "加入会场失败", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // For an incoming call, the call info is built with the chairman before the screen
            // opens.
            if (incoming) {

                RFMultiCallManger.getInstance().createMultiCallInfo(true,chairman,null);
            }
            //设置当前的会场号
            RFMultiCallManger.getInstance().setCurrentRoomNum(roomId);

            Intent intent = null;
            // PAD selects the pad activity and any other type the phone one; sdktype must not be
            // null or equals throws.
            if (RFMultiCallManger.getInstance().sdktype.equals(RFSdkType.PAD)) {
                intent = new Intent(context, RFaPadMultiCallActivity.class);
            } else {
                intent = new Intent(context, RFMultiCallActivity.class);
            }

            intent.putExtra("blinktalk.io.ROOMID", roomId);
            intent.putExtra("blinktalk.io.chairmanID", chairman);
            intent.putExtra("blinktalk.io.UID", uid);
            intent.putExtra("blinktalk.io.incoming", incoming);
            // The cast needs a list that really is Serializable, such as an ArrayList; any other
            // List type throws ClassCastException here.
            intent.putExtra("blinktalk.io.users", (Serializable) users);
            intent.putExtra("blinktalk.io.start.name", userName);
            intent.putExtra("blinktalk.io.EXTRA_CAMERA", false);
            intent.putExtra("blinktalk.io.EXTRA_OBSERVER", false);
            // Needed because the context may not be an Activity, and Android refuses to start an
            // activity from a non-activity context without NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
