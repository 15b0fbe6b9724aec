/*
 * Base for the shop's screens: it puts each subclass layout inside a shared frame with a title bar
 * that can be hidden, and plays slide transitions when a screen starts and when it finishes. The
 * animation type travels as the int extra "ACTIVITY_ANIMATION_TYPE". startActivityForResult reads
 * it from the outgoing intent, onCreate reads it from the incoming intent into mAnimationType, and
 * finish uses that stored value. Messages sent to mHandler are passed on to the subclass's
 * handleMessage. Unless mIsNoTitle is true, the title methods use views that setContentView looks
 * up, so setContentView must run before them.
 */
package cn.com.fennetec.shop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.utils.HttpUtils1;
import cn.com.fennetec.shop.utils.em.AndroidUtil;

import com.welravio.rcs.core.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity {

    protected String TAG = getClass().getName();
    /**
     * Values for the animation extra are 0 for vertical, -1 for horizontal (the default when the
     * extra is missing), and -2 for no override. Any other value also gets no custom transition.
     */
    protected static final int ACTIVITY_ANIMATIONTYPE_UP_DOWN = 0;
    private static final int ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT = -1;
    protected static final int ACTIVITY_NOANIMATIONTYPE = -2;
    private View rightView;

    protected int mAnimationType = ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT;

    private View mTitleBarView;
    public View mTitleViewLeft;
    private TextView mTitleTextView;
    // 右侧自定义的控件的分割线
    private View mTitleViewRightDivider;
    // 右侧自定义的控件
    private LinearLayout mTitleViewRight;
    // 左侧返回键
    private View mTitleViewLeftButton;
    private TextView textViewTitle;

    /**
     * Static, so the list is shared by all instances. onCreate adds each ExpressionInfoActivity to
     * it, and nothing in this class removes entries.
     */
    protected static List<Activity> mInfoActivityList;

    private boolean mIsNoTitle;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
        }
    };

    /**
     * This abstract method is package-private, so only subclasses in this package can implement
     * it.
     */
    abstract void handleMessage(Message msg);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this instanceof ExpressionInfoActivity) {
            if (mInfoActivityList == null) {
                mInfoActivityList = new ArrayList<Activity>();
            }
            mInfoActivityList.add(this);
        }
        if (getIntent() != null) {
            // If the caller set no extra, mAnimationType stays horizontal, which decides the
            // closing transition in finish.
            mAnimationType = getIntent().getIntExtra(
                    "ACTIVITY_ANIMATION_TYPE",
                    ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // overridePendingTransition only works right after the start call. Activity's
        // startActivity overloads also go through this method, so they get the transition too.
        startAnim(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition must be set after super.finish(). With -2 neither branch runs, and the
        // system default animation plays.
        if (mAnimationType == ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT) {
            overridePendingTransition(R.anim.asp_activity_finish_in,
                    R.anim.asp_activity_finish_out);
        } else if (mAnimationType == ACTIVITY_ANIMATIONTYPE_UP_DOWN) {
            overridePendingTransition(R.anim.asp_activity_finish_down_in,
                    R.anim.asp_activity_finish_down_out);
        }
    }

    private void startAnim(Intent intent) {
        // The -1 starting value equals the horizontal type, so a null intent still slides left and
        // right.
        int curAnimationType = -1;
        if (intent != null) {
            curAnimationType = intent.getIntExtra("ACTIVITY_ANIMATION_TYPE",
                    ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT);
        }
        if (curAnimationType == ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT) {
            overridePendingTransition(R.anim.asp_activity_start_in,
                    R.anim.asp_activity_start_out);
        } else if (curAnimationType == ACTIVITY_ANIMATIONTYPE_UP_DOWN) {
            overridePendingTransition(R.anim.asp_activity_start_up_in,
                    R.anim.asp_activity_start_down_out);
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        // The window always gets the base frame. The subclass's layout is inflated into
        // linearlayout_base, so a subclass calling setContentView(R.layout.x) ends up with x below
        // the title bar.
        super.setContentView(R.layout.emshop_activity_base);
        getLayoutInflater().inflate(layoutResID,
                (ViewGroup) findViewById(R.id.linearlayout_base));

        mTitleBarView = findViewById(R.id.layout_widget_title_bar);
        mTitleBarView.setVisibility(mIsNoTitle ? View.GONE : View.VISIBLE);
        // 网络测试按钮: 连续请求100次, 30秒后提示成功和失败次数
        mTitleBarView.findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AndroidUtil.isNetworkConnected(BaseActivity.this)) {
                    // Requests are async, so the loop only queues them. The single toast is
                    // scheduled when i reaches 99. The counters are never reset, so a second click
                    // reports totals that include the first click.
                    for (int i = 0; i < 100; i++) {
                        HttpUtils1.getInstence().get("http://wwww.baidu.com", new HttpUtils1.TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                                successCount++;
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                failureCount++;
                            }
                        });

                        if (i == 99) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastHelper.makeText(BaseActivity.this, "成功:" + successCount + "次失败:" + failureCount + "次", Toast.LENGTH_SHORT).show();

                                }
                            }, 1000 * 30);
                        }
                    }
                } else {

                    ToastHelper.makeText(BaseActivity.this, "无网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (mIsNoTitle == false) {
            mTitleBarView.setVisibility(View.VISIBLE);
            mTitleViewLeft = findViewById(R.id.linearlayout_left);
            mTitleViewLeftButton = findViewById(R.id.imageview_left);
            mTitleTextView = (TextView) findViewById(R.id.textview_title);
            mTitleViewRightDivider = findViewById(R.id.imageview_right_divider);
            mTitleViewRight = (LinearLayout) findViewById(R.id.linearlayout_right);

            mTitleViewLeft.setVisibility(View.VISIBLE);
            // This copies the activity's label into the custom title text view.
            setTitle(getTitle());
        } else {
            mTitleBarView.setVisibility(View.GONE);
        }
    }


    /**
     * These counters are only changed by the test button's response callbacks.
     */
    private int successCount = 0;
    private int failureCount = 0;

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // mTitleTextView is assigned only in setContentView, so this call needs setContentView to
        // have run first.
        if (mIsNoTitle == false) {
            mTitleTextView.setText(title);
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        super.setTitleColor(textColor);
        if (mIsNoTitle == false) {
            mTitleTextView.setTextColor(textColor);
        }
    }

    protected void setTitleBarBackground(int resId) {
        if (mTitleBarView != null) {
            mTitleBarView.setBackgroundResource(resId);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // This resolves the string and sends it through the CharSequence overload, so the custom
        // title bar is updated too.
        setTitle(getText(titleId));
    }

    /**
     * This is a hook for the back button; by default it closes the screen with the finish
     * transition.
     */
    protected void onTitleBackPressed() {
        finish();
    }

    protected void onTitlRightPressed() {
        // rightView is set only by requestWindowTitle, so that method must have been given at
        // least one non-null view first.
        rightView.performClick();
    }

    /**
     * isChineseResource only switches the divider between visible and invisible; it does not
     * affect the right-hand views.
     */
    protected void requestWindowTitle(boolean isChineseResource,
                                      View... rightTitleViews) {
        if (!mIsNoTitle) {
            mTitleViewRightDivider.setVisibility(isChineseResource ? View.VISIBLE
                    : View.INVISIBLE);
            // A null array keeps the current right views. An empty array clears them and leaves
            // rightView null.
            if (rightTitleViews != null) {
                mTitleViewRight.removeAllViews();
                for (View view : rightTitleViews) {
                    // Null entries are skipped, so child 0 is the first non-null view passed in.
                    if (view != null) {
                        mTitleViewRight.addView(view, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        if (rightTitleViews.length == 1
                                && view instanceof ImageView) {

                            // The cast needs mTitleViewRight's parent to be a LinearLayout.
                            LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) mTitleViewRight.getLayoutParams();
                            if (viewLayoutParams.rightMargin != 0) {
                                viewLayoutParams.setMargins(
                                        viewLayoutParams.leftMargin, viewLayoutParams.topMargin
                                        , viewLayoutParams.rightMargin, viewLayoutParams.bottomMargin);
                            }
                        }
                    }
                }
                rightView = mTitleViewRight.getChildAt(0);
            }
        }
    }
}
