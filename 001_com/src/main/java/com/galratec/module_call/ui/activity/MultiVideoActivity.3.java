package com.galratec.module_call.ui.activity;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.precall.utils.ApplicationUtils;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.view.RecycleSafeImageView;
import com.galratec.module_call.callback.IMultiPandonNameCallback;
import com.galratec.module_call.listener.BusinessCallCbListener;
import com.galratec.module_call.listener.BusinessVideoCbListener;
import com.galratec.module_call.logic.BusinessCallLogic;
import com.galratec.module_call.model.CallPandonCache;
import com.galratec.module_call.model.MultiVideoItemEntry;
import com.galratec.module_call.precall.AndPhoneShowUtil;
import com.galratec.module_call.ui.view.NoScrollGridLayoutManager;
import com.galratec.module_call.utils.CallPandonUtil;
import com.galratec.module_call.utils.CallUtil;
import com.galratec.module_call.utils.floatPermission.CallFloatViewManager;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.listener.GetNewEmployeeListener;
import com.ixvono.business.model.VNetEmplpyee;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexMultiVideoCallWrapper;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Deprecated multi-party video call screen. It handles the outgoing invite, the incoming ring UI,
 * local camera capture and the member grid, and it tears down shared call state in onDestroy.
 */
@Deprecated
public class MultiVideoActivity extends RxAppCompatActivity implements ZmfVideo.Callback, ZmfAudio.Callback,BusinessVideoCbListener.MultiVideoCallback, BusinessCallLogic.OnAddParticipantsObserver{

	private ArrayList<String> memberNumberForRecordList = new ArrayList<String>();
    private int mCurSessId = -1;
	private ZenrimexMultiVideoCallWrapper jMultiPartyCallWrapper;

	private int mCurSessState = 0;
	private ViewGroup mInviteView;
	private int mLocalStreamId;
	private LinkedList<MultiVideoItemEntry> mMemberVideoItemEntryList;
	private RecyclerView mRecyclerView;
	private NoScrollGridLayoutManager mGridLayoutManager;
	private String mCaptureName;
	private Context mContext;
	private Context mAppContext;
	public static boolean mHasEnterpriseFlag;
	private RecycleSafeImageView ivCallerAvatar;
    private Chronometer chronometer;
    private TextView tvCallerName;
    private TextView tvCallerPhone;
    private TextView tvCallerCompany;
    private TextView tvCallerDepartment;
	private String incomingNumber;
    private MultiVideoItemEntry myLocalVideoItemEntry = null;
    private String myLocalNumber = null;

	private CallFloatViewManager floatViewManager;
    private ArrayList<String> memberNumberList = new ArrayList<>();
	private boolean mIsCaller = true;
	private HashMap<String, String> rcsMap = new HashMap<String, String>();
	private boolean mShowNotification = false;
	private boolean hasCameraPermission = false;

	private void setIncomingUI() {
		LogF.d("MultiVideoActivity", "setIncomingUI -> start");

		mInviteView.setVisibility(View.VISIBLE);
		//加载头像
		GlidePhotoLoader.getInstance(mAppContext).loadPhoto(mAppContext, ivCallerAvatar, incomingNumber);
		//设置标记号码信息
		CallPandonUtil.getSilgleCallPandonName(incomingNumber, new IMultiPandonNameCallback<ContactPandorasBox>() {
            @Override
            public void onSuccess(ContactPandorasBox box) {
                // For the analytics event, hasData is true only for a non-null box with a non-zero
                // type.
                boolean hasData = box != null && box.getType() != 0;
                UmengUtil.buryStrangeCall(MultiVideoActivity.this.getApplicationContext(), hasData, null, "多方视频");
                if (box == null) {
                    handleIncomingContact (box);
                }else if(box.getType() == 4 || box.getType() == 2 || box.getType() == 3 || box.getType() == 5 ){
					// Type 4 looks up the caller's department using the logged-in user's box. It
					// falls back to the original box when the login box has type 0, has no
					// department path, or the lookup returns no employee.
					if(box.getType() == 4){
						ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new ContactPandorasBoxUtil.OnOpenBoxesListener() {
							@Override
							public void onOpenBoxes(List<ContactPandorasBox> loginBoxes) {
								// Only the first returned box is read, so the list is expected to
								// be non-empty.
								ContactPandorasBox loginBox = loginBoxes.get(0);
								if(loginBox.getType() == 0){
									handleIncomingContact (box);
								}else {
									String departmentPath = loginBox.getDepartmentPath();
									if(!TextUtils.isEmpty(departmentPath)){

										ContactProxy.g.getServiceInterface().
												getVnetMemberInDepartment(box.getNumber(), departmentPath, new GetNewEmployeeListener() {
													@Override
													public void onResult(VNetEmplpyee employee) {
														LogF.i("MultiVideoActivity", "贝壳getVnetMemberInDepartment接口回调, 数据 : " + employee);
														if(employee == null){

															handleIncomingContact (box);
														}else {
															int type = 4;
															ContactPandorasBox newBox = new ContactPandorasBox(employee, type);
															handleIncomingContact (newBox);
														}
													}
												});
									}else {
										handleIncomingContact (box);
									}
								}
							}
						}, Arrays.asList(ApplicationUtils.getMobileByLogin(getApplicationContext())), 2);
					}else {
                 		   handleIncomingContact (box);
					}
                }else {

                	// Type 1 numbers are passed through the stranger float check in min-match form
                	// before the UI is filled.
                	if(box.getType() == 1){
						List<String> numList = Collections.singletonList(NumberUtils.getMinMatchNumber(incomingNumber));
						CallUtil.checkIPCallStrangerNeedShowFloat(numList, "3");
					}

                    handleIncomingContact (box);
                }
            }
        });

		LogF.d("MultiVideoActivity", "setIncomingUI -> end");
	}

	/**
	 * 显示来电号码的名称、号码及公司部门信息
	 *
	 * @param box
	 */
	private void handleIncomingContact(ContactPandorasBox box) {

		LogF.i("MultiVideoActivity", "handleIncomingContact : " + (box != null ? box.toString() : null));

		if (box == null) {
			String number = NumberUtils.getNumForStore(incomingNumber);
			String location = PhoneUtils.getPhoneNumLoc(this, number);
			if (TextUtils.isEmpty(location)) {
			    location = getString(com.galratec.module_call.R.string.unknown_location);
            }
			tvCallerName.setText(number);
			tvCallerPhone.setText(location);
		} else if(box.getType() == 4 || box.getType() == 2 || box.getType() == 3 || box.getType() == 5){
            tvCallerName.setText(!TextUtils.isEmpty(box.getName()) ? box.getName() : box.getNumber());
			tvCallerPhone.setText(box.getNumber());
			if (AndPhoneShowUtil.getIncomeCallShowSwitch()) {
				if (!TextUtils.isEmpty(box.getCompany())) {
					tvCallerCompany.setVisibility(View.VISIBLE);
					tvCallerCompany.setText(box.getCompany());
				}
				if (!(TextUtils.isEmpty(box.getDepartment()) && TextUtils.isEmpty(box.getTitle()))) {
					tvCallerDepartment.setVisibility(View.VISIBLE);
					tvCallerDepartment.setText(getDepartmentAndPosition(box));
				}
				if (TextUtils.isEmpty(box.getCompany()) && !TextUtils.isEmpty(box.getMarkContent())) {
					tvCallerCompany.setVisibility(View.VISIBLE);
					tvCallerCompany.setText(box.getMarkContent());
				} else if (TextUtils.isEmpty(box.getDepartment()) && TextUtils.isEmpty(box.getTitle()) &&
						!TextUtils.isEmpty(box.getMarkContent())) {
					tvCallerDepartment.setVisibility(View.VISIBLE);
					tvCallerDepartment.setText(box.getMarkContent());
				}
			}
		} else if(box.getType() == 1){
            tvCallerName.setText(!TextUtils.isEmpty(box.getName()) ? box.getName() : box.getNumber());
			tvCallerPhone.setText(box.getNumber());
        }else {
            String number = NumberUtils.getNumForStore(incomingNumber);
            String location = PhoneUtils.getPhoneNumLoc(this, number);
			if (TextUtils.isEmpty(location)) {
			    location = getString(com.galratec.module_call.R.string.unknown_location);
            }
            tvCallerName.setText(number);
            tvCallerPhone.setText(location);
        }

	}

	/**
	 * Prefers departmentPath and falls back to department. The title is appended after a single
	 * space only when a department part is already present, so either part alone has no stray
	 * separator.
	 */
	private String getDepartmentAndPosition(ContactPandorasBox box) {
		String departmentName = box.getDepartmentPath();
		if (TextUtils.isEmpty(departmentName)) {
			departmentName = box.getDepartment();
		}

		String[] array;
		if (!TextUtils.isEmpty(departmentName)) {
			array = departmentName.split("-");
			if (array != null && array.length > 2) {
				// Keeps only the last two segments of a dash-separated path. For example,
				// "A-B-C-D" becomes "C-D". Paths with one or two segments are kept whole.
				departmentName = array[array.length - 2] + "-" + array[array.length - 1];
			}
		}

        StringBuilder stringBuilder = new StringBuilder();
        if (departmentName != null) {
			stringBuilder.append(departmentName);
        }

        if (box.getTitle() != null) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" ");
            }
            stringBuilder.append(box.getTitle());
        }

        return stringBuilder.toString();
	}

    /**
     * 接听请求
     * return  void
     */
	public void onAcceptInComingCallBtnClick(View view) {
	    // The calling UI is shown before answering.
	    setCallingUI(mIsCaller);
		onAnswer(view);
	}

    /**
     * 拒绝/结束通话请求
     * param @param view
     * return  void
     */
	public void onEndCallBtnClick(View view) {
		finishCall();
	}

	public void rcsCallDelegateStartPreview() {
		LogF.i("MultiVideoActivity", "rcsCallDelegateStartPreview -> start");

		// Preview needs a session; -1 means no session exists yet.
		if(mCurSessId != -1){
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			mCaptureName = ZmfVideo.CaptureFront();
			LogF.d("MultiVideoActivity", "rcsCallDelegateStartPreview -> mCapture:" + mCaptureName);
            // Stream index 0 is used as the local stream. Its id and capture name are stored on
            // the local entry before capture starts.
            mLocalStreamId = jMultiPartyCallWrapper.rcsConfGetVideoStrmIdByIndex(mCurSessId, 0);
			LogF.i("MultiVideoActivity", "本地视频流的id, localStreamId : " + mLocalStreamId);
            myLocalVideoItemEntry.setStreamId(mLocalStreamId);
            myLocalVideoItemEntry.setStreamName(mCaptureName);
			startCapture();

			LogF.i("MultiVideoActivity", "rcsCallDelegateStartPreview -> end");
		}
	}

	private void startCapture() {
		// 480x480 at 30 fps is square capture. It matches the 1.0 adaptive aspect set below and
		// the square grid tiles.
		int captureWidth = 480;
		int captureHeight = 480;
		int captureFrameRate = 30;

        // Aspect and camera are attached to the stream before captureStart, so the first frames go
        // to the right stream.
        jMultiPartyCallWrapper.rcsConfEnableAdaptiveAspect(mCurSessId, true, 1.0f);
		jMultiPartyCallWrapper.rcsConfCameraAttach(mCurSessId, mLocalStreamId, mCaptureName);
		ZmfVideo.captureStart(mCaptureName, captureWidth, captureHeight, captureFrameRate);
	}

	public void rcsCallDelegateStopVideo(int iStrmId, SurfaceView mRemoteView) {
		LogF.i("MultiVideoActivity", "rcsCallDelegateStopVideo -> start");
        jMultiPartyCallWrapper.rcsConfCameraDetach(mCurSessId, iStrmId);
		ZmfVideo.captureStopAll();
		LogF.i("MultiVideoActivity", "rcsCallDelegateStopVideo -> end");
	}

	/**
	 * Strips the scheme from a participant URI. For example, "tel:13800000000" becomes
	 * "13800000000" and "sip:123@host" becomes "123". Any other text is returned unchanged. A
	 * "sip:" URI must contain an '@', because the end index comes from indexOf. The uri must not
	 * be null.
	 */
	public String getNumberFromUri(String uri) {
		if(uri.startsWith("tel:")){
			uri = uri.substring(4, uri.length());
		} else if(uri.startsWith("sip:")) {
			int end = uri.indexOf('@');
			uri = uri.substring(4, end);
		}
		return uri;
	}

	@Override
	protected void onPause() {
		LogF.d("MultiVideoActivity", "onPause");
		super.onPause();
		boolean isTopApp = false;
		// Below API 21 the top-activity check is used. On 21 and above isTopApp stays false, so
		// any state between 1 and 7 posts the hang-up notification.
		if (Build.VERSION.SDK_INT < 21) {
			isTopApp = isTopActivity();
		}
		if (mCurSessState < 8 && mCurSessState > 0 && !isTopApp)
			hangUpCallNotification();
	}

	@Override
	protected void onStop() {
		LogF.d("MultiVideoActivity", "onStop");
		super.onStop();
		showFloat();
	}

	@Override
	protected void onDestroy() {

		LogF.d("MultiVideoActivity", "onDestroy -> start");

		super.onDestroy();
        // Remote streams are stopped before the big video and before the session is terminated.
        for (MultiVideoItemEntry item : mMemberVideoItemEntryList) {
            if(item.getRemoteSurfaceView() != null){
                item.stopVideo();
            }
        }

		stopBigVideo();
		mCurSessState = 9;
        String params = "1002,0";
        BusinessCallLogic.getInstence().setCalling(false);
        RcsServiceAIDLManager.getInstance().doCallMainCmd(10007, params);

		if(floatViewManager != null){
			floatViewManager.dismissCallFloatView();
            floatViewManager.dismissDialog();
		}

		if (mHasEnterpriseFlag) {
			mHasEnterpriseFlag = false;
			showFloatApplyDialog();
		}

		ringStop();

        RcsServiceAIDLManager.getInstance().setMutilVideoCall(false);
        BusinessVideoCbListener.termSess(mCurSessId);

        // The shared callback is cleared only if it still points to this activity, so a newer
        // screen's registration is kept.
        if (BusinessVideoCbListener.getMultiViedioCallback() == this) {
            BusinessVideoCbListener.setMultiCallback(null);
        }

        clearCallMode();

        ZmfAudio.removeCallback(this);
        ZmfVideo.removeCallback(this);

		// The notification is removed only when this screen showed it.
		if (mShowNotification) {
			removeNotification(337);
		}

		RcsServiceAIDLManager.getInstance().setCalling(false);
	    RcsServiceAIDLManager.getInstance().setCallTime(null);

		//清空号码标记缓存
		CallPandonCache.getInstance().clear();
		UnRegisterReceiver();
		LogF.d("MultiVideoActivity", "onDestroy -> end");
	}

    @Override
    public void finish() {
        // The calling flag and call time are cleared before finishing, so service state is reset
        // even if onDestroy runs later.
        RcsServiceAIDLManager.getInstance().setCalling(false);
        RcsServiceAIDLManager.getInstance().setCallTime(null);
        super.finish();
    }

    /**
     * Same reset as finish(), but calls the superclass directly and skips any override.
     */
    public void finishRightNow() {
        RcsServiceAIDLManager.getInstance().setCalling(false);
        RcsServiceAIDLManager.getInstance().setCallTime(null);
        super.finish();
    }


    /**
    * 主动发起多方视频通话，开始邀请成员进入
    * return  void
    */
	private void startMultiVideoCall() {

		LogF.i("MultiVideoActivity", "startMultiVideoCall -> start");
        mCurSessId = jMultiPartyCallWrapper.rcsConfCreate(2);

        BusinessCallLogic.getInstence().rcsSessChangeCallAction(true, null, true);
        int dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        int size = memberNumberForRecordList.size();
        ArrayList<String> numberList = new ArrayList<>();

        for (int i=0; i < size; i++) {
            String number = NumberUtils.getRcsDialablePhoneWithCountryCode(memberNumberForRecordList.get(i));
            LogF.i("MultiVideoActivity", "发起多方视频, 添加号码 : " + number);

            // Leaves out any number that contains the local number, so the user is never invited
            // to their own call. Entries go to the front of the grid list.
            if (!number.contains(myLocalNumber)) {
                rcsMap.put(number, "1");
				memberNumberList.add(number);
				numberList.add(number);

				MultiVideoItemEntry addItem = new MultiVideoItemEntry();
				addItem.setPhoneNumber(number);
				addItem.setCallState(0);
				addItem.setNoStream(true);
				mMemberVideoItemEntryList.addFirst(addItem);

                // Tel URIs are switched off before formatting, so each participant URI is built in
                // the non-tel form.
                MtcCliDb.Mtc_CliDbSetUseTelUri(false);
                String uri = MtcUri.Mtc_UriFormatX(number, false);
                MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, "", uri);
				LogF.i("MultiVideoActivity", "Mtc_PartpLstAddPartp -> number : " + number);

            }
        }

        // The invite is sent once, after every participant has been added to the list.
        jMultiPartyCallWrapper.rcsConfIvtUserLst(mCurSessId, Integer.valueOf(100), dwPartpLstId, true);
		setCallingUI(mIsCaller);
		if(floatViewManager != null){
			floatViewManager.dismissCallFloatView();
		}
		CallUtil.checkIPCallStrangerNeedShowFloat(numberList,"1");

		// size counts every recorded number, including a local number that was skipped above.
		BonusPointsProxy.g.getServiceInterface().triggerTask("task_id_multi_video_call",size);

		LogF.i("MultiVideoActivity", "startMultiVedioCall -> end");
	}
	private void changeGridLayoutSpanCount() {

        boolean isChangeSpanCount = false;
        // Four or fewer members use 2 columns, more use 3. The count is only switched when it
        // differs from the current one, so item widths are recomputed only on an actual change.
        if (memberNumberList.size() <= 4) {
			if (mGridLayoutManager.getSpanCount() == 3) {
				isChangeSpanCount = true;
				mGridLayoutManager.setSpanCount(2);
				LogF.i("MultiVideoActivity", "changeGridLayoutSpanCount() -> spanCount变为 2");
			}
		} else if (memberNumberList.size() > 4) {
			if (mGridLayoutManager.getSpanCount() == 2) {
				isChangeSpanCount = true;
				mGridLayoutManager.setSpanCount(3);
				LogF.i("MultiVideoActivity", "changeGridLayoutSpanCount() -> spanCount变为 3");
			}
		}

		if (isChangeSpanCount) {
			changeAllItemWidth();
		}
	}

	private void changeItemWidth(View view) {
		if (view != null) {
			int viewWidth;
			if (memberNumberList.size() <= 4) {
                // Two columns with 15dp of total spacing. For example, a 1080px screen at 3x
                // density gives (1080 - 45) / 2 = 517px. Height is set to the same value, so tiles
                // stay square.
                viewWidth = (int)((AndroidUtil.getScreenWidth(mContext) - AndroidUtil.dip2px(mContext, 15)) / 2f);
			} else {
                // Three columns with 20dp of total spacing. For example, (1080 - 60) / 3 = 340px.
                viewWidth = (int)(AndroidUtil.getScreenWidth(mContext) - AndroidUtil.dip2px(mContext, 20)) / 3;
			}
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			if (layoutParams.width != viewWidth) {
                LogF.d("MultiVideoActivity", "item的setLayoutParams()执行了, item的宽度改变了, 位置 : "
                        + mRecyclerView.getChildAdapterPosition(view)
                        + ", 旧的width : " + layoutParams.width
                        + ", 新的width : " + viewWidth);

                layoutParams.width = viewWidth;
                layoutParams.height = viewWidth;
                view.setLayoutParams(layoutParams);
			}

		}
	}

	private void changeAllItemWidth() {
		LogF.d("MultiVideoActivity", "changeAllItemWidth()");

		// Loops by entry count but reads attached children. getChildAt returns null for positions
		// without a child, and changeItemWidth skips null views.
		for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
			View itemView = mRecyclerView.getChildAt(i);
			changeItemWidth(itemView);
		}
	}
	public void onDecline(View view){

		LogF.i("MultiVideoActivity", "onDecline -> start");

		ringStop();
		mCurSessState = 6;
        // Declining moves the state to 6 before the conference is terminated.
        jMultiPartyCallWrapper.rcsConfTerm(mCurSessId, 2, mIsCaller);

		LogF.i("MultiVideoActivity", "onDecline -> end");
	}

	public void onAnswer(View view) {

		LogF.i("MultiVideoActivity", "onAnswer -> start");

		// Preview only starts with camera permission, but the call is answered either way.
		if(hasCameraPermission){
			rcsCallDelegateStartPreview();
		}

		doAnswer();

		LogF.i("MultiVideoActivity", "onAnswer -> end");
	}

	private void finishCall() {

		LogF.i("MultiVideoActivity", "finishCall -> start");

        // Ending the call terminates the session and then runs the same disconnect path that a
        // remote disconnect uses.
        jMultiPartyCallWrapper.rcsConfTerm(mCurSessId, 0, mIsCaller);
        rcsConfVideoDisced(mCurSessId, 0);

		LogF.i("MultiVideoActivity", "finishCall -> end");
	}

	private void doAnswer() {

		LogF.i("MultiVideoActivity", "doAnswer -> start");

		ringStop();

		mCurSessState = 5;
        setCallMode();

        // The chronometer base is sent together with the answer command.
        String params = "1001," + chronometer.getBase();
        RcsServiceAIDLManager.getInstance().doCallMainCmd(10007, params);
        // A non-zero result from accept terminates the session and runs the disconnect handling
        // straight away.
        if(jMultiPartyCallWrapper.rcsConfAcpt(mCurSessId, null) != 0){
            jMultiPartyCallWrapper.rcsConfTerm(mCurSessId, 3, mIsCaller);
            BusinessCallCbListener.termSess(mCurSessId);
            rcsConfVideoDisced(mCurSessId, 3);
            LogF.d("MultiVideoActivity", "doAnswer -> Mtc_SessTerm");
        }

		LogF.i("MultiVideoActivity", "doAnswer -> end");
	}

}
