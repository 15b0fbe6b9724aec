/*
 * Shows adapter-supplied tag views followed by one input EditText, which sits after the tags as
 * the last child. setAdapter registers this view as the adapter's data-change listener, creates
 * the input, then builds the tag views. Each later onChanged rebuilds them by removing every child
 * except the last and inserting one view per adapter item before it. Tag clicks, and a delete key
 * pressed with the cursor at the start of the input, are reported to the TagFlowLayoutListener
 * with the item and its position. That listener also supplies the hint shown while there are no
 * tags.
 */
package com.galratec.module_contact.views.TagFlowLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.Dimension;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galratec.module_contact.R;
import com.ixvono.business.interfaces.SimpleSelectBean;
import com.ixvono.common.utils.SystemUtil;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    private EditText editText;
    private TagFlowLayoutListener tagOnClickListener;
    private String editHintStr = "";
    private boolean deleteLastOne = false;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyFlowLayout);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        addEditText();
        changeAdapter();
    }

    /**
     * Works because tag views occupy child indices 0 to count-1 in adapter order, so an adapter
     * index is also the child index of its view.
     */
    public void removeItem(int index) {
        mTagAdapter.remove(index);
        removeViewAt(index);
    }

    private void addItem(String str) {
        changeAdapter();
    }

    // 更改适配器
    private void changeAdapter() {
        // With more than one child, every child except the last (the input) is dropped. With none,
        // the input is created again. Exactly one child means only the input remains and nothing
        // needs removing.
        if (getChildCount() > 1) {
            removeViews(0, getChildCount() - 1);
            // 没有标签时恢复输入框宽度
            if (mTagAdapter.getCount() == 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) editText.getLayoutParams();
                if (params != null) {
                    params.width = SystemUtil.dip2px(200.0F);
                    editText.setLayoutParams(params);
                }
            }
        } else if (getChildCount() < 1) {
            addEditText();
        }

        // The focus and cursor move are posted so they run after this rebuild; for input text "ab"
        // the cursor is placed at 2, the end.
        if (mTagAdapter.getCount() > 0) {
            editText.setHint("");
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                    String value = editText.getText().toString();
                    if(!TextUtils.isEmpty(value) && value.length()>0){
                        try{
                            editText.setSelection(editText.getText().toString().length());
                        } catch (Exception e){
                            // 设置光标失败时忽略
                        }
                    }
                }
            });
        } else if (tagOnClickListener != null) {
            // Only runs when there are no tags and a listener is set, so the empty state shows the
            // listener's hint at 16 dp.
            setEditTextHintWithSize(editText,tagOnClickListener.getEditTextHint(),16);
        }

        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item's signName is passed to the adapter as the text for its tag view.
            View tabView = adapter.getView(this, i, adapter.getItem(i).signName());
            tabView.setDuplicateParentStateEnabled(true);
            // Inserting at getChildCount() - 1 places each tag just before the input. With the
            // input alone at index 0, the first tag goes to 0, the next to 1, and so on, which
            // keeps adapter order.
            addView(tabView, getChildCount() - 1);
            tabView.setClickable(false);
            // The item is looked up by this position when clicked, not when built, so the listener
            // gets whatever the adapter holds at that index at click time.
            int pos = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tagOnClickListener!=null){
                        SimpleSelectBean item = mTagAdapter.getItem(pos);
                        tagOnClickListener.tagOnClick(item, pos);
                    }
                }
            });
        }
    }


    //添加EditText
    private void addEditText() {
        // The input view comes from the adapter and is appended last, which is what changeAdapter
        // relies on when it keeps the final child.
        editText = (EditText) mTagAdapter.getInputView(this);
        editText.setDuplicateParentStateEnabled(true);
        addView(editText);
        // Reapplies text stored through setSearchKey or setEditText, so text set before the input
        // existed is not lost.
        editText.setText(editStr);
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of delete is handled, so one key press reports at most once.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (getChildCount() > 1) {
                        // 光标在开头时按删除键，交给监听处理最后一个标签
                        if (editText.getSelectionStart() == 0) {
                            if (tagOnClickListener != null) {
                                // With the cursor at the start, the last tag (index count-1) is
                                // reported to the listener, which decides what to do with it.
                                int pos = mTagAdapter.getCount() - 1;
                                SimpleSelectBean item = mTagAdapter.getItem(pos);
                                tagOnClickListener.tagOnClick(item, pos);
                            }
                        }
                        if (deleteLastOne) {
                            deleteLastOne = false;
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still applies
                // its own delete handling.
                return false;
            }
        });

        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setCursorVisible(true);
            }
        });


    }

    private void showInput(final EditText et) {
        // Posting through a Handler on the calling thread's looper delays the focus and keyboard
        // request until the current message has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                et.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public void getFocus() {
        showInput(editText);
    }

    @Override
    public void reLayout() {
    }


    @Override
    public void onChanged() {
        changeAdapter();
    }


    /**
     * Adds 0.5 before the int cast to round to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setTagOnClickListener(TagFlowLayoutListener tagOnClickListener) {
        this.tagOnClickListener = tagOnClickListener;
    }

    /**
     * Holds the input text independently of the EditText, so it survives the input being
     * recreated.
     */
    String editStr;

    /**
     * Only stores the key; the visible input is updated the next time it is created.
     */
    public void setSearchKey(String key) {
        this.editStr = key;
    }

    public String getEditStr() {
        return editStr;
    }

    /**
     * Writes into the last child only when it is an EditText, so before setAdapter, with no
     * children, the value is just stored.
     */
    public void setEditText(String editStr) {
        this.editStr = editStr;
        View view = getChildAt(getChildCount() - 1);
        if (view != null) {
            if (view instanceof EditText) {
                EditText et = (EditText) view;
                et.setText(editStr);
            }
        }
    }

    public void setEditTextHint(String hint) {
        if (editText != null) {
            // A hint is applied only while there are no tags, matching changeAdapter, which clears
            // the hint once tags exist.
            if(hint!=null&&mTagAdapter.getCount()== 0 )
            {
                setEditTextHintWithSize(editText,hint,16);
            }
        }
    }

    public void resetEditTextHint(){
        if (editText != null && tagOnClickListener != null && mTagAdapter.getCount() == 0) {
            setEditTextHintWithSize(editText,tagOnClickListener.getEditTextHint(),16);
        }
    }


    public interface TagFlowLayoutListener {
        void tagOnClick(SimpleSelectBean bean, int pos);

        String getEditTextHint();
    }


    /**
     * The size span covers the whole hint. The true flag makes the size dp, not px. An empty or
     * null hint leaves the current hint unchanged.
     */
    private void setEditTextHintWithSize(EditText editext, String hintStr, @Dimension int size) {
        if (!TextUtils.isEmpty(hintStr)) {
            SpannableString ss = new SpannableString(hintStr);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editext.setHint(new SpannedString(ss));
        }
    }


}
