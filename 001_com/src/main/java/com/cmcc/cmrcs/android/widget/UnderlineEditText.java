package com.cmcc.cmrcs.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.ixvono.common.utils.Log;
import com.ixvono.core.util.TimeManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description:编辑类页的编辑框
 */
public class UnderlineEditText extends EditText implements View.OnFocusChangeListener {
    private final static String TAG = "UnderlineEditText";
    private static boolean isFocus = false; //通过输入框获得或者失去焦点的时候改变
    private static final InputFilter[] NO_FILTERS = new InputFilter[0];
    private static Handler mHandler  = new Handler();

    private int rcsUnderLineFocusColor;
    private int rcsUnderLineUnfocusColor;
    private float rcsUnderLineFocusSize;
    private float rcsUnderLineUnfocusSize;

    private int rcsMaxLength;
    private RcsTextWatcher rcsTextWatcher;
    private View mDeleteView;

    private int rcsInputType = -1;

    // 对输入的格式进行校验
    private boolean verifyInvaild = false;

    //校验失败 图标
    private int WarningDrawableSourceId;

    private int EditTextType;
    public static final int INDEX_NAME = 0; //用户名
    public static final int INDEX_PHONE = 1; //号码
    public static final int INDEX_COMPANY = 2; //公司
    public static final int INDEX_JOB = 3; //职位
    public static final int INDEX_EMAIL = 4; //邮箱
    public static final int TYPE_DEFAULT = -1; //默认

    private long mLastTimeStamp = -1;

    public UnderlineEditText(Context context) {
        super(context);
        super.addTextChangedListener(mRcsTextWatcher);
        super.setOnFocusChangeListener(this);
    }
    public UnderlineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addTextChangedListener(mRcsTextWatcher);
        super.setOnFocusChangeListener(this);
        initExtraAttribute(context, attrs);
    }
    public UnderlineEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.addTextChangedListener(mRcsTextWatcher);
        super.setOnFocusChangeListener(this);
        initExtraAttribute(context, attrs);
    }

    private void initExtraAttribute(Context context, AttributeSet attrs) {
        //自定义属性文件
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.limit_length_edit_text_style);
        setRcsMaxLength(typeArray.getInt(R.styleable.limit_length_edit_text_style_rcsMaxLength, 0));
        rcsUnderLineFocusColor = typeArray.getColor(R.styleable.limit_length_edit_text_style_rcsUnderLineFocusColor, 0);
        rcsUnderLineUnfocusColor = typeArray.getColor(R.styleable.limit_length_edit_text_style_rcsUnderLineUnfocusColor, 0);
        rcsUnderLineFocusSize = typeArray.getDimension(R.styleable.limit_length_edit_text_style_rcsUnderLineFocusSize, 0);
        rcsUnderLineUnfocusSize = typeArray.getDimension(R.styleable.limit_length_edit_text_style_rcsUnderLineUnfocusSize, 0);
        typeArray.recycle();
    }

    public void setRcsInputType(int inputType) {
        rcsInputType = inputType;
    }

    public int getRcsInputType() {
        return rcsInputType;
    }

    private void updateUnderLineView(boolean hasFocus) {
        if (getParent() != null) {
            View view = ((View) getParent()).findViewWithTag("underline");
            if (view != null) {
                if (hasFocus) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = (int) rcsUnderLineFocusSize;
                    view.setLayoutParams(layoutParams);
                    view.setBackgroundColor(rcsUnderLineFocusColor);
                } else {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = (int) rcsUnderLineUnfocusSize;
                    view.setLayoutParams(layoutParams);
                    view.setBackgroundColor(rcsUnderLineUnfocusColor);
                }
            }
        }
    }

    private void updateDeleteView(boolean hasFocus) {
        if (mDeleteView == null && getParent() != null) {
            View view = ((View) getParent()).findViewWithTag("delete");
            mDeleteView = view;
        }
        if (mDeleteView != null) {
            if (hasFocus && getText() != null && !TextUtils.isEmpty(getText().toString())) {
                mDeleteView.setVisibility(VISIBLE);
                mDeleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UnderlineEditText.this.setText("");
                    }
                });
            } else {
                mDeleteView.setVisibility(GONE);
            }
        }
    }

    public void setRcsMaxLength(int max) {
        rcsMaxLength = max;
        if (max > 0) {
            setFilters(new InputFilter[]{new MyLengthFilter(max, rcsInputType == INDEX_PHONE)});
        }
    }

    public void setFilters(InputFilter[] filters) {
        if (filters != null && filters.length > 0) {
            super.setFilters(NO_FILTERS);
        }
        super.setFilters(filters);
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean res = super.onTextContextMenuItem(id);
        if (getText() != null && !TextUtils.isEmpty(getText())) {
            if (mDeleteView != null) {
                mDeleteView.setVisibility(VISIBLE);
            }
        } else {
            if (mDeleteView != null) {
                mDeleteView.setVisibility(GONE);
            }
        }
        return res;
    }

    /**
     * 显示输入格式错误 toast
     * 间隔相同格式的提示的时间应该大于3秒
     */
    public void showWrongFormatReinputToast() {
        long now = TimeManager.currentTimeMillis();
        if (mLastTimeStamp == -1 || ((now - mLastTimeStamp) > 3000L)) {
            mLastTimeStamp = now;
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switch (rcsInputType) {
                            case INDEX_NAME:
                                BaseToast.makeText(MyApplication.getAppContext(), R.string.wrong_name_format_reinput, Toast.LENGTH_SHORT)
                                        .show();
                                break;
                            case INDEX_COMPANY:
                                BaseToast.makeText(MyApplication.getAppContext(), R.string.wrong_company_format_reinput, Toast.LENGTH_SHORT)
                                        .show();
                                break;
                            case INDEX_JOB:
                                BaseToast.makeText(MyApplication.getAppContext(), R.string.wrong_job_format_reinput, Toast.LENGTH_SHORT)
                                        .show();
                                break;
                            case INDEX_EMAIL:
                                BaseToast.makeText(MyApplication.getAppContext(), R.string.wrong_email_format_reinput, Toast.LENGTH_SHORT)
                                        .show();
                                break;
                        }
                    }
                }, 500);//延时0.5s显示
            }
        }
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

    public interface RcsTextWatcher {
        /**
         * This method is called to notify you that, within
         * <code>s</code>, the <code>count</code> characters beginning at
         * <code>start</code> are about to be replaced by new text with length
         * <code>after</code>. It is an error to attempt to make changes to
         * <code>s</code> from this callback.
         *
         * @param editText the UnderlineEditText will change
         * @param s     The text will be changed.
         * @param start The index of the start position of the text will be
         *              changed.
         * @param count The number of characters about to be replaced.
         * @param after The length of the new text.
         */
        void beforeTextChanged(UnderlineEditText editText, CharSequence s, int start, int count, int after);

        /**
         * This method is called to notify you that, within
         * <code>s</code>, the <code>count</code> characters beginning at
         * <code>start</code> have just replaced old text that had
         * length <code>before</code>. It is an error to attempt to make
         * changes to <code>s</code> from this callback.
         *
         * @param editText the UnderlineEditText changed
         * @param s      The text has been changed.
         * @param start  The index of the start position of the text has been
         *               changed.
         * @param before The total number of replaced characters. If it is
         *               completely new, it is 0.
         * @param count  The total number of new added characters.
         */
        void onTextChanged(UnderlineEditText editText, CharSequence s, int start, int before, int count);

        /**
         * This method is called to notify you that, somewhere within
         * <code>s</code>, the text has been changed.
         * It is legitimate to make further changes to <code>s</code> from
         * this callback, but be careful not to get yourself into an infinite
         * loop, because any changes you make will cause this method to be
         * called again recursively.
         * (You are not told where the change took place because other
         * afterTextChanged() methods may already have made other changes
         * and invalidated the offsets.  But if you need to know here,
         * you can use {@link Spannable#setSpan} in {@link #onTextChanged}
         * to mark your place and then look up from here where the span
         * ended up.
         *
         * @param editText the UnderlineEditText changed
         * @param s      The text has been changed.
         */
        void afterTextChanged(UnderlineEditText editText, Editable s);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (watcher instanceof UnderlineEditText.RcsTextWatcher) {
            rcsTextWatcher = (UnderlineEditText.RcsTextWatcher)watcher;
        } else {
            super.addTextChangedListener(watcher);
        }
    }

    public void addTextWatcherListener(UnderlineEditText.RcsTextWatcher rcsTextWatcher) {
        this.rcsTextWatcher = rcsTextWatcher;
    }

    public boolean isInvaild(){
        return verifyInvaild;
    }

    public void setInvaild(boolean invaild) {
        verifyInvaild = invaild;
    }

    /**
     * 按字符长度过滤
     * ASCII字符 每个字占一个字符
     * 其他字符 每个字占两个字符
     */
    private class UniLengthFilter implements InputFilter {
        private int mMax;
        static final String speChat = "[\"\"]|[`~!$%^&*()=|{}':;',\\[\\]<>?~！￥%……&*（）——|{}【】‘；：”“’。，、？]|[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";
        Pattern pattern ;
        /**
         * 输入的长度的限制
         * 每属性支持的最大字符长度（ASCII字符计1个字符，其他字符计2个字符）
         * @param max
         */
        public UniLengthFilter (int max) {
            mMax = max;
            pattern = Pattern.compile(speChat, Pattern.UNICODE_CASE
                    | Pattern.CASE_INSENSITIVE);
        }
        @Override
        public CharSequence filter(CharSequence src, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (src != null) {
                if (src.toString().contains(" ")) {
                    showText(MyApplication.getAppContext(),MyApplication.getAppContext().getString(R.string.no_space));
                    return "";
                }
                if (src.toString().contains("'")) {
                    src = getString(src.toString(), "'");
                }
                Matcher m = pattern.matcher(src.toString());
                if (m.find()) {
                    showText(MyApplication.getAppContext(),MyApplication.getAppContext().getString(R.string.can_not_suppport_it));
                    return "";
                }
            }

            int dindex = 0;
            int count = 0;
            int maxLen = mMax;

            while (count <= maxLen && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            if (count > maxLen) {
                if (UnderlineEditText.isFocus && mMax > 0 && MyApplication.getAppContext() != null) {
                    showText(MyApplication.getAppContext());
                }
                return dest.subSequence(0, dindex - 1);
            }

            int sindex = 0;
            while (count <= maxLen && sindex < src.length()) {
                char c = src.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            if (count > maxLen) {
                sindex--;
                if (UnderlineEditText.isFocus && mMax > 0 && MyApplication.getAppContext() != null) {
                    showText(MyApplication.getAppContext());
                }
            }

            if (sindex >= end - start) {
                return null;
            } else {
                return src.subSequence(0, sindex);
            }
        }
        public String getString(String oldString, String add) {
            String[] oldStrs = oldString.split(add);
            StringBuffer newString = new StringBuffer();
            for (int i = 0; i < oldStrs.length; i++) {
                newString.append(oldStrs[i]);
            }
            return newString.toString();
        }

    }

    /**
     * 按输入框宽度限制长度的过滤器，目前不做过滤
     */
    private class FixLengthFilter implements InputFilter {
        //输入框可用的宽度
        float mFixWidth;
        Pattern emoji = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]|[^\\u0000-\\uFFFF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        public FixLengthFilter(){
            DisplayMetrics dm = getResources().getDisplayMetrics();
            mFixWidth = (dm.widthPixels) - AndroidUtil.dip2px(getContext(), 118.0F);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return null;
        }
    }

    /**
     * 按字符数限制长度，不拆开代理对
     */
    private class MyLengthFilter implements InputFilter {
        public int mMax;
        private boolean isPhoneEditText;

        public MyLengthFilter(int max, boolean isPhoneEditText){
            mMax = max;
            this.isPhoneEditText = isPhoneEditText;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            int keep = mMax - (dest.length() - (dend - dstart));
            Log.i(TAG, "keep："+keep + " isFocus:" +isFocus + " mMax:" + mMax);
            Log.i(TAG, "source："+source + " isFocus:" +isFocus + " mMax:" + mMax);

            CharSequence returnStr = null;
            if (keep <= 0) {
                if (UnderlineEditText.isFocus && !isPhoneEditText) {
                    if (mMax > 0 && MyApplication.getAppContext() != null) {
                        showText(MyApplication.getAppContext());
                    }
                }
                return "";
            } else if (keep < (end - start)) {
                int curIndex = start + keep;

                //check the end character is high surrogate
                char endChar = source.charAt(curIndex - 1);
                if (Character.isHighSurrogate(endChar)) {
                    //if the the lenth of the filted characters is emoji
                    //we should keep the emoji char together.

                    if (--keep == 0) {
                        returnStr = "";
                    } else {
                        returnStr = source.subSequence(start, start + keep);
                    }
                } else {
                    //the last character is not high surrogate
                    if (keep > 0) {
                        returnStr = source.subSequence(start, start + keep);
                    } else {
                        returnStr = null;
                    }

                }
            }

            return returnStr;
        }
    }

    private void showText(Context context) {
        showText(context,null);
    }

    private void showText(Context context, String  toastStr) {
        String str = getResources().getString(R.string.text_out_length);
        if(!TextUtils.isEmpty(toastStr)) {
            str = toastStr;
        }
        final String st = str;

        BaseToast.show(st);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        isFocus = hasFocus;

        updateUnderLineView(hasFocus);
        updateDeleteView(hasFocus);
    }

    private TextWatcher mRcsTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(rcsTextWatcher != null){
                rcsTextWatcher.onTextChanged(UnderlineEditText.this,s, start, before, count);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            if(rcsTextWatcher != null){
                rcsTextWatcher.beforeTextChanged(UnderlineEditText.this,s, start, count, after);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            if(rcsTextWatcher != null){
                rcsTextWatcher.afterTextChanged(UnderlineEditText.this,s);
            }
            updateDeleteView(isFocused());
        }
    };
}
