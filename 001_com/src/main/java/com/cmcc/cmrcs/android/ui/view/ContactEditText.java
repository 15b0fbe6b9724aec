/*
 * An EditText that forwards text changes to one AspTextWatcher and, when the view gains or loses
 * focus, reports the current text through onTextChangedEnd. An optional maximum length from the
 * aspMaxLength attribute is enforced by MyLengthFilter. The filter cuts off input that does not
 * fit and shows a toast when the field is already full. A static isFocus flag shared by every
 * instance carries the latest focus state into the filter. The filter reads that flag to decide
 * whether to show the toast.
 */
package com.cmcc.cmrcs.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.common.utils.Log;

/**
 * 拥有ContactEditText对应的格式与输出
 */
public class ContactEditText extends EditText implements View.OnFocusChangeListener {
    /**
     * One shared empty array, used both as the "no filter" value and to clear filters before new
     * ones are set.
     */
    private static final InputFilter[] NO_FILTERS = new InputFilter[0];
    /**
     * Static, so it holds the focus state from whichever ContactEditText last gained or lost
     * focus, not this one; MyLengthFilter reads it.
     */
    private static boolean isFocus = false;
    /**
     * EditText的类型，如联系人的名字，号码等
     */
    private int EditTextType;
    /**
     * EditText中错误时显示的图标的资源ID
     */
    private int WarningDrawableSourceId;
    /**
     * ContactEditText输入时最长的字符限制
     */
    private int aspMaxLength;
    /**
     * 是否输入的内容不符合格式
     */
    private boolean verifyInvaild = false;
    /**
     * Only one AspTextWatcher is held; registering another replaces the earlier one.
     */
    private AspTextWatcher aspTextWatcher;
    /**
     * addEditTextTextChanged listener
     */
    private TextWatcher mAspTextWatcher = new TextWatcher() {

        // Each callback goes to the AspTextWatcher twice, once in the plain TextWatcher form and
        // once in a form that also carries this view.
        @Override
        public void afterTextChanged(Editable s) {
            if (aspTextWatcher != null) {
                aspTextWatcher.afterTextChanged(s);
                // Passing this view lets one watcher shared by several fields tell which field
                // changed.
                aspTextWatcher.afterTextChanged(ContactEditText.this, s);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (aspTextWatcher != null) {
                aspTextWatcher.beforeTextChanged(s, start, count, after);
                aspTextWatcher.beforeTextChanged(ContactEditText.this, s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (aspTextWatcher != null) {
                // onTextChanged has no view-carrying overload, so only the plain form is called.
                aspTextWatcher.onTextChanged(s, start, before, count);
            }
        }
    };

    public ContactEditText(Context context) {
        super(context);
        super.addTextChangedListener(mAspTextWatcher);
        // View keeps a single focus listener, so a later setOnFocusChangeListener call replaces
        // this one and onTextChangedEnd stops firing.
        super.setOnFocusChangeListener(this);
    }

    public ContactEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addTextChangedListener(mAspTextWatcher);
        super.setOnFocusChangeListener(this);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.AspEditText);
        aspMaxLength = typeArray.getInt(R.styleable.AspEditText_aspMaxLength, 0);
        typeArray.recycle();
        // The attribute defaults to 0, so an unset aspMaxLength installs no filter; only a
        // positive value installs a length filter.
        if (aspMaxLength > 0) {
            // isPhoneEditText is false, so the over-length toast can be shown for this field.
            setFilters(new InputFilter[]{new MyLengthFilter(aspMaxLength, false)});
        } else {
            setFilters(NO_FILTERS);
        }
    }

    public ContactEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.addTextChangedListener(mAspTextWatcher);
        super.setOnFocusChangeListener(this);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.AspEditText);
        aspMaxLength = typeArray.getInt(R.styleable.AspEditText_aspMaxLength, 0);
        // This constructor reads aspMaxLength but installs no filter, so the value is only stored.
        typeArray.recycle();
    }

    /**
     * Only stores the value; the installed filter, and its mMax, is left unchanged.
     */
    public void setAspMaxLength(int aspMaxLength) {
        this.aspMaxLength = aspMaxLength;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // A non-empty array first resets the filters to NO_FILTERS and then installs the given
        // ones; a null or empty array goes straight to super.
        if (filters != null && filters.length > 0) {
            super.setFilters(NO_FILTERS);
        }
        super.setFilters(filters);
    }

    public int getEditTextType() {
        return EditTextType;
    }

    public void setEditTextType(int editTextType) {
        EditTextType = editTextType;
    }

    public int getWarningDrawableSourceId() {
        return WarningDrawableSourceId;
    }

    public void setWarningDrawableSourceId(int warningDrawableSourceId) {
        WarningDrawableSourceId = warningDrawableSourceId;
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // An AspTextWatcher is stored, not added to the view's listener list, so it receives
        // events only through mAspTextWatcher; this includes the extra overloads. Any other
        // TextWatcher is registered normally.
        if (watcher instanceof AspTextWatcher) {
            aspTextWatcher = (AspTextWatcher) watcher;
        } else {
            super.addTextChangedListener(watcher);
        }
    }

    public void addAspTextWatcherListener(AspTextWatcher watcher) {
        this.aspTextWatcher = watcher;
    }

    public boolean isInvaild() {
        return verifyInvaild;
    }

    public void setInvaild(boolean verifyInvaild) {
        this.verifyInvaild = verifyInvaild;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Writes the shared static flag, which every instance's length filter reads.
        isFocus = hasFocus;
        if (aspTextWatcher != null) {
            // Fires on both gaining and losing focus, with the full current text and the new focus
            // state.
            aspTextWatcher.onTextChangedEnd(this, getEditableText(), hasFocus);
        }
    }

    public static class MyLengthFilter implements InputFilter {
        private boolean isPhoneEditText;

        public int mMax;

        public MyLengthFilter(int max, boolean isPhoneEditText) {
            mMax = max;
            this.isPhoneEditText = isPhoneEditText;
        }

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // keep is the number of characters still free after the replaced range is removed.
            // Example: mMax 10, dest length 8, insertion point (dstart == dend) gives keep 2.
            // Inserting "abcde" (start 0, end 5) then takes the middle branch and returns "ab".
            int keep = mMax - (dest.length() - (dend - dstart));
            Log.d("rcs", "keep：" + keep + " isFocus:" + isFocus + " mMax:" + mMax);
            Log.d("rcs", "source：" + source + " isFocus:" + isFocus + " mMax:" + mMax);
            // No room: nothing is inserted. The toast appears only if a field currently has focus,
            // the field is not a phone field, and a real limit is set.
            if (keep <= 0) {
                if (isFocus && !isPhoneEditText && mMax > 0) {
                    BaseToast.makeText(App.getAppContext(), App.getAppContext().getString(R.string.beyone_word_num), Toast.LENGTH_LONG).show();
                }
                return "";
            } else if (keep < end - start) {
                keep += start;
                // If the cut would leave half of a surrogate pair, the high surrogate is dropped
                // as well. If that leaves nothing to insert, "" is returned.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            } else {
                // null tells the framework to accept the source unchanged, because it fits.
                return null;
            }
        }
    }

    /**
     * Extends TextWatcher with callbacks that also receive the ContactEditText, plus the
     * focus-change hook.
     */
    public static interface AspTextWatcher extends TextWatcher {

        public void afterTextChanged(ContactEditText s, Editable e);

        public void beforeTextChanged(ContactEditText s, CharSequence arg0,
                                      int arg1, int arg2, int arg3);

        public void onTextChangedEnd(ContactEditText s, Editable e,
                                     boolean isFocused);

    }

}
