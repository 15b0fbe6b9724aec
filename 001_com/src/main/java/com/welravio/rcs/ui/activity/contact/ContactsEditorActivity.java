/*
 * Drives a contact editing screen whose phone section has six rows, and typing in one row reveals
 * the next. mNumList links a phone row's delete tap to setData. addNumToList gathers the visible
 * non-empty numbers in row order, minus the tapped one. setData then clears all six fields,
 * refills the first rows from that list and hides the rest. A group picker activity is started for
 * a result whose comma-joined names land in mGroup, phone-type labels come from a popup menu, and
 * the birthday comes from a date dialog.
 */
package com.welravio.rcs.ui.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.dialog.ContactsBirthdayDialogUtil;
import com.welravio.rcs.util.ContactsPopWindowUtils;
import com.welravio.rcs.util.ContactsPopWindowUtils.MenuItem;

import java.util.ArrayList;

public class ContactsEditorActivity extends BaseActivity {

	private ImageView mFirstNameDel, mNameDel, mGroupingGuide, mCompanyDel,
			mPositionDel, mEmailDel, mAddressDel, mBirthdayGuide;
	private EditText mFirstName, mName, mCompany, mPosition, mPhoneNum1,
			mPhoneNum2, mPhoneNum3, mPhoneNum4, mPhoneNum5, mPhoneNum6, mEmail,
			mAddress;
	private ImageView mDelNum1, mDelNum2, mDelNum3, mDelNum4, mDelNum5,
			mDelNum6;
	private TextView mGroup, mBirthday, mNumOneType, mNumTwoType,
			mNumThreeType, mNumFourType, mNumFiveType, mNumSixType;
	private Context mContext;
	/**
	 * Menu entries for the group names and for the six phone-type labels, each built once in
	 * initView with mIsSort false; the phone-type list backs every row's popup.
	 */
	private ArrayList<MenuItem> mItemList, mPhoneTypeItemList;
	private PopupWindow mGroupingPop;
	/**
	 * Numbers kept between a delete tap and the redraw: rebuilt from scratch by addNumToList and
	 * read in order by setData, so its size (0 to 6) decides how many rows show.
	 */
	private ArrayList<String> mNumList;
	private String[] mGroupingMenuItems, mPhoneTypeMenuItems;
	private ScrollView mScroll;
	/**
	 * Menu kind passed to ContactsPopWindowUtils.showOverFlowMenu for the phone-type popup;
	 * GROUP_POPWINDOW is the other value defined here.
	 */
	public static final int PHONE_POPWINDOW = 2;
	private RelativeLayout mAddressRL, mEmailRL;
	private View mPhoneOne, mPhoneTwo, mPhoneThree, mPhoneFour, mPhoneFive,
			mPhoneSix, mViewInclude;
	/**
	 * Created when the activity is constructed, so runnables posted to it run later on that
	 * thread's looper, after the current event finishes.
	 */
	private Handler mHandler = new Handler();
	public static final int GROUP_POPWINDOW = 1;
	/**
	 * Initial value handed to ContactsBirthdayDialogUtil each time the birthday dialog is opened,
	 * together with mBirthday as the target view.
	 */
	private String initEndDateTime = "2014年8月23日 17:44";

	@Override
	public void initData(Bundle savedInstanceState) {
		mContext = getApplicationContext();
		// mNumList, mGroupingMenuItems and mItemList are created here and used by initView and
		// setData, so this must run before initView.
		mNumList = new ArrayList<String>();
		// 分组的列表
		mGroupingMenuItems = new String[4];
		mGroupingMenuItems[0] = getResources().getString(
				R.string.contact_friends);
		mGroupingMenuItems[1] = getResources().getString(
				R.string.contact_family);
		mGroupingMenuItems[2] = getResources().getString(
				R.string.contact_classmate);
		mGroupingMenuItems[3] = getResources().getString(
				R.string.contact_colleagues);
		mItemList = new ArrayList<MenuItem>();

	}

	@Override
	public int getContentViewId() {
		return R.layout.contacts_editor;
	}

	@Override
	public void initView() {
		// setData runs with mNumList still empty, so only phone row one starts visible: its field
		// has just been cleared, which hides row two, and the size checks hide rows three to six.
		setView();
		setData();
		for (int i = 0; i < mGroupingMenuItems.length; i++) {
			MenuItem item = new MenuItem();
			item.mItenString = mGroupingMenuItems[i];
			item.mIsSort = false;
			mItemList.add(item);
		}

		// 添加电话类型选择
		mPhoneTypeMenuItems = new String[6];
		mPhoneTypeMenuItems[0] = getResources()
				.getString(R.string.contact_phone);
		mPhoneTypeMenuItems[1] = getResources().getString(
				R.string.contact_phone_two);
		mPhoneTypeMenuItems[2] = getResources().getString(
				R.string.contact_phone_three);

		mPhoneTypeMenuItems[3] = getResources().getString(
				R.string.contact_phone_four);
		mPhoneTypeMenuItems[4] = getResources().getString(
				R.string.contact_phone_five);
		mPhoneTypeMenuItems[5] = getResources().getString(
				R.string.contact_phone_six);
		// Wrapped as MenuItem entries so one list can back every row's phone-type popup; a picked
		// entry's mItenString becomes that row's label.
		mPhoneTypeItemList = new ArrayList<MenuItem>();
		for (int i = 0; i < mPhoneTypeMenuItems.length; i++) {
			MenuItem item = new MenuItem();
			item.mItenString = mPhoneTypeMenuItems[i];
			item.mIsSort = false;
			mPhoneTypeItemList.add(item);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked; request code 0 from the group button is the only
		// request this activity starts.
		if (resultCode == RESULT_OK) {
			// ContactsGrouping returns names each followed by a comma, so "A,B," becomes "A,B";
			// with nothing checked it returns an empty string and the group text is cleared.
			String grouping = data.getExtras().getString("grouping");
			// 去掉末尾的逗号
			mGroup.setText(TextUtils.isEmpty(grouping) ? "" : grouping
					.substring(0, grouping.length() - 1));
		}
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int messageType, Object obj, int from) {

	}

	// 出屏幕进行软键盘的处理
	private void viewScrool(View v, final View parent) {
		// Fires on both gaining and losing focus; posting to mHandler defers the scroll until the
		// focus event has been handled, then brings the parent row's top edge to the top of
		// mScroll.
		v.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						mScroll.smoothScrollTo(0, parent.getTop());
					}
				});
			}
		});
	}

	/**
	 * One listener for every tap target on the screen, dispatched by view id; ids not listed here
	 * are ignored.
	 */
	private class MyclickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.iv_first_name_del) {// 姓名输入框后面的删除
				mFirstName.setText("");
			} else if (v.getId() == R.id.iv_name_del) {
				mName.setText("");
			} else if (v.getId() == R.id.iv_company_del) {
				mCompany.setText("");
			} else if (v.getId() == R.id.iv_position_del) {
				mPosition.setText("");
			} else if (v.getId() == R.id.iv_email_del) {
				mEmail.setText("");
			} else if (v.getId() == R.id.iv_address_del) {
				mAddress.setText("");
			} else if (v.getId() == R.id.iv_guide) {// 日期选择
				// A new dialog helper is built on each tap and always starts from initEndDateTime.
				new ContactsBirthdayDialogUtil(initEndDateTime,
						ContactsEditorActivity.this)
						.dateTimePicKDialog(mBirthday);
			} else if (v.getId() == R.id.iv_guide_other) {// 分组选择
				Intent intent = new Intent();
				intent.setClass(ContactsEditorActivity.this,
						ContactsGrouping.class);
				// Request code 0; the chosen groups come back through onActivityResult.
				startActivityForResult(intent, 0);
			} else if (v.getId() == R.id.num) {// 电话类型选择1
				// The row's type TextView is both the label that receives the choice and the view
				// passed to the popup helper as its triangle argument.
				mPhoneTypePopwindow(mNumOneType, mNumOneType);
			} else if (v.getId() == R.id.num_two) {// 电话类型选择2
				mPhoneTypePopwindow(mNumTwoType, mNumTwoType);
			} else if (v.getId() == R.id.num_three) {// 电话类型选择3
				mPhoneTypePopwindow(mNumThreeType, mNumThreeType);
			} else if (v.getId() == R.id.num_four) {// 电话类型选择4
				mPhoneTypePopwindow(mNumFourType, mNumFourType);
			} else if (v.getId() == R.id.num_five) {// 电话类型选择5
				mPhoneTypePopwindow(mNumFiveType, mNumFiveType);
			} else if (v.getId() == R.id.num_six) {// 电话类型选择6
				mPhoneTypePopwindow(mNumSixType, mNumSixType);
			} else if (v.getId() == R.id.del) {// 电话删除按钮
				// Delete works by rebuilding and redrawing, so rows after the removed one shift
				// up. E.g. rows hold a, b, c and row two is deleted: the list becomes [a, c],
				// fields one and two show a and c, and row three stays visible but empty.
				addNumToList(0);
				setData();
			} else if (v.getId() == R.id.del_two) {// 电话删除按钮
				addNumToList(1);
				setData();
			} else if (v.getId() == R.id.del_three) {// 电话删除按钮
				addNumToList(2);
				setData();
			} else if (v.getId() == R.id.del_four) {// 电话删除按钮
				addNumToList(3);
				setData();
			} else if (v.getId() == R.id.del_five) {// 电话删除按钮
				addNumToList(4);
				setData();
			} else if (v.getId() == R.id.del_six) {// 电话删除按钮
				addNumToList(5);
				setData();
			}
		}
	}

	// 添加手机号码到数组
	private void addNumToList(int id) {
		// Starts empty each time; rows are read top to bottom, skipping hidden rows and empty
		// fields, so list order follows row order.
		mNumList.clear();
		if (mPhoneOne.getVisibility() == View.VISIBLE
				&& !TextUtils.isEmpty(mPhoneNum1.getText().toString())) {
			mNumList.add(mPhoneNum1.getText().toString());
		}
		if (mPhoneTwo.getVisibility() == View.VISIBLE
				&& !TextUtils.isEmpty(mPhoneNum2.getText().toString())) {
			mNumList.add(mPhoneNum2.getText().toString());
		}
		if (mPhoneThree.getVisibility() == View.VISIBLE
				&& !TextUtils.isEmpty(mPhoneNum3.getText().toString())) {
			mNumList.add(mPhoneNum3.getText().toString());
		}
		if (mPhoneFour.getVisibility() == View.VISIBLE
				&& !TextUtils.isEmpty(mPhoneNum4.getText().toString())) {
			mNumList.add(mPhoneNum4.getText().toString());
		}
		if (mPhoneFive.getVisibility() == View.VISIBLE
				&& !TextUtils.isEmpty(mPhoneNum5.getText().toString())) {
			mNumList.add(mPhoneNum5.getText().toString());
		}
		if (mPhoneSix.getVisibility() == View.VISIBLE
				&& !TextUtils.isEmpty(mPhoneNum6.getText().toString())) {
			mNumList.add(mPhoneNum6.getText().toString());
		}

		// Empty rows are not in the list, so the tapped row's number is removed by value.
		EditText[] numFields = { mPhoneNum1, mPhoneNum2, mPhoneNum3,
				mPhoneNum4, mPhoneNum5, mPhoneNum6 };
		// ArrayList.remove(Object) drops only the first equal string, so if two rows hold the same
		// number one copy survives; deleting from an empty row removes nothing.
		mNumList.remove(numFields[id].getText().toString());

	}

	private void setView() {
	}

	/**
	 * Updates delete icons and row visibility only for a field that currently has focus.
	 */
	private TextWatcher mWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (mFirstName.isFocused())
				isDelViewVisible(mFirstName, mFirstNameDel);
			if (mName.isFocused())
				isDelViewVisible(mName, mNameDel);
			if (mCompany.isFocused())
				isDelViewVisible(mCompany, mCompanyDel);
			if (mPosition.isFocused())
				isDelViewVisible(mPosition, mPositionDel);
			if (mAddress.isFocused())
				isDelViewVisible(mAddress, mAddressDel);
			if (mEmail.isFocused())
				isDelViewVisible(mEmail, mEmailDel);
			// A phone field also decides whether the next row shows; the sixth field has no next
			// row.
			if (mPhoneNum1.isFocused()) {
				isDelViewVisible(mPhoneNum1, mDelNum1);
				isViewVisible(mPhoneNum1, mPhoneNum2, mPhoneTwo);
			}
			if (mPhoneNum2.isFocused()) {

				isDelViewVisible(mPhoneNum2, mDelNum2);
				isViewVisible(mPhoneNum2, mPhoneNum3, mPhoneThree);
			}
			if (mPhoneNum3.isFocused()) {
				isDelViewVisible(mPhoneNum3, mDelNum3);
				isViewVisible(mPhoneNum3, mPhoneNum4, mPhoneFour);
			}
			if (mPhoneNum4.isFocused()) {
				isDelViewVisible(mPhoneNum4, mDelNum4);
				isViewVisible(mPhoneNum4, mPhoneNum5, mPhoneFive);
			}
			if (mPhoneNum5.isFocused()) {
				isDelViewVisible(mPhoneNum5, mDelNum5);
				isViewVisible(mPhoneNum5, mPhoneNum6, mPhoneSix);
			}
			if (mPhoneNum6.isFocused()) {
				isDelViewVisible(mPhoneNum6, mDelNum6);
			}
		}
	};

	/**
	 * Shows the clear icon only while the field holds text.
	 */
	private void isDelViewVisible(EditText et, ImageView iv) {
		if (TextUtils.isEmpty(et.getText().toString())) {
			iv.setVisibility(View.GONE);
		} else {
			iv.setVisibility(View.VISIBLE);
		}
	}

	// 第一个输入框输入后显示下一个输入框
	private void isViewVisible(EditText et, EditText nextNum, View v) {
		if (!TextUtils.isEmpty(et.getText().toString())) {// 输入框不为空则显示后面的
			v.setVisibility(View.VISIBLE);
		} else {
			// With this field now empty, the next row stays only if it is already visible and
			// holds text: emptying row one keeps row two while it has a number, but hides an empty
			// row two.
			if (v.getVisibility() == View.VISIBLE
					&& !TextUtils.isEmpty(nextNum.getText().toString())) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.GONE);
			}
		}

	}

	private void setData() {
		// All six fields are emptied first so rows beyond the list size end blank; the size checks
		// below then refill from mNumList.
		mPhoneNum1.setText("");
		mPhoneNum2.setText("");
		mPhoneNum3.setText("");
		mPhoneNum4.setText("");
		mPhoneNum5.setText("");
		mPhoneNum6.setText("");

		// Only one size branch shows rows, while the else branches of the other checks hide rows
		// past it. E.g. size 3: the size 0, 1 and 2 else branches hide rows three to six, three to
		// six and four to six. The size 3 branch then shows rows one to four and fills three,
		// leaving row four blank for a new number.
		if (mNumList.size() == 0) {
			mPhoneOne.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(mPhoneNum1.getText().toString())) {
				mPhoneTwo.setVisibility(View.VISIBLE);
			} else {
				mPhoneTwo.setVisibility(View.GONE);
			}
		} else {
			mPhoneThree.setVisibility(View.GONE);
			mPhoneFour.setVisibility(View.GONE);
			mPhoneFive.setVisibility(View.GONE);
			mPhoneSix.setVisibility(View.GONE);
		}
		if (mNumList.size() == 1) {
			mPhoneOne.setVisibility(View.VISIBLE);
			mPhoneTwo.setVisibility(View.VISIBLE);
			mPhoneNum1.setText(mNumList.get(0));
		} else {
			mPhoneThree.setVisibility(View.GONE);
			mPhoneFour.setVisibility(View.GONE);
			mPhoneFive.setVisibility(View.GONE);
			mPhoneSix.setVisibility(View.GONE);
		}
		if (mNumList.size() == 2) {
			mPhoneOne.setVisibility(View.VISIBLE);
			mPhoneTwo.setVisibility(View.VISIBLE);
			mPhoneThree.setVisibility(View.VISIBLE);
			mPhoneNum1.setText(mNumList.get(0));
			mPhoneNum2.setText(mNumList.get(1));
		} else {
			mPhoneFour.setVisibility(View.GONE);
			mPhoneFive.setVisibility(View.GONE);
			mPhoneSix.setVisibility(View.GONE);
		}
		if (mNumList.size() == 3) {
			mPhoneOne.setVisibility(View.VISIBLE);
			mPhoneTwo.setVisibility(View.VISIBLE);
			mPhoneThree.setVisibility(View.VISIBLE);
			mPhoneFour.setVisibility(View.VISIBLE);
			mPhoneNum1.setText(mNumList.get(0));
			mPhoneNum2.setText(mNumList.get(1));
			mPhoneNum3.setText(mNumList.get(2));
		} else {
			mPhoneFive.setVisibility(View.GONE);
			mPhoneSix.setVisibility(View.GONE);
		}
		if (mNumList.size() == 4) {
			mPhoneOne.setVisibility(View.VISIBLE);
			mPhoneTwo.setVisibility(View.VISIBLE);
			mPhoneThree.setVisibility(View.VISIBLE);
			mPhoneFour.setVisibility(View.VISIBLE);
			mPhoneFive.setVisibility(View.VISIBLE);
			mPhoneNum1.setText(mNumList.get(0));
			mPhoneNum2.setText(mNumList.get(1));
			mPhoneNum3.setText(mNumList.get(2));
			mPhoneNum4.setText(mNumList.get(3));
		} else {
			mPhoneSix.setVisibility(View.GONE);
		}
		// With five numbers all six rows show and the sixth is blank; size 6 fills every row, and
		// no row is offered past six.
		if (mNumList.size() == 5) {
			mPhoneOne.setVisibility(View.VISIBLE);
			mPhoneTwo.setVisibility(View.VISIBLE);
			mPhoneThree.setVisibility(View.VISIBLE);
			mPhoneFour.setVisibility(View.VISIBLE);
			mPhoneFive.setVisibility(View.VISIBLE);
			mPhoneSix.setVisibility(View.VISIBLE);
			mPhoneNum1.setText(mNumList.get(0));
			mPhoneNum2.setText(mNumList.get(1));
			mPhoneNum3.setText(mNumList.get(2));
			mPhoneNum4.setText(mNumList.get(3));
			mPhoneNum5.setText(mNumList.get(4));
		}
		if (mNumList.size() == 6) {
			mPhoneOne.setVisibility(View.VISIBLE);
			mPhoneTwo.setVisibility(View.VISIBLE);
			mPhoneThree.setVisibility(View.VISIBLE);
			mPhoneFour.setVisibility(View.VISIBLE);
			mPhoneFive.setVisibility(View.VISIBLE);
			mPhoneSix.setVisibility(View.VISIBLE);
			mPhoneNum1.setText(mNumList.get(0));
			mPhoneNum2.setText(mNumList.get(1));
			mPhoneNum3.setText(mNumList.get(2));
			mPhoneNum4.setText(mNumList.get(3));
			mPhoneNum5.setText(mNumList.get(4));
			mPhoneNum6.setText(mNumList.get(5));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mNumList.clear();
	}

	// 电话type选择
	private void mPhoneTypePopwindow(final TextView tv, final TextView triangle) {
		// Each call builds a new popup over the shared mPhoneTypeItemList; keeping it in
		// mGroupingPop lets the item listener dismiss it before writing the chosen label into tv.
		mGroupingPop = ContactsPopWindowUtils.showOverFlowMenu(this,
				mPhoneTypeItemList, new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						mGroupingPop.dismiss();
						tv.setText(mPhoneTypeItemList.get(position).mItenString);

					}
				}, triangle, PHONE_POPWINDOW);
	}
}
