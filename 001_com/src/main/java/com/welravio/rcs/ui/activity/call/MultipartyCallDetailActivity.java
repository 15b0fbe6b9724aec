/*
 * Shows the details of a group call: avatars for its participants in a header, and two fragments
 * built from the call log rows. On each resume a background thread queries the call log provider
 * for the ids passed in the intent, fills the shared entry list, and posts a message. The handler
 * on the main thread then builds the avatars once and replaces both fragments. The numbers parsed
 * from the first row also fill the contact picker when the add tile is tapped, so that tap depends
 * on a load having finished. The video and voice variants differ in title, picker intent and
 * whether a result is expected.
 */
package com.welravio.rcs.ui.activity.call;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.welravio.rcs.R;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.fragment.MultipartyCallDetailCallLogFragment;
import com.welravio.rcs.ui.fragment.MultipartyCallDetailFragment;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultipartyCallDetailActivity extends BaseActivity implements OnClickListener {

	private static final String TAG = MultipartyCallDetailActivity.class.getSimpleName();
	private MultipartyCallDetailFragment detailFragment;
	private ImageView headImgOne, headImgTwo, headImgThree, headImgFour, headImgFive;
	private TextView names;
	private LinearLayout newGroupLayout, groupChatLayout;

	private List<View> headViews;

	public static final String IS_VIDEO = "isVideo";
	private LinearLayout headLayout, headLayout2;
	private View headView;

	private MultipartyCallDetailCallLogFragment callLogFragment;

	public static final String PHONE_NUMBER = "phoneNumber";

	public static final String MULTI_CALL_IDS = "multiCallIds";

	private ImageView backImg, moreImg;

	private TextView titleTv;

	private PopupWindow popupWindow;

	private View editLayout;

	/**
	 * Written by the query thread and read by the handler on the main thread; each query with rows
	 * clears it before refilling, so it holds one load's rows.
	 */
	private ArrayList<MultiCallEntry> multiCallEntryList = new ArrayList<MultiCallEntry>();

	/**
	 * Participant numbers split from the first loaded entry; null until the first non-empty load,
	 * and read when the add tile is tapped.
	 */
	private String[] tempNumer;

	/**
	 * Call log row ids from the intent; their count sets the number of WHERE placeholders and
	 * their values bind to them.
	 */
	private String[] ids;

	public static final int REQUEST_CODE_FOR_CREATE_MULTICALLLOG = 100;

	private int currentPosition = 0;

	private static final int HANDLER_UPDATE_UI = 1;

	private boolean isFirstLoad = true;

	@Override
	public int getContentViewId() {
		return R.layout.multiparty_call_detail;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		headViews = new ArrayList<View>();
		// Android requires window features to be requested before any content is added to the
		// window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void initView() {
		headLayout = (LinearLayout) findViewById(R.id.multiparty_call_detail_header_layout);
		headLayout2 = (LinearLayout) findViewById(R.id.multiparty_call_detail_header_layout2);
		backImg = (ImageView) findViewById(R.id.left_back_btn);
		moreImg = (ImageView) findViewById(R.id.btn_topbar_more);
		titleTv = (TextView) findViewById(R.id.btn_topbar_left);
		// The add tile is inflated once and reused; updateHeadViews appends it after the last
		// avatar, in whichever row holds the overflow.
		editLayout = LayoutInflater.from(this).inflate(R.layout.multiparty_call_detail_edit, null);
		editLayout.setOnClickListener(this);
		// The IS_VIDEO extra defaults to false, so an intent without it gets the voice title and
		// the voice flows below.
		if (getIntent().getBooleanExtra(IS_VIDEO, false)) {
			titleTv.setText("多方视频详情");
		} else {
			titleTv.setText("多方电话详情");
		}
		backImg.setOnClickListener(this);
		moreImg.setOnClickListener(this);

		ids = getIntent().getStringArrayExtra(MULTI_CALL_IDS);
	}

	@Override
	public void onClick(View v) {
		// Back logs an analytics event only in the video variant, then finishes.
		if (v == backImg) {
			if (getIntent().getBooleanExtra(IS_VIDEO, false)) {
				YoushuUtil.onEventVersionNew(this, "cal", "000218");
			}
			finish();
		} else if (v == editLayout) {
			if (getIntent().getBooleanExtra(IS_VIDEO, false)) {
				YoushuUtil.onEventVersionNew(this, "cal", "000230");
				if (CallStateManager.getInstance().isInCall()
						|| AndroidUtil.isNormalCSCallIn(this)) {
					BaseToast.makeText(this, "正在通话中，此功能暂不可用", Toast.LENGTH_SHORT).show();
				} else {
					// The video flow also passes the local account number and starts the picker
					// without awaiting a result.
					ArrayList<String> listInvited = new ArrayList<String>(Arrays.asList(tempNumer));
					String loginNum = AccountManager2.getInstance().getLocalNumber(this);
					startActivity(ContactSelectActivity.createIntentForMultiVideo(this, loginNum,
							listInvited, null,
							8));

				}

			} else {
				YoushuUtil.onEventVersionNew(this, "cal", "000229");
				if (CallStateManager.getInstance().isInCall()
						|| AndroidUtil.isNormalCSCallIn(this)) {
					BaseToast.makeText(this, "正在通话中，请结束通话后再试", Toast.LENGTH_SHORT).show();
				} else {
					ArrayList<String> listInvited = new ArrayList<String>(Arrays.asList(tempNumer));
					// The voice flow waits for a result tagged with
					// REQUEST_CODE_FOR_CREATE_MULTICALLLOG, which onActivityResult checks.
					startActivityForResult(
							ContactSelectActivity.createIntentForMultiCallNew(this, listInvited,
									8),
							REQUEST_CODE_FOR_CREATE_MULTICALLLOG);

				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picked contacts are read from the SelectedContactsData singleton, not from the
		// returned intent; the intent only has to be non-null.
		if ((requestCode == REQUEST_CODE_FOR_CREATE_MULTICALLLOG) && data != null) {
			List<com.chinamobile.rcs.contacts.model.BaseContact> contacts = SelectedContactsData
					.getInstance().getSelectContacts(true);
			if (contacts != null) {
			}
		}
	}

	// Loads the call log rows for the given ids and notifies the handler
	private class CallLogQueryTask implements Runnable {
		@Override
		public void run() {
			Uri uri = Conversations.CallLogUris.uri;
			String[] projection = new String[] {
					"_id", "date", "duration", "type", "number", "name", "calltype"
			};
			StringBuilder selectionName = new StringBuilder();
			String sortOrder = "date DESC";
			// With no ids the thread returns without posting, so the handler never runs and the
			// screen keeps whatever it showed before.
			if (ids == null || ids.length == 0) {
				return;
			} else {
				// One OR-ed placeholder per id; for three ids the selection is "_id = ? or _id = ?
				// or _id = ? ", bound to the ids array in order.
				for (int i = 0; i < ids.length; i++) {
					if (i == 0) {
						selectionName.append("_id" + " = ? ");
					} else {
						selectionName.append("or ").append("_id" + " = ? ");
					}
				}
				String selection = selectionName.toString();
				ContentResolver cr = MultipartyCallDetailActivity.this.getContentResolver();
				// Rows come newest first by date, so the entry at index 0, which the header reads,
				// is the most recent call.
				Cursor cur = cr.query(uri, projection, selection, ids, sortOrder);
				// A null or empty cursor leaves the previous list as it was, but a message is
				// still posted below; the handler skips its work only if that list is empty.
				if (cur != null && cur.getCount() > 0) {
					multiCallEntryList.clear();
					while (cur.moveToNext()) {
						MultiCallEntry multiCallEntry = new MultiCallEntry();
						String address = cur.getString(cur.getColumnIndex("number"));
						address = StringUtil.replaceBlank(address);
						int type = cur.getInt(cur.getColumnIndex("type"));
						String date = cur.getString(cur.getColumnIndex("date"));
						long duration = cur.getLong(cur.getColumnIndex("duration"));
						int calltype = cur.getInt(cur.getColumnIndex("calltype"));
						String name = cur.getString(cur.getColumnIndex("name"));
						multiCallEntry.setType(type);
						multiCallEntry.setCallType(calltype);
						multiCallEntry.setDuration(duration);
						multiCallEntry.setDate(date);
						multiCallEntry.setNumber(address);
						multiCallEntry.setName(name);
						multiCallEntryList.add(multiCallEntry);
					}
					cur.close();
				}
				// mHandler was created on the main thread, so the view and fragment work it does
				// runs there and not on this worker thread.
				mHandler.sendEmptyMessage(HANDLER_UPDATE_UI);
			}
		}
	};

	@Override
	public void registerObserver() {
	}

	@Override
	public void onReceiverNotify(int operation, Object obj, int identification) {
		switch (operation) {
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new query thread starts on every resume, so returning from the contact picker reloads
		// the rows and rebuilds the fragments.
		new Thread(new CallLogQueryTask()).start();
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_UPDATE_UI:
				// The header avatars are built only once, but the fragments are rebuilt on every
				// load, since each onResume queries again. With no rows, neither is built.
				if (multiCallEntryList.isEmpty()) {
					break;
				}
				if (isFirstLoad) {
					isFirstLoad = false;
					updateHeadViews(multiCallEntryList);
				}
				initFragments();
				break;
			}
		}

	};

	/**
	 * Both fragments get the same argument bundle: the entry list under "datas", the intent's
	 * "recordId" list and the video flag.
	 */
	private void initFragments() {
		Bundle savedInstanceState = new Bundle();
		savedInstanceState.putSerializable("datas", multiCallEntryList);
		savedInstanceState.putStringArrayList("recordId",
				getIntent().getStringArrayListExtra("recordId"));
		savedInstanceState.putBoolean("isVideo", getIntent().getBooleanExtra("isVideo", false));
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		callLogFragment = new MultipartyCallDetailCallLogFragment();
		detailFragment = new MultipartyCallDetailFragment();
		callLogFragment.setArguments(savedInstanceState);
		detailFragment.setArguments(savedInstanceState);
		trans.replace(R.id.contact_calllog_container, callLogFragment).replace(
				R.id.contact_calllog_detail_container,
				detailFragment);
		// State loss is allowed because this runs from the handler, possibly after the activity
		// has saved its state, where a plain commit would throw.
		trans.commitAllowingStateLoss();
	}

	/**
	 * Rebuilds only the detail fragment, from the given list instead of the shared one, with the
	 * same argument keys as initFragments.
	 */
	private void UpdateFragments(ArrayList<MultiCallEntry> mDatas) {
		Bundle savedInstanceState = new Bundle();
		savedInstanceState.putSerializable("datas", mDatas);
		savedInstanceState.putStringArrayList("recordId",
				getIntent().getStringArrayListExtra("recordId"));
		savedInstanceState.putBoolean("isVideo", getIntent().getBooleanExtra("isVideo", false));

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		detailFragment = new MultipartyCallDetailFragment();
		trans.remove(detailFragment);// 先移除Fragment，再进行添加操作
		detailFragment.setArguments(savedInstanceState);
		trans.replace(
				R.id.contact_calllog_detail_container,
				detailFragment);
		trans.commitAllowingStateLoss();

	}

	private void updateHeadViews(ArrayList<MultiCallEntry> mDatas) {
		// Participants come from the first entry's numbers joined by '#'; for example "a#b#c"
		// yields three avatars.
		tempNumer = mDatas.get(0).getNumbers().split("#");
		headLayout.removeAllViews();
		headLayout2.setVisibility(View.GONE);
		int AddtempNumer = tempNumer.length;
		// The second row is shown only for more than four numbers; with exactly five, all five
		// avatars fit in the first row and only the add tile goes to the second.
		if (tempNumer.length > 4) {
			headLayout2.setVisibility(View.VISIBLE);
			headLayout2.removeAllViews();
		}
		for (int i = 0; i < AddtempNumer; i++) {
			View headView = LayoutInflater.from(this).inflate(
					R.layout.multiparty_call_detail_avatar_item,
					null);
			ImageView muti_call_detail_head = (ImageView) headView
					.findViewById(R.id.muti_call_detail_avatar);

			TextView multi_call_detail_name = (TextView) headView
					.findViewById(R.id.multi_call_detail_name);

			String name;
			int rawid = 0;
			// A cached contact gives the display name and the raw id for the photo; an unknown
			// number shows the number itself and loads its photo with raw id 0.
			SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(
					tempNumer[i]);
			if (simpleContact != null) {
				name = simpleContact.getName();
				rawid = (int) simpleContact.getRawId();
			} else {
				name = tempNumer[i];
			}
			GlidePhotoLoader.getInstance(MultipartyCallDetailActivity.this).loadPhoto(this,
					muti_call_detail_head, tempNumer[i],
					rawid);
			multi_call_detail_name.setText(name);
			// Indexes 0 to 4 go to the first row and the rest to the second; for seven numbers,
			// five avatars go on top and two below.
			if (i < 5) {
				headLayout.addView(headView);
			} else {
				headLayout2.addView(headView);
			}
		}
		// The add tile follows the avatars: it goes in the first row for fewer than five numbers
		// and in the second row otherwise.
		if (AddtempNumer < 5) {
			headLayout.addView(editLayout);
		} else {
			headLayout2.addView(editLayout);
		}
	}

}
