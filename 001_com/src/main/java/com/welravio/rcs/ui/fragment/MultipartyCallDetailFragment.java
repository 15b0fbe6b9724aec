/*
 * Builds the top section of a multiparty call or video detail screen. It reads the call entries,
 * the record ids and an isVideo flag from the arguments. Only the first entry's numbers and names
 * drive the redial button and, for calls only, the group message and group talk buttons. The group
 * talk button is greyed out when CallDao says these records already have a group talk. Two events
 * keep that state up to date: group-created stores the new chat id, and a later group-chat-ready
 * event with the same id marks the record in CallDao.
 */
package com.welravio.rcs.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.welravio.rcs.R;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.database.dao.CallDao;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.ui.activity.call.MultiCallEntry;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.TeamUtil;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;

/**
 * 该页面是多方电话与视频详情中的顶部
 */
@SuppressLint("ValidFragment")
public class MultipartyCallDetailFragment extends BaseFragment implements View.OnClickListener {

	/**再次发起多方通话*/
	private RelativeLayout sendMulCallLayout;
	/**创建群消息*/
	private RelativeLayout createMulMsgLayout;
	/**创建群组会话*/
	private RelativeLayout createMulTalkLayout;

	/**
	 * 号码
	 */
	private String phoneNumber;

	/**
	 * 联系人名字
	 */
	private String contactNames;


	/**
	 * 通话记录
	 */
	private ArrayList<MultiCallEntry> datas;
	
	/**
	 * Record ids from the "recordId" argument. The whole list is checked by isGroupTalkCreated,
	 * and only the first id becomes mulCallId.
	 */
	private ArrayList<String> idList;
	
	/**
	 * The first record id parsed as an int, used when marking the group talk as created.
	 */
	private int mulCallId;
	
	/**
	 * Grows across redial taps, because the field is never cleared. An entry is added only when
	 * contains finds no equal BaseContact already there.
	 */
	private ArrayList<BaseContact> contacts = new ArrayList<BaseContact>();
	
	/**
	 * 群会话id
	 */
	private String createGroupId = "";
	
    private TextView mulCallTalkTxt;
	
	private ImageView mulCallTalkImg;
	
	/**
	 * Reads and writes the group-talk-created state for the call records.
	 */
	private CallDao callDao = new CallDao();
	
	private boolean isVideo = false;

	
	@Override
	public void initData() {
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.multiparty_call_detail_new, container, false);
		TextView textView = (TextView)view.findViewById(R.id.multi_call_again);
		ImageView img = (ImageView)view.findViewById(R.id.img_multiparty_call);
		Bundle bundle = getArguments();
		// The arguments must hold a serializable "datas" list and a non-empty "recordId" list,
		// because element 0 of each is read.
		datas = (ArrayList<MultiCallEntry>) bundle.getSerializable("datas");
		idList = bundle.getStringArrayList("recordId");
		isVideo = bundle.getBoolean("isVideo",false);
		if(isVideo){
			textView.setText("再次发起多方视频");
			img.setBackgroundResource(R.drawable.multicall_detail_create_video_selector);
		}else{
			textView.setText("再次发起多方电话");
			img.setBackgroundResource(R.drawable.multicall_detail_create_call_selector);
		}
		// For example, recordId ["12","13"] gives mulCallId 12. A non-numeric id throws
		// NumberFormatException.
		mulCallId = Integer.valueOf(idList.get(0));
		// Runs after datas and isVideo are set, because setView reads both.
		setView(view);

		return view;
	}
	
	@Override
	public void registerObserver() {
		ObserverRegistry.getInstance().register(LogicEventCodes.EVENT_GROUP_CHAT_READY, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.EVENT_GROUP_CREATED, this);
	}

	@Override
	public void onClick(View v) {
		if (v == sendMulCallLayout) {
			// This event is logged on every redial tap, before phoneNumber is checked. A null
			// number then does nothing more.
			YoushuUtil.onEventVersionNew(baseActivity, "cal", "000046");
			
			if (phoneNumber != null) {
				if(isVideo){
					YoushuUtil.onEventVersionNew(baseActivity, "cal", "000219");
					// Numbers are '#'-separated and names ','-separated, and they are paired by
					// index. For example, "111#222" with names "A" gives (A,111) and (no
					// name,222).
					String[] phoneNums = phoneNumber.split("#");
					String[] names = null;
					if(contactNames != null){
						names = contactNames.split(",");
					}
					for (int i = 0; i < phoneNums.length; i++) {
						BaseContact tContact = new BaseContact();
						if(names != null && i < names.length){
							if(names[i] != null){
								tContact.setName(names[i]);
							}
						}
						if(phoneNums != null){
							if(phoneNums[i] != null){
								tContact.setNumber(phoneNums[i]);
							}
						}
						if(!contacts.contains(tContact)){
							contacts.add(tContact);
						}
					}
					// Asks for microphone and camera permission. Both callbacks start the same
					// multiparty video call with the accumulated contacts.
					baseActivity.checkPermissionStatus(new String[]{"android.permission.RECORD_AUDIO","android.permission.CAMERA"},
					        new String[]{getString(R.string.permission_record_audio),getString(R.string.permission_camera)},
					        new int[]{1025,1025},
					        new PermissionCallback2() {
                                
                                @Override
                                public void onPermissionGrantedByUser() {
                                    // 获取到了麦克风权限与相机权限
                                    ChinasoftInterface.getInstance().startMultiVideoCall(getActivity(), contacts , null);
                                }
                                
                                @Override
                                public void onPermissionGranted() {
                                    ChinasoftInterface.getInstance().startMultiVideoCall(getActivity(), contacts , null);
                                }

                            });
				}else{
					//多方电话
					String[] phones = phoneNumber.split("#");
					// A voice call needs only the split numbers, not names.
					CallStateManager.getInstance().startMultiCall(getActivity(),phones);
				}
			}
			
		} else if (v == createMulMsgLayout) {
			YoushuUtil.onEventVersionNew(baseActivity, "cal", "000047");
			// phoneNumber is passed as is and may be null here.
			TeamUtil.createMulMsgTeam(baseActivity, phoneNumber);
		} else if (v == createMulTalkLayout) {
			YoushuUtil.onEventVersionNew(baseActivity, "cal", "000048");
			TeamUtil.createMulTalkTeam(baseActivity, phoneNumber);
		}
	}

	/**
	 * 初始化布局
	 * 
	 * @param view
	 */
	private void setView(View view) {
		sendMulCallLayout = (RelativeLayout) view.findViewById(R.id.rel_multiparty_call);
		createMulMsgLayout = (RelativeLayout) view.findViewById(R.id.rel_multiparty_msg);
		createMulTalkLayout = (RelativeLayout) view.findViewById(R.id.rel_multiparty_talk);
		mulCallTalkTxt = (TextView)view.findViewById(R.id.rel_multiparty_talk_txt);
		mulCallTalkImg = (ImageView)view.findViewById(R.id.rel_multiparty_talk_img);
		View lineView = view.findViewById(R.id.view_line);
		// Only the first entry supplies the numbers and names. The rest are shown in the list
		// fragment.
		phoneNumber = datas.get(0).getPhoneNumbers();
		contactNames = datas.get(0).getContactNames();
		// Video mode hides the group message and group talk buttons and the separator line. Their
		// click listeners are still set below.
		if(isVideo){
			createMulMsgLayout.setVisibility(View.GONE);
			createMulTalkLayout.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		}
		
		sendMulCallLayout.setOnClickListener(this);
		createMulMsgLayout.setOnClickListener(this);
		createMulTalkLayout.setOnClickListener(this);
		if(callDao.isGroupTalkCreated(baseActivity,idList)){
			updateCreateTalkLayout();
		}
	}
	
	/**
	 * Disables the group talk button and its icon and greys the label, so a second group talk
	 * cannot be started from here.
	 */
	private void updateCreateTalkLayout(){
		createMulTalkLayout.setEnabled(false);
		mulCallTalkImg.setEnabled(false);
		mulCallTalkTxt.setTextColor(Color.parseColor("#999999"));
	}

	/**
	 * The event data must be an Intent carrying "GROUP_CHAT_ID".
	 */
	@Override
	public void onReceiverNotify(int eventID, Object data, int result) {
		Intent intent = (Intent)data;
		String groupChatId = intent.getStringExtra("GROUP_CHAT_ID");
		if(eventID == LogicEventCodes.EVENT_GROUP_CREATED){
			// Stores the id of the group just created, for the later ready event to match.
			createGroupId = intent.getStringExtra("GROUP_CHAT_ID");
		}
		// A ready event counts only when its id equals the one stored by an earlier created event,
		// so created must arrive first.
		if(createGroupId.equals(groupChatId)){
			if(eventID == LogicEventCodes.EVENT_GROUP_CHAT_READY){
				// Marks the record in the database but leaves the button enabled now. The greyed
				// state appears the next time setView runs.
				callDao.markGroupTalkCreated(baseActivity, mulCallId);
			}
		}
	}
}
