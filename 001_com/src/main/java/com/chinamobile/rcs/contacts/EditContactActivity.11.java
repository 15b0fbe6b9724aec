package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.view.AspEditText;
import com.chinamobile.rcs.contacts.view.BaseToast;
import com.chinamobile.rcs.contacts.view.widget.AspScrollProfileView;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.PermissionUtils;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class EditContactActivity extends ICloudActivity implements
		View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener,
		AspEditText.AspTextWatcher, AspScrollProfileView.OnScrollChangeListener {

	private static final String AspEditText;

	static{
		
		AspEditText = null;
		
	}

	// 是否有写联系人权限
	private boolean isEditContactPermission = true;

	private Context mContext;

	private boolean emailChanged;
	private boolean phoneChanged;
	ContentResolver mResolver;
	private SimpleContact contact;

	/** 正在编辑的联系人 */
	private RawContact mRawContact = null;

	private boolean isdetele = false;

	/** sdk */
	private com.chinamobile.icloud.im.sync.data.ContactAccessor mSyncAccessor;

	private String mErroMessage = "";

	/** 是否允许联系人保存 */
	private boolean isCanSaveContact = false;

	boolean isError;

	private boolean mContactChanged = false;

	class InvalidEntity {
		public String invalidTxt;
		public String validTxt;
		public boolean isInValid;

		public InvalidEntity(boolean isinvalid, String invalid, String valid) {
			this.isInValid = isinvalid;
			this.validTxt = valid;
			this.invalidTxt = invalid;
		}
	}

	/**
	 * Applies a label picked from the list to one edit entry, refusing a second birthday.
	 */
	private final class LabelPickedListener implements AdapterView.OnItemClickListener {
		EditEntry mEntry;
		String[] mLabels;

		public LabelPickedListener(EditEntry entry, String[] labels) {
			mEntry = entry;
			mLabels = labels;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 当选择生日时，若已有生日一项则不允许添加生日
			if (mEntry.mimetype
					.equals("vnd.android.cursor.item/contact_event")
					&& mLabels[position].equals("生日") && isBirthdayAdded()) {
				// Returns before mContactChanged is set, so a refused birthday pick does not mark
				// the contact as edited.
				return;
			}

			mContactChanged = true;

			mEntry.setLabel(EditContactActivity.this, position, mLabels[position]);
		}
	}

	private class SaveContactInfoTask extends AsyncTaskEx {
		@Override
		protected Object doInBackground() {
			saveContactInfo();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			boolean isFinish = false;
			// Checked in this order: a deleted contact closes the screen, a validation failure
			// keeps it open to show mErroMessage, and a missing contacts permission closes it.
			if (isError) {
				BaseToast.makeText(mContext,
						"该联系人已被删除，保存失败", 10).show();
				isFinish = true;
			} else if (!isCanSaveContact) {

				BaseToast.makeText(mContext, mErroMessage,
						10).show();
				isFinish = false;
			} else if (!isEditContactPermission) {

				BaseToast.makeText(mContext,
						"保存联系人失败，请检查是否禁止了联系人权限！",
						10).show();
				isFinish = true;
			} else {
				isFinish = true;
			}

			try {
				setEnableMoreButton(true);

				if (TextUtils
						.isEmpty(getIntent().getStringExtra("ringtonguri"))) {
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			if (TextUtils.isEmpty(getIntent().getStringExtra("ringtonguri"))) {
			}

			// When the screen stays open, the blacklist check below is skipped.
			if (!isFinish)
				return;

			List<String> phones = checkIsInBlacklist();

			// Blacklisted numbers show a prompt instead of finishing the screen; with no matches,
			// the screen finishes only when contact is set.
			if (phones.size() > 0) {

				runOnUiThread(new Runnable() {
					public void run() {

						showPromoteBlack(phones);

					}
				});

			} else if (contact != null) {
				dofinishView();
				
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ContactsObserver.init(getApplicationContext());
			// Disabled until onPostExecute re-enables it, so the button cannot start a second save
			// while one is running.
			setEnableMoreButton(false);
		}
	}

	/**
	 * Watches one entry's text, keeps phone and email rows in step with their contents, and marks
	 * the entry invalid as the user types.
	 */
	private class DataTextWatcher  implements AspEditText.AspTextWatcher {
		boolean isEmpty = false;
		EditEntry editEntry;

		public DataTextWatcher(EditEntry editEntry) {
			this.editEntry = editEntry;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Records whether the text was empty before the edit, so afterTextChanged can tell
			// when an entry turns empty or stops being empty.
			isEmpty = TextUtils.isEmpty(s);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			

		}

		@Override
		public void afterTextChanged(Editable s) {
			mContactChanged = true;

			// 标记修改的号码个数或邮箱
			int type = getSectionTypeByMimeType(editEntry.mimetype);
			if (type == 0) {
				phoneChanged = true;
			}
			if (type == 1) {
				emailChanged = true;
			}

			// 判断自动添加或者删除条目
			if (s.length() < 1 || isEmpty) {
				if (!isSupportAutoAddAndRemoveSectionItem(editEntry.mimetype))
					return;
				if (isNeedAddItem(editEntry)) {
					switch (type) {
					case 0: // phone
					case 1: // email
						addSectionItem(
								getSectionTypeByMimeType(editEntry.mimetype),
								false, true);
						break;
					case 5:

						break;
					default:
						break;
					}
				} else if (isNeddRemoveItem(editEntry)) {
					removeItem();
				}

			}
		}

		@Override
		public void afterTextChanged(AspEditText edit, Editable s) {
			Log.e("rcs", "beforeTextChangedbeforeTextChanged");
			checkAllEntry();

			// 控制删除按钮显示隐藏
			View view = editEntry.view.findViewById(R.id.delete);
			if (s.length() > 0)
				view.setVisibility(View.VISIBLE);
			else
				view.setVisibility(View.GONE);

			int type = ((AspEditText) edit).getEditTextType();

			InvalidEntity entity = checkInvalid(type, s, edit);
			if (entity.isInValid) {
				((AspEditText) edit).setInvaild(true);
				// The invalid flag is copied to the EditEntry only when the view's tag holds one.
				if (((AspEditText) edit).getTag() instanceof EditEntry)
					((EditEntry) (((AspEditText) edit).getTag())).setInValid(true);
			} else {
				((AspEditText) edit).setInvaild(false);
				if (((AspEditText) edit).getTag() instanceof EditEntry)
					((EditEntry) (((AspEditText) edit).getTag())).setInValid(false);
			}

		}

		@Override
		public void beforeTextChanged(AspEditText edit, CharSequence s,
				int start, int count, int after) {

		}

		@Override
		public void onTextChangedEnd(AspEditText edit, Editable s, boolean needScroll) {
			int type = ((AspEditText) edit).getEditTextType();

			InvalidEntity entity = checkInvalid(type, s, edit);
			// No scrolling while isdetele is set.
			if (needScroll && !isdetele) {
				scrollPhoneNumberView(edit);
			}

		}

		private void removeItem() {
			ArrayList<EditEntry> entryList = getEntryListByMimeType(editEntry.mimetype);
			EditEntry removeEntry = entryList.get(entryList.size() - 1);
			removeSectionItem(removeEntry);
		}
        // 非云联系人 且 空填写项多于一项
		private boolean isNeddRemoveItem(EditEntry entry) {
			boolean flag = false;
			ArrayList<EditEntry> entryList = getEntryListByMimeType(entry.mimetype);
			int index = 0;
			for (int i = 0; i < entryList.size(); i++) {
				EditEntry et = entryList.get(i);
				String txt = ((TextView) et.view.findViewById(R.id.data))
						.getText().toString();
				if (!et.isCloud && !et.isDeleted && TextUtils.isEmpty(txt)) {
					index++;
				}
			}
			
			return index > 1 ? true : flag;
		}
        // 所有条目都已填写时需要新增一项
		private boolean isNeedAddItem(EditEntry entry) {
			boolean flag = false;
			ArrayList<EditEntry> entryList = getEntryListByMimeType(entry.mimetype);
			int index = 0;
			for (int i = 0; i < entryList.size(); i++) {
				EditEntry et = entryList.get(i);
				String txt = ((TextView) et.view.findViewById(R.id.data))
						.getText().toString();
				if (!et.isCloud && !et.isDeleted && !TextUtils.isEmpty(txt)) {
					index++;
				}
			}
			return index == entryList.size() ? true : flag;
		}
	}

	private class LoadContactInfoTask extends AsyncTaskEx {

		private int rawId;

		public LoadContactInfoTask(int id) {
			this.rawId = id;
		}

		@Override
		protected Object doInBackground() {
			try {
				getIntent().getBooleanExtra("EDIT_DATA", false);

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Loads only when nothing was loaded yet and READ_CONTACTS is granted.
				if ((mRawContact == null)
						&& PermissionUtils.checkPermissionStatus(
								EditContactActivity.this,
								"android.permission.READ_CONTACTS"))
					mRawContact = mSyncAccessor.loadContact(mResolver, rawId);

				if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
					String type = getIntent().getStringExtra("type");
					if ("vcardCombine".equals(type)) {
						Log.e("LOGIN", "---COMBINE");
						vcardCombineContact();
					} else if ("goRepeatCombine".equals(type)) {
						Log.e("LOGIN", "---GO_REPEAT_COMBINE");
						vcardAutoCheckNumberCombineContact();
					}

					// A merge counts as a change even when the user edits nothing.
					mContactChanged = true;
				}

				mRawContact.setContactId(rawId);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			try {
				// Entries must be built before their views; groups and the name or phone check run
				// after the views exist.
				buildEntriesForEdit(mRawContact, getIntent().getExtras());
				buildViews();

				bindGroupsName();

				checkNameOrPhone();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
