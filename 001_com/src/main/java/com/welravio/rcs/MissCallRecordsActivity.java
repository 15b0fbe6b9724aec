/*
 * Shows missed-call groups taken from the CallRecordsCacheUtils cache and keeps them in step with
 * it. initData loads the list and registers a cache listener that reloads it on every change.
 * onResume reloads only after showCallLogDetail has cleared flag. Tapping a row dials according to
 * the first record's callType. Long-pressing builds a MessageOprationDialog from the record's
 * name, blacklist state and known/unknown number. The label the user picks is dispatched by its
 * text to messaging, copying, deleting, blacklisting or contact editing. Deleting the last group
 * closes the screen.
 */
package com.welravio.rcs;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.ContactDetailActivity;
import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.calllog.dao.SystemCallLogDao;
import com.welravio.rcs.business.model.CallRecordModel;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.call.MultipartyCallDetailActivity;
import com.welravio.rcs.ui.adapter.CallRecordsAdapter;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.util.CallRecordsCacheUtils;
import com.welravio.rcs.util.ContactsOperationUtils;
import com.welravio.rcs.util.NumPadUtils;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.widget.pulltorefresh.PullToRefreshBase;
import com.welravio.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MissCallRecordsActivity extends BaseActivity  implements View.OnClickListener,View.OnTouchListener,CallRecordsAdapter.CallRecordCallback {
    /**
     * One request code serves both the new-contact and add-to-existing-contact flows, and
     * onActivityResult treats their results the same way.
     */
    private static final int TYPE_CREATE_CONTACT = 16;
    private TextView tvTitle;
    private PullToRefreshListView mPullTorefreshListView;
    private ListView mListView;
    private CallRecordsAdapter mCallRecordsAdapter;
    /**
     * Each inner list is one displayed row, a group of records. Handlers read its first element as
     * the representative record.
     */
    private List<List<CallRecordModel>> missReocrdList = new ArrayList<List<CallRecordModel>>();
    /**
     * Set true by initData so the first onResume skips a redundant reload. showCallLogDetail sets
     * it false, after which every onResume reloads from the cache.
     */
    private boolean flag = false;
    /**
     * 弹出窗
     */
    private MessageOprationDialog messageOprationDialog = null;
    /**
     * This is the group chosen by the last long press. The dialog listener reads it later, so it
     * must be set before the dialog is shown.
     */
    private List<CallRecordModel> mSelectCallRecordList;
    private Dialog mDialog;
    private String number_l;

    /**
     * Holds the time of the last call started through the -1 branch. onItemClick ignores taps
     * within 1000 ms of it.
     */
    long lastCallTime;
    /**
     * Set in onItemLongClick by splitting the record's phonenum on '#'. The multi-party menu item
     * dials these numbers.
     */
    private String[] participantNumbers;
    private boolean flag_multiType;
    private boolean flag_videoType;
    private boolean flag_audioType;
    private boolean unknownNumber;
    private boolean videoCall;
    private boolean isBlack;
    private int callTypes;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Clearing before addAll keeps a repeated initData from duplicating rows.
        missReocrdList.clear();
        // The listener registered here reloads the list whenever the cache reports a change.
        CallRecordsCacheUtils.getInstance()
                .addCacheChangeListener(onCacheChangeListener);
        missReocrdList.addAll(CallRecordsCacheUtils.getInstance()
                .getMissedCallRecords());
        flag = true;
    }

    @Override
    protected void onResume(){
        super.onResume();
        // For example, after opening a detail page flag is false, so returning here re-reads the
        // cache and refreshes the adapter.
        if (!flag){
            missReocrdList.clear();
            missReocrdList.addAll(CallRecordsCacheUtils.getInstance().getMissedCallRecords());
            if (mCallRecordsAdapter!=null){
                mCallRecordsAdapter.updateAppItems(missReocrdList);
            }
        }
    }

    @Override
    public int getContentViewId() {
        // The action bar is hidden because the layout supplies its own back button and title view,
        // which initView wires up.
        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }
        return R.layout.miss_call_records;
    }


    @Override
    public void initView() {
        findViewById(R.id.btn_action_bar_base_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.textview_action_bar_title);
        tvTitle.setText(getString(R.string.miss_call_record));

        mPullTorefreshListView = (PullToRefreshListView) findViewById(R.id.records_list_view);
        // Both pull directions are enabled, but the labels and drawable are blanked and each
        // listener completes immediately. Pulling therefore shows and loads nothing.
        mPullTorefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullTorefreshListView.getLoadingLayoutProxy().hideAllViews();
        mPullTorefreshListView.getLoadingLayoutProxy().setPullLabel("");
        mPullTorefreshListView.getLoadingLayoutProxy().setRefreshingLabel("");
        mPullTorefreshListView.getLoadingLayoutProxy().setReleaseLabel("");
        mPullTorefreshListView.getLoadingLayoutProxy().setLoadingDrawable(null);
        mPullTorefreshListView.setShowViewWhileRefreshing(false);
        mPullTorefreshListView.setShowDividers(0);
        mPullTorefreshListView.setShowIndicator(false);
        // 设置拉动监听器
        mPullTorefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase refreshView) {
                        // 不加载数据，直接停止刷新
                        mPullTorefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase refreshView) {
                        mPullTorefreshListView.onRefreshComplete();
                    }
                });
        mListView = mPullTorefreshListView.getRefreshableView();
        // Passing this as the callback routes item clicks, long clicks and showCallLogDetail back
        // to this activity.
        mCallRecordsAdapter = new CallRecordsAdapter(this,null,this,mListView);
        mListView.setAdapter(mCallRecordsAdapter);
        mCallRecordsAdapter.updateAppItems(missReocrdList);
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int msgType, Object obj, int extype) {

    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.btn_action_bar_base_back :
    		finish();
    		break;
    	default:
    		break;
		}
    	
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(View v, int postion) {
        // getItem returns one row's group, which is cast to ArrayList. Only its first record
        // decides the action.
        ArrayList<CallRecordModel> currRecordsModels = (ArrayList<CallRecordModel>) mCallRecordsAdapter.getItem(postion);
        int callType = currRecordsModels.get(0).callType;
        String phoneNumber = currRecordsModels.get(0).phonenum;
        // Empty or "-1" phonenum marks an unknown caller. The user only gets a toast and nothing
        // is dialled.
        if (TextUtils.isEmpty(phoneNumber)||phoneNumber.equals("-1")) {
            ToastHelper.show(this, "未知号码，不可拨打");
        }else{
            // Multi-party records join their numbers with '#'. For example, "a#b" splits into
            // ["a", "b"].
            String[] Phones =phoneNumber.split("#");

            // lastCallTime is updated only in case -1, so this 1-second guard only spaces out
            // calls started through that branch.
            if (System.currentTimeMillis()-lastCallTime>1000) {
                // Types 1 and 2 call startCall with a final false and types 3 and 4 with a final
                // true. Type 5 dials every split number, type 6 dials only the first, and -1
                // defers to NumPadUtils.
                switch(callType){
                    case 1:
                    case 2:// 返回拨打电话
                        CallStateManager.getInstance().startCall(this, phoneNumber, true, false);
                        break;
                    case 3:
                    case 4:
                        CallStateManager.getInstance().startCall(this, phoneNumber, true, true);
                        break;
                    case 5:
                        // 多方通话拨打
                        CallStateManager.getInstance().startMultiCall(this, Phones);
                        break;
                    case 6:
                        CallStateManager.getInstance().startCall(this, Phones[0], true,
                                false);
                        break;
                    case -1:

                        // A video call starts only when the list is shown and the record is a
                        // video call. Otherwise a compose call is tried, and the timestamp
                        // advances only if it returns true.
                        if(mPullTorefreshListView.isShown()&&NumPadUtils.isVideoCall(mCallRecordsAdapter.getItem(postion).get(0))){
                            NumPadUtils.startVideoCall(phoneNumber, MissCallRecordsActivity.this);
                            lastCallTime = System.currentTimeMillis();
                        }else {
                            if(NumPadUtils.startComposeCall(phoneNumber, MissCallRecordsActivity.this)) {
                                lastCallTime = System.currentTimeMillis();
                            }
                        }
                        break;
                    default:
                        break;

                }
            }

        }
    }

    @Override
    public boolean onItemLongClick(View v, int postion) {
        // Dismissing any open dialog first keeps at most one operation dialog on screen.
        if (null != messageOprationDialog
                && messageOprationDialog.isShowing()) {
            messageOprationDialog.dismiss();
        }

        mSelectCallRecordList = mCallRecordsAdapter.getItem(postion);
        number_l = mSelectCallRecordList.get(0).phonenum;
        int id = mSelectCallRecordList.get(0).getId();
        // The blacklist check picks which toggle label the menu shows, and that label decides
        // which branch the listener runs.
        isBlack = BlackWhiteListDBManager.isNeedIntercept(number_l);
        String blackWhite =  "加入黑名单";
        if(isBlack)
            blackWhite =  "移出黑名单";
        videoCall = NumPadUtils.isVideoCall(mCallRecordsAdapter.getItem(postion).get(0));
        String AudioOrVideo;
        String[] items;

        participantNumbers = number_l.split("#");
        callTypes = mCallRecordsAdapter.getItem(postion).get(0).callType;
        // The groups follow the callType codes used in onItemClick: 1–2, 3–4 and 5–6.
        flag_audioType = callTypes==1 || callTypes==2 ;
        flag_videoType = callTypes==3 || callTypes == 4;
        flag_multiType = callTypes==5 || callTypes == 6;

        if(!flag_audioType&&!flag_videoType){
            if(videoCall){
                AudioOrVideo = getString(R.string.menu_audio_call);
            }else{
                AudioOrVideo = getString(R.string.menu_video_call);
            }
        }

        // A record without a display name gets the new-contact and modify-contact entries. A named
        // record gets only message, delete and the blacklist toggle.
        if (TextUtils.isEmpty(mSelectCallRecordList.get(0).getDisplayName())) {

            items = new String[] {
                    getString(R.string.menu_send_message),
                    getString(R.string.menu_new_contact),
                    getString(R.string.menu_modify_contact),
                    getString(R.string.menu_delete_callrecords),
                    blackWhite,
            };

        } else {
            items = new String[] {
                    getString(R.string.menu_send_message),
                    getString(R.string.menu_delete_callrecords),
                    blackWhite
            };
        }
        mOnMessageItemClickListener.address = number_l;
        String name = null;

        if (TextUtils.isEmpty(mSelectCallRecordList.get(0).getDisplayName())) {
            name = mSelectCallRecordList.get(0).phonenum;
        }else{
            name = mSelectCallRecordList.get(0).getDisplayName();
        }
        String temp = mSelectCallRecordList.get(0).phonenum;
        unknownNumber = false;
        // An unknown number (empty name or phonenum "-1") replaces whatever items were built above
        // with the delete option alone.
        if (TextUtils.isEmpty(name)||temp.equals("-1")) {
            name = getString(R.string.unknown_number);
            items = new String[] {
                    getString(R.string.menu_delete_callrecords)
            };
            unknownNumber = true;
        }
        messageOprationDialog = new MessageOprationDialog(
                MissCallRecordsActivity.this, name,
                items, number_l);
        messageOprationDialog
                .setOnMessageItemClickListener(mOnMessageItemClickListener);
        messageOprationDialog.show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void setMenuIconAllSelected() {

    }

    @Override
    public void setMenuIconNoAllSelected() {

    }

    public void showSearchContactDetail(String number, int type ,String simSlot ,String sessionId) {

    }

    @Override
            public void showCallLogDetail(String number, String[] phones, int postion, ArrayList<String> id, String sessionId,String simSlot) {
        switch(postion) {
            case 5:
                startActivity(new Intent(this, MultipartyCallDetailActivity.class).putExtra("multiCallIds", phones).putStringArrayListExtra("recordId", id).putExtra("phoneNumber", number));
                break;
            default:
                startActivity(ContactDetailActivity.createIntent(this, number, "calllog"
                        , phones, postion == -1 ? 0 : 1));
                break;
        }
        // Clearing flag makes the next onResume reload, so changes made on the detail page appear
        // on return.
        flag = false;
    }

    @Override
    public void showMarkDialog(String number) {

    }

    /**
     * The arguments are ignored, and the missed list is always re-read from the cache singleton.
     * An end timestamp is logged only once the adapter exists.
     */
    CallRecordsCacheUtils.OnCacheChangeListener onCacheChangeListener = new CallRecordsCacheUtils.OnCacheChangeListener() {
        @Override
        public void onChange(ArrayList<CallRecordModel> cacheHttpdatas, boolean exception) {
            missReocrdList.clear();
            missReocrdList.addAll(CallRecordsCacheUtils.getInstance()
                    .getMissedCallRecords());
            if (mCallRecordsAdapter!=null){
                mCallRecordsAdapter.updateAppItems(missReocrdList);
                PerformanceLogF.d("missCalls", PerformanceLogF.StartEndEnum.end, java.lang.System.currentTimeMillis());
            }
        }
    };

    /**
     * item点击监听
     */
    private MessageOprationDialog.MessageOprationClickListener mOnMessageItemClickListener = new MessageOprationDialog.MessageOprationClickListener() {

        @Override
        public void onClick(String operationItem, int position, String conversationId) {
            // Dispatch compares the clicked label text ignoring case. A menu entry runs a branch
            // only if its string resource text equals one of these literals.
            if("多方语音通话".equalsIgnoreCase(operationItem))
            {
                CallStateManager.getInstance().startMultiCall(
                		MissCallRecordsActivity.this, participantNumbers);
            }else if ("发送消息".equalsIgnoreCase(operationItem)) {
                String address = mSelectCallRecordList.get(0).phonenum;
                sendMSM(address);
            }else if("复制号码".equalsIgnoreCase(operationItem)){
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(mSelectCallRecordList.get(0).phonenum.trim());
            }else if ("删除通话记录".equalsIgnoreCase(operationItem)) {
                deleteOrRefreshRecord(mSelectCallRecordList);

            }else if ("加入黑名单".equalsIgnoreCase(operationItem)) {
                // For a saved contact, every one of its numbers is blacklisted in min-match form
                // under the record id. Otherwise the raw number is added with id 0.
                int id = mSelectCallRecordList.get(0).getId();
                String number = mSelectCallRecordList.get(0).getPhonenum();
                String name = mSelectCallRecordList.get(0).getDisplayName();
                SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);
                if ( contact != null ) {
                    for (PhoneKind phoneKind : contact.getAddressList()) {
                        String num = phoneKind.getNumber();
                        num = PhoneNumUtilsEx.getMinMatchNumber(num);
                        addBlackList(id, num, name);
                    }
                } else {
                    addBlackList(0, number, name);
                }
            }else if ("移出黑名单".equalsIgnoreCase(operationItem)) {
                String number = mSelectCallRecordList.get(0).getPhonenum();
                String name = mSelectCallRecordList.get(0).getDisplayName();
                // Removal mirrors adding: it covers every min-match number of a matched contact,
                // keyed by the contact's raw id, or the raw number with id 0.
                SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);
                if ( contact != null ) {
                    for (PhoneKind phoneKind : contact.getAddressList()) {
                        String num = phoneKind.getNumber();
                        num = PhoneNumUtilsEx.getMinMatchNumber(num);
                        moveBlackList((int)contact.getRawId(), num, name);
                    }
                } else {
                    moveBlackList(0, number, name);
                }
            } else if ("新建联系人".equalsIgnoreCase(operationItem)) {
                newContacts(mSelectCallRecordList.get(0).getPhonenum());
            } else if ("添加到已有联系人".equalsIgnoreCase(operationItem)) {
                appendContacts(mSelectCallRecordList.get(0).getPhonenum());
            }
        }
    };
    /**
     * 添加黑名单
     */
    public void addBlackList( int id, String number, String name ){
        // A return of 1 means the insert succeeded, and only then is the list redrawn to reflect
        // the new state.
        int checkFilter = BlackWhiteListDBManager.insertBlackWhiteList(id, number, name, 0);
        switch ( checkFilter ){
            case 1://insert success
                mCallRecordsAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
    /**
     * 移出黑名单
     */
    public void moveBlackList( int id, String number, String name ){
        // As with adding, the adapter is refreshed only when the delete returns 1.
        int checkFilter = BlackWhiteListDBManager.deleteBlackWhiteListByNumber(id, number, 0);
        switch ( checkFilter ){
            case 1:
                mCallRecordsAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    public void showContactDetail(String number) {
        startActivity(ContactDetailActivity.createIntent(this, number, "calllog"));
    }

    private void deleteOrRefreshRecord(List<CallRecordModel> models) {
        deleteCallRecords(models);
    }

    /**
     * 删除
     */
    private void deleteCallRecords(List<CallRecordModel> models) {
        // The records are removed from the call log store first. List.remove(Object) then drops
        // the first in-memory group equal to models.
        SystemCallLogDao.getInstance(RcsApplication.getApplication()).delete(models);
        missReocrdList.remove(models);
        mCallRecordsAdapter.updateAppItems(missReocrdList);
        // Deleting the last remaining group leaves nothing to show, so the screen closes.
        if (missReocrdList.isEmpty()) {
            finish();
        }
    }

    private void sendMSM(String address) {
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        // The selected number is passed under "address" to the message editor fragment.
        startMessageFragment(MessageEditorFrament.class.getName(), bundle);
    }

    public void newContacts(String phoneNumber) {
        Intent intent = ContactsOperationUtils.getEditContactIntent(
        		MissCallRecordsActivity.this, phoneNumber);

        intent.putExtra("ACTIVITY_ANIMATION_TYPE",
                0);
        startActivityForResult(intent, TYPE_CREATE_CONTACT);
    }

    public void appendContacts(String phoneNumber) {
        Intent intent = ContactsOperationUtils.getAddToContactIntent(
        		MissCallRecordsActivity.this, phoneNumber);
        intent.putExtra("ACTIVITY_ANIMATION_TYPE",
                0);
        startActivityForResult(intent, TYPE_CREATE_CONTACT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A missing "_id" defaults to -1, and in that case no
        // detail page is opened.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case TYPE_CREATE_CONTACT:
                    int id = data.getIntExtra("_id", -1);
                    if (id != -1) {
                        Intent intent = new Intent(this, ContactDetailNoCallLogActivity.class);
                        intent.putExtra("_id", id);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                if (messageOprationDialog != null) {
                    if (messageOprationDialog.isShowing()) {
                        result = true;
                    }
                }
                break;
            }
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Logs the start mark for leaving this screen. The cache listener logs a separate
            // "missCalls" end mark.
            PerformanceLogF.d("quitMissCallRecords", PerformanceLogF.StartEndEnum.start, java.lang.System.currentTimeMillis());
        }

        return super.onKeyDown(keyCode, event);
    }
}
