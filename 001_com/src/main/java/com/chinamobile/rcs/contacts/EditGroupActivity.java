/*
 * Edits an existing contact group: it looks up the group named by the "group_id" extra, shows its
 * name in a field capped at 50 characters, and lists its members through an adapter that records
 * which ones are deleted. The confirm button, the save choice in the back dialog and the action
 * click all lead to editGroupMember, which checks the name, asks for WRITE_CONTACTS and then
 * starts a rename task and a membership task. isNameChanged, isMemberChanged and the adapter's
 * delete list together decide whether there is anything to save and whether leaving asks first.
 * initActionBar must run before initView, and initView before initVar.
 */
package com.chinamobile.rcs.contacts;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.adapter.GroupMemberListAdapter;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.observer.GroupsObserver;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.GroupUtils;
import com.chinamobile.rcs.contacts.view.AspEditText;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑群组
 *
 */
public class EditGroupActivity extends ICloudActivity implements OnClickListener, OnTouchListener {

	/**
	 * Matched in onActivityResult; a result for this code that carries a non-empty
	 * RAW_CONTACT_ID_LIST_KEY list is appended to the member list.
	 */
	public final int REQUEST_CODE_FOR_CREATE_GROUP = 3;

	private GroupKind mGroupKind;
	private GroupMemberListAdapter mAdapter;
	private Context mContext;
	private Button btn_addContact;
	private ImageButton deleteText;

	private IcloudActionBar mIcloudActionBar;

	private EditText groupName;

	/**
	 * Raw contact ids returned from another screen; onActivityResult replaces the whole list and
	 * refreshListView resolves each id through ContactsCache.
	 */
	private ArrayList<Integer> mAddRawsIds;
	private ContactList mContactList;
	private int mGroupId;
	private ListView edit_group_list;
	/**
	 * Both flags are only ever set to true and never reset, so a change counts even if the user
	 * later undoes it.
	 */
	private boolean isNameChanged = false;
	private boolean isMemberChanged = false;

	private ColorStateList csl;
	private ColorStateList cslwhite;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_activity_edit_group);
		// The extra defaults to 0 when missing; if getGroup returns null, the activity finishes
		// before any view is built, so later methods can rely on mGroupKind.
		mGroupId = getIntent().getIntExtra("group_id", 0);
		// 根据Intent中的group_id取出分组
		if (mGroupKind == null) {
			mGroupKind = ContactAccessor.getInstance().getGroup(mGroupId);
			if (mGroupKind == null) {
				finish();
				return;
			}
		}

		// Order matters: the text watcher fires during initView's setText and uses
		// mIcloudActionBar, csl and cslwhite, and initVar needs edit_group_list from initView.
		initActionBar();
		initView();
		initVar();
	}

	private void initVar() {
		mContext = this;
		mAddRawsIds = new ArrayList<Integer>();

		// The adapter is created once and then fed the current members; deletions made in the list
		// are read back later through getDelContactList.
		mContactList = GroupUtils.getGroupMembers(mGroupKind, mGroupId);
		if (mAdapter == null) {
			mAdapter = new GroupMemberListAdapter(mContext, true);
		}
		mAdapter.changeDataSet(mContactList);
		edit_group_list.setAdapter(mAdapter);
	}

	private void initView() {
		name = mGroupKind.getName();
		// Cut to the same 50-character limit the input filter enforces; a 60-character name shows
		// its first 50 characters, and this shortened value is the baseline for spotting a rename.
		if (name.length() > 50) {
			name = name.substring(0, 50);
		}
		btn_addContact = (Button) findViewById(R.id.add_contact);
		groupName = (EditText) findViewById(R.id.groupname);
		groupName.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(50, false) });
		deleteText = (ImageButton) findViewById(R.id.deleteText);
		edit_group_list = (ListView) findViewById(R.id.edit_group_list);
		edit_group_list.setOnTouchListener(this);

		groupName.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Compares the trimmed text with the baseline, so spaces added at either end alone
				// do not count as a rename.
				if (!name.equals(groupName.getText().toString().trim())) {
					isNameChanged = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty or all-space name hides the clear icon, disables the add button and
				// greys the confirm text; the confirm listener stays in place, so tapping it still
				// reaches editGroupMember, which rejects the empty name with a toast.
				if (!TextUtils.isEmpty(groupName.getText().toString().trim())) {
					deleteText.setVisibility(View.VISIBLE);
					btn_addContact.setEnabled(true);
					mIcloudActionBar.setDisplayAsUpTitleBtnTextColor("确定", cslwhite);
					mIcloudActionBar.setDisplayAsUpTitleBtn("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							YoushuUtil.onEventVersionNew(mContext,"con", "000046");
							closeSoftInputFouced();
							editGroupMember();
						}
					});
				} else {
					deleteText.setVisibility(View.GONE);
					btn_addContact.setEnabled(false);
					mIcloudActionBar.setDisplayAsUpTitleBtnTextColor("确定", csl);

				}
			}

		});
		// Setting the baseline text runs the watcher: the buttons get their enabled state, and
		// isNameChanged stays false because the text equals name; the cursor is then put at the
		// end.
		groupName.setText(name);
		groupName.setSelection(name.length());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view handles hide the keyboard.
		closeSoftInputFouced();
		return super.onTouchEvent(event);
	}

	/**
	 * 用户离开当前界面时收起软键盘
	 */
	@Override
	protected void onUserLeaveHint() {
		closeSoftInputFouced();
		super.onUserLeaveHint();
	}

	/**
	 * 初始化 ActionBar
	 */
	private void initActionBar() {
		// csl is the colour for a disabled confirm text and cslwhite for an enabled one; the text
		// watcher switches between them.
		mIcloudActionBar = getIcloudActionBar();
		Resources resource = getBaseContext().getResources();
		csl = resource.getColorStateList(R.color.tab_bar_text_white1);
		cslwhite = resource.getColorStateList(R.drawable.asp_selector_txt_color);

		mIcloudActionBar.setNavigationMode(5);
		mIcloudActionBar.setDisplayAsUpTitle("编辑分组");
		mIcloudActionBar.displayImageBack(new OnClickListener() {
			@Override
			public void onClick(View v) {
				YoushuUtil.onEventVersionNew(mContext,"con", "000045");
				onBackPressed();
			}
		});
		mIcloudActionBar.setDisplayAsUpTitleBtnTextColor("确定", cslwhite);
		mIcloudActionBar.setDisplayAsUpTitleBtn("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				YoushuUtil.onEventVersionNew(mContext,"con", "000046");
				closeSoftInputFouced();
				editGroupMember();
			}
		});

	}

	/**
	 * Only the slide animation extra is set; callers must add "group_id" themselves, or onCreate
	 * looks up group 0.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, EditGroupActivity.class);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		return intent;
	}

	private void createDialog() {
		// Save runs the normal save path through editGroupMember, while don't save finishes
		// without writing anything.
		HintsDialog dialog = new HintsDialog(mContext, getString(R.string.cozyNotice), getString(R.string.is_save_edit_text));
		dialog.setCanceledOnTouchOutside(true);

		dialog.setButton(new BaseDialog.ButtonListener() {
			@Override
			public void OnPositiveButtonClickListener(String uri) {
				YoushuUtil.onEventVersionNew(mContext,"con", "000235");
				editGroupMember();
			}
		}, R.string.save, R.string.no_save);
		dialog.setPositiveBtnColor(getResources().getColor(R.color.common_action_bar_bg));
		dialog.setNegtiveButton(new BaseDialog.ButtonListener() {
			@Override
			public void OnPositiveButtonClickListener(String uri) {
				YoushuUtil.onEventVersionNew(mContext,"con", "000234");
				finish();
			}
		});
		dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Clearing the text goes through the watcher, and the keyboard is forced open so the user
		// can type a new name right away.
		if (id == R.id.deleteText) {
			groupName.setText("");
			if (!groupName.isFocused()) {
				groupName.requestFocus();
				groupName.setFocusableInTouchMode(true);
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(groupName, InputMethodManager.SHOW_FORCED);
		} else if (id == R.id.iab_back) {
			this.onBackPressed();
		} else if (id == R.id.iab_ib_action) {
			closeSoftInputFouced();
			editGroupMember();
		} else if (id == R.id.add_contact) {
		}
	}

	/*
	 * 检查分组名
	 */
	private boolean editGroupMember() {
		final String inputName = groupName.getText().toString().trim();
		boolean isOk = true;
		// Returns false only for an empty name; in every other branch the save work may still be
		// running asynchronously when this returns true.
		if (inputName == null || "".equals(inputName)) {
			BaseToast.makeText(mContext, "分组名不能为空", Toast.LENGTH_SHORT).show();
			isOk = false;

		} else if (isNameChanged || mAdapter.getDelContactList().size() > 0) {
			checkPermissionStatus(new String[] { Manifest.permission.WRITE_CONTACTS },// 先权限后功能
					new String[] { getString(R.string.permission_add_update_contacts) },// 获取通讯录读写权限
					new int[] { 1026 },
					new PermissionCallback2() {

						@Override
						public void onPermissionGranted() {
							editGroupMember(inputName);
						}

						@Override
						public void onPermissionGrantedByUser() {
							editGroupMember(inputName);
						}
					});
		} else {
			setResult(RESULT_OK, new Intent());
			finish();
		}
		return isOk;
	}

	private void editGroupMember(String tempGroupName) {
		// The rename runs as its own task, alongside the membership task started below.
		if (isNameChanged) {
			new EditGroupTask(tempGroupName).execute();
		}
		List<Integer> delContactList = mAdapter.getDelContactList();
		ArrayList<Integer> groupIdList = new ArrayList<Integer>();
		groupIdList.add(mGroupId);
		// The add list is always empty here, so the membership task applies only the deletions
		// recorded by the adapter to this one group.
		ArrayList<Integer> addContactList = new ArrayList<Integer>();
		ContactUtils.EditContactsInGroupTask task = new ContactUtils.EditContactsInGroupTask(mContext, addContactList, delContactList, groupIdList, BaseToast.makeText(mContext, "编辑成功", 1000),
				new RCSProgressDialog(mContext, "正在保存..."));
		// RESULT_OK is set before the task starts, so the caller gets it no matter how the task
		// ends.
		setResult(RESULT_OK, new Intent());
		task.execute();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.edit_group_list) {
			closeSoftInputFouced();
		}
		// Returning false lets the list keep handling the touch, such as scrolling, after the
		// keyboard is hidden.
		return false;
	}

	/**
	 * Uses the name field's window token to hide the keyboard and clears its focus; it runs before
	 * saving, before leaving, and on touches outside the field.
	 */
	public void closeSoftInputFouced() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(groupName.getWindowToken(), 0);
		groupName.clearFocus();
	}

	// 下滑返回的动画
	@Override
	public void finish() {
		// Every way out, including discard in the dialog and a save with nothing to write, plays
		// the slide-down animation.
		super.finish();
		overridePendingTransition(R.anim.asp_activity_finish_down_in, R.anim.asp_activity_finish_down_out);
	}

	/**
	 * Lifecycle: onPreExecute closes both observers, doInBackground writes the new name, and
	 * onPostExecute reopens them and sends a single notification for each.
	 */
	private class EditGroupTask extends AsyncTaskEx {

		// 新的组名
		private String mNewName;
		private int rows = 0;

		public EditGroupTask(String newName) {
			mNewName = newName;
		}

		@Override
		protected Void doInBackground() {
			rows = GroupsCache.getInstance().editGroup(mGroupId, mNewName);
			// The in-memory name is updated even when rows is 0 and the write changed nothing.
			mGroupKind.setName(mNewName);
			return null;
		}

		@Override
		protected void onPostExecute(Object data) {
			super.onPostExecute(data);
			// The observers are reopened before the explicit notifications so that those
			// notifications go out.
			ContactsObserver.getObserver().openObserver(500);
			GroupsObserver.getObserver().openObserver(500);
			ContactsObserver.getObserver().notifyContentChange();
			GroupsObserver.getObserver().notifyContentChange();
			// Zero rows is taken as a failed write, and a toast points the user to the contacts
			// permission.
			if (rows == 0) {
				BaseToast.makeText(mContext, "保存失败！请检查是否禁止了联系人权限！", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 在对联系人进行非查询类操作前调用，防止观察者重复调用通知
			ContactsObserver.getObserver().closeObserver();
			GroupsObserver.getObserver().closeObserver();
		}
	}

	private void refreshListView() {
		// Each returned raw id is looked up in the contacts cache and appended to the loaded
		// members, and then the adapter is refreshed.
		for (Integer id : mAddRawsIds) {
			mContactList.add(ContactsCache.getInstance().getContactList().getByRawId(id));
		}
		mAdapter.changeDataSet(mContactList);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_FOR_CREATE_GROUP:
			if (data != null) {
				// Only a non-empty list marks the members as changed and refreshes the list.
				mAddRawsIds = data.getIntegerArrayListExtra("RAW_CONTACT_ID_LIST_KEY");
				if (mAddRawsIds.size() > 0) {
					isMemberChanged = true;
					refreshListView();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		closeSoftInputFouced();
		// The adapter records deletions without touching isMemberChanged, so they are counted
		// here; any pending change opens the save dialog instead of going straight back.
		if (mAdapter.getDelContactList().size() > 0) {
			isMemberChanged = true;
		}
		if (isNameChanged || isMemberChanged) {
			createDialog();
		} else {
			super.onBackPressed();
		}
	}
}
