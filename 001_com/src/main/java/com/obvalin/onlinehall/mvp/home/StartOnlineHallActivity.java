/*
 * Entry screen that either logs in again or reuses cached login data, then fills
 * R.id.replace_fragment with a fragment built from the login result. onCreate compares the cached
 * "time" with now. With no cache it logs in; when the cache is more than five minutes old it shows
 * the cached data and also logs in; otherwise it shows the cache only. Cached data goes through
 * doLoginSuccess, the same View callback the contract gives the presenter, and that method swaps
 * the fragment in through replaceFragment. The back key goes to a SkipH5Fragment when one is
 * tagged "fragment_tag_h5", and the right title button opens a popup offering messages or a
 * customer-service call.
 */
package com.obvalin.onlinehall.mvp.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.base.BaseActivity;
import com.obvalin.onlinehall.http.response.bean.LoginH5Response;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;
import com.obvalin.onlinehall.mvp.message.MessageActivity;
import com.obvalin.onlinehall.sdk.SdkManager;
import com.obvalin.onlinehall.utils.DensityUtil;
import com.obvalin.onlinehall.utils.LogF;
import com.obvalin.onlinehall.utils.SharedPreferencesUtil;
import com.obvalin.onlinehall.utils.SystemUtils;
import com.obvalin.onlinehall.utils.TimeUtils;
import com.obvalin.onlinehall.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.Map;

public class StartOnlineHallActivity extends BaseActivity implements StartOnlineHallContract.View {

    private final String TAG = "Online_Hall_StartOnlineHallActivity";
    /**
     * Built in onCreate; setPresenter can replace it.
     */
    private StartOnlineHallContract.Presenter presenter;
    /**
     * Created on the first showDesc call and reused on later calls.
     */
    private PopupWindow window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_hall_activity_start);
        setTitle("网上营业厅");
        presenter = new StartOnlineHallPresenter(this);
        // The same value is passed to presenter.login and compared with the cached "time" entry.
        long currentTimeInLong = TimeUtils.getCurrentTimeInLong();
        String cacheTime = SharedPreferencesUtil.getTimeFlowBalance(StartOnlineHallActivity.this).get("time");
        // An empty cached time means nothing was stored, so a login is the only source of data.
        if (cacheTime.equals("")) {
            presenter.login(currentTimeInLong);
            LogF.i(TAG, "和飞信  无缓存时间 直接登录");
        } else if (currentTimeInLong - Long.valueOf(cacheTime) > 5 * 60 * 1000) {
            LogF.i(TAG, "和飞信  超过5分钟，显示缓存   重新登录  刷新数据 并更新缓存");
            getCacheResouce();
            presenter.login(currentTimeInLong);
        } else {
            LogF.i(TAG, "和飞信  未超过五分钟 获取缓存");
            getCacheResouce();
        }
        // This check only warns; loading goes ahead on every path whether or not a connection
        // exists.
        showNetWorkAlert();
    }

    private void getCacheResouce() {
        Map mMap = SharedPreferencesUtil.getTimeFlowBalance(StartOnlineHallActivity.this);
        // A login starts only when balance, flow and login_info are all empty. Otherwise
        // login_info is parsed with Gson into a LoginThreeResponse and handed to doLoginSuccess as
        // if it had just arrived.
        if (mMap.get("balance").equals("") && mMap.get("flow").equals("") && mMap.get("login_info").equals("")) {
            long currentTime = TimeUtils.getCurrentTimeInLong();
            presenter.login(currentTime);
        } else {
            String json = (String) mMap.get("login_info");
            LogF.i(TAG, "和飞信   走缓存   json：" + json);
            Gson gson = new Gson();
            LoginThreeResponse response = gson.fromJson(json, LoginThreeResponse.class);
            doLoginSuccess(response);
        }
    }

    /**
     * 显示网络异常提示
     */
    private void showNetWorkAlert() {
        if (!SystemUtils.isNetworkConnected(getActivityContext())) {
            Toast.makeText(getActivityContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected boolean setRightButtonVisible() {
        // Returns false to the BaseActivity hook for the right title button.
        return false;
    }

    @Override
    public void rightButtonClick(View v) {
        // Opens the popup that showDesc builds, anchored to the same right button.
        showDesc();
    }

    private void showDesc() {
        View view = View.inflate(this, R.layout.online_hall_popup_window_webview, null);
        TextView vipPreferential = (TextView) view.findViewById(R.id.vip_preferential);
        TextView makeCall = (TextView) view.findViewById(R.id.make_call);

        if (window == null) {
            window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A fully transparent background, so only the popup layout's own drawing shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        //点击外部屏幕，popupWindow自动消失，无需按返回键
        window.setOutsideTouchable(true);
        //使城建事件消费掉，点击一次消失，不会框架一起消失
        window.setFocusable(true);
        int location[] = new int[2];
        getmRightButton().getLocationOnScreen(location);

        getmRightButton().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getmRightButton().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        int result = getWindowManager().getDefaultDisplay().getWidth();
        // Offsets from the right button: x is the display width minus dip2px(160) and y is
        // dip2px(30). For example, on a display 1080 pixels wide where dip2px(160) gives 480, the
        // popup moves 600 pixels right.
        window.showAsDropDown(getmRightButton(), result - DensityUtil.dip2px(StartOnlineHallActivity.this, 160), DensityUtil.dip2px(StartOnlineHallActivity.this, 30));

        vipPreferential.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                // The popup is dismissed before MessageActivity starts, so it is not left showing
                // on return.
                Intent intent = new Intent(StartOnlineHallActivity.this, MessageActivity.class);
                startActivity(intent);

            }
        });

        makeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window.isShowing()) {
                    window.dismiss();
                }

                // ACTION_CALL places the call directly and can throw, for example
                // SecurityException without call permission; failures are only logged.
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "10086"));
                    startActivity(intent);
                } catch (Exception e) {
                    LogF.e(TAG, "拨打客服电话  Exception = ", e);
                }
            }
        });
    }

    @Override
    public void setPresenter(StartOnlineHallContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    /**
     * Wraps the login response under "local_sdk" in a new LocalSDKFragment and shows it with the
     * tag "fragment_tag_sdk", replacing whatever the container held.
     */
    @Override
    public void doLoginSuccess(final LoginThreeResponse response) {
        if ("0".equals("0")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("local_sdk", response);
            LocalSDKFragment localSDKFragment = new LocalSDKFragment();
            localSDKFragment.setArguments(bundle);
            replaceFragment(localSDKFragment, "fragment_tag_sdk");
        } else {
            if (TextUtils.isEmpty(response.forward_url)) {
                LogF.e(TAG, "doLoginSuccess response.forward_url is empty!");
            } else {
                if ("0".equals("0")) {
                    setContentView(R.layout.online_hall_activity_start_h5);
                    Bundle argument = new Bundle();
                    argument.putString("mothod", "");
                    argument.putString("h5_URL", response.forward_url);
                    SkipH5Fragment h5Fragment = new SkipH5Fragment();
                    h5Fragment.setArguments(argument);
                    replaceFragment(h5Fragment, "fragment_tag_h5");
                } else {
                    presenter.queryLonginH5("0", new ISource.LoadDataCallback<LoginH5Response>() {
                        @Override
                        public void onResponse(LoginH5Response response1) {
                            if (response1 != null) {
                                if (response1.bossInfo != null) {
                                    Bundle argument = new Bundle();
                                    argument.putString("mothod", response1.bossInfo.method);
                                    argument.putSerializable("skip_h5", response1);
                                    argument.putString("h5_URL", response.forward_url);
                                    SkipH5Fragment h5Fragment = new SkipH5Fragment();
                                    h5Fragment.setArguments(argument);
                                    replaceFragment(h5Fragment, "fragment_tag_h5");
                                } else {
                                    ToastUtil.showToast(StartOnlineHallActivity.this, "单点登录信息为空");
                                }
                            }
                        }

                        @Override
                        public void onFailue(String message) {
                            ToastUtil.showToast(StartOnlineHallActivity.this, "登录失败");
                        }
                    });
                }
            }
        }
    }

    /**
     * mContext is inherited from BaseActivity; when it is null the swap is skipped and the
     * container keeps its current fragment.
     */
    private void replaceFragment(Fragment fragment, String fragmentTag) {
        if (mContext != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.replace_fragment, fragment, fragmentTag);
            // This commit is allowed after the state has been saved, so a login result that
            // arrives late does not throw; the change can be lost if the activity is later
            // restored.
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void doLoginFailue(String message) {
        // A login failure is only logged, and the screen keeps any cached fragment it already
        // shows.
        LogF.e(TAG, "doLoginFailue message = " + message);
    }

    @Override
    protected void onBackClicked() {
        super.onBackClicked();
        // Records the same "000009" event that the back key records when no H5 fragment is
        // present.
        SdkManager.getInstance().buriedPoint("000009");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the tagged H5 fragment exists it decides whether to step back in the page or
            // finish; when it does not, the activity finishes and records the event itself.
            SkipH5Fragment h5Fragment = (SkipH5Fragment) getSupportFragmentManager().findFragmentByTag("fragment_tag_h5");
            if (h5Fragment != null) {
                h5Fragment.onKeyDown(keyCode, event);
            } else {
                finish();
                SdkManager.getInstance().buriedPoint("000009");
            }
            // Returning true consumes the back key, so the default back handling in super never
            // runs for it.
            return true;
        } else {
            // Keys other than back keep the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

}
