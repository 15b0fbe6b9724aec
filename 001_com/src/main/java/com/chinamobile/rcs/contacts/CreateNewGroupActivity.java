/*
 * Screen for naming a new contact group. A text watcher enables the add-contact button and the
 * action-bar save icon only while the name field is non-empty. Saving trims the name and asks
 * GroupsCache to create the group, and a positive return counts as success. Leaving by the back
 * icon or the back key runs GroupUtils' DeleteGroupTask on a new thread pool and resets the static
 * GroupUtils.groupId to -1 before going back. A result for request code 1 hands the returned raw
 * contact ids and the current name to a task that creates the group and fills it.
 */
package com.chinamobile.rcs.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.GroupUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 新建分组界面类
 */
public class CreateNewGroupActivity extends ICloudActivity implements View.OnClickListener {
	/**
	 * onActivityResult matches on this code to recognise the contact-selection result.
	 */
	private static final int REQUEST_CODE_FOR_CREATE_GROUP = 1;
	private Context mContext;
	private ImageButton deleteText;
	private EditText groupName;
	private Button btn_add_contact;

	private IcloudActionBar mIcloudActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.asp_activity_create_group);
		initVar();
		// initActionBar must run before initView, because the text watcher added there reads
		// mIcloudActionBar on every edit.
		initActionBar();
		initView();

	}

	private void initVar() {
		mContext = this;
	}

	/**
	 * 触摸隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the activity itself receives closes the soft keyboard first, then default
		// handling continues.
		ApplicationUtils.closeSoftInput(mContext);
		return super.onTouchEvent(event);
	}

	/**
	 * 输入框内的文字监听
	 */
	private void initView() {
		deleteText = (ImageButton) findViewById(R.id.deleteText);
		groupName = (EditText) findViewById(R.id.newGroupName);
		btn_add_contact = (Button) findViewById(R.id.btn_add_contact);

		// Starts disabled to match the empty field, and the watcher below toggles it as the text
		// changes.
		btn_add_contact.setEnabled(false);
		groupName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// The check uses the untrimmed text, so a name of only spaces enables the buttons;
				// the click handlers trim it and show the prompt toast instead of saving.
				if (!TextUtils.isEmpty(groupName.getText().toString())) {
					deleteText.setVisibility(View.VISIBLE);
					btn_add_contact.setEnabled(true);
					mIcloudActionBar.getDisplayAsUpTitleIBAction().setEnabled(true);
					// The icon is set again on each change to swap the drawable, and passing this
					// activity routes taps on it to onClick.
					mIcloudActionBar.setDisplayAsUpTitleIBAction(R.drawable.asp_ic_contact_edit_save, CreateNewGroupActivity.this);
				} else {
					deleteText.setVisibility(View.GONE);
					btn_add_contact.setEnabled(false);
					mIcloudActionBar.getDisplayAsUpTitleIBAction().setEnabled(false);
					mIcloudActionBar.setDisplayAsUpTitleIBAction(R.drawable.asp_ic_contact_edit_save_disable, CreateNewGroupActivity.this);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

	}

	/**
	 * 标题栏
	 */
	private void initActionBar() {
		mIcloudActionBar = getIcloudActionBar();
		mIcloudActionBar.setNavigationMode(3);
		mIcloudActionBar.setDisplayAsUpTitle("新建分组");
		mIcloudActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light, this);
		// Save starts disabled with the disabled icon, matching the empty name field.
		mIcloudActionBar.getDisplayAsUpTitleIBAction().setEnabled(false);
		mIcloudActionBar.setDisplayAsUpTitleIBAction(R.drawable.asp_ic_contact_edit_save_disable, this);
		setHasOptionsMenu(false);
	}

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context,CreateNewGroupActivity.class);

		return intent;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.deleteText) {
			groupName.setText("");
		} else if (id == R.id.iab_back) {
			// The delete task runs on a worker thread, so going back does not wait for it to
			// finish.
			ExecutorService service = Executors.newCachedThreadPool();
			service.execute(GroupUtils.getInstance(mContext).new DeleteGroupTask());
			GroupUtils.groupId = -1;
			onBackPressed();
		} else if (id == R.id.iab_ib_action) {
			String name = groupName.getText().toString().trim();
			// A blank or whitespace-only name shows the prompt and nothing is saved.
			if (name == null || "".equals(name)) {
				BaseToast.makeText(mContext, "请输入联系人分组名称", Toast.LENGTH_SHORT).show();
			} else if (createNewGroup()) {
				BaseToast.makeText(mContext, "创建成功", Toast.LENGTH_SHORT).show();
				GroupUtils.groupId = -1;
				finish();
			}
		} else if (id == R.id.btn_add_contact) {
			addContactForNewGroup();
		}
	}

	/**
	 * Returns true only when GroupsCache returns a positive value for the trimmed name. A blank
	 * name shows the prompt and returns false.
	 */
	private boolean createNewGroup() {
		boolean result = false;
		String name = groupName.getText().toString().trim();
		if (name == null || "".equals(name)) {
			BaseToast.makeText(mContext, "请输入联系人分组名称", Toast.LENGTH_SHORT).show();
		} else {
			result = GroupsCache.getInstance().createNewGroup(name) > 0;
		}
		return result;

	}

	/**
	 * 给分组添加联系人
	 */
	private void addContactForNewGroup() {

		if (!TextUtils.isEmpty(groupName.getText().toString().trim())) {
			startContactSelectionActivity();
		} else
			BaseToast.makeText(mContext, "请输入联系人分组名称", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 联系人选择界面
	 */
	public void startContactSelectionActivity() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Only the first back press, with repeat count 0, is handled here; repeats and all other
		// keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ExecutorService service = Executors.newCachedThreadPool();
			service.execute(GroupUtils.getInstance(mContext).new DeleteGroupTask());
			GroupUtils.groupId = -1;
			onBackPressed();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The contact ids come from the "RAW_CONTACT_ID_LIST_KEY" extra, and the group name is
		// read from the field at result time. A null data intent does nothing.
		if (requestCode == REQUEST_CODE_FOR_CREATE_GROUP) {
			if (data != null) {
				String groupNameStr = groupName.getText().toString().trim();
				final ArrayList<Integer> rawContactIdArr = data.getIntegerArrayListExtra("RAW_CONTACT_ID_LIST_KEY");

				// The task gets its own progress dialog, which is shown while the group is created
				// and the contacts are added.
				new ContactUtils.CreateAndAddContactsIntoGroupTask(mContext, rawContactIdArr, groupNameStr, new RCSProgressDialog(mContext, "正在创建分组...")).execute();
			}

		}

	}

}
