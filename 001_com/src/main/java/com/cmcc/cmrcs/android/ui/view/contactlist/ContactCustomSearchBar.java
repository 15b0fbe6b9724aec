/*
 * A horizontal bar that puts a strip of selected-item avatars in front of a search field and a
 * clear icon. The caller passes the selected list to setDataSet. Tapping an avatar, or pressing
 * delete with the cursor at the start of the field, only reports that item to
 * OnAvatarItemClickListener; the owner has to change the list and refresh the bar. Text edits are
 * debounced and passed to one TextWatcher, and the same callback shows or hides the clear icon.
 * MyLayoutManager sizes the strip to the number of items times the width of the first item, capped
 * at two thirds of the screen width, and the search field takes whatever width is left.
 */
package com.cmcc.cmrcs.android.ui.view.contactlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.CharsUtil;
import com.cmic.module_base.R;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.ixvono.business.interfaces.SimpleSelectBean;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SystemUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ContactCustomSearchBar extends LinearLayout {
    public static final String TAG = "ContactCustomSearchBar";


    /**
     * Set by setDataSet and read by both the inner adapter and removeItem; the bar never changes
     * this list itself.
     */
    private List<? extends SimpleSelectBean> mCheckedEmployee;
    private ContactCustomHeaderListAdapter mAdapter;
    private Context mContext;
    private EditText mSearchBar;
    private ImageView deleteView;
    private OnAvatarItemClickListener mListener;
    private RecyclerView listView;
    private LinearLayoutManager layoutManager;
    /**
     * Item count at the previous notifyDataSetChanged call, used to tell whether the list has
     * grown.
     */
    private int lastCount = 0;
    /**
     * Holds only one watcher; each call to addTextChangedListener replaces the previous one.
     */
    private TextWatcher mTextWatcher;
    //头像列表最大宽度
    private int mMaxWidth = -1;
    /**
     * Read only by the no-argument setHint, so setHintTxt must be called before it.
     */
    private String hintTxt;

    public ContactCustomSearchBar(Context context) {
        super(context);
        initView(context);
    }

    public ContactCustomSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("NewApi")
    public ContactCustomSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnAvatarItemClickListener(OnAvatarItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Shared by all three constructors, so every instance gets the same child views, adapter and
     * listeners.
     */
    private void initView(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);

        LayoutInflater.from(context).inflate(R.layout.contact_custom_searchbar_view, this, true);

        listView = (RecyclerView) findViewById(R.id.hor_contact_selection);

        // The strip's width changes with its item count, so the custom layout manager is used and
        // fixed size is turned off.
        layoutManager = new MyLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        listView.setHasFixedSize(false);
        listView.setLayoutManager(layoutManager);
        mAdapter = new ContactCustomHeaderListAdapter();
        listView.setAdapter(mAdapter);

        deleteView = (ImageView) findViewById(R.id.iv_delect);
        mSearchBar = (EditText) findViewById(R.id.contact_search_bar);
        mSearchBar.setHint(getResources().getString(R.string.contact_select_search_hint_text));
        mSearchBar.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace at cursor index 0 reports the last selected item: with three items it
                // calls removeItem(2). Returning false still lets the EditText handle the key.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    final int index = mSearchBar.getSelectionStart();
                    if (index == 0 && mCheckedEmployee != null && mCheckedEmployee.size() > 0) {
                        removeItem(mCheckedEmployee.size() - 1);
                    }
                }
                return false;
            }
        });

        // Debouncing for 300 ms means a burst of keystrokes gives one callback with the latest
        // text, delivered on the main thread. Only afterTextChanged is forwarded to the watcher.
        RxTextView.textChanges(mSearchBar).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        if (mTextWatcher != null) {
                            mTextWatcher.afterTextChanged((Editable) charSequence);
                        }

                        // The clear icon is visible only while the field holds text.
                        if (charSequence.length() > 0) {
                            deleteView.setVisibility(View.VISIBLE);
                        } else {
                            deleteView.setVisibility(View.GONE);
                        }
                    }
                });

        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field goes through the debounced subscription, which then hides the
                // icon and passes the empty text to the watcher.
                mSearchBar.setText("");
            }
        });
    }

    public void setEditText(final String str) {
        mSearchBar.setText(str);
        // The cursor is moved to the end only for non-empty text.
        if (!TextUtils.isEmpty(str)) {
            mSearchBar.setSelection(str.length());
        }
    }

    /**
     * Reads the last visible position before refreshing. If the count has grown since the last
     * call, it scrolls to the new last item; otherwise it returns to the saved position. Example:
     * lastCount 2 and a new count of 3 scrolls to position 2.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            int scroll = layoutManager.findLastVisibleItemPosition();
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getItemCount()>lastCount){
                setSelection(mAdapter.getItemCount()-1);
            }else {
                setSelection(scroll);
            }
            lastCount = mAdapter.getItemCount();
        }
    }

    public void setSelection(int position) {
        layoutManager.scrollToPosition(position);
    }

    /**
     * Returns the first visible avatar position, not the text cursor.
     */
    public int getSelection() {
        return layoutManager.findFirstVisibleItemPosition();
    }


    /**
     * Swaps in the list and refreshes the adapter, but does not scroll and does not update
     * lastCount; notifyDataSetChanged does both.
     */
    public void setDataSet(List<? extends SimpleSelectBean> checkedEmployeeList) {
        mCheckedEmployee = checkedEmployeeList;
        mAdapter.notifyDataSetChanged();
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        mTextWatcher = textWatcher;
    }

    public void setText(String text) {
        mSearchBar.setText(text);
    }

    public Editable getText() {
        return mSearchBar.getText();
    }

    public void setHint(String txt) {
        mSearchBar.setHint(txt);
    }

    public void setHint() {
        mSearchBar.setHint(hintTxt);
    }

    public EditText getEditText() {
        return mSearchBar;
    }

    /**
     * Receives the bean that was tapped or selected by backspace; the listener decides what to do
     * with it.
     */
    public interface OnAvatarItemClickListener {
        public void onAvatarItemClick(SimpleSelectBean conversationEntity);
    }

    /**
     * Does nothing if the position is out of range or no listener is set, and never changes the
     * list.
     */
    private void removeItem(int position) {
        if (mCheckedEmployee != null) {
            if (position < mCheckedEmployee.size()) {
                final SimpleSelectBean toRemoveEmployee = mCheckedEmployee.get(position);
                if (mListener != null)
                    mListener.onAvatarItemClick(toRemoveEmployee);
            }
        }
    }

    public RecyclerView getListView() {
        return listView;
    }

    public void setHintTxt(String hintTxt) {
        this.hintTxt = hintTxt;
    }

    private class ContactCustomHeaderListAdapter extends RecyclerView.Adapter<ContactCustomHeaderListAdapter.ViewHolder> {

        /**
         * Item kinds returned by getItemType; DEPARTMENT is the only kind that uses a fixed icon.
         */
        public final static int CONTACT_PHOTO = 1;
        public final static int STRANGER_PHONE = 2;
        public final static int DEPARTMENT = 3;

        public ContactCustomHeaderListAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.asp_contact_select_search_header_image_item, parent, false);
            return new ContactCustomSearchBar.ContactCustomHeaderListAdapter.ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // The click handler captures the position at bind time and reports that item through
            // removeItem.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItem(position);
                }
            });
            //分割线
            if (position != getItemCount() - 1) {
                // Same spacing rule as the list adapter: 10dp left on the first item and 4dp right
                // on all items except the last.
                holder.itemView.setPadding(position == 0 ? SystemUtil.dip2px(10) : 0, 0,
                        SystemUtil.dip2px(4), 0);
            } else {
                holder.itemView.setPadding(position == 0 ? SystemUtil.dip2px(10) : 0, 0,
                        0, 0);
            }

            String text = "";
            if (getItemType(position) == CONTACT_PHOTO) {
                text = mCheckedEmployee.get(position).signName();
                if (!TextUtils.isEmpty(text) && text.length() > 2) {
                    text = CharsUtil.getLastChars(text, 4, true);
                }
            } else if (getItemType(position) == STRANGER_PHONE) {
                text = mCheckedEmployee.get(position).signString();
                int textLength = text.length();
                if (textLength > 11) {
                    text = text.substring(0, 11) + "...";
                }
            } else if (getItemType(position) == DEPARTMENT) {
                // Departments use the same name shortening, get a fixed organization drawable and
                // return early, so no photo load runs for them.
                text = mCheckedEmployee.get(position).signName();
                if (!TextUtils.isEmpty(text) && text.length() > 2) {
                    text = CharsUtil.getLastChars(text, 4, true);
                }
                holder.mImageView.setText(text);
                holder.mTextAvator.setImageResource(R.drawable.cc_contacts_organization_classa);
                return;
            }
            holder.mImageView.setText(text);
            // Contacts and strangers load their avatar by signString.
            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.mTextAvator, mCheckedEmployee.get(position).signString());

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return mCheckedEmployee != null ? mCheckedEmployee.size() : 0;
        }

        /**
         * signType 3 is checked first, so a department is never classed as a contact even when its
         * signId is nonzero.
         */
        public int getItemType(int position) {
            SimpleSelectBean contact = mCheckedEmployee.get(position);
            if (contact.signType() == 3)
                return DEPARTMENT;
            if (contact.signId() != 0) {// 联系人
                return CONTACT_PHOTO;
            } else {    // 陌生号码
                return STRANGER_PHONE;
            }
        }

        /**
         * Caches the avatar ImageView and label TextView found in each inflated item.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mTextAvator;
            private TextView mImageView;

            public ViewHolder(View itemView) {
                super(itemView);
                mTextAvator = (ImageView) itemView.findViewById(R.id.avator);
                mImageView = (TextView) itemView.findViewById(R.id.image_text);
            }
        }
    }

    /**
     * Measures the strip from its items instead of its content so the search field keeps the rest
     * of the row.
     */
    private class MyLayoutManager extends LinearLayoutManager {

        public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // Only item 0 is measured, and every item is taken to be that wide. With 100px items,
            // five items give 500px, and ten items are capped at mMaxWidth.
            if (state.getItemCount() > 0) {
                // Computed on the first measure that has items, then cached for the life of the
                // view.
                if (mMaxWidth <= 0) {
                    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    // Integer division happens before the multiplication: a 1000px screen gives
                    // 333 * 2 = 666.
                    mMaxWidth = width / 3 * 2;
                }
                final View view = recycler.getViewForPosition(0);
                measureChild(view, widthSpec, heightSpec);
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                int minWidth = Math.min(state.getItemCount() * measuredWidth, mMaxWidth);
                LogF.d(TAG, "onMeasure: minwidth = " + minWidth);
                setMeasuredDimension(minWidth, heightSpec);
            } else {
                // An empty list falls back to the default LinearLayoutManager measurement.
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException thrown during layout is printed and swallowed, so that
            // layout pass ends without throwing.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        /**
         * Turning off auto-measure makes RecyclerView use the onMeasure override above.
         */
        @Override
        public boolean isAutoMeasureEnabled() {
            return false;
        }
    }
}
