/*
 * Declares the service side of the message module: class-name and Intent lookup by integer code,
 * audio playback control, group member lists, Bundle builders, search indexing, pin-board storage,
 * file uploads and SMS sending. Callers obtain an implementation through
 * Module.getServiceInterface. The DefaultModule version does nothing or returns null, false or 0,
 * so any reference or Cursor returned here may be null.
 */
package com.fendarel.module.proxys.modulemessage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.cmcc.cmrcs.android.ui.interfaces.AudioListener;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.PinBoardMsg;

import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nullable;

import net.sqlcipher.database.SQLiteDatabase;

public interface IMessageServer {
    /**
     * Maps an integer code to a class name; the codes are not defined here, and the default
     * implementation answers null for each one.
     */
    String getClassName(int classStringEnumInt);

    boolean isShowCallView(Fragment fragment);

    /**
     * 跳转页面
     *
     * @param context
     * @param activityEnum
     * @return
     */
    Intent getIntentToActivity(Context context, int activityEnum);

    void RcsAudioPlayerStop(Context context);

    /**
     * Playback takes a file path and an AudioListener; the default implementation never calls the
     * listener, so a caller waiting on it gets no event.
     */
    void RcsAudioPlayerPlay(Context context, String mFileMessagePath, AudioListener audioListener);

    void RcsAudioPlayerPlayModelSwitch(Context context, int playModelSwitch);

    ArrayList<String> getListGroupMemberStr();

    ArrayList<GroupMember> getListGroupMember();

    void clearMsgNotification(Context c);

    void setMsgMotifIsCurrentConvList(boolean state);

    int getFinalRequestEditPictureStatus();

    String getFinalImageStatus();

    String getFinalExtraImageSavePath();

    int getFinalSendImageStatus();

    String getFinalFileNameExtensionMessageImage();

    void InitPush(Application mContext);

    void HuaWeiPushConnect(Activity activiy);

    /**
     * Bundle builders take a Context, identifying strings and an extra map; their Bundles pair
     * with openMessageDetailActivity, which takes a Bundle and a Conversation, and a null return
     * must be handled first.
     */
    Bundle getBundleFromConv(Context mContext, Conversation conversation, boolean otherWay);

    Bundle getGroupBundle(Context mContext, String serviceNumber, String type, HashMap<String, Object> extra);

    Bundle getGroupBundleFromAddress(Context context, String mAddress);

    Bundle getMessageEditBundle(Context mContext, String mAddress, String type, HashMap<String, Object> extra);

    Bundle getSMSBundle(Context mContext, String serviceNumber, String type, HashMap<String, Object> extra);

    Bundle getPCBundle(Context context, @NonNull String address, String pcId, @Nullable HashMap<String, Object> extra);

    Bundle getLabelGroupBundle(Context mContext, int labelId, String labelName, ArrayList<String> memberList,
                               @Nullable HashMap<String, Object> extra);

    Bundle getPublicAccountBundle(Context mContext, @NonNull String serviceNumber, String publicName,
                                  String publicIconId, @Nullable HashMap<String, Object> extra);

    void openMessageDetailActivity(Context context, Bundle bundle, Conversation conv);

    String getShowContent(Context context, Conversation conv);

    int getGroupInviteCount();

    /**
     * May return null, as the default does, so check before moving through or closing the Cursor.
     */
    Cursor searchConv(Context context, String key);

    void syncSearchDb(Context c);

    void syncMsgToSearchInit(Context context, SQLiteDatabase db, boolean isFirst);

    void notifyUnReadConvData(@NonNull Context context);


    /**
     * Each pin-board operation has a plain form and a form taking an SQLCipher SQLiteDatabase, so
     * a caller can act through a database handle it already holds.
     */
    void insertPinBoardMsg(PinBoardMsg pinBoardMsg);

    void insertPinBoardMsg(SQLiteDatabase db, PinBoardMsg pinBoardMsg);

    void deletePinBoardMsg(PinBoardMsg pinBoardMsg);

    void deletePinBoardMsg(SQLiteDatabase db, PinBoardMsg pinBoardMsg);

    boolean hasPinBoardMsg(String msgId);

    boolean hasPinBoardMsg(SQLiteDatabase db, String msgId);

    void handlePinBoardMsgReceive(Intent intent);

    void uploadFileToCloudDisk(Activity activity, Message msg, int type);

    void updoadFileTo139Email(Activity activity, Message msg, int type);

    /**
     * Returns an int result for a single named file; the default's 0 carries no stated meaning.
     */
    int uploadFileToCloudDiskMerely(Context c, String data_fileName);

    void goCloudDisk(Context c);

    void logoutCloudDisk(Context c);

    String getCaiyunToken(Context c);

    String getCaiyunPhoneNumber(Context c);

    void clearSearchTable(@NonNull Context context);


    void sendSMS(String from, String to, String smsBody, boolean fromPCFlag);
}
