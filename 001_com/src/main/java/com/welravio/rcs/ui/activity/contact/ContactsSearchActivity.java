/*
 * Search screen that binds a list, a search field and a delete icon, and keeps the icon visible
 * only while the field holds text. The watcher is attached in initView and reacts after each edit.
 * The data, observer and notification hooks do nothing here, and nothing fills the list.
 */
package com.welravio.rcs.ui.activity.contact;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.BaseActivity;

public class ContactsSearchActivity extends BaseActivity {
	private ListView mList;

	private EditText mSearchET;
	private ImageView mDelete;

	@Override
	public int getContentViewId() {
		return R.layout.contacts_search;
	}

	@Override
	public void initView() {
		mList = (ListView) findViewById(R.id.records_list);
		mSearchET = (EditText) findViewById(R.id.search_et);
		mDelete = (ImageView) findViewById(R.id.del);

		// Hidden at start because the field begins empty; only the watcher shows it again.
		mDelete.setVisibility(View.GONE);
		// mTextWatcher is a field initializer, so it already exists when initView runs.
		mSearchET.addTextChangedListener(mTextWatcher);
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void registerObserver() {
	}

	@Override
	public void onReceiverNotify(int tag, Object info, int id) {
	}

	/**
	 * 监听输入框，根据是否有输入内容显示或隐藏删除按钮
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads the field directly rather than s. Deleting the last character leaves an empty
			// field, so the icon is hidden again.
			if (!TextUtils.isEmpty(mSearchET.getText())) {
				mDelete.setVisibility(View.VISIBLE);
			}else{
				mDelete.setVisibility(View.GONE);
			}
		}
	};
}
