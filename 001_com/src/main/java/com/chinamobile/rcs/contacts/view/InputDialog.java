/*
 * A dialog with one text field, a title, an optional hint line and positive and negative buttons;
 * the positive button hands the typed text to a ButtonListener. Setters store settings in fields
 * that onCreate reads once when the dialog is first created, so they must run before then. The
 * listeners, by contrast, are read at click time. The dialog is its own TextWatcher:
 * afterTextChanged toggles the clear icon and the positive button and, when length limits are on,
 * trims the text to maxSize. Both buttons dismiss the dialog and then try to raise the soft
 * keyboard on whatever view holds focus.
 */
package com.chinamobile.rcs.contacts.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.business.R;

import java.lang.reflect.Field;

public class InputDialog extends BaseDialog implements TextWatcher {
    private Context mContext;
    private TextView hotView;
    private ImageView clearBtn;
    private EditText etContent;
    private ButtonListener mListener;
    private String positiveName;
    private String negativeName;
    private String mTitle;
    private Button positiveBtn;
    private Button negativeBtn;
    private String editContent;
    private String mHints;
    private String hotContent;
    private int minSize;
    private int maxSize;

    /**
     * -1 means no type was set, so the field keeps the input type given by the layout.
     */
    private int inputType = -1;

    /**
     * When false, one character enables the positive button; when true, minSize and maxSize from
     * setLimitedSize decide.
     */
    private boolean limitSize = false;

    private NegativeButtonListener mNegativeButtonListener;

    public InputDialog(Context ctx, String title, String hint) {
        super(ctx);
        mContext = ctx;
        mTitle = title;
        mHints = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.asp_input_dialog);
        hotView = (TextView) findViewById(R.id.hot);
        // The hint line keeps its layout visibility unless non-empty text was given through
        // setHotText.
        if (!TextUtils.isEmpty(hotContent)) {
            hotView.setText(hotContent);
            hotView.setVisibility(View.VISIBLE);
        }
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(mTitle);
        positiveBtn = (Button) findViewById(R.id.dialog_btn_positive);
        negativeBtn = (Button) findViewById(R.id.dialog_btn_negative);
        clearBtn = (ImageView) findViewById(R.id.deleteText);
        // Starts disabled; afterTextChanged enables it once the text is long enough.
        positiveBtn.setEnabled(false);
        etContent = (EditText) findViewById(R.id.input_content);
        // maxSize is read here, so setLimitedSize must be called before the dialog is created, or
        // the filter is built with 0.
        etContent.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(maxSize, false) });
        // The watcher is attached before any preset text is set below, so setText(editContent)
        // runs afterTextChanged and updates the buttons for the preset value; positiveBtn and
        // clearBtn are already assigned, which the watcher needs.
        etContent.addTextChangedListener(this);
        if (inputType!=-1) {
            etContent.setInputType(inputType);
        }
        // Focus is parked on the title and taken off the field; showSoftKeyBord at the end then
        // moves it back to the field and asks for the keyboard.
        titleView.setFocusableInTouchMode(true);
        titleView.setFocusable(true);
        titleView.requestFocus();
        etContent.clearFocus();
        if (TextUtils.isEmpty(editContent)) {
            etContent.setHint(mHints);
        } else {
            etContent.setText(editContent);
        }
        // Defaults are filled in before setButton() writes the button labels.
        init();
        setButton();
        showSoftKeyBord(etContent);
        super.onCreate(savedInstanceState);
    }

    private void init() {
        setDefaultListenerIfNeed();
        setDefaultButtonNameIfNeed();
    }

    private void setDefaultListenerIfNeed() {
        // The default listener only dismisses; a listener set later through setButton still
        // replaces it, because the click handler reads mListener when clicked.
        if (mListener == null) {
            setButton(new ButtonListener() {
                @Override
                public void OnPositiveButtonClickListener(String content) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Fallback labels: a fixed literal for the positive button and the cancel string resource for
     * the negative one.
     */
    private void setDefaultButtonNameIfNeed() {
        if (TextUtils.isEmpty(positiveName))
            positiveName = "新建";
        if (TextUtils.isEmpty(negativeName))
            negativeName = mContext.getString(R.string.cancel);
    }

    /**
     * Takes string resource ids and resolves them at once; the labels reach the buttons only in
     * onCreate, so calling this afterwards leaves the visible text unchanged.
     */
    public void setButton(ButtonListener listener, int positiveName, int negativeName) {
        this.mListener = listener;
        this.positiveName = mContext.getString(positiveName);
        this.negativeName = mContext.getString(negativeName);
    }

    public void setButton(ButtonListener listener) {
        this.mListener = listener;
    }

    public void setNegativeButton(NegativeButtonListener listener) {
        this.mNegativeButtonListener = listener;
    }

    private void setButton() {
        positiveBtn.setText(positiveName);
        negativeBtn.setText(negativeName);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.setText(null);
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before the field is cleared; clearing it fires the watcher,
                // which disables the button again.
                mListener.OnPositiveButtonClickListener(etContent.getText().toString());
                etContent.setText(null);
                dismiss();
                showSoftKeyBord(getCurrentFocus());
            }
        });
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative listener is optional; the dialog is dismissed either way.
                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.OnNegativeButtonClickListener();
                }
                dismiss();
                if (getCurrentFocus() != null) {
                    showSoftKeyBord(getCurrentFocus());
                }
            }
        });
    }

    /**
     * A view that is not an EditText fails the cast and the exception is swallowed, so nothing
     * happens; null is skipped before the try.
     */
    private void showSoftKeyBord(View v) {
        if (v != null) {
            try {
                EditText et = (EditText) v;
                et.setFocusableInTouchMode(true);
                et.requestFocus();
                InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, 0);
            } catch (Exception e) {
            }
        }
    }

    public EditText getInputEditText() {
        return etContent;
    }

    public Button getNegativeButton() {
        return negativeBtn;
    }

    /**
     * Writes the framework Dialog's private mShowing flag through reflection, storing the opposite
     * of isClosing: true stores false, false stores true. Any failure, such as the field being
     * absent, is only printed.
     */
    public void setDialogNotClosing(boolean isClosing) {
        try {
            Field field = Dialog.class.getDeclaredField("mShowing");
            field.setAccessible(true);
            if (isClosing) {
                field.set(this, false);
            } else {
                field.set(this, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEditInputType(int inputType) {
        this.inputType = inputType;
    }

    /**
     * Null or empty text is ignored, so an earlier value stays; the value is read only in
     * onCreate.
     */
    public void setEditContent(String editContent) {
        if (!TextUtils.isEmpty(editContent))
            this.editContent = editContent;
    }

    public void setLimitedSize(boolean limited, int minSize, int maxSize) {
        this.limitSize = limited;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (limitSize) {
            // length > minSize - 1 means length >= minSize: with minSize 2, "a" keeps the button
            // disabled and grey, and "ab" enables it.
            if (s != null && s.length() > minSize - 1) {
                clearBtn.setVisibility(View.VISIBLE);
                positiveBtn.setEnabled(true);
                positiveBtn.setTextColor(mContext.getResources().getColor(R.color.actionbar_bg));
            } else {
                clearBtn.setVisibility(View.GONE);
                positiveBtn.setEnabled(false);
                positiveBtn.setTextColor(Color.parseColor("#999999"));
            }
            // Text longer than maxSize is cut back to it: with maxSize 10 and 12 characters, the
            // characters at 10 and 11 are deleted. Editing s here runs this watcher again, and
            // that nested call sees the trimmed text.
            if (s != null && s.length() > maxSize) {
                s.delete(maxSize, s.length());
            }
        } else {
            if (s != null && s.length() > 0) {
                clearBtn.setVisibility(View.VISIBLE);
                positiveBtn.setEnabled(true);
                positiveBtn.setTextColor(mContext.getResources().getColor(R.color.actionbar_bg));
            } else {
                clearBtn.setVisibility(View.GONE);
                positiveBtn.setEnabled(false);
                positiveBtn.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Read only in onCreate; a call after creation does not update the view.
     */
    public void setHotText(String hotContent) {
        this.hotContent = hotContent;
    }

    /**
     * positiveBtn exists only after onCreate, so earlier calls do nothing; the watcher also resets
     * the colour on every text change.
     */
    public void setPositiveBtnColor(int color) {
        if (positiveBtn != null) {
            positiveBtn.setTextColor(color);
        }
    }

}
