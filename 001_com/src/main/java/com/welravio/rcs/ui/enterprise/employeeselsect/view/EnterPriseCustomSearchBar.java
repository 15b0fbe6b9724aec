/*
 * Combines a horizontally scrolling strip of avatars for checked employees with a search text
 * field, in one horizontal row. setDataSet supplies the employee list that backs the avatar grid's
 * adapter. Tapping an avatar, or pressing delete twice with the caret at position 0, removes an
 * employee from that list, tells the avatar listener and drops the contact from the
 * SelectedContactsData singleton. Text changes go to one external TextWatcher. setDataSet must run
 * before any click or delete, since those paths read the list and adapter it sets.
 */
package com.welravio.rcs.ui.enterprise.employeeselsect.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.contactselect.view.SearchEditext;
import com.welravio.rcs.R;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.ui.adapter.enterprise.EnterPriseHeaderListAdapter;
import com.welravio.rcs.util.YoushuUtil;

import java.util.List;

public class EnterPriseCustomSearchBar extends LinearLayout implements AdapterView.OnItemClickListener {

	private GridView mHeaderGridView;
	private SearchEditext mSearchBar;
	private TextWatcher mTextWatcher;
	private Context mContext;
	private EnterPriseHeaderListAdapter mAdapter;
	/**
	 * True after a delete at caret position 0 has highlighted the last avatar; the next such
	 * delete removes that employee, and typing past position 0 clears it.
	 */
	private boolean isPhotoSelected;
	/**
	 * Same list object passed to setDataSet, not a copy, so removeItem's removals are visible to
	 * whoever holds that list.
	 */
	private List<Employee> mCheckedEmployee;

	private HorizontalScrollView mHorizontalScrollView;
	private AvatarItemClickListener mListener;

	private String hintTxt;

	/**
	 * Called from removeItem with the employee just removed, after the list and adapter are
	 * updated and before the SelectedContactsData removal.
	 */
	public interface AvatarItemClickListener {

		public abstract void onAvatarItemClick(Employee item);
	}

	public EnterPriseCustomSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public EnterPriseCustomSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);

	}

	public EnterPriseCustomSearchBar(Context context) {
		super(context);
		initView(context);
	}

	public void setOnAvatarItemClickListener(AvatarItemClickListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	private void initView(Context context) {
		mContext = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		// grid view
		mHeaderGridView = new GridView(context);
		mHeaderGridView.setHorizontalScrollBarEnabled(false);
		mHeaderGridView.setVerticalScrollBarEnabled(false);
		mHeaderGridView.setScrollBarSize(0);
		mHeaderGridView.setBackground(new ColorDrawable(Color.TRANSPARENT));
		mHeaderGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mHeaderGridView.setGravity(Gravity.CENTER_VERTICAL);
		
		LayoutParams gridParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		mHeaderGridView.setLayoutParams(gridParams);
		mHeaderGridView.setOnItemClickListener(this);
		
		// HorizontalScrollView accepts only one direct child, so the grid is wrapped in this inner
		// LinearLayout, which becomes that single child.
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		ll.addView(mHeaderGridView);
		// horizontal scroll
		mHorizontalScrollView = new HorizontalScrollView(context);
		mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
		mHorizontalScrollView.setVerticalScrollBarEnabled(false);
		mHorizontalScrollView.setScrollBarSize(0);
		
		LinearLayout.LayoutParams fatherParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mHorizontalScrollView.addView(ll, fatherParams);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		addView(mHorizontalScrollView, params);

		//search edit bar
		View searchBarView = LayoutInflater.from(mContext).inflate(R.layout.asp_contact_select_search_edittext, null);
		mSearchBar = (SearchEditext)searchBarView.findViewById(R.id.contact_search_bar);
		mSearchBar.setHint(getResources().getString(R.string.contact_select_search_hint_text));
		SearchTextWatcher watcher = new SearchTextWatcher(mSearchBar);
		mSearchBar.addTextChangedListener(watcher);
		mSearchBar.setDelListener(new DelEventHandler());
		addView(searchBarView);
	}

	/** Search text view watcher */
	class SearchTextWatcher implements TextWatcher {
		private SearchEditext editText;

		public SearchTextWatcher(SearchEditext editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if (mTextWatcher != null) {
				mTextWatcher.beforeTextChanged(s, start, count, after);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,	int count) {
			if (mTextWatcher != null) {
				mTextWatcher.onTextChanged(s, start, before, count);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The external watcher runs first and the highlight check second, so it sees each
			// change before the avatar state is reset.
			if (mTextWatcher != null) {
				mTextWatcher.afterTextChanged(s);
			}
			// Clears a pending highlight once the caret moves past 0; e.g. after a delete at
			// position 0 highlights the last avatar, typing "a" puts the caret at 1, so the
			// highlight is dropped and the next delete removes the character instead of the
			// employee.
			int selectionStart = editText.getSelectionStart();
			if (selectionStart>0 && isPhotoSelected) {
				isPhotoSelected = false;
				mAdapter.changePhotoState(false);
			}
		}
	}
	
	public void setEditText( String str)
	{
		mSearchBar.setText(str);
	} 
	
	/**
	 * A size above 0 strips all compound drawables; 0 or less puts the search icon on the left
	 * side of the field.
	 */
	public void refreshDrawableLeft(int size)
	{
		if (size > 0) {
			mSearchBar.setCompoundDrawables(null, null, null, null); 
		} else {
			Drawable drawableRight = getResources().getDrawable(R.drawable.asp_search);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; with empty bounds the icon would not show.
			drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
			mSearchBar.setCompoundDrawables(drawableRight, null, null, null);
		}
	}

	public EnterPriseHeaderListAdapter getmAdapter() {
		return mAdapter;
	}

	/**
	 * Builds a fresh adapter over the given list on each call and hands it the grid and scroll
	 * view; any earlier adapter is replaced, so getmAdapter returns the new one.
	 */
	public void setDataSet(List<Employee> checkedContact) {
		mCheckedEmployee = checkedContact;
		mAdapter = new EnterPriseHeaderListAdapter(mContext, checkedContact);
		mAdapter.setmListView(mHeaderGridView, mHorizontalScrollView);
		mHeaderGridView.setAdapter(mAdapter);
	}

	/**
	 * Acts only when the caret is at position 0 and at least one employee is checked: the first
	 * such delete highlights the last avatar and the second removes it. With two employees, two
	 * deletes at 0 leave one and two more leave none; after that, deletes do nothing here.
	 */
	class DelEventHandler implements SearchEditext.DelEventListener {

		@Override
		public boolean delEvent(View view) {
			int selectetionStart = ((SearchEditext) view).getSelectionStart();
			if (selectetionStart == 0) {
				if (mCheckedEmployee.size() > 0) {
					if (!isPhotoSelected) {
						mAdapter.changePhotoState(true);
						isPhotoSelected = true;
					} else {
						removeItem(mCheckedEmployee.size() - 1);
						isPhotoSelected = false;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Stores a single watcher, so a second call replaces the first instead of adding to it, and
	 * passing null stops the forwarding.
	 */
	public void addTextChangedListener(TextWatcher watcher) {
		mTextWatcher = watcher;
	}

	public void setText(String text) {
		mSearchBar.setText(text);
	}

	public Editable getText() {
		return mSearchBar.getText();
	}

	public void setSelection(int position) {
		mSearchBar.setSelection(position);
	}

	public void setHint(String hint) {
		mSearchBar.setHint(hint);
	}

	/**
	 * Applies the text last stored by setHintTxt; setHintTxt on its own does not change the
	 * visible hint.
	 */
	public void setHint() {
		mSearchBar.setHint(hintTxt);
	}

	public SearchEditext getEditText() {
		return mSearchBar;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Records an analytics event, then removes the employee at the clicked grid position.
		YoushuUtil.onEventVersionNew(mContext, "con", "000216");
		removeItem(position);
	}

	/**
	 * Reads the employee before removing it so that the listener and SelectedContactsData get that
	 * object, and removes it from the list before notifyDataSetChanged so the grid redraws without
	 * it. An out-of-range position throws from List.get.
	 */
	private void removeItem(int position) {
		Employee item = mCheckedEmployee.get(position);
		mCheckedEmployee.remove(position);
		mAdapter.notifyDataSetChanged();
		if (mListener != null) {
			mListener.onAvatarItemClick(item);
		}
		SelectedContactsData.getInstance().removeSelectedContact(item.toBaseContact());
	}

	public GridView getHeaderGridView() {
		return mHeaderGridView;
	}

	public void setHintTxt(String hintTxt) {
		this.hintTxt = hintTxt;
	}

}
