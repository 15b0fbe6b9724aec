package com.welravio.rcs.ui.fragment.message;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.chinamobile.rcs.contacts.AddToContactActivity;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.ui.activity.contact.ContactCapabilityQuery;
import com.welravio.rcs.ui.adapter.message.MessageCursorLoader;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.logic.SmsSendLogic;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.NotificationCompatUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.PermissionUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.widget.RecipientEditor;
import com.welravio.widget.emoji.EmojiEntity;
import com.welravio.widget.emoji.EmojiManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageEditorFrament extends BaseConversationFragment implements LoaderManager.LoaderCallbacks<Cursor>, ChinasoftInterface.CapQueryCallback,
        EmojiRecentsManager.ComposeCallback, RecipientEditor.RecipientEditorCallback{

    public static final int ID = new Random(System.currentTimeMillis()).nextInt();
    private static String mGroupName = "";
    private static String forwardMmsCreateThreadId = "";
    public static boolean isSupportBurn = false;
    private long debugTime; // record cursor load time
    protected boolean isFirstLoading = true;
    protected long loadTime = 0;
    private boolean onlyRCS = false;
    class DraftSaver implements Runnable {

        private String address;
        DraftSaver(String draftAddress){
            address=draftAddress;
        }
        @Override
        public void run() {
            String s = mContentEditText.getText().toString();
            saveDraft(s, address);
        }
    }

    /**
     * Counts the ';'-separated entries that are not phone numbers: text with a non-digit after the
     * first '+' is counted, and so are all-digit entries shorter than 3 digits. For example,
     * "+8613800000000;ab;12" gives 2.
     */
    private int getContactCount(String address) {
        String[] address_split = address.split(";");
        int count = 0;
        Pattern pattern = Pattern.compile("[0-9]*");
        for (int i = 0; i < address_split.length; ++i) {
            String address_s = address_split[i];

            if (address_s.contains("+")) {
                // Only the text after the first '+' is checked, so a leading country-code sign
                // does not stop the digit match.
                address_s = address_s.substring(address_s.indexOf("+") + 1,
                        address_s.length());
            }
            Matcher isNum = pattern.matcher(address_s);
            if(isNum.matches()){
                if (address_s.length() < 3) {
                    ++count;
                }
            } else {
                ++count;
            }
        }
        return count;
    }

    /**
     * 1.设置号码
     *
     * @param address 号码
     */
    @Override
    protected void setAddress(String address) {
        String phone = NumberUtils.getPhone(address);
        // An empty phone is stored as the literal text "null", not as a null reference, so later
        // isEmpty checks on address pass.
        this.address = StringUtil.isEmpty(phone) ? "null" : phone;
        NotificationCompatUtils.getInstance().setMessageEditorFragmentAddress(
                this.address);
    }

    /**
     * Falls back in order: staticAddress, then the selected recipient address, then the
     * instance-wide address field.
     */
    public static String getAddress() {
        String address;
        if (StringUtil.isEmpty(BaseConversationFragment.staticAddress)) {
            address = BaseConversationFragment.getSelectAddress();
        } else {
            address = BaseConversationFragment.staticAddress;
        }
        if (StringUtil.isEmpty(address) && !StringUtil.isEmpty(BaseConversationFragment.address))
            address = BaseConversationFragment.address;
        return address;
    }

    public static String getMassName() {
        return mGroupName;
    }

    public static boolean isCreate() {
        return BaseConversationFragment.isCreat;
    }

    @Override
	protected void loadMoreMessage() {
		loadTime = 0;
		// The new limit is the current row count plus 10, so each pull-down asks for ten older
		// messages on top of those already shown.
		mLastVisitialPosition = mAdapter.getCount();
		mMessageLoadCount = mLastVisitialPosition + 10;
		
		startStamp = System.currentTimeMillis();
		num = mAdapter.getCount();
		// Records the height of the top row's time stamp and whether bit 2 of its flag is set,
		// before the restart, so the list position can be kept once the larger result arrives.
		if (mListView.getListView().getCount()!=0) {
			com.welravio.rcs.business.model.Message message=(com.welravio.rcs.business.model.Message) mListView.getListView().getItemAtPosition(0);
			if (message!=null) {
				View view = mListView.getListView().getChildAt(0).findViewById(R.id.textview_conversation_send_time);
				if (view!=null) {
					int height=view.getHeight();
					int top=view.getTop();
					timeStampHeight=height+top;
				}
				else {
					timeStampHeight=0;
				}
				
				if ( (message.getFlag() & 2)>0 ) {
					hasTimeStamp = true;
				}
				else {
					hasTimeStamp=false;
				}
			}
		}
		loadMore = true;
		LogF.w("MessageEditorFrament", "loadMoreMessage:"+mMessageLoadCount);
		LoaderManager lm = getLoaderManager();
		lm.restartLoader(ID, null, this);
	}

    public void addRecent(Spannable text) {
        final Spannable SText = text;
        Thread te = new Thread() {

            @Override
            public void run() {

                int end = SText.length();
                int offset = 0;
                int length = 0;
                // Steps by whole code points, so surrogate pairs are read as one emoji instead of
                // two chars.
                while (offset < end) {
                    int codePoint = Character.codePointAt(SText, offset);
                    length = Character.charCount(codePoint);
                    if (codePoint > 0xff && EmojiManager.getEmojiId(codePoint) > 0) {

                        final EmojiEntity emoji;
                        // these code points are looked up as single chars
                        if (codePoint == 9786 || codePoint == 10024 ||
                                codePoint == 9994 || codePoint == 9996 ||
                                codePoint == 9995 || codePoint == 9757 ||
                                codePoint == 10084) {
                            emoji = EmojiEntity.fromChar((char) codePoint);
                        } else {
                            emoji = EmojiEntity.fromCodePoint(codePoint);
                        }

                        // Each emoji found goes to mHandler as what 0, because this loop runs on a
                        // worker thread and the recents list must be updated from the handler's
                        // thread.
                        Message msg = Message.obtain();
                        msg.obj = emoji;
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    }
                    offset += length;
                }
            }
        };
        te.start();
    }

    @Override
    public void recipientFocus(boolean hasFocus){
        LogF.d("MessageEditorFrament","recipientFocus:"+hasFocus);
        if(hasFocus) {
            hideRichFragment();
            if (mRecentContactList != null && mRecentContactList.size() > 0) {
                mRecentContacts.setVisibility(View.VISIBLE);
            }
        }else{
            mRecentContacts.setVisibility(View.GONE);
        }
    }

    @Override
    public void recipientNext(){
        LogF.d("MessageEditorFrament","recipientNext");
        Handler h=mHandler;
        // Focus moves to the message field 200 ms later, so the recipient editor can finish its
        // own focus change first.
        h.postDelayed(new Runnable(){
            public void run(){
                mContentEditText.requestFocus();
                mContentEditText.setSelection(mContentEditText.getText().length());
            }
        },200);
        mRecentContacts.setVisibility(View.GONE);
    }

    @Override
    public void changeChatTypeByCount(int contactsCount) {

        isSupportBurn = false;

        // Type 6 shows no emoji button, and the send button is enabled only when there is text and
        // the audio layout is hidden.
        if (conversationType == 6) {
            if (mContentEditText.getText() != null && mContentEditText.getText().length() > 0) {
                mBtnSend.setEnabled(true);
            } else {
                mBtnSend.setEnabled(false);
            }
            mExpression.setVisibility(View.GONE);

            if(isShowBottomAudioLayout){
                mBtnSend.setEnabled(false);
            }

        }

        // More than one recipient sets type 94 and disables super SMS; one recipient queries that
        // contact's RCS capability; with no recipients super SMS stays disabled.
        if (contactsCount > 1) {
            conversationType = 94;
            mBtnSuperSmsMsg.setEnabled(false);
        } else {
            staticAddress=getSelectAddress();
            if (!TextUtils.isEmpty(staticAddress)) {
                mContactWrapper.getRcsCap(staticAddress, 131072);
            }
            conversationType = 638;
            if(contactsCount<1){
                mBtnSuperSmsMsg.setEnabled(false);
            }else{
                if (mContentEditText.getText() != null && mContentEditText.getText().length() > 0) {
                    mBtnSuperSmsMsg.setEnabled(true);
                }
            }
        }

        // The rich panel is told the new type only while it is showing.
        if (!MessageRichFrament.isHide) {
            MessageRichFrament fragment = (MessageRichFrament) getChildFragmentManager().findFragmentByTag("conversationRich");
            fragment.setType(conversationType);
            fragment.notifyRichFragment();
        }
    }

    @Override
    public void doExcute(String vCard) {
    	this.vCard=vCard;
        startActivity(AddToContactActivity.createCombineIntent(baseActivity, "vcard_inport_combine", this.vCard));
    }

    /**
     * The first super SMS shows a confirmation dialog; the "first send" flag is cleared only when
     * the user confirms, so cancelling shows the dialog again next time.
     */
    protected void sendSuperMsg(final String msg) {
        final SharedPreferences preferences = getActivity().getSharedPreferences("rcs_sp", Context.MODE_PRIVATE);
        boolean isFirstSendSuperMsg = preferences.getBoolean("first_send_super_sms", true);
        if (isFirstSendSuperMsg) {
            final String temp = getActivity().getString(R.string.send_super_sms_tip_content);
            final DeleteOprationDialog dialog = new DeleteOprationDialog(getActivity(), "超级短信", temp);
            dialog.setPositiveName(getActivity().getString(R.string.gallery_send));
            dialog.show();
            dialog.setOnDeleteClickListener(new DeleteOprationDialog.OnDeleteClickListener() {

                @Override
                public void onClick() {
                    preferences.edit().putBoolean("first_send_super_sms", false).commit();
                    MessageSender.sendSuperSms(address, msg);
                    mContentEditText.setText("");
                }
            });
            dialog.setOnCancelClickListener(new DeleteOprationDialog.OnDeleteClickListener() {

                @Override
                public void onClick() {
                }
            });
        } else {
            MessageSender.sendSuperSms(address, msg);
            mContentEditText.setText("");
        }
    }

    @Override
    protected void sendImgAndVideo(){
        // A null or empty preview list sends nothing.
        if ((null == mPreveiwList) || (mPreveiwList.size() == 0)) return;
        new SendMediaTask().execute(mPreveiwList);
    }

    private void sendSms(final Context context,final String address,final String msg,final boolean isLoad){
        // When the permission is missing, the same sending steps run only after the user grants
        // it; if the user refuses, nothing is sent and the text stays in the field.
        if(PermissionUtils.checkPermissionStatus(context, "android.permission.SEND_SMS")){
            NotificationBrodcastReceiver.setShowMmsStatus(getActivity(), true);
            SmsSendLogic.getInstance().sendSms(context,address,msg);
            if(isLoad){
                getLoaderManager().restartLoader(ID,null,this);
            }
            mContentEditText.setText("");
            ConvCache.get().restartLoaderConv();
        }else{
            PermissionRequest pm = new PermissionRequest(new String[]{"android.permission.SEND_SMS"},new String[]{
                    getString(R.string.permission_send_sms)}, 1025,new PermissionCallback2() {
                @Override
                public void onPermissionGranted() {

                }

                @Override
                public void onPermissionGrantedByUser() {
                    NotificationBrodcastReceiver.setShowMmsStatus(getActivity(), true);
                    SmsSendLogic.getInstance().sendSms(context,address,msg);
                    if(isLoad){
                      getLoaderManager().restartLoader(ID,null,MessageEditorFrament.this);
                    }
                    mContentEditText.setText("");
                    ConvCache.get().restartLoaderConv();
                }
            });
            PermissionManager.getInstance().request(pm);
        }
    }

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String tag = Log.getStackTraceString(new Exception());// 输出当前的调用堆栈
        LogF.d("TIME", "MessageEditorFragment.onCreateLoader:" + SystemClock.uptimeMillis());
        // "0=1" matches no rows, so with no address the RCS query returns nothing instead of every
        // message.
        String where = "0=1";
        if(!StringUtil.isEmpty(address)) {
            String maddress;
            if(NumberUtils.isGroup(address)){
				maddress = NumberUtils.getPhone(address);
				where="address="+DatabaseUtils.sqlEscapeString(maddress);
            }else{
                maddress=NumberUtils.getPhone(address);
				where=Conversations.getAddressSelection(maddress);
            }
            where = where+" AND type<>3 AND date>="+loadTime;
        }
        LogF.d("MessageEditorFrament", "where:"+where);

        if(TextUtils.isEmpty(mThreadId)){
            mThreadId = ConvCache.get().getThreadId(address);
        }

        if(StringUtil.isEmpty(mThreadId))
        {
            Conversation conv=ConvCache.get().get(address);
            if(conv!=null) {
                mThreadId = conv.getThreadId();
            }
        }


        LogF.d("MessageEditorFrament", "onCreateLoader:address="+address+" tid="+mThreadId+" tryloadCount="+mMessageLoadCount+" loadDate="+loadTime);
        // The loader is built before the READ_SMS check so the SMS and MMS queries can be added
        // inside the permission callback; the RCS query added below is always present, so without
        // the permission the list shows RCS messages only.
        MessageCursorLoader loader = new MessageCursorLoader(getActivity(), false, isFirstLoading);

        String sortOrder;
        // When loadTime is set, the date filter bounds the result and no row limit is applied;
        // otherwise the newest mMessageLoadCount rows are taken from each source.
        if(loadTime>0){
            sortOrder = "date DESC";
        }else{
            sortOrder = String.format("date DESC LIMIT %s", mMessageLoadCount);
        }

        if(!TextUtils.isEmpty(forwardMmsCreateThreadId)){
            if(TextUtils.isEmpty(mThreadId)){
                mThreadId = forwardMmsCreateThreadId;
            }
        }
        baseActivity.checkPermissionStatus(new String[]{"android.permission.READ_SMS"}, new String[]{getResources().getString(R.string.permission_read_sms_mms)}, new int[]{1025}, new PermissionCallback2() {

            @Override
            public void onPermissionGranted() {

                // Each lookup runs only while mThreadId is still empty: first the conversation
                // table, then the SMS table, so the first one that finds an id wins.
                if(ConvCache.dbCacheEnable && StringUtil.isEmpty(mThreadId)){
                    LogF.w("MessageEditorFrament", address+" without threadId,try load again from Conv");
                    if(!NumberUtils.isGroup(address)){
                        ContentResolver cr = baseActivity.getContentResolver();
                        Uri uri=Conversations.Conv.CONTENT_URI;
                        String[] projection = new String[]{"thread_id"};
                        //all threadId with address
                        String address2= Conversations.getAddressSelection(address);
                        Cursor c = cr.query(uri, projection, address2, null, null);
                        if(c!=null){
                            try{
                                if(c.moveToFirst()){
                                    mThreadId = c.getString(0);
                                    ConvCache.get().addThreadId(address, mThreadId);
                                }
                            }finally{
                                c.close();
                            }
                        }
                    }
                }
                if(RcsApplication.isSmsNotifyEnabled() && !StringUtil.isEmpty(address) && StringUtil.isEmpty(mThreadId)){
                    LogF.w("MessageEditorFrament", address+" without threadId,try load again from sms");
                    //无聊天记录时加载标准聊天记录
                    if(!NumberUtils.isGroup(address))
                    {
                        ContentResolver cr = baseActivity.getContentResolver();
                        Uri uri=Conversations.Sms.CONTENT_URI;
                        String[] projection = new String[]{"thread_id"};
                        // 所有地址相关thread_id；
                        String address2= Conversations.getAddressSelection(address);
                        Cursor c = cr.query(uri, projection, address2, null, null);
                        if(c!=null){
                            try{
                                // Moving to -1 puts the cursor before the first row, so the
                                // moveToNext that follows reads the first row.
                                c.move(-1);
                                int count=c.getCount();
                                if(count>0 && c.moveToNext()){
                                    mThreadId = c.getString(0);
                                }
                                if(count>0 && TextUtils.isEmpty(mThreadId)) {
                                    LogF.e("MessageEditorFrament", "!err　query sms.thread with address="+address+",count="+count+",threadId="+mThreadId);
                                }
                            }finally{
                                c.close();
                            }
                        }
                        if(!TextUtils.isEmpty(mThreadId)) {
                            //get address where threadId=
                            c = cr.query(uri, new String[]{"address"}, "thread_id="+ mThreadId, null, "_id desc limit 1");
                            if (c != null) {
                                try {
                                    c.move(-1);
                                    int count=c.getCount();
                                    if(count>0 && c.moveToNext()){
                                        String newAddress = NumberUtils.getPhone(c.getString(0));
                                        // The thread id is kept only when the newest SMS address
                                        // in that thread matches the current address, in either
                                        // direction by suffix or with a 12520 prefix; otherwise it
                                        // is cleared so another contact's thread is not shown. For
                                        // example, newAddress 13800000000 and address
                                        // 1252013800000000 match through the prefix rule.
                                        if((newAddress==null || (!(newAddress.endsWith(address) || address.equals("12520"+newAddress) || address.endsWith(newAddress))))
                                                && !TextUtils.isEmpty(mThreadId)){
                                            LogF.d("MessageEditorFrament", "clear threadId:query sms.addr.old="+address+",addr.new="+newAddress+",threadId.old="+mThreadId+",threadId.new=null");
                                            mThreadId=null;
                                        }
                                    } else {
                                        LogF.d("MessageEditorFrament", "query new address is null:threadid="+mThreadId);
                                    }
                                } finally {
                                    c.close();
                                }
                            }
                        }else{
                            LogF.d("MessageEditorFrament", "can't find threadId,query sms.address="+address);
                        }

                    }
                }
                LogF.w("MessageEditorFrament", "onCreateLoader final : address="+address+" tid="+mThreadId);
                if(RcsApplication.isSmsNotifyEnabled() && !StringUtil.isEmpty(mThreadId)) {
                    LogF.w("MessageEditorFrament", "load sms:" +address+" threadId="+mThreadId);
                    //短消息部分
        String st_sms = String.format("thread_id=%s AND type<>3 AND date>=%s",mThreadId,loadTime);
        //彩信部分
        String st_mms = String.format("thread_id=%s AND type<>3 AND (date*1000)>=%s",mThreadId, loadTime);

        //在 if 条件通过，加载标准短信
        loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.Sms.CONTENT_URI,
                new String[]{"_id", "1025 AS box_type", "-1 AS msg_id", "NULL AS msg_id_backup", "thread_id",
                        DatabaseUtils.sqlEscapeString(address) + " AS address", "NULL as person", "body", "date",
                        "type", "-1 AS status", "read", "locked", "error_code",
                        (showSimCard? subIdColumn : "NULL")+" AS ext_url", "NULL AS ext_short_url", "NULL AS ext_title",
                        "NULL AS ext_file_name", "NULL AS ext_file_path", "NULL AS ext_thumb_path",
                        "NULL AS ext_size_descript", "-1 AS ext_file_size", "-1 AS ext_down_size", "read AS seen",
                        "NULL AS send_address", "NULL AS pa_uuid", "NULL AS xml_content", "NULL AS title",
                        "NULL AS anim_id", "NULL AS author", "NULL AS sub_img_path", "NULL AS sub_original_link",
                        "NULL AS sub_source_link", "NULL AS sub_title", "NULL AS sub_url", "NULL AS sub_body",
                        "NULL AS address_id", "-1 AS message_receipt", "-1 AS show_send", "-1 AS expiration_date"},
                        st_sms, null, sortOrder));

        // Every column list must give the same column names in the same order as the RCS
        // projection so the loader can treat rows from all three sources alike; fields a source
        // lacks are filled with NULL or -1 constants, and box_type (1025, 513, 1) marks where each
        // row came from.
        loader.addQuery(new MessageCursorLoader.QueryParams(Uri.parse("content://mms"),
                new String[]{"_id", "513 AS box_type", "-1 AS msg_id", "NULL AS msg_id_backup", "thread_id",
                        DatabaseUtils.sqlEscapeString(address) + " AS address", "NULL AS person",
                        "sub AS body", "date * 1000 AS date", "msg_box AS type", "msg_box AS status", "read",
                        "locked",
                        "(select a.err_type from pending_msgs a,pdu b where (a.msg_id=b._id AND b.thread_id="+mThreadId+")) AS error_code",
                        (showSimCard?subIdColumn:"NULL")+" AS ext_url", "NULL AS ext_short_url", "m_type AS ext_title",
                        "st AS ext_file_name", "resp_st AS ext_file_path", "NULL AS ext_thumb_path",
                        "NULL AS ext_size_descript", "m_size AS ext_file_size", "exp AS ext_down_size",
                        "read AS seen", "NULL AS send_address", "NULL AS pa_uuid", "NULL AS xml_content",
                        "NULL AS title", "NULL AS anim_id", "NULL AS author", "NULL AS sub_img_path",
                        "NULL AS sub_original_link", "NULL AS sub_source_link", "NULL AS sub_title",
                        "NULL AS sub_url", "NULL AS sub_body", "NULL AS address_id", "-1 AS message_receipt",
                        "-1 AS show_send", "-1 AS expiration_date"
                },
                st_mms, null, sortOrder));

                }
            else{
                    // No thread id was found, so the SMS and MMS queries were never added and only
                    // RCS rows load.
                    onlyRCS = true;
                    LogF.w("MessageEditorFrament", address+" only rcs");}

            }

            @Override
            public void onPermissionGrantedByUser() {

            }
        });
        

		loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.RcsMessage.CONTENT_URI,
				new String[] { "_id", "1 AS box_type", "msg_id", "msg_id_backup", "thread_id", "address", "person",
                        "body", "date", "type", "status", "read", "locked", "error_code", "ext_url", "ext_short_url",
                        "ext_title", "ext_file_name", "ext_file_path", "ext_thumb_path", "ext_size_descript", "ext_file_size",
                        "ext_down_size", "seen", "send_address", "pa_uuid", "xml_content", "title", "anim_id", "author",
                        "sub_img_path", "sub_original_link", "sub_source_link", "sub_title", "sub_url", "sub_body",
                        "address_id", "message_receipt", "show_send", "expiration_date"}, 
						where, null, sortOrder));

		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        isLoadFinished = true;
        LogF.w("MessageEditorFrament", "onLoadfinish: CursorLoader init expends time: " + (SystemClock.uptimeMillis() - debugTime) + " ms address="+address+" count="+(data==null?"null":data.getCount()));
        debugTime = SystemClock.uptimeMillis();
        LogF.d("TIME", "MessageEditorFragment.onLoadFinish:" + debugTime);
		staticAddress = address;

        // onlyRCS is set when the merged cursor has no rows at all.
        if (!data.isClosed()) {
            mAdapter.changeCursor(data);
            if(data!=null && data.getCount()<=0){
                onlyRCS = true;
            }
        }
        mListView.donePulldownRefresh();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		loader.reset();
	}

	private boolean loadMore = false;
	private int num;
	private int timeStampHeight;
	private boolean hasTimeStamp;
    List<BaseContact> mRecentContactList = new ArrayList<BaseContact>();
    private boolean isLoadFinished = false;

    protected View mRecentContacts;
    private ContactCapabilityQuery mContactWrapper;
    private String mThreadId;
    private long startStamp;
}
