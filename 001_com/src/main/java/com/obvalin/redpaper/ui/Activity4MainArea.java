/*
 * Runs the wallet home screen: a cash balance, a flow balance, a three-column grid of entrance
 * tiles and an action-bar popup menu. onCreate calls initData, initView and initWidgetListener in
 * that order, because the adapter wraps the list built in initData and the listeners use the popup
 * menu created there. Each onResume re-requests both balances, and each request retries once. The
 * fetched values are kept in mMoneyAmount and mFlow, which onClick forwards to the detail screens.
 * The bank-card tile first requests a token, then registers a result callback and hands off to
 * HebaoSDK.
 */
package com.obvalin.redpaper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;
import com.obvalin.redpaper.bean.BeanEntranceInfo;
import com.obvalin.redpaper.bean.CallbackForHebao;
import com.obvalin.redpaper.bean.Response4HBCashToken;
import com.obvalin.redpaper.bean.Response4MyAvailableFlow;
import com.obvalin.redpaper.hebao.HebaoReslutCode;
import com.obvalin.redpaper.hebao.HebaoSDK;
import com.obvalin.redpaper.hebao.callback.MyCallBack;
import com.obvalin.redpaper.hebao.callback.MyPayBack;
import com.obvalin.redpaper.hebao.callback.RPPayCallback;
import com.obvalin.redpaper.network.RPResponseCode;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.MyImageLoaderUtils;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.redpaper.utils.XmlUtils;
import com.obvalin.redpaper.views.ActivityPopUpMenu;
import com.obvalin.redpaper.views.XGridView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity4MainArea extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RP_SDK_Activity4MainArea";
    private LinearLayout mLayoutCash;
    private LinearLayout mLayoutFlow;
    private TextView     mTvCashBalance;       // 现金余额
    private TextView     mTvFlowBalance;       // 流量余额
    private XGridView    mGridView;            // 入口区域

    private CommonAdapter<BeanEntranceInfo> mAdaper;

    private ActivityPopUpMenu mPopupMenu;

    private String mLoginUserName;             // 当前的用户

    private List<BeanEntranceInfo> mEntranceList;
    /**
     * Both start at -1 to mean "not fetched yet"; onClick only forwards a balance when it is above
     * zero.
     */
    private double mMoneyAmount = -1;
    private int mFlow = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_main_area);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing 0 marks the first attempt; a failed attempt re-enters with 1, which is the last
        // try.
        getMoneyAmount(0);
        getAvailableFlowInfo(0);

        // Runs again after a successful cash fetch, so entrances that become available after
        // onCreate still get shown.
        updateEntranceList();
    }

    private void init() {
        initData();
        initView();
        initWidgetListener();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Kept only so it can be forwarded to the flow screen in onClick.
            mLoginUserName = intent.getStringExtra("Current_login_UserName");
        }

        actionBarTitle.setText(getString(R.string.red_sdk_common_wallet));
        actionBarHelp.setVisibility(View.VISIBLE);
        mIvTitleRight.setImageResource(R.drawable.rp_main_menu_actionbar);

        // The adapter holds this same list instance, so later addAll calls show up after
        // notifyDataSetChanged without creating a new adapter.
        mEntranceList = new ArrayList<BeanEntranceInfo>();
        List<BeanEntranceInfo> list = UrlParamsUtils.getmEntranceList();
        if (list != null && list.size() > 0) {
            mEntranceList.addAll(list);
        }

        // 补齐空白项，使每行满3个
        int size = mEntranceList.size();
        // With zero entries nothing is padded and the grid stays empty. For example, 5 entries
        // give takeAway 2, so one blank bean is added and the total is 6. With 6 entries takeAway
        // is 0 and nothing is added.
        if (size > 0) {
            int takeAway = (size % 3);
            LogF.e(TAG, "initData takeAway = " + takeAway);
            if (takeAway > 0) {
                for (int i = 0; i < (3-takeAway); i++) {
                    BeanEntranceInfo beanInfo = new BeanEntranceInfo();
                    mEntranceList.add(beanInfo);
                }
            }
        }

        mPopupMenu = new ActivityPopUpMenu(this);
    }

    private void initView() {
        mLayoutCash = (LinearLayout)findViewById(R.id.lv_cash_area);
        mLayoutFlow = (LinearLayout)findViewById(R.id.lv_flow_area);
        mTvCashBalance = (TextView)findViewById(R.id.tv_cash_balance);
        mTvFlowBalance = (TextView)findViewById(R.id.tv_flow_balance);

        mGridView = (XGridView)this.findViewById(R.id.id_gridView);
        mAdaper = new CommonAdapter<BeanEntranceInfo>(this, mEntranceList, R.layout.rp_item_main_area){

            @Override
            public void convert(ViewHolder helper, BeanEntranceInfo item) {
                TextView name = (TextView) helper.getView(R.id.id_tv_name);
                ImageView avatar = (ImageView) helper.getView(R.id.id_iv_avatar);
                // Tiles missing a name or picture, such as the blank fillers, are set INVISIBLE
                // rather than GONE, so they still take up their cell and the row stays aligned.
                if (!TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.picurl)) {
                    name.setVisibility(View.VISIBLE);
                    avatar.setVisibility(View.VISIBLE);
                    name.setText(item.name);
                    MyImageLoaderUtils.getImageLoader(Activity4MainArea.this).displayImage(item.picurl, avatar, UIUtils.getAreaBusinessImageConfig());
                } else {
                    name.setVisibility(View.INVISIBLE);
                    avatar.setVisibility(View.INVISIBLE);
                }
            }
        };
        mGridView.setAdapter(mAdaper);

        // These defaults go through setText, so they only apply when the layout left the views
        // empty.
        setText(mTvCashBalance, getString(R.string.red_sdk_rmb_unit) + "0.00");
        setText(mTvFlowBalance, "0" + getString(R.string.red_sdk_send_per_unit));
    }

    private void initWidgetListener() {
        actionBarHelp.setOnClickListener(this);
        mLayoutCash.setOnClickListener(this);
        mLayoutFlow.setOnClickListener(this);

        // 对gridview的点击事件
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes mEntranceList directly, since the adapter shows that same
                // list. Filler tiles have whatever type a new BeanEntranceInfo holds, and a type
                // matching none of the strings below does nothing.
                BeanEntranceInfo beanInfo = mEntranceList.get(position);
                if ("redbag".equals(beanInfo.type)) {
                    BuryingPointUtil.buryintPoint(Activity4MainArea.this, "RED_WALLET_ENTRANCE_FLOW_PACKET_CLICK");
                    intent.setClass(Activity4MainArea.this, RPFlowReceiveSendActivity.class);
                    startActivity(intent);
                } else if ("cashbag".equals(beanInfo.type)) {
                    BuryingPointUtil.buryintPoint(Activity4MainArea.this, "RED_WALLET_ENTRANCE_CASH_PACKET_CLICK");
                    intent.setClass(Activity4MainArea.this, Activity4CashReceiveSend.class);
                    startActivity(intent);
                } else if ("hejubao".equals(beanInfo.type)) {
                    BuryingPointUtil.buryintPoint(Activity4MainArea.this, "RED_WALLET_ENTRANCE_HEJUBAO_CLICK");
                    // The Hejubao entrance opens its own skipurl in the in-app browser instead of
                    // a native screen.
                    RPBrowserActivity.getInstance(mContext, beanInfo.skipurl, "和聚宝", true);
                } else if("activitylist".equals(beanInfo.type)) {
                    BuryingPointUtil.buryintPoint(Activity4MainArea.this, "RED_WALLET_ENTRANCE_ACTIVITY_CENTER_CLICK");
                    intent.setClass(Activity4MainArea.this, RPActivityCenterActivity.class);
                    startActivity(intent);
                } else if ("bankcard".equals(beanInfo.type)) {
                    BuryingPointUtil.buryintPoint(Activity4MainArea.this, "RED_WALLET_ENTRANCE_BANK_CARD_CLICK");
                    gotoBankCard();
                }
            }
        });

        // The order of these strings fixes the positions that onMenuClick switches on: 0 is
        // records, 1 is payment manager, 2 is help.
        String[] items = { getString(R.string.red_sdk_transaction_record), getString(R.string.red_sdk_payment_manager), getString(R.string.red_sdk_help_center) };
        mPopupMenu.setItems(items, new ActivityPopUpMenu.OnMenuItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMenuClick(position);
            }
        });
        mPopupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied when the menu is opened in onClick, however the
                // popup is closed.
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * index counts attempts: 0 allows one retry and 1 falls back to a zero display. Each failed
     * attempt shows a toast, so two failures show two toasts.
     */
    private void getMoneyAmount(final int index) {
        DataManager.getMoneyAmount(this, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Success needs all three checks: isResponseRight, code 10000 and a non-null
                // resp_msg. Any other case falls through to the retry or fallback below.
                if (RPResponseCode.isResponseRight(response)) { // PASS
                    try {
                        LogF.d(TAG, "getAvailableMoney response = " + response.toString());
                        Gson gson = new Gson();
                        Response4MyAvailableFlow flowInfo = gson.fromJson(response.toString(), Response4MyAvailableFlow.class);
                        if (flowInfo.code == 10000 && flowInfo.resp_msg != null) {
                            mMoneyAmount = flowInfo.resp_msg.moneyAmount;
                            // The success path writes the text directly and skips the guarded
                            // setText, so a fresh value always replaces what is shown.
                            mTvCashBalance.setText(getString(R.string.red_sdk_rmb_unit) + flowInfo.resp_msg.moneyAmount);
                            // A successful response also refills the entrance grid if it is still
                            // empty at this point.
                            updateEntranceList();
                            return;
                        }
                    } catch (JsonSyntaxException e) {
                        LogF.e(TAG, "getAvailableMoney JsonSyntaxException = ", e);
                    }
                }

                if (index > 0) {
                    // Because setText only fills an empty view, this fallback keeps any amount an
                    // earlier resume already displayed instead of resetting it to 0.00.
                    setText(mTvCashBalance, getString(R.string.red_sdk_rmb_unit) + "0.00");
                } else {
                    getMoneyAmount(index+1); // retry
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogF.e(TAG, "getAvailableMoney error = " + error.getMessage());
                // Clears DataManager's retry state before this screen does its own single retry.
                DataManager.clearRetryMap();
                UIUtils.showToast(Activity4MainArea.this, Activity4MainArea.this.getClass().getName(), getString(R.string.bad_network));
                if (index > 0) {
                    setText(mTvCashBalance, getString(R.string.red_sdk_rmb_unit) + "0.00");
                } else {
                    getMoneyAmount(index+1); // retry
                }
            }
        });
    }

    /**
     * Only acts when the list is completely empty. It appends the entries as they come, without
     * the filler padding that initData adds, and it leaves an already-filled list alone.
     */
    private synchronized void updateEntranceList() {
        if (mEntranceList.size() == 0) {
            List<BeanEntranceInfo> list = UrlParamsUtils.getmEntranceList();
            if (list != null && list.size() > 0) {
                mEntranceList.addAll(list);
            }
            mAdaper.notifyDataSetChanged();
        }
    }

    /**
     * Writes only when the view is currently empty. This lets the fallback paths supply a default
     * without overwriting a real value.
     */
    private void setText(TextView textView, String text) {
        String defaultText = textView.getText().toString();
        if (TextUtils.isEmpty(defaultText)) {
            textView.setText(text);
        }
    }

    private void getAvailableFlowInfo(final int index) {
        DataManager.getAvailableFlow(this, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Unlike the cash request, this one does not check a numeric code; a non-null
                    // resp_msg after isResponseRight is enough.
                    if (RPResponseCode.isResponseRight(response)) { // PASS
                        LogF.d(TAG, "getAvailableFlowInfo response = " + response.toString());
                        Gson gson = new Gson();
                        Response4MyAvailableFlow flowInfo = gson.fromJson(response.toString(), Response4MyAvailableFlow.class);
                        // Gson may return null for some inputs, so flowInfo is null-checked here,
                        // unlike in getMoneyAmount.
                        if (flowInfo != null && flowInfo.resp_msg != null) {
                            mFlow = flowInfo.resp_msg.flow;
                            mTvFlowBalance.setText(flowInfo.resp_msg.flow + getString(R.string.red_sdk_send_per_unit));
                            return;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    LogF.e(TAG, "getAvailableFlowInfo JsonSyntaxException = ", e);
                }
                // This uses the same one-retry scheme as getMoneyAmount: attempt 0 retries, and
                // attempt 1 shows "0" plus the unit if the view is empty.
                if (index > 0) {
                    setText(mTvFlowBalance, "0" + getString(R.string.red_sdk_send_per_unit));
                } else {
                    getAvailableFlowInfo(index+1); // retry
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the cash error path, this error is not logged; it only clears the retry
                // map and shows a toast.
                DataManager.clearRetryMap();
                UIUtils.showToast(Activity4MainArea.this, Activity4MainArea.this.getClass().getName(), getString(R.string.bad_network));
                if (index > 0) {
                    setText(mTvFlowBalance, "0" + getString(R.string.red_sdk_send_per_unit));
                } else {
                    getAvailableFlowInfo(index+1); // retry
                }
            }
        });
    }

    private void onMenuClick(int position) {
        switch (position) {
        case 0:
            BuryingPointUtil.buryintPoint(this, "RED_WALLET_TRANSACTION_RECORD_CLICK");
            // The transaction-record page is a hash route on the H5 base URL, with the phone
            // number and token added as query parameters after the fragment.
            RPBrowserActivity.getInstance(this, UrlParamsUtils.getH5Url() + "#transaction-record" + "?mbl_no=" + UrlParamsUtils.getMsisdn() 
                    + "&token=" + UrlParamsUtils.getToken());
            break;
        case 1:
            BuryingPointUtil.buryintPoint(this, "RED_WALLET_ENTRANCE_PAYMENT_MANAGER_CLICK");
            Intent intent = new Intent();
            intent.setClass(Activity4MainArea.this, RPPaymentMangerActivity.class);
            startActivity(intent);
            break;
        case 2:
            BuryingPointUtil.buryintPoint(this, "RED_WALLET_ENTRANCE_HELP_CLICK");
            RPBrowserActivity.getInstance(this, UrlParamsUtils.getH5Url() + "#help-center");
            break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.action_bar_help) {
            BuryingPointUtil.buryintPoint(this, "RED_WALLET_ENTRANCE_MORE_CLICK");
            // The menu is anchored below the action bar, and the window is dimmed until the
            // dismiss listener restores it.
            mPopupMenu.showTitleDown(actionbarView);
            setBackgroundAlpha(0.5f);
        } else if (id == R.id.lv_cash_area) {
            BuryingPointUtil.buryintPoint(this, "RED_WALLET_ENTRANCE_CLICK");
            Intent intent = new Intent();
            intent.setClass(Activity4MainArea.this, Activity4MainCash.class);
            // A zero balance is omitted along with the unfetched -1, so the cash screen gets no
            // extra in either case.
            if (mMoneyAmount > 0) {
                intent.putExtra("Extra_Current_Cash", mMoneyAmount);
            }
            startActivity(intent);
        } else if (id == R.id.lv_flow_area) {
            BuryingPointUtil.buryintPoint(this, "RED_WALLET_ENTRANCE_FLOW_CLICK");
            Intent flowIntent = new Intent();
            if (mFlow > 0) {
                flowIntent.putExtra("Extra_Current_Flow", mFlow);
            }
            // Only the flow screen gets the login user name that this activity received in its own
            // intent.
            flowIntent.putExtra("Current_login_UserName", mLoginUserName);
            flowIntent.setClass(Activity4MainArea.this, Activity4MainEntrance.class);
            startActivity(flowIntent);
        }
    }

    private void gotoBankCard() {
		// The dialog is dismissed first thing in both the response and error listeners, so it
		// closes on every network outcome.
		showLoadingDialog(R.string.dealing);
		DataManager.getHbTokenForMoneyImpl(this,
				7,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						dismissLoadingDialog();
						try {
							// Read before the success check so it can be shown in the failure
							// toast. If the key is missing, getString throws, and the outer catch
							// only logs it.
							String message = response.getString("message");
							if (RPResponseCode.isResponseRight(response)) {
								LogF.d(TAG, "gotoBankCard response = "
										+ response.toString());

								Gson gson = new Gson();
								Response4HBCashToken token = gson.fromJson(
										response.toString(),
										Response4HBCashToken.class);
								// The callback is registered on the MyPayBack singleton before
								// bankCardManager is called, so it is in place when the SDK
								// reports back. Each visit replaces the previous callback.
								MyPayBack
										.getInstance()
										.setMyCallBack(
												new MyCallBack() {

													@Override
													public void payResult(
															String resultValue) {
														LogF.e(TAG,
																"gotoBankCard payResult result = "
																		+ resultValue);
														try {
															// The SDK result arrives as XML. It is parsed into
															// CallbackForHebao objects from RESULT elements, and
															// only the first one's RESULT_CODE is passed to
															// HebaoReslutCode.
															List<Object> list = XmlUtils
																	.parse(resultValue,
																			CallbackForHebao.class,
																			"RESULT");
															if (list != null
																	&& list.size() >= 1) {
																CallbackForHebao callback = (CallbackForHebao) list
																		.get(0);
																if (callback != null) {
																	HebaoReslutCode
																			.callbackSuccess(callback.RESULT_CODE);
																}
															}
														} catch (Exception e) {
															LogF.e(TAG,
																	"gotoBankCard payResult Exception = ",
																	e);
														}
													}
												});
								// Launches the bank-card manager with the deserialized token. The
								// RPPayCallback is tagged with this screen's TAG.
								HebaoSDK.bankCardManager(
										Activity4MainArea.this,
										token,
										new RPPayCallback(TAG));
							} else {
								// A non-success response shows the server's message as a toast and
								// does not open the SDK.
								UIUtils.showToast(Activity4MainArea.this,
										Activity4MainArea.this.getClass()
												.getName(), message);
								return;
							}
						} catch (Exception e) {
							LogF.e(TAG, "gotoBankCard Exception = ", e);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLoadingDialog();
						// As with the balance requests, a network error clears the retry map and
						// shows the generic bad-network toast.
						DataManager.clearRetryMap();
						UIUtils.showToast(Activity4MainArea.this,
								Activity4MainArea.this.getClass().getName(),
								getString(R.string.bad_network));
					}
				});
	}
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
