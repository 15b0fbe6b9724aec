/*
 * Builds a hint dialog with a title, an optional address line, a scrollable message, an optional
 * image and checkbox, and up to two buttons. Each constructor stores its arguments and calls
 * initView at once, so the views exist before the dialog is shown. Button captions are read only
 * in onCreate, which runs on the first show; set them beforehand. Listeners are read from fields
 * at click time, so they can be swapped at any point. The style value is applied twice: partly in
 * initView and again after every show.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.business.R;

/**
 * Both buttons report clicks through the same ButtonListener callback, always with an empty
 * string.
 */
public class HintsDialog extends BaseDialog {

    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_SINGLE_BUTTON = 1;
    public static final int STYLE_CHECKBOX = 3;

    private TextView tvHints;
    private String mHints;
    private Button positiveBtn;
    private Button negativeBtn;
    private String positiveName;
    private String negativeName;
    /**
     * mListener serves the positive button and mListener1 the negative one; either may stay null.
     */
    private ButtonListener mListener, mListener1;
    /**
     * Holds one of the STYLE_ constants; any other value leaves both buttons and the checkbox
     * layout untouched.
     */
    private int style;
    private String mTitle;
    /**
     * Shown under the title only when non-empty; only the four-argument string constructor sets
     * it.
     */
    private String mAddress;
    private ImageView imageView;
    /**
     * A caller-owned int that the dialog never reads itself; it defaults to 0.
     */
    private int Tag;
    private LinearLayout checkboxLayout;
    private CheckBox check_box;
    private TextView checkText;
    private CompoundButton.OnCheckedChangeListener checkboxChangeListener;
    private Context mContext;
    private LinearLayout dialog_title;
    private boolean isShowTitile=true;

    /**
     * The only constructor that passes an explicit theme to the superclass; the others use
     * BaseDialog's one-argument constructor.
     */
    public HintsDialog(Context context, String title, String message) {
        super(context, R.style.dialog_style);
        mContext = context;
        mTitle = title;
        mHints = message;
        style = STYLE_DEFAULT;
        initView();
    }

    public HintsDialog(Context context, int style, String title, String message,
                       boolean isShowTitile) {
        super(context);
        mContext = context;
        mTitle = title;
        this.style = style;
        mHints = message;
        this.isShowTitile=isShowTitile;
        initView();
    }

    /**
     * Leaves style at its field default of 0, which equals STYLE_DEFAULT.
     */
    public HintsDialog(Context context, String title, String message, boolean isShowTitile) {
        super(context);
        mContext = context;
        mTitle = title;
        mHints = message;
        this.isShowTitile=isShowTitile;
        initView();
    }

    public HintsDialog(Context context, String title, String address, String message) {
        super(context);
        mContext = context;
        mTitle = title;
        mAddress = address;
        mHints = message;
        style = STYLE_DEFAULT;
        initView();
    }

    /**
     * Leaves isShowTitile at true, so the title row is shown.
     */
    public HintsDialog(Context context, int style, String title, String message) {
        super(context);
        mContext = context;
        mTitle = title;
        mHints = message;
        this.style = style;
        initView();
    }

    public void setTag(int n) {
        Tag = n;
    }

    public int getTag() {
        return Tag;
    }

    /**
     * isShowTitile must already be assigned here, which is why each constructor sets its fields
     * before this call.
     */
    private void initView() {
        setContentView(R.layout.asp_hints_dialog);
        dialog_title= (LinearLayout) findViewById(R.id.dialog_title);
        if(isShowTitile){
            dialog_title.setVisibility(View.VISIBLE);
        }else{
            dialog_title.setVisibility(View.GONE);
        }

        imageView = (ImageView) findViewById(R.id.image);
        TextView title = (TextView) findViewById(R.id.title);
        TextView tvaddress = (TextView) findViewById(R.id.textView_toName);
        tvHints = (TextView) findViewById(R.id.hints);
        title.setText(mTitle);
        if (!TextUtils.isEmpty(mAddress)) {
            tvaddress.setText(mAddress);
            tvaddress.setVisibility(View.VISIBLE);
        } else {
            tvaddress.setVisibility(View.GONE);
        }
        tvHints.setText(mHints);
        tvHints.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvHints.setMovementMethod(ScrollingMovementMethod.getInstance());
        positiveBtn = (Button) findViewById(R.id.dialog_btn_positive);
        negativeBtn = (Button) findViewById(R.id.dialog_btn_negative);
        checkboxLayout = (LinearLayout) findViewById(R.id.checkbox_layout);
        check_box = (CheckBox) findViewById(R.id.merger_contacts_dialog_show);
        // Normally null at this point, because the constructor has not returned yet;
        // setCheckboxChangeListener attaches a listener later.
        check_box.setOnCheckedChangeListener(checkboxChangeListener);
        checkText = (TextView) findViewById(R.id.checkbox_text);
        if (style == STYLE_SINGLE_BUTTON) {
            negativeBtn.setVisibility(View.GONE);
            positiveBtn.setGravity(Gravity.CENTER);
        } else if (style == STYLE_CHECKBOX) {
            // Makes only the checkbox visible; its enclosing layout is revealed in show().
            check_box.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults are filled first so that setButton() never writes a null caption or leaves a
        // button without a handler.
        init();
        setButton();
    }

    private void init() {
        setDefaultListenerIfNeed();
        setDefaultButtonNameIfNeed();
    }

    /**
     * The fallback only dismisses, which the positive click handler also does after calling the
     * listener.
     */
    private void setDefaultListenerIfNeed() {
        if (mListener == null) {
            setButton(new ButtonListener() {
                @Override
                public void OnPositiveButtonClickListener(String str) {
                    dismiss();
                }
            });
        }
    }

    /**
     * A resource id of 0 keeps the current caption. For example, (l, l1, R.string.ok, 0) changes
     * only the positive text.
     */
    public void setButton(ButtonListener buttonListener, ButtonListener buttonListener1,
                          int resId1, int resId2) {
        this.mListener = buttonListener;
        this.mListener1 = buttonListener1;
        if (resId1 != 0) {
            positiveName = mContext.getString(resId1);
        }
        if (resId2 != 0) {
            negativeName = mContext.getString(resId2);
        }
    }

    public void setCheckboxChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkboxChangeListener = listener;
        // the checkbox is created in the constructor, so attach the listener now
        if (check_box != null) {
            check_box.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Runs in onCreate, so any caption set earlier through a setter or resource id takes
     * precedence over ok/cancel.
     */
    private void setDefaultButtonNameIfNeed() {
        if (TextUtils.isEmpty(positiveName)) {
            positiveName = mContext.getString(R.string.ok);
        }
        if (TextUtils.isEmpty(negativeName)) {
            negativeName = mContext.getString(R.string.cancel);
        }
    }

    public void setButton(ButtonListener buttonListener, int resId1, int resId2) {
        this.mListener = buttonListener;

        if (resId1 != 0) {
            positiveName = mContext.getString(resId1);
        }
        if (resId2 != 0) {
            negativeName = mContext.getString(resId2);
        }
    }

    /**
     * Extra ids beyond the second are ignored. A call with exactly two ints binds to the
     * three-argument overload instead, because Java prefers a fixed-arity match over varargs.
     */
    public void setButton(ButtonListener buttonListener, int... resIds) {
        this.mListener = buttonListener;
        if (resIds.length > 0) {
            positiveName = mContext.getString(resIds[0]);
        }
        if (resIds.length > 1) {
            negativeName = mContext.getString(resIds[1]);
        }
    }

    public void setButton(ButtonListener buttonListener) {
        this.mListener = buttonListener;
    }

    public void setNegtiveButton(ButtonListener buttonListener) {
        this.mListener1 = buttonListener;
    }

    /**
     * Captions are copied into the buttons only here, so a later setpositive or setnegativeName
     * call has no visible effect once onCreate has run.
     */
    private void setButton() {
        positiveBtn.setText(positiveName);
        negativeBtn.setText(negativeName);
        positiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnPositiveButtonClickListener("");
                }
                dismiss();
            }
        });
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a negative listener, the listener runs and then the dialog closes; without
                // one, the click simply closes it.
                if (mListener1 != null)
                    mListener1.OnPositiveButtonClickListener("");
                else
                    dismiss();
                dismiss();
            }
        });
    }

    public void setpositive(String str) {
        positiveName = str;
    }

    public void setnegativeName(String str) {
        negativeName = str;
    }

    /**
     * initView has already run by the time this can be called, so a new value takes effect only
     * through show().
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * The image stays hidden until this is called.
     */
    public void setRes(int res) {
        imageView.setImageResource(res);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setHits(String message) {
        this.mHints = message;
    }

    public void setCheckBoxText(String text) {
        check_box.setText(text);
    }

    public void setCheckBoxState(boolean isCheck) {
        check_box.setChecked(isCheck);
    }

    public CheckBox getCheckBox() {
        return check_box;
    }


    public TextView getTvHints() {
        return tvHints;
    }

    @Override
    public void show() {
        // super.show() comes first because on the first show it triggers onCreate, which binds the
        // captions before the style tweaks below.
        super.show();
        if (style == STYLE_SINGLE_BUTTON) {
            negativeBtn.setVisibility(View.GONE);
            // The cast assumes the positive button's parent is a LinearLayout. Clearing leftMargin
            // lets the lone button sit centered.
            positiveBtn.setGravity(Gravity.CENTER);
            ((LinearLayout.LayoutParams) positiveBtn.getLayoutParams()).leftMargin = 0;
        } else if (style == STYLE_CHECKBOX) {
            checkboxLayout.setVisibility(View.VISIBLE);
        }

    }

    public void settextviewleft(){
        // Changes only the alignment of the message text; the title and buttons keep theirs.
        tvHints.setGravity(Gravity.LEFT);
    }

    public void setPositiveBtnColor(int color){
        // positiveBtn is assigned during construction, so the check matters only for calls made
        // before initView finishes.
        if (positiveBtn != null) {
            positiveBtn.setTextColor(color);
        }
    }
}
