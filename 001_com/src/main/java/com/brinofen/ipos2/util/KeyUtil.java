package com.brinofen.ipos2.util;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The wallet's own number pad for password fields (the system keyboard is kept off them): the
 * page's view above a grid of digit keys and a delete key, whose digits may be shuffled each time
 * the pad is built. A key types into whichever of the fields has the focus.
 */
public class KeyUtil {
    private final Activity mActivity;
    private final EditText[] mEditTexts;
    private final View mMainView;
    private final LinearLayout mParent;
    private final GridLayout mKeyboard;
    private boolean mRandom;

    public KeyUtil(Activity activity, EditText[] editTexts, View mainView) {
        mActivity = activity;
        mEditTexts = editTexts;
        mMainView = mainView;
        mParent = new LinearLayout(activity);
        mParent.setOrientation(LinearLayout.VERTICAL);
        mKeyboard = new GridLayout(activity);
        mKeyboard.setColumnCount(3);
        mKeyboard.setVisibility(View.GONE);
        for (EditText et : editTexts) {
            et.setInputType(InputType.TYPE_NULL);
            et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKeyboard();
                }
            });
        }
    }

    public LinearLayout getParentView() {
        return mParent;
    }

    public void setRandom(boolean random) {
        mRandom = random;
    }

    /**
     * Showing the pad does not move the focus, so keys type into the field focused() picks.
     */
    public void showKeyboard() {
        mKeyboard.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        mKeyboard.setVisibility(View.GONE);
    }

    /** Builds the pad under the page's view and answers the view that holds both. */
    public View init() {
        List<String> digits = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            digits.add(String.valueOf(i));
        }
        // The ten digits are shuffled only when random is set; the delete key is always added
        // last.
        if (mRandom) {
            Collections.shuffle(digits);
        }
        mKeyboard.removeAllViews();
        for (final String d : digits) {
            addKey(d, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText et = focused();
                    if (et != null) {
                        et.append(d);
                    }
                }
            });
        }
        addKey("←", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = focused();
                if (et != null && et.length() > 0) {
                    et.getText().delete(et.length() - 1, et.length());
                }
            }
        });
        // Clearing first lets init run again without adding the page's view twice.
        mParent.removeAllViews();
        // The page fills what the pad leaves free, so the pad keeps its rows below it.
        mParent.addView(mMainView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        mParent.addView(mKeyboard);
        return mParent;
    }

    private void addKey(String label, View.OnClickListener listener) {
        Button key = new Button(mActivity);
        key.setText(label);
        key.setOnClickListener(listener);
        mKeyboard.addView(key);
    }

    /**
     * Falls back to the first field when none has focus, so a key press is not lost. Answers null
     * only when there are no fields.
     */
    private EditText focused() {
        for (EditText et : mEditTexts) {
            if (et.hasFocus()) {
                return et;
            }
        }
        return mEditTexts.length > 0 ? mEditTexts[0] : null;
    }
}
