/*
 * Lists contact names from a string resource for choosing, sorted by a pinyin comparator supplied
 * by the ContactChooseController passed in. initData, which BaseFragment.onCreate runs before the
 * view exists, fetches the CharacterParser and the comparator. getContentView then turns each name
 * into a ContactModel with a sort letter, sorts the models and binds the list adapter. A letter
 * index bar jumps the list to the first contact of the touched letter, and addOnTouchListener and
 * removeTouchListener switch the search field's touch blocking on and off.
 */
package com.welravio.rcs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.ContactModel;
import com.welravio.rcs.ui.adapter.ContactChooseAdapter;
import com.welravio.rcs.ui.control.ContactChooseController;
import com.welravio.rcs.util.CharacterParser;
import com.welravio.widget.view.FastLetterIndexView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactChooseListFragment extends BaseFragment {
	public boolean isAdd = false;
	public boolean isAddListener = false;

	private CharacterParser mCharacterParser;
	private List<ContactModel> mSourceDateList;
	private Comparator mPinyinComparator;
	private ContactChooseAdapter mContactChooseAdapter;

	private ImageView mAvatarIv; // 联系人头像
	private TextView mNikeNameTv; // 联系人昵称
	private Button mConfirmBtn; // 底部确定按钮
	protected ListView mContactListView; // 列表
	private FastLetterIndexView mFastLetterIndexView; // 快速检索
	private EditText mSearchEditText; // 搜索框
	private ContactChooseController mController;
	
	public ContactChooseListFragment(ContactChooseController mController) {
		this.mController = mController;
	}

	public boolean isAddTouchListener = false;
	/**
	 * Returning true consumes every touch, so the search field's own touch handling, such as
	 * focusing and placing the cursor, never runs while this listener is set.
	 */
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	};

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.contact_list_choose_fragment, container, false);
		
		mContactListView = (ListView) contentView.findViewById(R.id.contact_choose_listview);
		mSourceDateList = filledData(this.getResources().getStringArray(R.array.date));
		// Relies on initData having set mPinyinComparator, which holds because onCreate runs
		// before onCreateView.
		Collections.sort(mSourceDateList, mPinyinComparator);

		mContactChooseAdapter = new ContactChooseAdapter(baseActivity.getApplicationContext(), mSourceDateList);
		mContactListView.setAdapter(mContactChooseAdapter);
		
		mFastLetterIndexView = (FastLetterIndexView) contentView.findViewById(R.id.fastLetterIndexView);
		mFastLetterIndexView.setOnTouchLetterListener(new FastLetterIndexView.TouchLetterListener() {

					@Override
					public void onTouchLetter(MotionEvent event, int lastPosition, String letter) {
						int position = mContactChooseAdapter.getPositionForSection(letter.charAt(0));
						// -1 means no contact has that section letter, so the list stays where it
						// is.
						if (position != -1) {
							mContactListView.setSelection(position);
						}
					}
				});
		mSearchEditText = (EditText) contentView.findViewById(R.id.filter_edit);
		
		mConfirmBtn = (Button) contentView.findViewById(R.id.btn_Confirm);
		initBtnConfirm();
		return contentView;
	}

	/**
	 * 初始化确定按钮
	 */
	public void initBtnConfirm() {

		// Both placeholders of the confirm label start at 0.
		String formatStr = String.format(getResources().getString(
				R.string.contact_choose_confirm), 0, 0);
		mConfirmBtn.setText(formatStr);
	}

	private List<ContactModel> filledData(String[] date) {
		List<ContactModel> mSortList = new ArrayList<ContactModel>();

		for (int i = 0; i < date.length; i++) {
			ContactModel contact = new ContactModel();
			contact.setName(date[i]);
			// 汉字转换成拼音
			String pinyin = mCharacterParser.getSelling(date[i]);
			// Only the first character of the pinyin decides the group: a pinyin starting with "z"
			// gives "Z", and one starting with a digit or symbol gives "#". An empty pinyin string
			// would make substring throw.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				contact.setSortLetters(sortString.toUpperCase());
			} else {
				contact.setSortLetters("#");
			}

			mSortList.add(contact);
		}
		return mSortList;

	}

	public void addOnTouchListener() {
		// The flag makes repeated calls do nothing after the first, and removeTouchListener clears
		// it the same way.
		if (!isAddTouchListener) {
			mSearchEditText.setOnTouchListener(mTouchListener);
			isAddTouchListener = true;
		}
	}

	public void removeTouchListener() {
		if (isAddTouchListener) {
			mSearchEditText.setOnTouchListener(null);
			isAddTouchListener = false;
		}
	}

	public static ContactsFragment newInstance() {
		ContactsFragment fragment = new ContactsFragment();
		return fragment;
	}

	@Override
	public void initData() {
		mCharacterParser = CharacterParser.getInstance();

		mPinyinComparator = mController.getPinyinComparator();
	}
}
