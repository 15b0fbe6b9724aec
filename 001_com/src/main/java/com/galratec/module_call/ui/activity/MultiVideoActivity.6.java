package com.galratec.module_call.ui.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.galratec.module_call.R;
import com.galratec.module_call.callback.IMultiPandonNameCallback;
import com.galratec.module_call.listener.BusinessVideoCbListener;
import com.galratec.module_call.logic.BusinessCallLogic;
import com.galratec.module_call.model.MultiVideoItemEntry;
import com.galratec.module_call.ui.adapter.MultiVideoAdapter;
import com.galratec.module_call.ui.view.NoScrollGridLayoutManager;
import com.galratec.module_call.utils.CallPandonUtil;
import com.galratec.module_call.utils.CallUtil;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcConfDb;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;

@Deprecated
public class MultiVideoActivity extends RxAppCompatActivity implements ZmfVideo.Callback, ZmfAudio.Callback,BusinessVideoCbListener.MultiVideoCallback,BusinessCallLogic.OnAddParticipantsObserver {

    // 是否是企微通标识，不需要浮层相关业务
    public static boolean mHasEnterpriseFlag = false;

    private Context mContext;

    private ArrayList<String> memberNumberForRecordList = new ArrayList<>();
    private ArrayList<String> memberNumberList = new ArrayList<>();
    private ArrayList<String> connectedNumberList = new ArrayList<>();
    private HashSet<String> cameraCloseNumberList = new HashSet<>();
    private HashMap<String, String> streamNumberList = new HashMap<>();

    private int mCurSessId = -1;

    private HashMap<String, String> rcsMap = new HashMap<>();
    private String mToken = null;
    private String myLocalNumber = null;

    private MultiVideoItemEntry mSelectBigVideoEntry;

    // 其他被邀请通话者
    private RelativeLayout rltOtherUser;
    private TextView[] mOtherCalledTextViews;
    private ImageView[] mOtherCalledImageViews;
    private LinkedHashSet<String> mOtherCalledNumbers = new LinkedHashSet<>();
    private LinkedList<MultiVideoItemEntry> mMemberVideoItemEntryList;
    private ViewGroup[] mOtherCalledViewGroups;
    private boolean mIsCaller = true;
    private RecyclerView mRecyclerView;
    private MultiVideoAdapter mAdapter;

    /**
     * Fills the invited-member slots in insertion order, masks each number, starts the async name
     * and photo lookups, then shows the used slots and re-centres the block.
     */
    private void showOtherCalledInfo(){
        LogF.i("MultiVideoActivity", "showOtherCalledInfo, mOtherCalledNumbers.size == " + mOtherCalledNumbers.size());
        Iterator<String> it = mOtherCalledNumbers.iterator();
        int index = 0;

        // All slots are hidden first, so slots left over from a longer earlier list do not stay
        // visible.
        for (ViewGroup viewGroup : mOtherCalledViewGroups) {
            viewGroup.setVisibility(View.GONE);
        }

        while (it.hasNext()) {
            String number = it.next();

            // Numbers beyond the available slots get no view, but index still counts them.
            if (index >= mOtherCalledTextViews.length) {
                index++;
                continue;
            }

            final TextView textView = mOtherCalledTextViews[index];
            final ImageView imageView = mOtherCalledImageViews[index];
            String neatNumber = NumberUtils.getPhone(number);
            // The masked name keeps the first three digits of the cleaned number. The number must
            // have at least three characters, or substring throws.
            String name = neatNumber.substring(0, 3) + "********";
            textView.setText(name);


            LogF.i("MultiVideoActivity", "设置了其他成员信息, 号码 : " + neatNumber + " , 名字 : " + name);
            CallPandonUtil.getMultiPandonName(number,1,new IMultiPandonNameCallback<String>(){
                @Override
                public void onSuccess(String name) {
                    boolean hasData = !TextUtils.isEmpty(name);
                    UmengUtil.buryStrangeCall(getApplicationContext(), hasData, null, "多方视频");
                    // The name arrives on another thread. The view is touched only while the
                    // activity is alive, and only on the UI thread.
                    if (!isFinishing() && !isDestroyed()) {
                        MultiVideoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textView.setText(name);
                            }
                        });
                    }
                }
            });

            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext,imageView,number);

            index++;
        }
        for (int i = 0; i < index; i++) {
            mOtherCalledViewGroups[i].setVisibility(View.VISIBLE);
        }

        LogF.i("MultiVideoActivity", "显示了index :  " + index + ", 的其他成员信息");
        // post() runs after layout, so getHeight() returns the measured height rather than 0.
        rltOtherUser.post(new Runnable() {
            @Override
            public void run() {
                int screenHeight = AndroidUtil.getScreenHeight(getApplicationContext());
                int onlineMemberViewHeight = screenHeight/2;
                int rltOtherUerViewHeight = rltOtherUser.getHeight();
                int topPicHeight = (int) AndroidUtil.dip2px(getApplicationContext(),93);

                // The leftover space in the top half is split into thirds for the top margin. For
                // example, with a screen of 1920 px, a block of 300 px and 93 dp at 3x density
                // (279 px): (960 - 300 - 279) / 3 = 127.
                int margin = (onlineMemberViewHeight - rltOtherUerViewHeight - topPicHeight)/3;

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rltOtherUser.getLayoutParams();
                params.setMargins(0, margin, 0, 0);
            }
        });
    }

    /**
     * 刷新指定位置的item
     *
     * @param refreshPosition ：对应返回后的条目项的索引position
     */
    private void refreshSpecificPosition(int refreshPosition) {
        // Refreshes one adapter row only when it is visible, so the other playing surfaces are not
        // rebound.
        LogF.i("MultiVideoActivity", "refreshSpecificPosition() -> position : " + refreshPosition);

        NoScrollGridLayoutManager linearLayoutManager = (NoScrollGridLayoutManager) mRecyclerView.getLayoutManager();
        int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

        // Only rows currently on screen are notified. Rows off screen pick up the changed entry
        // when they are bound on scroll.
        if (refreshPosition >= firstItemPosition && refreshPosition <= lastItemPosition) {
            // 如果要刷新的position在显示的position之间，就通知刷新那一条Item
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(refreshPosition);
            }
        }
    }

    /**
     * Handles per-member stream updates: duplicates, camera off/on changes, stream id changes and
     * members first seen through their stream.
     */
    @Override
    public void rcsConfVideoStrmPtptUpdt(int iConfId, int iStrmId, final String uri) {
        final String streamName = MtcConf.Mtc_ConfGetStrmName(iConfId, iStrmId);
        LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt --> iConfId : " + iConfId + ", iStrmId = " + iStrmId + ", streamName :" + streamName + ", uri = " + uri);
        // Callbacks for any other conference are ignored, so every list below only ever reflects
        // the session in mCurSessId.
        if (iConfId != mCurSessId) {
            //当前会议号码不一致则不处理视频相关的回调
            return;
        }
        // As caller, a stream update for a connected member whose camera is on and whose stored
        // stream id already equals iStrmId is a duplicate and is dropped. If the member is in
        // cameraCloseNumberList, the update means the camera came back on, so the member is
        // removed from that set and processing goes on.
        if (mIsCaller) {
            if (uri.endsWith(":VOL")) {
                String number1 = uri.replace(":VOL", "").replace(":SLI", "");
                if (connectedNumberList.contains(number1)) {
                    LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt --> " + cameraCloseNumberList.toString());
                    if (!cameraCloseNumberList.contains(number1)) {
                        if (!TextUtils.isEmpty(streamNumberList.get(number1)) && streamNumberList.get(number1).equals(String.valueOf(iStrmId))) {
                            return;
                        }
                    } else {
                        cameraCloseNumberList.remove(number1);
                    }
                }
            }

            if (uri.endsWith(":SLI")) {
                String number2 = uri.replace(":VOL", "").replace(":SLI", "");
                if (connectedNumberList.contains(number2)) {
                    LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -->" + cameraCloseNumberList.toString());
                    if (!cameraCloseNumberList.contains(number2)) {
                        if (!TextUtils.isEmpty(streamNumberList.get(number2)) && streamNumberList.get(number2).equals(String.valueOf(iStrmId))) {
                            return;
                        }
                    } else {
                        // 将该成员的摄像头状态从关闭转为打开
                        cameraCloseNumberList.remove(number2);
                    }
                }
            }
        } else {
            // As callee, a connected member with the camera on is never reprocessed here. Only a
            // camera-off to camera-on change passes through, and so does any number not yet in
            // connectedNumberList.
            final String number = uri.replace(":VOL", "").replace(":SLI", "");
            if (connectedNumberList.contains(number)) {
                LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -->" + cameraCloseNumberList.toString());
                if (!cameraCloseNumberList.contains(number)) {
                    return;
                } else {
                    // 将该成员的摄像头状态从关闭转为打开
                    cameraCloseNumberList.remove(number);
                }
            }
        }

        // The ":VOL" and ":SLI" suffixes are stripped so the same member maps to one key whatever
        // its speaking state.
        final String number = uri.replace(":VOL", "").replace(":SLI", "");
        // 该参数默认情况下是uri,但是如果是：uri= PIC，说明是关闭了摄像头显示头像的情况。
        if ("clear".equals(number)) {
            // clear类型的流直接跳过不处理
            LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> clear清除流 : " + iStrmId);
            return;
        } else {
            final String dialablePhoneNumber = NumberUtils.getRcsDialablePhoneWithCountryCode(number);
            // Our own stream also arrives through this callback. It must be skipped, or we would
            // add ourselves as a remote tile.
            if (dialablePhoneNumber.equals(myLocalNumber)) {
                //广播自己的号码，不处理
                LogF.d("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> 自己的流, 不处理, 直接return");
                return;
            }

            rcsMap.put(dialablePhoneNumber, "1");

            // 关闭摄像头显示头像的情况
            if (dialablePhoneNumber.contains("PIC")) {
                // The last four characters are dropped to get the bare number, so a value ending
                // in ":PIC" leaves only the number. This relies on the marker being exactly four
                // characters at the end.
                String cutPhoneNumber = dialablePhoneNumber.substring(0, dialablePhoneNumber.length()-4);
                if (memberNumberList.contains(cutPhoneNumber)) {
                    for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
                        MultiVideoItemEntry entry = mMemberVideoItemEntryList.get(i);
                        if (entry.getPhoneNumber().equals(cutPhoneNumber)) {
                            // State 5 is the camera-off state. Receiving it twice is a no-op, so
                            // the set and the tile are not touched again.
                            if (entry.getCallState() == 5) {
                                //对方关闭了摄像头
                                return;
                            } else {
                                cameraCloseNumberList.add(cutPhoneNumber);
                                entry.setCallState(5);
                                LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + i);
                                refreshSpecificPosition(i);
                                LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> 号码为 : " + cutPhoneNumber + "的用户关闭了摄像头" + entry.toString());
                            }

                            // 大屏是别人
                            if (mSelectBigVideoEntry != null && entry.getPhoneNumber().equals(mSelectBigVideoEntry.getPhoneNumber())) {
                                stopBigVideo();
                            }
                            return;
                        }
                    }
                }
                return;
            }

            // 以下是开启状态的流处理
            // 遍历视频条目
            for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
                MultiVideoItemEntry entry = mMemberVideoItemEntryList.get(i);
                if (entry.getPhoneNumber().equals(dialablePhoneNumber)) {
                    // State 7 means the hang-up notice already arrived. A stream that shows up
                    // after it is stale and must not revive the tile.
                    if (entry.getCallState() == 7) {
                        LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> 挂断通知到了，流滞后更新" + entry.toString());
                        return;
                    }
                    if (!connectedNumberList.contains(dialablePhoneNumber)) {
                        connectedNumberList.add(dialablePhoneNumber);
                    }
                    // The entry is marked connected with a live stream. The previous stream name
                    // is kept so the adapter can tell that the stream changed.
                    entry.setCallState(4);
                    entry.setPhoneNumber(dialablePhoneNumber);
                    entry.setNoStream(false);//有流
                    entry.setOldStreamName(entry.getStreamName());
                    entry.setStreamName(streamName);
                    //更新流图像
                    if (entry.getRemoteSurfaceView() == null) {
                        //1、摄像头开启，开始设置videoView,开始播放
                        entry.setStreamId(iStrmId);
                        LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + i);
                        refreshSpecificPosition(i);
                        LogF.d("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> 更新recycleView, streamItem.remoteSurfaceView == null");
                    } else {
                        // The stream id per number is recorded here. The duplicate checks at the
                        // top compare against this map.
                        streamNumberList.put(dialablePhoneNumber, iStrmId + "");
                        // Same id on an existing surface: state 6 asks the adapter to reopen the
                        // camera view. A different id restarts the video on the existing surface.
                        if (entry.getStreamId() == iStrmId) {
                            //2、流id没变，刷新该条目
                            entry.setCallState(6);
                            LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + i);
                            refreshSpecificPosition(i);
                            LogF.d("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> streamId没变 : 重新打开摄像头");
                        } else {
                            //3、流id改变了，重新播放
                            entry.setStreamId(iStrmId);
                            entry.startVideo();
                            LogF.d("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> streamId改变了 : 调用streamItem.startVideo()重新显示流");
                        }
                    }
                    LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> 更新流图像" + entry.toString());
                    return;
                }
            }

            // 以下是新来的成员
            if (!memberNumberList.contains(dialablePhoneNumber)) {
                memberNumberList.add(dialablePhoneNumber);
                rcsMap.put(dialablePhoneNumber, "1");
            }
            if (!connectedNumberList.contains(dialablePhoneNumber)) {
                connectedNumberList.add(dialablePhoneNumber);
            }
            final MultiVideoItemEntry multiVideoItemEntry = new MultiVideoItemEntry();
            multiVideoItemEntry.setPhoneNumber(dialablePhoneNumber);
            multiVideoItemEntry.setCallState(4);
            multiVideoItemEntry.setStreamName(streamName);
            multiVideoItemEntry.setStreamId(iStrmId);
            multiVideoItemEntry.setNoStream(false);//有流
            // New members go to the head of the list. Position 0 in notifyItemInserted must match
            // this addFirst.
            mMemberVideoItemEntryList.addFirst(multiVideoItemEntry);
            if (mAdapter != null) {
                LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemInserted, position : 0" );
                mAdapter.notifyItemInserted(0);
            }
            LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> 在rcsConfVideoPtptUpdt没有收到回调, 所以在rcsConfVideoStrmPtptUpdt这里添加一个MultiVideoItemEntry");
        }
    }

    @Override
    public void rcsConfSelectUsrOk(int dwConfId, String uri) {
        LogF.d("MultiVideoActivity", "rcsConfSelectUsrOk --> dwConfId : " + dwConfId + ", uri : " + uri);
        String phoneNumber = getNumberFromUri(uri);
        LogF.d("MultiVideoActivity", "rcsConfSelectUsrOk --> number = " + phoneNumber);

        if (phoneNumber.startsWith("+86")) {
            uri.replace("+86", "");
        }
    }

    @Override
    public void ConfCbGetConfStateFailed(int iConfId, int iStatCode) {
        LogF.i("MultiVideoActivity", "ConfCbGetConfStateFailed --> iConfId : " + iConfId + ", iStatCode : " + iStatCode);
        // On this status the token is refreshed, stored in the conference database, and the state
        // is requested again for the same conference.
        if (iStatCode == 59137) {

            // 更换token了
            final int callId = iConfId;
            AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {

                @Override
                public void onSuccess(String account, String password) {

                }

                @Override
                public void onSuccess(String token) {

                    mToken = token;
                    LogF.i("MultiVideoActivity", "获取新token");
                    // An empty token is not stored, and the state request is not retried.
                    if (!TextUtils.isEmpty(mToken)) {
                        MtcConfDb.Mtc_ConfDbSetHttpConfToken(mToken);
                        MtcConf.Mtc_ConfGetState(callId);
                    }
                }

                @Override
                public void onFail(int error) {

                }
            });
        }
    }

    @Override
    public void rcsNoPtptSpk(int iConfId) {
        LogF.i("MultiVideoActivity", "rcsNoPtptSpk: iConfId=" + iConfId);
    }

    @Override
    public void rcsPtptSpkStateUpdt(int iConfId, String uri) {
        LogF.i("MultiVideoActivity", "rcsPtptSpkStateUpdt -> iConfId : " + iConfId + ", uri : " + uri);
    }

    @Override
    public void rcsConfCbVideoStrmSpkStateUpdt(int iConfId, int iStrmId, String uri) {

        LogF.i("MultiVideoActivity", "rcsConfCbVideoStrmSpkStateUpdt -->  正在说话的成员喇叭显示"
                + ", iConfId : " + iConfId + ", iStrmId : " + iStrmId + ",uri : " + uri);
        if (!TextUtils.isEmpty(uri)) {
            boolean isSpeaking = false;
            if (uri.endsWith(":VOL")) {
                isSpeaking = true;
            }
            String rcsPhoneNumber = NumberUtils.getRcsDialablePhoneWithCountryCode(uri.replace(":VOL", "").replace(":SLI", ""));
            if (mMemberVideoItemEntryList != null) {
                if (mMemberVideoItemEntryList.size() > 0) {
                    MultiVideoItemEntry multiVideoItemEntry = mMemberVideoItemEntryList.get(0);
                    // The speaking icon is updated only for the first entry, and only when the
                    // list holds more than one entry.
                    if (rcsPhoneNumber.equals(multiVideoItemEntry.getPhoneNumber()) && mMemberVideoItemEntryList.size() - 1 != 0) {
                        multiVideoItemEntry.setSpeaking(true);
                        int position = 0;
                        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
                        // The holder is null when row 0 is not laid out. In that case only the
                        // entry flag changes.
                        if (viewHolder != null && viewHolder instanceof MultiVideoAdapter.MyViewHolder) {
                            MultiVideoAdapter.MyViewHolder holder = (MultiVideoAdapter.MyViewHolder) viewHolder;
                            // A ":VOL" suffix means speaking and shows the disabled speaker icon.
                            // Any other suffix hides it.
                            if (isSpeaking) {
                                holder.switchCamera.setEnabled(false);
                                holder.switchCamera.setImageResource(R.drawable.cc_call_groupvideo_speaking);
                                holder.switchCamera.setVisibility(View.VISIBLE);
                            } else {
                                holder.switchCamera.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles window-removal notices and removes every kicked member from the lists and the grid.
     */
    @Override
    public void rcsConfCbVideoStrmRmvWinUpdt(int iConfId, int iStrmId, String uri) {
        LogF.i("MultiVideoActivity", "rcsConfCbVideoStrmRmvWinUpdt -> 移除视频会议成员画面窗口"
                + ", iConfId : " + iConfId + ", iStrmId : " + iStrmId + ",uri : " + uri);
        // uri格式：主持人号码:KICK:被踢号码1:被踢号码2...
        if (uri.contains("KICK")) {
            String[] userArray = uri.split(":KICK");

            if (userArray == null || userArray.length < 2) {
                return;
            }

            String chairNumber = userArray[0]; //自己或者主持人
            String mutilKickNumber = userArray[1];
            if (!TextUtils.isEmpty(chairNumber) && !TextUtils.isEmpty(mutilKickNumber)) {
                // 自己是主持人时不处理
                if (chairNumber.contains(myLocalNumber)) {
                    return;
                }

                if (mutilKickNumber.startsWith(":")) {
                    mutilKickNumber = mutilKickNumber.substring(1, mutilKickNumber.length()).trim();
                }

                String[] mutilNumberArray = mutilKickNumber.split(":");
                if (mutilNumberArray != null && mutilNumberArray.length > 0) {
                    for (String kickNumber : mutilNumberArray) {
                        // 遍历视频条目
                        for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
                            MultiVideoItemEntry itemEntry = mMemberVideoItemEntryList.get(i);
                            if (itemEntry.getPhoneNumber().equals(kickNumber)) {
                                memberNumberList.remove(kickNumber);
                                // Only the callee drops kicked numbers from the record list and
                                // checks the stranger float. The float check is skipped in
                                // enterprise mode.
                                if (!mIsCaller) {
                                    memberNumberForRecordList.remove(kickNumber);
                                    if(!mHasEnterpriseFlag){
                                        ArrayList<String> callNumbers = new ArrayList<>();
                                        callNumbers.add(kickNumber);
                                        CallUtil.checkIPCallStrangerNeedShowFloat(callNumbers,"1");
                                    }
                                }
                                // The entry is removed by index and the loop then breaks at once,
                                // so the shifted indices are never read again.
                                mMemberVideoItemEntryList.remove(i);
                                if (mAdapter != null) {
                                    LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemRemoved, position : " + i);
                                    mAdapter.notifyItemRemoved(i);
                                }

                                LogF.d("MultiVideoActivity", "被叫收到移除成员-" + kickNumber);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void rcsConfSelectUsrFail(int dwConfId, String uri, int iStatCode) {
        LogF.d("MultiVideoActivity", " rcsConfSelectUsrFail --> dwConfId : " + dwConfId + ", uri:" + uri + ",iStatCode = " + iStatCode);
    }

    @Override
    public void rcsConfVideoMdfyAcpt(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoMdfyAcpt --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoMdfyed(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoMdfyed --> dwConfId : " + dwConfId);
    }


    @Override
    public void rcsConfVideoHoldOk(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoHoldOk --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoHoldFailed(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoHoldFailed --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoUnHoldOk(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoUnHoldOk --> dwConfId : " + dwConfId);
    }
}
