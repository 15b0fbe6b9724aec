/*
 * Lists a group's members and lets the user make one of them the group owner. initData reads the
 * group id from the launching intent, starts a cursor loader for that group's member rows and
 * builds the progress dialog. onLoadFinished fills the shared list that the adapter shows. Tapping
 * a row opens a confirmation dialog; confirming sends the transfer request and shows the progress
 * dialog. onReceiverNotify gets the events subscribed in registerObserver, hides the dialog, then
 * either finishes the activity with a result or shows a failure toast.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.adapter.message.GroupMemberTransferAdapter;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.dialog.AlertMessageDialog;
import com.obvalin.onlinehall.view.ProgressDialogF;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NickNameUtils;

import java.util.ArrayList;
import java.util.Random;

public class GroupMemberTransferFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
	private ActionBar mActionBar;

	private TextView mActionBarTitle;
	private View mRootView;
	private ListView mListView;
	/**
	 * Given to the adapter in initView and read by the item click listener, so a row's position
	 * must stay its index in this list.
	 */
	private ArrayList<GroupMember> list = new ArrayList<GroupMember>();
	private GroupMemberTransferAdapter mAdapter;
	private String sGroupId;
	/**
	 * Random loader id, picked once when the class loads and passed to initLoader.
	 */
	public static final int ID = new Random(System.currentTimeMillis())
			.nextInt();
	private AlertMessageDialog dialog;
	private ImageView mNoRemove;
	private ProgressDialogF mProgressDialog;

	@Override
	public void initData() {
		// Expects the launching intent to carry extras; this id filters the member query and names
		// the group in the transfer request.
		this.sGroupId = this.baseActivity.getInfoByIntent().getExtras()
				.getString("GROUP_CHAT_ID");
		getLoaderManager().initLoader(ID, null, this);
		// Must run before any event reaches onReceiverNotify, because dismissDialog uses the
		// dialog made here.
		initProgressDialog();
	}

	public void initActionBar(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.action_bar_group_edit,
				(FrameLayout) mRootView.findViewById(R.id.fl_title_bar), true);
		view.findViewById(R.id.iv_back).setOnClickListener(this);
		mActionBarTitle = (TextView) view.findViewById(R.id.tv_title);
		mActionBarTitle.setText("转让群");
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		// The inflated view is kept and reused on later calls, so the action bar and list are set
		// up only once.
		if (mRootView == null) {
			mRootView = inflater.inflate(
					R.layout.group_member_remove_fragment, null);
			initActionBar(inflater);
			initView();
		}

		// A reused view may still sit in its old container; a view that already has a parent
		// cannot be added to another one.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	private void dismissDialog() {
		if (mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	private void initProgressDialog() {
		mProgressDialog = new ProgressDialogF(baseActivity);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog
				.setMessage(getString(R.string.progress_common_hint_waiting));
	}

	private void initView() {
		mListView = (ListView) mRootView.findViewById(R.id.lv_group_members);
		this.mAdapter = new GroupMemberTransferAdapter(getActivity(), list);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(onItemClickListener);
		mNoRemove = (ImageView) mRootView
				.findViewById(R.id.iv_group_member_remove_no);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			AndroidUtil.onTitleBackPressed(baseActivity);
			break;
		}
	}

	@Override
	public void registerObserver() {
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_SESSION_ERROR, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_SESSION_UPDATED, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAIRMAN_TRANSFER_SUCCESS, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_CHAIRMAN_TRANSFER_FAILED, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_REQUEST_FAILED, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_REQUEST_TIMEOUT, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_NETWORK_ERROR, this);
	}

	@Override
	public void onReceiverNotify(int eventCode, Object msg, int result) {
		// Hides the progress dialog on every subscribed event, including GROUP_SESSION_UPDATED,
		// which otherwise changes nothing here.
		dismissDialog();
		Intent intent = null;
		if (eventCode == LogicEventCodes.GROUP_CHAIRMAN_TRANSFER_SUCCESS) {
			ToastHelper.makeText(baseActivity, "群已转让", Toast.LENGTH_SHORT).show();
			intent = new Intent();
			intent.putExtra("isfinish", true);
			// Result code 104 with isfinish=true goes back to the activity that started this
			// screen before it closes.
			baseActivity.setResult(104, intent);
			baseActivity.finish();
		} else if (eventCode == LogicEventCodes.GROUP_CHAIRMAN_TRANSFER_FAILED
				|| eventCode == LogicEventCodes.GROUP_REQUEST_FAILED
				|| eventCode == LogicEventCodes.GROUP_REQUEST_TIMEOUT
				|| eventCode == LogicEventCodes.GROUP_NETWORK_ERROR
				|| eventCode == LogicEventCodes.GROUP_SESSION_ERROR) {
			boolean isSpecial = false;
			// Failure events must carry an Intent; if it has no STATE_CODE, the code is -1 and the
			// generic failure text is shown.
			intent = (Intent) msg;
			int code = intent.getIntExtra("STATE_CODE", -1);
			// 59923: the new owner already manages the maximum number of groups
			if (code == 59923) {
				isSpecial = true;
			}
			String tipString = isSpecial ? "对方管理的群数量已达上限" : "转让群主失败";
			LogF.d("GroupMemberTransferFragment", "  814 onReceiverNotify:"
					+ eventCode);
			ToastHelper.makeText(baseActivity, tipString, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// onLoadFinished reads these columns by position 0 to 5, so this order must not change.
		// For example, the group id a'b becomes the selection group_id='a''b'.
		String[] projection = new String[] { "_id", "address", "group_id",
				"person", "status", "type" };

		// quotes in the group id are doubled so they stay inside the SQL literal
		return new CursorLoader(getActivity(),
				Conversations.GroupMembers.CONTENT_URI, projection,
				String.format("%s='%s'", "group_id",
						String.valueOf(sGroupId).replace("'", "''")), null,
				"_id desc");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Rows are added only while the list is empty, so a reload does not add them twice, but it
		// also cannot update a list that is already filled.
		if (list.size() <= 0) {
			// Moves the cursor back before the first row, so the loop reads every row even if the
			// cursor was already advanced.
			data.moveToPosition(-1);
			while (data.moveToNext()) {
				long _id = data.getLong(0);
				String address = data.getString(1);
				String group_id = data.getString(2);
				String person = data.getString(3);
				int status = data.getInt(4);
				int type = data.getInt(5);

				// Only rows with status 4 or 2 are offered, and rows whose type is 48 are skipped
				// as well.
				if (status == 4 || status == 2) {
					String nickName = NickNameUtils.getNickName(baseActivity,
							address, group_id);
					GroupMember groupMember = new GroupMember();
					groupMember.setAddress(address);
					groupMember.setPerson(nickName);
					groupMember.setType(type);
					groupMember.setStatus(status);
					if (type != 48)
						list.add(groupMember);
				}
			}
			// An empty result shows the placeholder image instead of the list.
			if (list.size() == 0) {
				mNoRemove
						.setBackgroundResource(R.drawable.group_member_transfer_no);
				mNoRemove.setVisibility(View.VISIBLE);
			} else {
				mNoRemove.setVisibility(View.GONE);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long itemId) {
			// position is used directly as an index into list, which matches the adapter's rows.
			String phone = list.get(position).getAddress();
			transferManage(phone);
		}
	};

	private void transferManage(final String phone) {
		// Closes any earlier confirmation dialog, so at most one is open at a time.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new AlertMessageDialog(baseActivity,
				getString(R.string.transfer_group), "设置该成员为群主？", "转让",
				getString(R.string.cancel));
		dialog.setOnPositiveClickListener(new AlertMessageDialog.PositiveClickListener() {

			@Override
			public void onClick() {
				// The answer comes back later through onReceiverNotify, which hides the progress
				// dialog shown next.
				GroupChatControl.rcsImSessMdfyChairMan(sGroupId, phone);
				mProgressDialog.show();
			}
		});
		dialog.show();
	}

}
