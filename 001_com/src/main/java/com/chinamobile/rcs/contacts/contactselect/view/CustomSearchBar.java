/*
 * Builds a horizontal bar with a scrolling strip of selected-contact avatars followed by a search
 * edit box. `mContacts` holds the avatars, and `mContactSelectStates` marks whether the last
 * avatar is armed for deletion. Pressing backspace with the cursor at position 0 arms the last
 * avatar on the first press and removes it on the second. Typing text disarms it again. A removal
 * goes down one of three paths in priority order: refresh the attached `ContactSelectListView`,
 * hand the contact to the local-group listener, or notify the registered avatar listeners.
 * `setmContacts` creates the adapter, so it must be called before any removal, addition or
 * backspace handling.
 */
package com.chinamobile.rcs.contacts.contactselect.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.chinamobile.rcs.contacts.contactselect.BaseContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.adapter.HeaderListAdapter;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomSearchBar extends LinearLayout implements  AdapterView.OnItemClickListener {

    private List<BaseContact> mContacts;
    private HeaderListView mHeaderListView;
    private SearchEditext mSearchBar;
    private HeaderListAdapter mAdapter;
    private ContactSelectListView mListView;
    private String TAG = "CustomSearchBar";
    private String hintTxt;
    
    /**
     * Holds a single external watcher; `addTextChangedListener` replaces it rather than adding a
     * second one.
     */
    private TextWatcher mTextWatcher;
    
    /**
     * Maps each shown contact to its armed flag. `adapterAddItem` clears the previous last entry's
     * flag, and only the last entry is ever set to true.
     */
    private Map<BaseContact, Boolean> mContactSelectStates = new HashMap<BaseContact, Boolean>();

    private boolean isShowMuchNumber;
    /**
     * When no list view is attached, this listener takes precedence over `mListeners` for
     * removals.
     */
    private OnAvatarItemClickListener mListenerForLocalGroup;
    
    public interface OnAvatarItemClickListener{
        void onAvatarItemClick(BaseContact contact);
    }
    
    private Context mContext;
    private boolean isOnlineHallContactSelect;

    public void setIsOnlineHallContactSelect(boolean state){
        isOnlineHallContactSelect = state;
    }
    
    private List<OnAvatarItemClickListener> mListeners = new ArrayList<OnAvatarItemClickListener>();
    
    public void addAvatarItemClickListener(OnAvatarItemClickListener l){
        mListeners.add(l);
    }
    

	public CustomSearchBar(Context context) {
		super(context);
		initView(context);
	}

	public CustomSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

    @SuppressLint("NewApi")
	public CustomSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	private void initView(Context context){
        mContext = context;
	    setOrientation(LinearLayout.HORIZONTAL);
	    mHeaderListView = new HeaderListView(context);
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The margin is in pixels, since `LayoutParams` margins are pixel values.
        listParams.rightMargin = 24;
        mHeaderListView.setOnItemClickListener(this);
        View searchView = LayoutInflater.from(this.mContext).inflate(R.layout.asp_contact_select_search_edittext, null);
        mSearchBar = (SearchEditext) searchView.findViewById(R.id.contact_search_bar);
		mSearchBar.setHint(this.getResources().getString(R.string.contact_select_search_hint_text));
		mSearchBar.addTextChangedListener(new MyTextWatcher(mSearchBar));
		// Hooks the backspace handling that arms and removes avatars.
		mSearchBar.setDelListener(new SearchBarOnKeyLitner());

		// 设置搜索埋点
		mSearchBar.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// On touch down, an analytics event is logged whose category depends on
				// `isOnlineHallContactSelect`. Returning false lets the edit box still handle the
				// touch normally.
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					if (isOnlineHallContactSelect) {

						YoushuUtil.onEventVersionNew(mContext, "bus", "000058");
					}

					else {
						YoushuUtil.onEventVersionNew(mContext, "con", "000228");
					}
					break;

				}
				return false;
			}
		});

	    addView(mHeaderListView, listParams);
	    addView(searchView);
	}
	
	public void setEditText(String editText){
	    mSearchBar.setText(editText);
	}
	
	/**
	 * Finds the contact in the main list, matching by number in multi-number mode and by raw id
	 * otherwise. Returns -1 when there is no match.
	 */
	private int getListViewPosition(BaseContact contact){
	    ContactList contacts = mListView.getmContactList();
	    
	    if(isShowMuchNumber){
	        for(int i = 0; i < contacts.size(); i++){
	            if(contact.getNumber().equals(contacts.get(i).getNumber())){
	                return i;
	            }
	        }
	    }else{
	        for(int i = 0; i < contacts.size(); i++){
                if(contacts.get(i).getRawId() == contact.getRawId()){
                    return i;
                }
            }
	    }
	    return -1;
	}

	
	 public void refreshDrawableLeft(int index) {
		 	// A positive index hides the search icon, while 0 or less shows it. The bounds must be
		 	// set first, because `setCompoundDrawables` draws using the drawable's own bounds.
		 	if(index>0)
		 	{
	            this.mSearchBar.setCompoundDrawables(null, null, null, null);
			} else {
				Drawable qsbDrawable = this.getResources().getDrawable(R.drawable.asp_search);
				qsbDrawable.setBounds(0, 0, qsbDrawable.getMinimumWidth(), qsbDrawable.getMinimumHeight());
				mSearchBar.setCompoundDrawables(qsbDrawable, null, null, null);
			}
		}

	
    public HeaderListAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * Keeps the caller's list itself, so the later in-place changes made by `updateHeaderContacts`
     * also reach the caller. Every contact starts unarmed.
     */
    public void setmContacts(List<BaseContact> mContactsInput) {
        this.mContacts = mContactsInput;
        
        for(BaseContact contact : mContacts){
            mContactSelectStates.put(contact, false);
        }
        
        mAdapter = new HeaderListAdapter(mContext, mContacts, mContactSelectStates);
        mAdapter.setmListView(mHeaderListView);
        mHeaderListView.setAdapter(mAdapter);
        mHeaderListView.setmAdapter(mAdapter);
        
        // Scrolls the strip so the newest selected contact is visible.
        if(mContactsInput.size() > 0){
            // 选择变化后，横向滚动到最后一个选出项
            mHeaderListView.setSelection(mContactsInput.size() - 1);
        }
    }

    public void setmListView(ContactSelectListView mListView) {
        this.mListView = mListView;
    }
	
	public void addTextChangedListener ( TextWatcher w ) {
	    mTextWatcher = w;
	}
	
	/**
	 * Forwards each callback to the external watcher, then disarms the last avatar whenever text
	 * sits before the cursor.
	 */
	class MyTextWatcher implements  TextWatcher {
        private SearchEditext searchEditext;
        public MyTextWatcher ( SearchEditext searchEditext ) {
            this.searchEditext = searchEditext;
        }
        
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		    if(mTextWatcher != null){
		        mTextWatcher.beforeTextChanged(s, start, count, after);
		    }
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		    if(mTextWatcher != null){
                mTextWatcher.onTextChanged(s, start, before, count);
            }
		}

		@Override
		public void afterTextChanged(Editable s) {
		    if(mTextWatcher != null){
                mTextWatcher.afterTextChanged(s);
            }
		    
		    // A cursor past position 0 means backspace will delete text, so an armed avatar is
		    // disarmed and its photo restored.
		    if (searchEditext.getSelectionStart() > 0) {
			      if( getLastContactSelectState() ){
			        setLastContactSelectState(false);
			        mAdapter.changePhotoState(false);
			      }
          }
        }
	}
	
    private boolean getLastContactSelectState() {
        // An empty list counts as unarmed.
        return mContacts.size() > 0 ? mContactSelectStates.get(mContacts.get(mContacts.size() - 1)) : false;
    }

    private void setLastContactSelectState(boolean state) {
        if (mContacts.size() > 0) {
            mContactSelectStates.put(mContacts.get(mContacts.size() - 1), state);
        }
    }

	public void setText(String text) {
		mSearchBar.setText(text);
	}

	public Editable getText() {
		return mSearchBar.getText();
	}

	public void setSelection(int start) {
		mSearchBar.setSelection(start);
	}

	public void setHint(String text) {
		mSearchBar.setHint(text);
	}
	
	public void setHint(){
	    mSearchBar.setHint(hintTxt);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long l) {
	    removeItem(position);
	}

    /**
     * Deselects the contact globally, then refreshes the full list adapter if the search box is
     * empty, or the search adapter otherwise. On the local-group path, the removal itself is left
     * to that listener.
     */
    private void removeItem(int position) {
        if (mListView != null) {
            SelectedContactsData.getInstance().removeSelectedContact(mContacts.get(position));

            if (TextUtils.isEmpty(mSearchBar.getText())) {
                if (mListView.getmAdapter() != null) {
                    mListView.getmAdapter().notifyDataSetChanged();
                }
            } else {
                mListView.getmSearchAdapter().notifyDataSetChanged();
            }
            adapterRemoveItem(position);
        } else if(mListenerForLocalGroup != null){
        	mListenerForLocalGroup.onAvatarItemClick(mContacts.get(position));
        }else if(mListeners.size() > 0){
        	SelectedContactsData.getInstance().removeSelectedContact(mContacts.get(position));

        	notifyAvatarItemClick(mContacts.get(position));
        	adapterRemoveItem(position);
        }

        // Pushes the selection count for the current number mode to the hosting activity. The
        // context must therefore be a `BaseContactSelectActivity`, or the cast throws.
        if (isShowMuchNumber) {
            int size = SelectedContactsData.getInstance().getSelectContacts(isShowMuchNumber).size();
            ((BaseContactSelectActivity) (mContext)).updateSelectCount(size);
        } else {
            int size = SelectedContactsData.getInstance().getSelectContacts(isShowMuchNumber).size();
            ((BaseContactSelectActivity) (mContext)).updateSelectCount(size);
        }
        
        
    }
    
    private void notifyAvatarItemClick(BaseContact contact){
        if(mListeners == null){
            return;
        }
        
        for(OnAvatarItemClickListener listener : mListeners){
            listener.onAvatarItemClick(contact);
        }
    }
	
    private class SearchBarOnKeyLitner implements SearchEditext.DelEventListener  {
        @Override
        public boolean delEvent(View v) {
            // Acts only when the cursor is at the very start of the box.
            if( ((SearchEditext)v).getSelectionStart() != 0 ){
                return false;
            }
            if( mContacts.size() > 0 ){
                // The first press only arms and scrolls to the last avatar; the second press
                // removes it.
                if( !getLastContactSelectState() ){
                   mHeaderListView.setSelection(mAdapter.getCount() - 1);
                   setLastContactSelectState(true);
                 }
                 else{
                   if(mListView != null){
                   removeItem(mContacts.size()-1);
                 }else if(mListenerForLocalGroup != null){
                   mListenerForLocalGroup.onAvatarItemClick(mContacts.get(mContacts.size()-1)); 
                 
                 }else if(mListeners.size() > 0){
                	 SelectedContactsData.getInstance().removeSelectedContact(mContacts.get(mContacts.size()-1));
                	 
                	 //移除最后一个
                     notifyAvatarItemClick(mContacts.get(mContacts.size()-1));
             		 adapterRemoveItem(mContacts.size() - 1);
                 }
    		     // Scrolls to the avatar that is now last after a removal.
    		     mHeaderListView.setSelection(mAdapter.getCount() - 1);
    		   }
          }
            return false;
        }
    }


	/**
	 * Replaces the list contents in place and resets every flag to unarmed. It does nothing before
	 * `setmContacts` has supplied a list.
	 */
	public void updateHeaderContacts(List<BaseContact> contacts) {
		if (mContacts != null) {
			mContactSelectStates.clear();
			for (BaseContact contact : contacts) {
				mContactSelectStates.put(contact, false);
			}

			mContacts.clear();
			mContacts.addAll(contacts);
		}
	}

    public void adapterRemoveItem(int position) {
        mContactSelectStates.remove(mContacts.get(position));
        mAdapter.removeItem(position);
        setHint(hintTxt);
    }
    
    /**
     * Disarms the current last avatar before appending, so only the newest one can be armed
     * afterwards.
     */
    public void adapterAddItem(BaseContact contact){
        if (mContacts.size() > 0) {
            mContactSelectStates.put(mContacts.get(mContacts.size() - 1), false);
        }
        mContactSelectStates.put(contact, false);
        mAdapter.addItem(contact);
        setHint(hintTxt);
    }


    public void setShowMuchNumber(boolean isShowMuchNumber) {
        this.isShowMuchNumber = isShowMuchNumber;
    }
    
    public HeaderListView getHeaderListView(){
        return mHeaderListView;
    }

	public void setHintTxt(String txt) {
		this.hintTxt = txt;
	}
	
	

	public void setmListenerForLocalGroup(
			OnAvatarItemClickListener mListenerForLocalGroup) {
		this.mListenerForLocalGroup = mListenerForLocalGroup;
	}

	
}
