/*
 * Shows the details of one plan that arrives as a FlowPackageInfo in the launching Intent, and
 * lets the user run one of four operations on it, chosen by the FLAG extra: change main plan,
 * handle main plan, unsubscribe a general plan, or handle a general plan. initView binds the
 * views; initData fills them from the plan and styles the action button by mode and user state;
 * regListener routes every tap to onClick. A confirmed tap sends a request through a manager
 * singleton, tagged with an action code. The reply comes back through onReceiverNotify, which
 * updates the button, sets the activity result and switches mFlag to the follow-up operation.
 * Handling a main plan takes two requests in order: a plan query under 1041, then a change under
 * 1090 that uses the query's result.
 */
package cn.com.prirevan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prirevan.R;
import cn.com.prirevan.logic.observer.ObserverRegistry;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.manager.PlanQueryManager;
import cn.com.prirevan.manager.PlanChangeManager;
import cn.com.prirevan.manager.OrderManager;
import cn.com.prirevan.manager.UserInfoManager;
import cn.com.prirevan.bean.req.ChangeMainPlanBusiParam;
import cn.com.prirevan.bean.req.MainPlanInfoBusiParam;
import cn.com.prirevan.bean.req.OrderBusiParam;
import cn.com.prirevan.bean.req.ProductInfo;
import cn.com.prirevan.bean.resp.FlowPackageInfo;
import cn.com.prirevan.bean.resp.MainBusiChangeInfo;
import cn.com.prirevan.bean.resp.ProductStandardInfo;

import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.List;

/**
 * 主套餐名称、月功能费、说明、优惠活动等
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "online.DetailActivity";

    /**
     * Operator icon, chosen in initData from the plan's prodid; for "09" or an unmatched value it
     * keeps the layout's image.
     */
    private ImageView mOperators;
    private TextView mPlanName, mPlanFee, mPlanFeeSort, mPlanActivated, mPlanTariff, mPlanSummary, mPlanDesc,
            mPlanFavorable;

    /**
     * One arrow per collapsible section: online_down while the section is expanded, online_right
     * while it is collapsed, as set by onClick.
     */
    private ImageView mImggg, mImgfree, mImgsum, mImgdesc, mImgfavorable;
    /**
     * Clickable header rows that toggle their sections; initData hides a whole row when its
     * section has no content, so an empty section can never be toggled.
     */
    private LinearLayout mLlgg, mLlfree, mLlsum, mLldesc, mLlfavorable;
    /**
     * Dividers shown only while their section is collapsed: mLinegg for the standard list, mLinezf
     * for the tariff, mLineOne for the summary and mLineTwo for the description.
     */
    private View mLinegg, mLinezf, mLineOne, mLineTwo;

    /**
     * Action button whose text and background depend on mFlag and userState; the success handlers
     * in onReceiverNotify restyle it after each completed operation.
     */
    private TextView mTvPackage;
    /**
     * Message line under the button: it shows the reason when the user state is not "00", or a
     * confirmation after a success, and failure branches hide it again.
     */
    private TextView mTvBusinessTitle;

    /**
     * Container that initData fills with one generated TextView per ProductStandardInfo; its child
     * count decides whether the section is shown at all.
     */
    private LinearLayout mAllPlan;

    private View mTitleViewLeft;

    /**
     * Plan being shown, read from the "DETAIL_KEY" extra; all display text and every request
     * parameter come from it.
     */
    private FlowPackageInfo mDetailInfo;

    /**
     * Plan code used as the product or plan id in requests and returned to the caller in the
     * result Intents.
     */
    private String mBunessCode;

    /**
     * Current operation, one of the four constants below. It is read from the "FLAG" extra,
     * defaulting to -1, which matches none of them, so no button text is set and a tap opens no
     * dialog. Success handlers switch it: 1070 leads to unsubscribe, 1080 to handle general, and
     * 1090 to change main.
     */
    private int mFlag;

    /**
     * Cached user state code; only "00" lets onClick open the confirmation. It may still be null
     * after initData, in which case onClick reads it again from UserInfoManager.
     */
    private String userState;

    /**
     * Unit labels indexed by the numeric unit string of a ProductStandardInfo, so valid indexes
     * are 0 to 5. For example, unit "4" gives "MB", so standard "100" is shown as "100MB"; index 0
     * adds nothing.
     */
    private String[] mUtil = { "", "分钟", "条数", "KB", "MB", "GB" };

    /**
     * Result of the 1041 plan query; mainPlan passes its newprodinfo into the change request, so
     * it must be set before mainPlan runs.
     */
    private MainBusiChangeInfo mainBusiChangeInfo;

    // 操作标记：更改主套餐/办理主套餐/退订一般套餐/办理一般套餐
    private final int CHANGE_MAIN_PACKAGE = 0;
    /**
     * Handling a main plan sends no order directly: confirming runs the 1041 query, its success
     * sends the 1090 change, and that success moves mFlag to CHANGE_MAIN_PACKAGE.
     */
    private final int PTRANSACTON_MAIN_PACKAGE = 1;
    /**
     * Confirming in this mode sends oprCode "02" under action 1080.
     */
    private final int UNSUBSCRIBE_GENERAL_PACKAGE = 2;
    /**
     * Confirming in this mode sends oprCode "01" under action 1070.
     */
    private final int PTRANSACTON_GENERAL_PACKAGE = 3;

    // 是否已办理成功
    private boolean hasOrderBusi = false;
    // 是否已退订成功
    private boolean hasUnsubscribe = false;
    // 是否已获取套餐变更信息
    private boolean hasMainBusiInfoChange = false;

    /**
     * Binds every view field; initData writes to these views, so it depends on this binding having
     * run first.
     */
    @Override
    protected void initView() {
        // The layout must be set before any findViewById below, or those lookups find nothing.
        setContentView(R.layout.package_detail_new);

        setTitle(R.string.online_details);
        mTitleViewLeft=findViewById(R.id.linearlayout_left);
        mTitleViewLeft.setVisibility(View.VISIBLE);
        mPlanName = (TextView) findViewById(R.id.tv_busiName);
        mPlanFee = (TextView) findViewById(R.id.tv_busiFee);
        mPlanFeeSort = (TextView) findViewById(R.id.tv_feeType);
        mPlanActivated = (TextView) findViewById(R.id.tv_effect);
        mPlanTariff = (TextView) findViewById(R.id.tv_planTariff);
        mPlanSummary = (TextView) findViewById(R.id.tv_planSummary);
        mPlanDesc = (TextView) findViewById(R.id.tv_planDesc);
        mPlanFavorable = (TextView) findViewById(R.id.tv_planFavorable);

        mLlgg = (LinearLayout) findViewById(R.id.ll_gg);
        mImggg = (ImageView) findViewById(R.id.iv_gg);
        mLlfree = (LinearLayout) findViewById(R.id.ll_free);
        mImgfree = (ImageView) findViewById(R.id.iv_zf);
        mLlsum = (LinearLayout) findViewById(R.id.ll_summay);
        mImgsum = (ImageView) findViewById(R.id.img_sum);
        mLldesc = (LinearLayout) findViewById(R.id.ll_desc);
        mImgdesc = (ImageView) findViewById(R.id.img_desc);
        mLlfavorable = (LinearLayout) findViewById(R.id.ll_favorable);
        mImgfavorable = (ImageView) findViewById(R.id.img_favorable);

        mAllPlan = (LinearLayout) findViewById(R.id.all_plan);

        mTvPackage = (TextView) findViewById(R.id.tv_package);
        // Default button background; initData replaces it per mode and user state, and it stays as
        // is when the state matches none of the codes checked.
        mTvPackage.setBackgroundResource(R.drawable.online_rechange_select);
        mTvBusinessTitle = (TextView) findViewById(R.id.tv_business_handle);

        mLinegg = findViewById(R.id.line_gg);
        mLinezf = findViewById(R.id.line_zf);
        mLineOne = findViewById(R.id.line_one);
        mLineTwo = findViewById(R.id.line_two);
        mOperators = (ImageView) findViewById(R.id.img_operators);
    }

    @Override
    protected void initData() {
        // The caller must put a FlowPackageInfo under "DETAIL_KEY"; the next line and all display
        // code read from it.
        mDetailInfo = (FlowPackageInfo) getIntent().getSerializableExtra("DETAIL_KEY");
        mBunessCode = mDetailInfo.getBunessCode();

        // If no state is cached yet, user info is requested under action 1002; onClick re-reads
        // the state at tap time, so a value that arrives later is still used.
        userState = UserInfoManager.getInstance().getUserState();
        if (userState == null) {
            UserInfoManager.getInstance().request(DetailActivity.this, 1002, "getUserInfo");
        }
        LogF.d(TAG, "用户状态initData:" + userState);

        mPlanName.setText(mDetailInfo.getBusiName());

        // Picks the fee unit from the fee type text. A type outside these four leaves the field's
        // initial "元/月". For example, type "包年" with fee 30 shows the formatted fee 30 followed by
        // "元/年".
        if (mDetailInfo.getFeeType().equals("单次")) {
            feeUnit = "元/次";
        } else if (mDetailInfo.getFeeType().equals("包月")) {
            feeUnit = "元/月";
        } else if (mDetailInfo.getFeeType().equals("包季")) {
            feeUnit = "元/季";
        } else if (mDetailInfo.getFeeType().equals("包年")) {
            feeUnit = "元/年";
        }

        mPlanFee.setText(getString(R.string.online_plan_fee, mDetailInfo.getBusiFee()) + feeUnit);
        mPlanFeeSort.setText(getString(R.string.online_plan_fee_sort, mDetailInfo.getFeeType()));

        LogF.d(TAG, "数据= " + mDetailInfo.toString());

        // Effect codes "01" to "04" map to a timing text. Any other non-empty code passes a null
        // text to the format, and an empty effect leaves the view's layout text unchanged.
        String effect = mDetailInfo.getEffect();
        if (!TextUtils.isEmpty(effect)) {

            String effectText = null;
            if ("01".equals(effect)) {
                effectText = "立即生效";
            } else if ("02".equals(effect)) {
                effectText = "次日生效";
            } else if ("03".equals(effect)) {
                effectText = "下周期生效";
            } else if ("04".equals(effect)) {
                effectText = "次月生效";
            }

            mPlanActivated.setText(getString(R.string.online_plan_activated, effectText));
        }

        if (mDetailInfo == null) {
            LogF.d(TAG, "mDetailInfo is null!");
        } else {

            // 1)全网统一资费
            List<ProductStandardInfo> productStandard = mDetailInfo.getProductStandard();
            if (null != productStandard && !productStandard.isEmpty()) {

                // One LayoutParams instance is shared by all generated rows, each of which spans
                // the full width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < productStandard.size(); i++) {

                    TextView textView = new TextView(this);
                    textView.setTextColor(Color.parseColor("#777777"));
                    textView.setTextSize(10);
                    textView.setLayoutParams(layoutParams);

                    ProductStandardInfo productStandardInfo = productStandard.get(i);
                    String standard = productStandardInfo.getStandard();
                    String standardType = productStandardInfo.getStandardType();
                    String unit = productStandardInfo.getUnit();

                    // The unit string is parsed as an index into mUtil. For example, type "16",
                    // standard "5" and unit "5" produce "国内通用流量数量：5GB"; an empty unit is appended
                    // as is.
                    if (!TextUtils.isEmpty(unit)) {
                        int parseInt = Integer.parseInt(unit);
                        unit = mUtil[parseInt];
                    }

                    // showTypeName gives a label only for types "10" to "19".
                    textView.setText(showTypeName(standardType) + "：" + standard + unit);
                    mAllPlan.addView(textView);

                }
            }
            // With no rows, the header and divider are removed along with the list so the section
            // takes no space; otherwise the list starts expanded with a down arrow.
            if (mAllPlan.getChildCount() > 0) {
                mAllPlan.setVisibility(View.VISIBLE);
                mImggg.setImageResource(R.drawable.online_down);
            } else {
                mAllPlan.setVisibility(View.GONE);
                mLlgg.setVisibility(View.GONE);
                mLinegg.setVisibility(View.GONE);
            }

            // 2)资费
            mPlanTariff.setText(mDetailInfo.getAmount());
            // The text sections below all follow one pattern: non-empty content starts expanded
            // with a down arrow, and empty content removes the header row and its divider.
            if (mDetailInfo.getAmount().length() > 0) {
                mPlanTariff.setVisibility(View.VISIBLE);
                mImgfree.setImageResource(R.drawable.online_down);
            } else {
                mLlfree.setVisibility(View.GONE);
                mLinezf.setVisibility(View.GONE);
            }

            // 3)摘要
            mPlanSummary.setText(mDetailInfo.getSummary());
            if (mDetailInfo.getSummary().length() > 0) {
                mPlanSummary.setVisibility(View.VISIBLE);
                mImgsum.setImageResource(R.drawable.online_down);
            } else {
                mLlsum.setVisibility(View.GONE);
                mLineOne.setVisibility(View.GONE);
            }

            // 4)说明
            mPlanDesc.setText(mDetailInfo.getDescp());
            if (mDetailInfo.getDescp().length() > 0) {
                mPlanDesc.setVisibility(View.VISIBLE);
                mImgdesc.setImageResource(R.drawable.online_down);
            } else {
                mLldesc.setVisibility(View.GONE);
                mLineTwo.setVisibility(View.GONE);
            }

            // 5)优惠活动
            mPlanFavorable.setText(mDetailInfo.getPreferential());
            if (mDetailInfo.getPreferential().length() > 0) {
                mPlanFavorable.setVisibility(View.VISIBLE);
                mImgfavorable.setImageResource(R.drawable.online_down);
            } else {
                // The favorable section has no divider of its own, so only its header row is
                // hidden.
                mLlfavorable.setVisibility(View.GONE);
            }

            // 6)运营商类型
            String prodid = mDetailInfo.getProdid();
            // Maps prodid to an operator icon. "09" deliberately sets none, and unmatched ids also
            // keep the layout image.
            if (prodid.equals("01")) {
                mOperators.setImageResource(R.drawable.quanqiutong);// 全球通
            } else if (prodid.equals("02")) {
                mOperators.setImageResource(R.drawable.shenzhouxing);// 神州行
            } else if (prodid.equals("03")) {
                mOperators.setImageResource(R.drawable.donggandidai);// 动感地带
            } else if (prodid.equals("09")) {
                // 不设置图标
            } else if (prodid.equals("00")) {
                mOperators.setImageResource(R.drawable.online_tongyonglei);// 通用类
            }

            // Each mode sets its button text. State "00" gets an active background (layout default
            // for change, green for handle, red for unsubscribe); states "01" to "03" get a grey
            // background plus a reason message. The grey background does not block taps; onClick's
            // state check does.
            mFlag = getIntent().getIntExtra("FLAG", -1);
            if (mFlag == CHANGE_MAIN_PACKAGE) {
                mTvPackage.setText(R.string.online_change_package);
                if ("00".equals(userState)) {
                    mTvPackage.setBackgroundResource(R.drawable.online_rechange_select);
                } else if ("01".equals(userState)) {
                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvPackage.setBackgroundResource(R.drawable.online_rechange_bg_gray);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_exception,
                            getString(R.string.online_individual_shutdown)));
                } else if ("02".equals(userState)) {
                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvPackage.setBackgroundResource(R.drawable.online_rechange_bg_gray);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_exception,
                            getString(R.string.online_shutdown)));
                } else if ("03".equals(userState)) {
                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvPackage.setBackgroundResource(R.drawable.online_rechange_bg_gray);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_exception,
                            getString(R.string.online_pre_sales_households)));
                }

            } else if (mFlag == PTRANSACTON_MAIN_PACKAGE) {
                mTvPackage.setText(R.string.online_check_package);
                if ("00".equals(userState)) {
                    mTvPackage.setBackgroundResource(R.drawable.online_green_select);
                } else if ("01".equals(userState)) {
                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvPackage.setBackgroundResource(R.drawable.online_rechange_bg_gray);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_exception,
                            getString(R.string.online_individual_shutdown)));
                } else if ("02".equals(userState)) {
                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvPackage.setBackgroundResource(R.drawable.online_rechange_bg_gray);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_exception,
                            getString(R.string.online_shutdown)));
                } else if ("03".equals(userState)) {
                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvPackage.setBackgroundResource(R.drawable.online_rechange_bg_gray);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_exception,
                            getString(R.string.online_pre_sales_households)));
                }

            } else if (mFlag == UNSUBSCRIBE_GENERAL_PACKAGE) {
                mTvPackage.setText(R.string.online_unsubscribe_package);
                if ("00".equals(userState)) {
                    mTvPackage.setBackgroundResource(R.drawable.online_red_select);
                } else if ("01".equals(userState)) {
                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvPackage.setBackgroundResource(R.drawable.online_rechange_bg_gray);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_exception,
                            getString(R.string.online_individual_shutdown)));
                } else if ("02".equals(userState)) {
                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvPackage.setBackgroundResource(R.drawable.online_rechange_bg_gray);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_exception,
                            getString(R.string.online_shutdown)));
                } else if ("03".equals(userState)) {
                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvPackage.setBackgroundResource(R.drawable.online_rechange_bg_gray);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_exception,
                            getString(R.string.online_pre_sales_households)));
                }

            } else if (mFlag == PTRANSACTON_GENERAL_PACKAGE) {
                mTvPackage.setText(R.string.online_handle_package);
                if ("00".equals(userState)) {
                    mTvPackage.setBackgroundResource(R.drawable.online_green_select);
                } else if ("01".equals(userState)) {
                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvPackage.setBackgroundResource(R.drawable.online_rechange_bg_gray);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_exception,
                            getString(R.string.online_individual_shutdown)));
                } else if ("02".equals(userState)) {
                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvPackage.setBackgroundResource(R.drawable.online_rechange_bg_gray);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_exception,
                            getString(R.string.online_shutdown)));
                } else if ("03".equals(userState)) {
                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvPackage.setBackgroundResource(R.drawable.online_rechange_bg_gray);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_exception,
                            getString(R.string.online_pre_sales_households)));
                }

            }
        }

    }

    /**
     * All listeners point to this activity, so onClick tells the sources apart by view id.
     */
    @Override
    protected void regListener() {
        mTvPackage.setOnClickListener(this);
        mLlgg.setOnClickListener(this);
        mLlfree.setOnClickListener(this);
        mLlsum.setOnClickListener(this);
        mLldesc.setOnClickListener(this);
        mLlfavorable.setOnClickListener(this);
    }

    /**
     * Action codes answered in onReceiverNotify: 1001 is the login result, 1041 the main plan
     * query, 1070 the order, 1080 the unsubscribe and 1090 the main plan change. onDestroy removes
     * every registration at once.
     */
    @Override
    public void registerObserver() {
        ObserverRegistry.getInstance().register(1070, this);
        ObserverRegistry.getInstance().register(1080, this);
        ObserverRegistry.getInstance().register(1041, this);
        ObserverRegistry.getInstance().register(1090, this);
        ObserverRegistry.getInstance().register(1001, this);
    }

    // 资费单位
    String feeUnit = "元/月";

    /**
     * Result codes follow one convention across actions: 1 is success; 0 is a business failure
     * with an error code String in data; 2 means no network; -10, 7 and 8 are other and platform
     * errors; and 3, -100 and -10000 start a new login while the loading progress stays up.
     */
    @Override
    public void onReceiverNotify(int action, int code, Object data) {
        LogF.d(TAG, "action=" + action + ",code=" + code);
        LogF.d(TAG, "用户状态onReceiverNotify:" + userState);
        switch (action) {
        // 登录
            case 1001:
                if (1 == code) {
                    // After a successful login, the request of the current mode is sent again if its
                    // success flag is still false, so an operation interrupted by a session loss resumes without
                    // another tap. The flags are set only by the success branches of 1070, 1080
                    // and 1041.
                    if (mFlag == PTRANSACTON_GENERAL_PACKAGE && !hasOrderBusi) {
                        ptransactionPlan("01");// 办理套餐
                    }
                    if (mFlag == UNSUBSCRIBE_GENERAL_PACKAGE && !hasUnsubscribe) {
                        ptransactionPlan("02");// 退订套餐
                    }
                    if (mFlag == PTRANSACTON_MAIN_PACKAGE && !hasMainBusiInfoChange) {
                        // 套餐信息查询(更改主套餐时用到)
                        mainPlanInfo();
                    }

                } else if (0 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_handle_failure));
                } else if (2 == code) {
                    // For a login with no network, data is a Boolean: when it is true the loading
                    // progress is kept, otherwise it is dismissed, and the toast shows either way.
                    if (data == null || ((Boolean) data) == false) {
                        cancleProgress();
                    }
                    showToast(getString(R.string.online_no_net));
                } else if (-10 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_other_error));
                } else if (7 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_uniform_platform_error));
                } else if (8 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_capacity_platform_error));
                } else {
                    // Every other login code (for example 3) triggers a fresh login, but only if
                    // the login state is not already 1; the state is reset to 0 first.
                    if (LoginStateManager.getInstance().getLoginState() != 1) {
                        LoginStateManager.getInstance().setLoginState(0);
                        login();
                    }
                }
                break;
            // 更改主套餐
            case 1090:
                // Change succeeded: the button keeps the change text with a red background, and
                // result code 3 returns the new plan code under "NewProdInfo". mFlag becomes
                // CHANGE_MAIN_PACKAGE, whose confirm path only finishes the screen.
                if (1 == code) {

                    cancleProgress();

                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_check_business, mDetailInfo.getBusiName()));

                    mTvPackage.setText(R.string.online_change_package);
                    mTvPackage.setBackgroundResource(R.drawable.online_red_select);

                    Intent inten = new Intent();
                    inten.putExtra("NewProdInfo", mBunessCode);
                    setResult(3, inten);

                    showToast(getString(R.string.online_handle_success));
                    mFlag = CHANGE_MAIN_PACKAGE;
                } else if (3 == code || -100 == code || -10000 == code) {
                    // Session-loss codes leave the progress showing; the 1001 login result decides
                    // what happens next.
                    if (LoginStateManager.getInstance().getLoginState() != 1) {
                        LoginStateManager.getInstance().setLoginState(0);
                        login();
                        LogF.d(TAG, "DetailActivity----CHANGE_PLANQRYINFO---login");
                    }
                } else if (0 == code) {
                    cancleProgress();
                    // In the failure branch data is the server error code as a String; each listed
                    // code has its own message, and any other code gets the generic failure text.
                    String errorCode = (String) data;
                    if ("42000".equals(errorCode)) {
                        showToast(getString(R.string.online_account_has_activate));
                    } else if ("42008".equals(errorCode)) {
                        showToast(getString(R.string.online_account_not_activate));
                    } else if ("42013".equals(errorCode)) {
                        showToast(getString(R.string.online_business_brand_not_support));
                    } else if ("42049".equals(errorCode)) {
                        showToast(getString(R.string.online_mulcardnumber));
                    } else if ("42602".equals(errorCode)) {
                        showToast(getString(R.string.online_business_termination));
                    } else if ("42603".equals(errorCode)) {
                        showToast(getString(R.string.online_business_pause));
                    } else if ("43000".equals(errorCode)) {
                        showToast(getString(R.string.online_blacklists));
                    } else if ("43002".equals(errorCode) || "43027".equals(errorCode)) {
                        showToast(getString(R.string.online_not_sufficient_funds));
                    } else if ("43003".equals(errorCode)) {
                        showToast(getString(R.string.online_business_arrears));
                    } else if ("43004".equals(errorCode)) {
                        showToast(getString(R.string.online_not_order));
                    } else if ("43011".equals(errorCode)) {
                        showToast(getString(R.string.online_end_of_month));
                    } else if ("42032".equals(errorCode) || "43012".equals(errorCode)) {
                        showToast(getString(R.string.online_business_not_complete));
                    } else if ("43015".equals(errorCode)) {
                        showToast(getString(R.string.online_business_group_customer));
                    } else if ("43026".equals(errorCode)) {
                        showToast(getString(R.string.online_business_conflict));
                    } else {
                        showToast(getString(R.string.online_handle_failure));
                    }
                } else if (2 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_no_net));
                } else if (-10 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_other_error));
                } else if (7 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_uniform_platform_error));
                } else if (8 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_capacity_platform_error));
                }
                break;
            // 办理套餐
            case 1070:
                // Order succeeded: the caller gets result 1 with the plan code and its effect
                // code, and the button switches to unsubscribe, matching the new mFlag. Setting
                // hasOrderBusi stops a later login success from sending the order again.
                if (1 == code) {

                    cancleProgress();

                    Intent intent = new Intent();
                    intent.putExtra("BunessCode", mBunessCode);
                    intent.putExtra("Effect", mDetailInfo.getEffect());

                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_check_business, mDetailInfo.getBusiName()));
                    mTvPackage.setText(R.string.online_unsubscribe_package);
                    mTvPackage.setBackgroundResource(R.drawable.online_red_select);
                    showToast(getString(R.string.online_handle_success));

                    mFlag = UNSUBSCRIBE_GENERAL_PACKAGE;
                    setResult(1, intent);

                    hasOrderBusi = true;

                } else if (3 == code || -100 == code || -10000 == code) {
                    // Clearing hasOrderBusi makes a successful relogin resend the order through
                    // the 1001 handler.
                    mTvBusinessTitle.setVisibility(View.GONE);
                    if (LoginStateManager.getInstance().getLoginState() != 1) {
                        LoginStateManager.getInstance().setLoginState(0);
                        login();
                        LogF.d(TAG, "DetailActivity----ORDER_BUSIINFO---login");
                    }
                    hasOrderBusi = false;

                } else if (0 == code) {

                    // Same error mapping as the 1090 failure branch, plus code 43025.
                    String errorCode = (String) data;

                    if ("42000".equals(errorCode)) {
                        showToast(getString(R.string.online_account_has_activate));
                    } else if ("42008".equals(errorCode)) {
                        showToast(getString(R.string.online_account_not_activate));
                    } else if ("42013".equals(errorCode)) {
                        showToast(getString(R.string.online_business_brand_not_support));
                    } else if ("42049".equals(errorCode)) {
                        showToast(getString(R.string.online_mulcardnumber));
                    } else if ("42602".equals(errorCode)) {
                        showToast(getString(R.string.online_business_termination));
                    } else if ("42603".equals(errorCode)) {
                        showToast(getString(R.string.online_business_pause));
                    } else if ("43000".equals(errorCode)) {
                        showToast(getString(R.string.online_blacklists));
                    } else if ("43002".equals(errorCode) || "43027".equals(errorCode)) {
                        showToast(getString(R.string.online_not_sufficient_funds));
                    } else if ("43003".equals(errorCode)) {
                        showToast(getString(R.string.online_business_arrears));
                    } else if ("43004".equals(errorCode)) {
                        showToast(getString(R.string.online_not_order));
                    } else if ("43011".equals(errorCode)) {
                        showToast(getString(R.string.online_end_of_month));
                    } else if ("42032".equals(errorCode) || "43012".equals(errorCode)) {
                        showToast(getString(R.string.online_business_not_complete));
                    } else if ("43015".equals(errorCode)) {
                        showToast(getString(R.string.online_business_group_customer));
                    } else if ("43025".equals(errorCode)) {
                        showToast(getString(R.string.online_not_open_international_roaming));
                    } else if ("43026".equals(errorCode)) {
                        showToast(getString(R.string.online_business_conflict));
                    } else {
                        showToast(getString(R.string.online_handle_failure));
                    }

                    cancleProgress();
                    mTvBusinessTitle.setVisibility(View.GONE);
                } else if (2 == code) {
                    cancleProgress();
                    mTvBusinessTitle.setVisibility(View.GONE);
                    showToast(getString(R.string.online_no_net));
                } else if (-10 == code) {
                    cancleProgress();
                    mTvBusinessTitle.setVisibility(View.GONE);
                    showToast(getString(R.string.online_handle_failure));
                } else if (7 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_uniform_platform_error));
                } else if (8 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_capacity_platform_error));
                }
                break;
            // 退订套餐
            case 1080:
                LogF.d(TAG, "套餐退订" + data.toString());
                // Unsubscribe succeeded: the caller gets result 2 with the plan code, and the
                // button and mFlag switch to handling, so repeated use alternates between handling
                // and unsubscribing.
                if (1 == code) {
                    cancleProgress();

                    Intent intent = new Intent();
                    intent.putExtra("BunessCode", mBunessCode);
                    mTvBusinessTitle.setVisibility(View.VISIBLE);
                    mTvBusinessTitle.setText(getString(R.string.online_detail_change_business,
                            mDetailInfo.getBusiName()));
                    mTvPackage.setText(R.string.online_handle_package);
                    mTvPackage.setBackgroundResource(R.drawable.online_green_select);
                    showToast(getString(R.string.online_unsubscribe_success));
                    setResult(2, intent);

                    mFlag = PTRANSACTON_GENERAL_PACKAGE;
                    hasUnsubscribe = true;

                } else if (3 == code || -100 == code || -10000 == code) {
                    // Clearing hasUnsubscribe makes a successful relogin resend the unsubscribe
                    // request.
                    mTvBusinessTitle.setVisibility(View.GONE);
                    if (LoginStateManager.getInstance().getLoginState() != 1) {
                        LoginStateManager.getInstance().setLoginState(0);
                        login();
                        LogF.d(TAG, "DetailActivity----UNSUBSCRIBE_BUSIINFO---login");
                    }
                    hasUnsubscribe = false;

                } else if (0 == code) {
                    cancleProgress();
                    // 黑名单
                    // 不能退订
                    String errorCode = (String) data;
                    // Only these two error codes have specific messages; everything else shows the
                    // generic failure.
                    if ("43000".equals(errorCode)) {
                        showToast(getString(R.string.online_blacklists));
                    } else if ("43008".equals(errorCode)) {
                        showToast(getString(R.string.online_not_unsubscribe));
                    } else {
                        showToast(getString(R.string.online_handle_failure));
                    }
                    mTvBusinessTitle.setVisibility(View.GONE);
                } else if (2 == code) {
                    cancleProgress();
                    mTvBusinessTitle.setVisibility(View.GONE);
                    showToast(getString(R.string.online_no_net));
                } else if (-10 == code) {
                    cancleProgress();
                    mTvBusinessTitle.setVisibility(View.GONE);
                    showToast(getString(R.string.online_handle_failure));
                } else if (7 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_uniform_platform_error));
                } else if (8 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_capacity_platform_error));
                }
                break;
            // 业务全量变更
            case 1041:
                // Query succeeded: the result is stored and the 1090 change is sent at once, so
                // the loading progress stays up across both requests. A null result counts as
                // failure.
                if (1 == code) {
                    if (null != data) {
                        mainBusiChangeInfo = (MainBusiChangeInfo) data;
                        mainPlan();
                        hasMainBusiInfoChange = true;
                    } else {
                        cancleProgress();
                        showToast(getString(R.string.online_handle_failure));
                    }
                } else if (3 == code || -100 == code || -10000 == code) {
                    if (LoginStateManager.getInstance().getLoginState() != 1) {
                        LoginStateManager.getInstance().setLoginState(0);
                        login();
                        LogF.d(TAG, "DetailActivity----MAIN_BUSI_INFO_CHANGE---login");
                    }
                    // Clearing the flag makes a successful relogin run the 1041 query again.
                    hasMainBusiInfoChange = false;

                } else if (0 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_handle_failure));
                } else if (2 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_no_net));
                } else if (-10 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_other_error));
                } else if (7 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_uniform_platform_error));
                } else if (8 == code) {
                    cancleProgress();
                    showToast(getString(R.string.online_capacity_platform_error));
                }

                break;

            default:
                break;
        }
    }

    /**
     * The action button opens a confirmation for the current mode; the other ids toggle their
     * collapsible sections.
     */
    @Override
    public void onClick(View v) {
        LogF.d(TAG, "用户状态onClick:" + userState);

        if (v.getId() == R.id.tv_package) {// 套餐变更

            // Re-reads the state, since it may have been null when initData ran.
            if (userState == null) {
                userState = UserInfoManager.getInstance().getUserState();
            }

            // Only state "00" may confirm an operation; every other state, including null, gets a
            // toast and no dialog.
            if ("00".equals(userState)) {

                if (mFlag == CHANGE_MAIN_PACKAGE) {
                    showCommonDialog("变更套餐后新套餐将于次月一日生效");
                } else if (mFlag == PTRANSACTON_MAIN_PACKAGE) {
                    showCommonDialog("您确定要办理主套餐吗？");
                } else if (mFlag == UNSUBSCRIBE_GENERAL_PACKAGE) {
                    showCommonDialog(getString(R.string.online_sure_unsubscribe_package));
                } else if (mFlag == PTRANSACTON_GENERAL_PACKAGE) {
                    showCommonDialog(getString(R.string.online_sure_handle_package));
                }

            } else {
                LogF.d(TAG, "onClick---用户信息-->userState:" + userState + "电话号码:"
                        + LoginStateManager.getInstance().getPhoneNumber() + "登录状态:"
                        + LoginStateManager.getInstance().getLoginState());
                showToast("当前用户状态无法办理");
            }

        } else if (v.getId() == R.id.ll_free) {

            // Toggles a section: collapsing hides the content, shows a right arrow and shows the
            // divider, and expanding reverses all three, so the divider appears only while
            // collapsed.
            if (mPlanTariff.getVisibility() == View.GONE) {
                mPlanTariff.setVisibility(View.VISIBLE);
                mImgfree.setImageResource(R.drawable.online_down);
                mLinezf.setVisibility(View.GONE);
            } else {
                mPlanTariff.setVisibility(View.GONE);
                mImgfree.setImageResource(R.drawable.online_right);
                mLinezf.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_gg) {

            if (mAllPlan.getVisibility() == View.GONE) {
                mAllPlan.setVisibility(View.VISIBLE);
                mImggg.setImageResource(R.drawable.online_down);
                mLinegg.setVisibility(View.GONE);
            } else {
                mAllPlan.setVisibility(View.GONE);
                mImggg.setImageResource(R.drawable.online_right);
                mLinegg.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_summay) {

            if (mPlanSummary.getVisibility() == View.GONE) {
                mPlanSummary.setVisibility(View.VISIBLE);
                mImgsum.setImageResource(R.drawable.online_down);
                mLineOne.setVisibility(View.GONE);
            } else {
                mPlanSummary.setVisibility(View.GONE);
                mImgsum.setImageResource(R.drawable.online_right);
                mLineOne.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_desc) {

            if (mPlanDesc.getVisibility() == View.GONE) {
                mPlanDesc.setVisibility(View.VISIBLE);
                mImgdesc.setImageResource(R.drawable.online_down);
                mLineTwo.setVisibility(View.GONE);
            } else {
                mPlanDesc.setVisibility(View.GONE);
                mImgdesc.setImageResource(R.drawable.online_right);
                // On collapse this divider returns only while the favorable row below it is shown.
                if (mLlfavorable.getVisibility() == View.VISIBLE) {
                    mLineTwo.setVisibility(View.VISIBLE);
                }
            }
        } else if (v.getId() == R.id.ll_favorable) {

            // Same toggle without a divider, since this is the last section.
            if (mPlanFavorable.getVisibility() == View.GONE) {
                mPlanFavorable.setVisibility(View.VISIBLE);
                mImgfavorable.setImageResource(R.drawable.online_down);
            } else {
                mPlanFavorable.setVisibility(View.GONE);
                mImgfavorable.setImageResource(R.drawable.online_right);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Registrations are removed before the base class tears down, so no notification reaches
        // this screen after that.
        ObserverRegistry.getInstance().unregister(this);
        super.onDestroy();
    }

    // 办理、退订套餐
    private void ptransactionPlan(String value) {
        // Builds the order parameters from the shown plan. Value "01" sends under action 1070 and
        // "02" under 1080, and the reply arrives in onReceiverNotify with the same code; any other
        // value builds the parameters but sends nothing.
        OrderBusiParam orderBusiParams = new OrderBusiParam();
        // 业务信息结构
        ProductInfo productInfo = new ProductInfo();

        // 业务类型
        productInfo.setProductType(mDetailInfo.getBunessType());
        // 产品ID
        productInfo.setProductId(mDetailInfo.getBunessCode());
        // SP编码
        productInfo.setSpID(mDetailInfo.getsPCode());

        // 业务代码
        productInfo.setBizCode(mDetailInfo.getBizCode());
        // 01 办理业务 02 退订业务
        productInfo.setOprCode(value);
        orderBusiParams.setProdunctInfo(productInfo);

        if ("01".equals(value)) {
            OrderManager.getInstance().request(this, 1070, "orderBusiInfo", orderBusiParams);
        } else if ("02".equals(value)) {
            OrderManager.getInstance().request(this, 1080, "orderBusiInfo", orderBusiParams);
        }
    }

    /**
     * First step of handling a main plan: queries change info for the new plan id under 1041; the
     * success branch in onReceiverNotify then calls mainPlan.
     */
    private void mainPlanInfo() {
        // 套餐ID
        MainPlanInfoBusiParam params = new MainPlanInfoBusiParam();
        params.setPlanId(mBunessCode);// 新的主套餐ID
        PlanQueryManager.getInstance().request(DetailActivity.this, 1041, "getPlanQryInfoChanged", params);
    }

    /**
     * Second step: sends the change under 1090 with the new plan id and the newprodinfo from the
     * stored 1041 result, so mainBusiChangeInfo must already be set.
     */
    private void mainPlan() {
        // 更改主套餐
        ChangeMainPlanBusiParam params = new ChangeMainPlanBusiParam();
        params.setNewplanid(mBunessCode);
        params.setNewprodinfo(mainBusiChangeInfo.getNewprodinfo());
        PlanChangeManager.getInstance().request(DetailActivity.this, 1090, "changePlanQryInfo", params);
    }

    // 判断类型
    private String showTypeName(String standardType) {
        // Maps standard type codes "10" to "19" to the labels used in the generated rows; any
        // other code returns null.
        String name = null;
        if ("10".equals(standardType)) {
            name = "本地语音数量";
        } else if ("11".equals(standardType)) {
            name = "省内语音数量";
        } else if ("12".equals(standardType)) {
            name = "国内语音数量";
        } else if ("13".equals(standardType)) {
            name = "短信条数";
        } else if ("14".equals(standardType)) {
            name = "彩信条数";
        } else if ("15".equals(standardType)) {
            name = "本地闲时流量数量";
        } else if ("16".equals(standardType)) {
            name = "国内通用流量数量";
        } else if ("17".equals(standardType)) {
            name = "省内通用流量数量";
        } else if ("18".equals(standardType)) {
            name = "国内4G流量数量";
        } else if ("19".equals(standardType)) {
            name = "WLAN数量";
        }
        return name;
    }

    /**
     * Shows a confirmation dialog whose confirm action depends on mFlag; onReceiverNotify
     * dismisses the loading progress once a reply arrives.
     */
    private void showCommonDialog(String string) {
        final DeleteOprationDialog dialog = new DeleteOprationDialog(this, string, null);
        dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

            @Override
            public void onClick() {
                // Loading is shown before any branch runs, including the change branch, which
                // sends no request and closes the screen.
                showLoadingProgress(null);
                if (mFlag == CHANGE_MAIN_PACKAGE) {// 更改主套餐
                    // 游数埋点
                    YoushuUtil.onEventVersionNewScan(DetailActivity.this, "bus00000019");

                    // Change mode sends nothing: after the event it finishes with a slide
                    // transition, returning any result set earlier by the 1090 success.
                    finish();
                    overridePendingTransition(R.anim.onlinebusi_push_left_in, R.anim.onlinebusi_push_left_out);
                } else if (mFlag == PTRANSACTON_MAIN_PACKAGE) {// 办理主套餐
                    // 游数埋点
                    mainPlanInfo();
                    YoushuUtil.onEventVersionNewScan(DetailActivity.this, "bus00000017");
                } else if (mFlag == UNSUBSCRIBE_GENERAL_PACKAGE) {// 退订一般套餐
                    // 游数埋点
                    YoushuUtil.onEventVersionNewScan(DetailActivity.this, "bus00000018");
                    ptransactionPlan("02");
                } else if (mFlag == PTRANSACTON_GENERAL_PACKAGE) {// 办理一般套餐
                    // 游数埋点
                    ptransactionPlan("01");
                    YoushuUtil.onEventVersionNewScan(DetailActivity.this, "bus00000017");
                }
                // The dialog is closed only after the request for the current mode has been
                // dispatched.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Records event "bus00000020" through onEventVersionNewScan.
     */
    @Override
    protected void onFinish() {
        // 游数埋点
        YoushuUtil.onEventVersionNewScan(this, "bus00000020");
    }

}
