package cn.com.fennetec.shop.view.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The header of a pulled-down page: when it was last brought up to date. */
public class HeaderLoadingLayout extends TextView {
    public HeaderLoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // In sp, the unit setTextSize(float) uses.
        setTextSize(12);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        setText(label);
    }
}
