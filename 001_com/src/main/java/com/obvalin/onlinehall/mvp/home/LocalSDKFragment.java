/*
 * Shows a home screen with the user's name and phone, balance and remaining flow, a banner
 * carousel and a menu grid. onCreateView binds the views and fills balance and flow from the
 * LoginThreeResponse passed under "local_sdk". onActivityCreated then creates the presenter and
 * starts three requests, whose callbacks arrive in setUserInfo, setViewPagerAdapter or
 * getBannersFailue, and setRecyclerAdapter. Callbacks touch views, so they rely on onCreateView
 * having run first, which the Fragment lifecycle gives because onActivityCreated follows it.
 * mContext, set in onAttach, is used for intents, adapters and the loading dialog.
 */
package com.obvalin.onlinehall.mvp.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.onlinehall.Constants;
import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.base.IProgressDialogControl;
import com.obvalin.onlinehall.http.response.bean.IcmBannersResponse;
import com.obvalin.onlinehall.http.response.bean.IcmMenusResponse;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;
import com.obvalin.onlinehall.http.response.bean.UserInfoResponse;
import com.obvalin.onlinehall.mvp.bill.BillDescActivity;
import com.obvalin.onlinehall.mvp.cardpay.CardPayActivity;
import com.obvalin.onlinehall.mvp.packagemargin.PackageMarginActivity;
import com.obvalin.onlinehall.mvp.scheduledservice.ScheduleServiceActivity;
import com.obvalin.onlinehall.sdk.SdkManager;
import com.obvalin.onlinehall.utils.LogF;
import com.obvalin.onlinehall.utils.SharedPreferencesUtil;
import com.obvalin.onlinehall.utils.StartWebViewUtil;
import com.obvalin.onlinehall.utils.TextUtil;
import com.obvalin.onlinehall.utils.ToastUtil;
import com.obvalin.onlinehall.view.OHGridView;
import com.obvalin.onlinehall.view.ProgressDialogF;
import com.jude.rollviewpager.onlinehall.OnItemClickListener;
import com.jude.rollviewpager.onlinehall.RollPagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK本地调用首页
 *
 */
public class LocalSDKFragment extends Fragment implements View.OnClickListener, IProgressDialogControl, StartOnlineHallContract.SDKView {


    private final String TAG = "Online_Hall_LocalSDKFragment";
    private Context mContext;
    /**
     * Built in onActivityCreated, not passed in through setPresenter, which does nothing.
     */
    private StartOnlineHallContract.SDKPresenter presenter;
    /**
     * Created lazily by the first loading call and reused for later calls.
     */
    private ProgressDialogF mProgressDialog;

    private TextView mUserName, mUserPhone;
    private TextView mHomeBalance, mHomeFlow, mHomeFlowUnit;
    private OHGridView mGridView;
    private RollPagerView mViewPager;
    private LinearLayout mPackageMargin, mSchService, mQueryBill;
    private Button mBtnChargeCall, mBtnChargeFlow;
    private HomeGridViewAdapter mHomeGridViewAdapter;
    private HomeViewPagerAdapter mhomeViewPagerAdapter;
    /**
     * Holds only the menus whose menu_position is "3". The grid adapter is given this list, and it
     * is cleared and refilled on each menu response.
     */
    private List<IcmMenusResponse.MenusBean> menuList = new ArrayList<>();
    private List<IcmBannersResponse.BannersBean> bannerList = new ArrayList<>();
    private View mViewBottomLine;

    @Override
    public void setPresenter(LocalSDKPresenter presenter) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter constructor reads getActivityContext, so mContext must already be set;
        // onAttach runs before this callback, so it is. The three requests are independent, and
        // their callbacks may arrive in any order.
        presenter = new LocalSDKPresenter(this);
        presenter.queryUserInfo();
        presenter.getBanners();
        presenter.getMenus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.online_hall_fragment_local_sdk_layout, container, false);
        // The argument must be present, because its balanceAndFlow fills the balance and flow
        // fields before any network data arrives.
        LoginThreeResponse loginThreeResponse = (LoginThreeResponse) getArguments().getSerializable("local_sdk");

        mUserName = (TextView) view.findViewById(R.id.user_name);
        mUserPhone = (TextView) view.findViewById(R.id.user_phone);

        mHomeBalance = (TextView) view.findViewById(R.id.homebalance);
        mHomeFlow = (TextView) view.findViewById(R.id.homeflow);
        mHomeFlowUnit = (TextView) view.findViewById(R.id.homeflow_unit);
        mPackageMargin = (LinearLayout) view.findViewById(R.id.packages_margin);
        mSchService = (LinearLayout) view.findViewById(R.id.scheduled_service);
        mQueryBill = (LinearLayout) view.findViewById(R.id.query_bill);
        mBtnChargeCall = (Button) view.findViewById(R.id.chargeCall);
        mBtnChargeFlow = (Button) view.findViewById(R.id.chargeFlow);
        mViewBottomLine = view.findViewById(R.id.view_bottom_line);

        mPackageMargin.setOnClickListener(this);
        mSchService.setOnClickListener(this);
        mQueryBill.setOnClickListener(this);
        mHomeFlow.setOnClickListener(this);
        mHomeBalance.setOnClickListener(this);
        mBtnChargeCall.setOnClickListener(this);
        mBtnChargeFlow.setOnClickListener(this);


        mGridView = (OHGridView) view.findViewById(R.id.grid_view_home);
        mViewPager = (RollPagerView) view.findViewById(R.id.view_pager_home);
        // Slides advance every 3000 ms with a 500 ms transition.
        mViewPager.setPlayDelay(3000);
        mViewPager.setAnimationDurtion(500);


        mHomeBalance.setText(loginThreeResponse.balanceAndFlow.getBlanace());
        setRemainFlow(loginThreeResponse);

        return view;
    }

    /**
     * 剩余流量（缓存剩余流量）
     *
     */
    private void setRemainFlow(LoginThreeResponse loginThreeResponse) {
        // The unit code decides how the amount is scaled. "03" amounts are compared against K
        // thresholds, "04" against M and "05" against G. For the three known codes, Float.valueOf
        // throws if the text is not a number.
        String remainFlow = loginThreeResponse.balanceAndFlow.getRemainFlow();
        String remainUnit = loginThreeResponse.balanceAndFlow.getRemainUnit();
        LogF.d(TAG, "remainFlow = " + remainFlow + " ," + "remainUnit = " + remainUnit);

        String unit;

        // Each step divides by 1024. For example, 2097152 is over 1048576, so it shows as 2 G.
        // Exactly 1048576 falls to the M branch and shows as 1024 M.
        if ("03".equals(remainUnit)) {
            Float flow = Float.valueOf(remainFlow);
            if (flow > 1048576) { //G
                unit = getString(R.string.online_hall_str_flow_unit_g);
                remainFlow = TextUtil.formatFloat(flow / 1048576.0);
            } else if (flow > 1024) { //M
                unit = getString(R.string.online_hall_str_flow_unit_m);
                remainFlow = TextUtil.formatFloat(flow / 1024.0);
            } else {
                // At 1024 or less, the raw text is shown unformatted, with a K unit.
                unit = getString(R.string.online_hall_str_flow_unit_k);
            }

        } else if ("04".equals(remainUnit)) {
            Float flow = Float.valueOf(remainFlow);
            if (flow > 1024) { //G
                unit = getString(R.string.online_hall_str_flow_unit_g);
                remainFlow = TextUtil.formatFloat(flow / 1024.0);
            } else if (flow > 1) { //M
                unit = getString(R.string.online_hall_str_flow_unit_m);
            } else {
                unit = getString(R.string.online_hall_str_flow_unit_k);
                remainFlow = TextUtil.formatFloat(flow * 1024.0);
            }

        } else if ("05".equals(remainUnit)) {
            Float flow = Float.valueOf(remainFlow);

            // Over 1 keeps the raw G text. Otherwise the value is shown in M, so 0.25 becomes 256
            // M.
            if (flow > 1) { //G
                unit = getString(R.string.online_hall_str_flow_unit_g);
            } else {
                unit = getString(R.string.online_hall_str_flow_unit_m);
                remainFlow = TextUtil.formatFloat(flow * 1024.0);
            }

        } else {
            // Any other code, including null, shows the raw amount labelled as M.
            unit = getString(R.string.online_hall_str_flow_unit_m);
        }

        LogF.i(TAG, "和飞信   走缓存 余量 = " + remainFlow + unit + " ,余额 = " + loginThreeResponse.balanceAndFlow.getBlanace());

        mHomeFlow.setText(remainFlow);
        mHomeFlowUnit.setText(unit);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity is kept as the context. It stays null until attach.
        this.mContext = activity;
    }

    @Override
    public void onClick(View v) {

        // Three entries open PackageMarginActivity and differ only in the FROM_WHERE extra. Each
        // branch reports its own event code through SdkManager after starting its screen.
        int id = v.getId();
        if (id == R.id.packages_margin) {
            Intent mPackageMarginIntent = new Intent(mContext, PackageMarginActivity.class);
            mPackageMarginIntent.putExtra(Constants.FROM_WHERE, Constants.FROM_PACKAGE_MARGIN);
            mContext.startActivity(mPackageMarginIntent);
            SdkManager.getInstance().buriedPoint("000007");

        } else if (id == R.id.scheduled_service) {
            mContext.startActivity(new Intent(mContext, ScheduleServiceActivity.class));
            SdkManager.getInstance().buriedPoint("000004");

        } else if (id == R.id.query_bill) {
            mContext.startActivity(new Intent(mContext, BillDescActivity.class));
            SdkManager.getInstance().buriedPoint("000005");

        } else if (id == R.id.homeflow) {
            Intent mFlowMarginIntent = new Intent(mContext, PackageMarginActivity.class);
            mFlowMarginIntent.putExtra(Constants.FROM_WHERE, Constants.FROM_REMAIN_FLOW);
            mContext.startActivity(mFlowMarginIntent);
            SdkManager.getInstance().buriedPoint("000050");

        } else if (id == R.id.homebalance) {
            Intent mBlanceMarginIntent = new Intent(mContext, PackageMarginActivity.class);
            mBlanceMarginIntent.putExtra(Constants.FROM_WHERE, Constants.FROM_REMAIN_BLANACE);
            mContext.startActivity(mBlanceMarginIntent);
            SdkManager.getInstance().buriedPoint("000002");

        } else if (id == R.id.chargeFlow) {
            // Flow charging only shows a toast and opens no screen.
            Toast.makeText(mContext, getString(R.string.online_hall_str_look_forward), Toast.LENGTH_SHORT).show();
            SdkManager.getInstance().buriedPoint("000051");

        } else if (id == R.id.chargeCall) {
            Intent intent4 = new Intent(mContext, CardPayActivity.class);
            mContext.startActivity(intent4);
            SdkManager.getInstance().buriedPoint("000003");
        }


    }

    @Override
    public void setRecyclerAdapter(IcmMenusResponse response) {
        // A null response or menu list returns early, leaving the grid and the bottom line as they
        // were.
        if (response == null || response.icmMenus == null) {
            return;
        }
        List<IcmMenusResponse.MenusBean> list = response.icmMenus;
        menuList.clear();
        for (int i = 0, size = list.size(); i < size; i++) {
            IcmMenusResponse.MenusBean menusBean = list.get(i);
            if ("3".equals(menusBean.menu_position)) {
                menuList.add(menusBean);
            }
        }
        // Visibility follows the size of the full response list, not the filtered menuList.
        if (list.size() > 0) {
            mViewBottomLine.setVisibility(View.VISIBLE);
        } else {
            mViewBottomLine.setVisibility(View.GONE);
        }
        // A new adapter is built on every response over the shared menuList.
        mHomeGridViewAdapter = new HomeGridViewAdapter(menuList, mContext, this);
        mGridView.setAdapter(mHomeGridViewAdapter);
    }

    @Override
    public void setViewPagerAdapter(IcmBannersResponse response) {
        List<IcmBannersResponse.BannersBean> list = response.icmAdPositions;
        // A null or empty banner list hides the carousel and keeps the previous bannerList
        // contents.
        if (list == null || list.size() == 0) {
            mViewPager.setVisibility(View.GONE);
            return;
        }
        // bannerList is refilled on each load. Click positions index into it, so it has to hold the same items
        // the adapter shows.
        bannerList.clear();
        bannerList.addAll(list);
        mhomeViewPagerAdapter = new HomeViewPagerAdapter(bannerList, mContext);
        mViewPager.setAdapter(mhomeViewPagerAdapter);
        mViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes bannerList, which holds the same items as the adapter.
                IcmBannersResponse.BannersBean bean = bannerList.get(position);
                // For show_type "0", an empty ad_url shows a toast. For any other show_type, an
                // empty ad_url does nothing. In both cases, an empty or "0" sign_type passes false
                // as the second argument and any other value passes true, and sign_type itself is
                // passed unchanged.
                if ("0".equals(bean.show_type)) {
                    if (TextUtils.isEmpty(bean.ad_url)) {
                        ToastUtil.showToast(getActivityContext(), R.string.online_hall_str_upgrade_alter_info);
                    } else {
                        if (TextUtils.isEmpty(bean.sign_type) || bean.sign_type.equals("0")) {
                            StartWebViewUtil.startWebViewActivity(bean.sign_type, false, bean.ad_name, bean.ad_url, mContext);
                        } else {
                            StartWebViewUtil.startWebViewActivity(bean.sign_type, true, bean.ad_name, bean.ad_url, mContext);
                        }
                    }

                } else {
                    if (!TextUtils.isEmpty(bean.ad_url)) {
                        if (TextUtils.isEmpty(bean.sign_type) || bean.sign_type.equals("0")) {
                            StartWebViewUtil.startWebViewActivity(bean.sign_type, false, bean.ad_name, bean.ad_url, mContext);
                        } else {
                            StartWebViewUtil.startWebViewActivity(bean.sign_type, true, bean.ad_name, bean.ad_url, mContext);
                        }
                    }

                }
            }
        });
    }

    @Override
    public void getBannersFailue(String message) {
        // Only banner failures hide the carousel. Menu failures go to doLoginFailue, which changes
        // nothing.
        mViewPager.setVisibility(View.GONE);
    }

    @Override
    public void doLoginFailue(String message) {

    }

    @Override
    public void gotoWebViewActivity(String title, String url, String webType) {

    }

    @Override
    public void setUserInfo(UserInfoResponse response) {
        // userinfo is read without a null check, and welcome has already been filled in by the
        // presenter.
        LogF.e(TAG, "response.userinfo.userName = " + response.userinfo.userName);
        mUserName.setText(response.userinfo.userName);
        // The phone number comes from shared preferences, not from the response.
        String phoneNumber = SharedPreferencesUtil.getPhoneNumber(mContext);
        /**
         * 用户手机号码显示格式化
         */
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(phoneNumber)) {
            char[] phoneNumberNew = phoneNumber.toCharArray();
            // Only an 11-character number is formatted, with a dash after indexes 2 and 6. For
            // example, "12345678901" becomes "123-4567-8901". Any other length leaves sb empty.
            if (phoneNumberNew.length == 11) {
                for (int i = 0; i < phoneNumberNew.length; i++) {
                    sb.append(phoneNumberNew[i]);
                    if (i == 2 || i == 6) {
                        sb.append("-");
                    }
                }
            }
        }


        // Both branches append the welcome text directly to the number, with no separator. They
        // differ only in whether the formatted form replaced the stored one.
        if (sb.length() > 0) {
            phoneNumber = sb.toString();
            mUserPhone.setText(phoneNumber + response.userinfo.welcome);
        } else {
            mUserPhone.setText(phoneNumber + response.userinfo.welcome);
        }
    }

    @Override
    public Context getActivityContext() {
        return mContext;
    }


    @Override
    public void loading(int resId) {
        // The dialog is indeterminate and does not close on an outside touch.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialogF(mContext);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        // The content layout is set again after show on every call, and the message is then looked
        // up inside that layout. resId must be a string resource.
        mProgressDialog.getWindow().setContentView(R.layout.online_hall_base_loading_alertdialog_layout);
        TextView textView = (TextView) mProgressDialog.getWindow().findViewById(R.id.tv_login_loading_alertdialog_text);
        textView.setText(getString(resId));

    }

    @Override
    public void dismiss() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
