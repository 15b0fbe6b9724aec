package cn.com.fennetec.shop.view.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The footer of a pull-to-refresh list: a spinner while the next items load, and a hint. */
public class FooterLoadingLayout extends LinearLayout implements ILoadingLayout {
    public final ProgressBar mProgressBar;
    public final TextView mHintView;
    private State mState = State.RESET;

    public FooterLoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels: at density 2.0 this is a 24 px padding and a 48 px spinner.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mProgressBar = new ProgressBar(context);
        mHintView = new TextView(context);
        addView(mProgressBar, new LayoutParams(pad * 2, pad * 2));
        addView(mHintView);
    }

    @Override
    public void setState(State state) {
        mState = state;
        mProgressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
        // Other states hide only the spinner and keep the last hint text.
        if (state == State.REFRESHING) {
            mHintView.setText("正在加载...");
        } else if (state == State.NO_MORE_DATA) {
            mHintView.setText("没有更多了");
        }
    }

    @Override
    public State getState() {
        return mState;
    }
}
