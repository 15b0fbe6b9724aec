/*
 * Shows an order header (amount, goods name, order id) above a list of payment rows and turns the
 * row the user picks into a pay type on the shared order, then starts FlashActivity. initData
 * reads the init response from the intent and sets gateway flags on IPOSApplication.STORE_BEAN.
 * initSuccessMethod then either moves on at once or requests the bound cards. onDone handles each
 * reply by its request key: it marks each card as enabled or not, splits the cards into two lists
 * and posts Load_WebView. Later UI work goes through runCallFunctionInHandler and is dispatched by
 * ID in call(). Most state is shared with other screens through STORE_BEAN and Global.
 */
package com.brinofen.ipos2.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.adapter.WG_BankItem_Adapter;
import com.brinofen.ipos2.beans.BindBankBean;
import com.brinofen.ipos2.beans.req.GetBindBankListReq;
import com.brinofen.ipos2.beans.req.InitReqBean;
import com.brinofen.ipos2.beans.req.RemoveBankCard;
import com.brinofen.ipos2.beans.resp.BindBankListResp;
import com.brinofen.ipos2.beans.resp.InitRespbean;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.BNKNOWITHNAME;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.ImageUtil;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.StringUtil;
import com.brinofen.ipos2.util.TextUtils;
import com.brinofen.ipos2.util.ValidateUtil;
import com.brinofen.ipos2.view.RunTextView;

import java.util.ArrayList;
import java.util.List;

public class WCYMWebActivity extends BaseActivity {

	/**
	 * Preference file and key where isFirstEnter records the STORE_BEAN.VERSION for which the
	 * guide screen was last shown.
	 */
	private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
	private static final String SHAREDPREFERENCES_NAME = "my_pref";

	/**
	 * 刷新最新版本
	 */
	private static final int FLASH_SHOW_UPDATE = FIRST_VALUE++;

	/**
	 * 解绑银行卡成功
	 */
	public static final int REMOVE_CARD_SUCCESS = FIRST_VALUE++;

	/**
	 * banlist改变
	 */
	public static final int SHOW_BANKLIST_CHANGE = FIRST_VALUE++;

	/**
	 * 显示删除银行卡
	 */
	public static final int SHOW_REMOVE_CARD = FIRST_VALUE++;

	/**
	 * 显示公告动画
	 */
	public static final int SHOW_NOTICE_ANIM = FIRST_VALUE++ ;

	/**
	 * Each notify ID takes FIRST_VALUE and then increments it when its initializer runs;
	 * Load_WebView is an instance field, so its initializer runs once per activity instance rather
	 * than once per class.
	 */
	private static final int SET_SHOW_BANKLIST = FIRST_VALUE++;
	/**
	 * Request code passed to startActivityForResult when the contact picker is opened.
	 */
	private int OPENCONTACTS = 1;
	private final int Load_WebView = FIRST_VALUE++;

	/**
	 * Created only in loadBankList; the SHOW_BANKLIST_CHANGE handling dereferences it, so that
	 * message assumes loadBankList has already run with a non-empty list.
	 */
	private WG_BankItem_Adapter adp;
	private RelativeLayout notice_bg;
	private RunTextView notice_content;
	private WebView jc_webview;
	private TextView foot_view_text;
	private ImageView foot_view_img;
	/**
	 * Inflated without a parent and added as the list header, so list position 0 is this header
	 * and both item listeners subtract one to index showbankList.
	 */
	private View headView;

	/**
	 * bankList holds every card from the 801223 reply, and the two lists below split it by
	 * isEnable; showbankList is what the adapter shows, and it is cleared and refilled in place so
	 * the reference given to the adapter stays the same object.
	 */
	private BindBankListResp bankListResp;
	private List<BindBankBean> bankList;

	private List<BindBankBean> support_bankList;

	private List<BindBankBean> no_support_bankList;

	private List<BindBankBean> showbankList;

	/**
	 * False gives the collapsed list (at most two supported cards plus a TYPE 4 toggle row); true
	 * lists every card; SET_SHOW_BANKLIST flips it.
	 */
	private boolean isChecked = false;

	private ListView bank_list_view;

	private Button back;
	private TextView hebao_id, hebao_name, hebao_prices;

	private String supportWGKJ;
	/**
	 * The card chosen by long press, kept across the confirm dialog, the 801571 request and the
	 * REMOVE_CARD_SUCCESS handling.
	 */
	private BindBankBean removeBean;
	private InitRespbean initRespBean;

	/**
	 * Time of the last accepted item click, used to drop clicks that come less than 1000 ms apart.
	 */
	private long lasttime = 0;

	private String jsonBankList;

	private int cardCount = 4;

	@Override
	protected void findViews() {
		// Header widgets are looked up on headView rather than on the activity, because headView
		// has no parent until loadBankList adds it to the list.
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_payment_choosen"));
		bank_list_view = (ListView) findViewById(Resource.getResourceByName(
				mIdClass, "bank_list"));
		headView = (LinearLayout) LayoutInflater.from(this).inflate(Resource.getResourceByName(mLayoutClass, "wg_payment_headview"), null);
		hebao_prices = (TextView) headView
				.findViewById(Resource.getResourceByName(mIdClass,
						"hebao_prices"));
		hebao_name = (TextView) headView.findViewById(Resource
				.getResourceByName(mIdClass, "hebao_name"));
		hebao_id = (TextView) headView.findViewById(Resource.getResourceByName(
				mIdClass, "hebao_id"));
		back = (Button) headView.findViewById(Resource.getResourceByName(mIdClass, "back"));
		notice_bg = (RelativeLayout) findMyViewById(headView, Resource.getResourceByName(mIdClass, "notice_bg"));
		notice_content = (RunTextView) findMyViewById(headView, Resource.getResourceByName(mIdClass, "notice_content"));
	}

	@Override
	protected void onResume() {
		// Reapplies the stored init response to application state on every resume, once initData
		// has set it.
		if(initRespBean!=null){
			IPOSApplication.initSuccessVariableAssignmentsMethod(initRespBean);
		}

		// With a bank limit list, the banner shows those banks' names and animates in while
		// Global.isShowNotice is set; without one the banner stays hidden.
		if( IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank() != null){
			if(Global.isShowNotice){
				runCallFunctionInHandler(SHOW_NOTICE_ANIM, null);
			}
			notice_content.setText(BNKNOWITHNAME.getBankName(IPOSApplication.STORE_BEAN.orderBean.getLimit_Bank()));
		}else{
			notice_bg.setVisibility(View.GONE);
		}
		super.onResume();
	}

	private void setImage(final int position) {
		// Fetches only when the card has no bitmap yet but does have a URL, so later calls after a
		// removal skip images that are already loaded.
		if (bankList.get(position).getImage() == null
				&& bankList.get(position).getImageURL() != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// This runs off the UI thread. It asks once for the bitmap and, if one comes
						// back, sends the redraw through the handler, not straight to the adapter.
						Bitmap bitmap = ImageUtil.getThumbImage(bankList
								.get(position).getImageURL(),
								WCYMWebActivity.this);
						if (bitmap == null) {
							return;
						}
						// The bitmap is stored on the bean itself, where the adapter's next redraw
						// can pick it up.
						bankList.get(position).setImage(bitmap);
						runCallFunctionInHandler(SHOW_BANKLIST_CHANGE, null);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();

		}
	}

	@Override
	protected void addAction() {
		// Hiding the banner also clears Global.isShowNotice, so onResume will not animate it in
		// again until payMent sets the flag.
		findMyViewById(notice_bg, Resource.getResourceByName(mIdClass, "notice_cancel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notice_bg.setVisibility(View.GONE);
				Global.isShowNotice = false;
			}
		});
		bank_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// Example: a click at 5000 ms is accepted and stored; one at 5600 is dropped; one
				// at 6100 is accepted. The time is stored before the header check, so a header tap
				// also starts the window.
				if (System.currentTimeMillis() - lasttime < 1000)
					return;
				else
					lasttime = System.currentTimeMillis();
				final int id1 = position -1;
				if (id1 < 0)
					return;

				Global.debug("id:" + id1 + ";+支付方式:"+2);

				// TYPE 1 (card) sends "114" with the bean, but only if the card is enabled; 2
				// sends "111", 3 sends "115", 0 sends "112", and 4 toggles the expanded list.
				if (showbankList.get(id1).getTYPE() == 1) {
					if (showbankList.get(id1).isEnable())
					payMent("114",showbankList.get(id1));
				} else if(showbankList.get(id1).getTYPE() == 2){
					payMent("111", null);
				}else if(showbankList.get(id1).getTYPE() == 3){
					payMent("115", null);
				}else if(showbankList.get(id1).getTYPE() == 0){
					payMent("112", null);
				} else if (showbankList.get(id1).getTYPE() == 4) {
					runCallFunctionInHandler(SET_SHOW_BANKLIST, null);
				}
			}
		});

		bank_list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only TYPE 1 rows offer removal; returning true for every non-header row consumes
				// the long press so no click follows it.
				int id1 = position -1;
				if (id1 < 0)
					return false;
				if (showbankList.get(id1).getTYPE() == 1) {
					runCallFunctionInHandler(SHOW_REMOVE_CARD,
							new Object[] { showbankList.get(id1) });
				}
				return true;
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same give-up dialog as the hardware back key in onKeyDown.
				showGiveupDialog();
			}
		});
	}

	/**
	 * 提供给js调用
	 * */
	@JavascriptInterface
	public void payMent(String payCode, BindBankBean bindBankBean) {
		Global.debug("支付方式:"+payCode);
		// Only the saved-card code "114" leaves the notice flag as it is.
		if(!"114".equals(payCode)){
			Global.isShowNotice = true;
		}
		// First stage: 111 becomes 113 for authenticated or no-password-login users, otherwise 0;
		// 112 becomes 1 and clears the stored phone and card number; 114 becomes 1 and stores the
		// card's details; 115 becomes 0; 113 and any other code pass through.
		if("111".equals(payCode)){
			if(IPOSApplication.STORE_BEAN.isAuthentication || IPOSApplication.STORE_BEAN.isCanNoPwdLogin){
				payCode = "113";
			}else{
				payCode = "0";
			}
		}else if("112".equals(payCode)){
			payCode = "1";
			IPOSApplication.STORE_BEAN.orderBean.setBnkmbl("");
			IPOSApplication.STORE_BEAN.orderBean.setBnkcardno("");
		}else if("113".equals(payCode)){

		}else if("114".equals(payCode)){
			payCode = "1";
			IPOSApplication.STORE_BEAN.orderBean.setBnkmbl(bindBankBean.getBNKMBLNO());
			IPOSApplication.STORE_BEAN.orderBean.setBnkcardno(bindBankBean.getCAPCRDNO());
			// The order gets a new bean carrying only the last four digits, bank name, card type
			// and card number, not the list item itself.
			BindBankBean bean = new BindBankBean();
			bean.setBanklast4num(bindBankBean.getBanklast4num());
			bean.setBankname(bindBankBean.getBankname());
			bean.setCrdtype(bindBankBean.getCrdtype());
			bean.setCAPCRDNO(bindBankBean.getCAPCRDNO());
			IPOSApplication.STORE_BEAN.orderBean.setBean(bean);
		}else if("115".equals(payCode)){
			payCode = "0";
		}

		// Second stage: any code other than 0 and 113 becomes 1 if gateway pay is allowed, 112 if
		// only supportWCYM is set, and stays as it is if neither flag is set. Example: TYPE 0
		// sends 112, stage one gives 1, and with supportWCYM true and isCanGateWayPay false it
		// ends as 112.
		if(payCode.equals("0") || payCode.equals("113")){
		}else{
			if(IPOSApplication.STORE_BEAN.supportWCYM && IPOSApplication.STORE_BEAN.isCanGateWayPay){
				payCode = "1";
			}else if(IPOSApplication.STORE_BEAN.supportWCYM && !IPOSApplication.STORE_BEAN.isCanGateWayPay){
				payCode = "112";
			}else if(!IPOSApplication.STORE_BEAN.supportWCYM && IPOSApplication.STORE_BEAN.isCanGateWayPay){
				payCode = "1";
			}
		}
		// Reset before dispatch; only the 113 branch sets it back to true.
		IPOSApplication.STORE_BEAN.useAccountByAuth = false;
		// 0 and 113 set pay type 0 and leave through goToFlashActivity; 1 sets pay type 4 and 112
		// stores "112" itself, and both clear the bank name and number; any other code changes
		// nothing and starts nothing.
		if ("0".equals(payCode)) {
			IPOSApplication.STORE_BEAN.orderBean.setPayType(Global.CONSTANTS_PAYTYPE_0);
			goToFlashActivity();
		}else if("113".equals(payCode)){
			IPOSApplication.STORE_BEAN.orderBean.setPayType(Global.CONSTANTS_PAYTYPE_0);
			IPOSApplication.STORE_BEAN.useAccountByAuth = true;
			goToFlashActivity();
		}else if ("1".equals(payCode)) {
			IPOSApplication.STORE_BEAN.orderBean.setPayType(Global.CONSTANTS_PAYTYPE_4);
			IPOSApplication.STORE_BEAN.orderBean.setBnknm(null);
			IPOSApplication.STORE_BEAN.orderBean.setBnkno(null);
			goToWGBankListActivity();
		} else if ("112".equals(payCode)) {
			IPOSApplication.STORE_BEAN.orderBean.setPayType(payCode);
			IPOSApplication.STORE_BEAN.orderBean.setBnknm(null);
			IPOSApplication.STORE_BEAN.orderBean.setBnkno(null);
			goToWGBankListActivity();
		}
	}

	private String getIdNumByPwd(String IdNums) {
		String Idstr = "";
		if (IdNums == null || IdNums.equals("")) {
			return "";
		}
		// Keeps the first three and last four characters and stars the rest. Example:
		// "abcdefghijk" (11 chars) gives count 7; i runs from 3 to 6, adding four stars, so the
		// result is "abc****hijk". A non-empty input shorter than four characters makes
		// subSequence throw.
		int count = IdNums.length() - 4;
		StringBuffer sb = new StringBuffer(IdNums.substring(0, 3));
		for (int i = 3; i < count; i++) {
			sb.append("*");
		}
		sb.append(IdNums.subSequence(IdNums.length() - 4, IdNums.length()));
		Idstr = sb.toString();
		return Idstr;
	}

	@Override
	protected void initData() {
		final Intent intent = getIntent();
		// Only when the extras carry "initRespBean" does the header fill and the card request
		// start; otherwise only the guide and no-payment checks run.
		if (intent != null && intent.getExtras() != null) {
			Bundle data = intent.getExtras();
			if(data.containsKey("initRespBean")){
				initRespBean = (InitRespbean) data.getSerializable("initRespBean");
				hebao_prices.setText("¥"
						+ TextUtils.getMoneyAsStr(initRespBean.getOrderAmt()));
				hebao_name.setText(initRespBean.getGoodsNm());
				hebao_id.setText(initRespBean.getCmpayOrderId());
				// isSupportWGKJ also writes the STORE_BEAN gateway flags. Running it before
				// initSuccessMethod means those flags are set before onDone uses them to mark the
				// cards.
				if(isSupportWGKJ(initRespBean)){
					supportWGKJ = "1";
				}else{
					supportWGKJ = "0";
				}
				initSuccessMethod(initRespBean);
			}
		}

		// 显示引导页
		IPOSApplication.STORE_BEAN.hasMorenPament = true;
		// isFirstEnter stores the current VERSION, so the guide opens once per VERSION value.
		if (isFirstEnter(this, getClass().getName())) {
			startActivity(new Intent(this, LeadingActivity.class));
		}
		// When all seven support flags are false there is nothing to pay with, and the dialog's
		// only button calls Global.exit.
		if (!IPOSApplication.STORE_BEAN.merchantSupportWCYMForDebit
				&& !IPOSApplication.STORE_BEAN.merchantSupportWCYMForCredit
				&& !IPOSApplication.STORE_BEAN.supportKJForDebit
				&& !IPOSApplication.STORE_BEAN.supportKJForCredit
				&& !IPOSApplication.STORE_BEAN.supportCountMoney
				&& !IPOSApplication.STORE_BEAN.supportWCYM && !IPOSApplication.STORE_BEAN.isCanGateWayPay) {
			new MessageDialog(this, "", "无可用支付方式", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Global.exit();
				}
			}, "确认").show();
		}

	}

	@Override
	public boolean onDone(ResponseBean bean) {
		// Dismisses the progress dialog first; the base class then gets the first chance to handle
		// the reply. Returns true for 700000 and 801223, and false for 801571 and any other key.
		cancelProgressDialog();
		if (!super.onDone(bean)) {
			if (bean.getRequestKey().equals("700000")) {
				if (bean.isOk()) {
					initSuccessMethod((InitRespbean) bean);

					Global.debug("orderBean   " + bean);

				} else {
					showMessageDialog(bean.getResponseMsg());
				}
				return true;
			} else if (bean.getRequestKey().equals("801223")) {
				// showbankList is first created here, so setShowBankList, which clears it, must
				// not run before the first 801223 reply.
				showbankList = new ArrayList<BindBankBean>();
				bankListResp = (BindBankListResp) bean;

				bankList = bankListResp.getBankList();
				if(bankList==null){
					bankList = new ArrayList<BindBankBean>();
				}

				String[] arr = IPOSApplication.STORE_BEAN.orderBean
						.getLimit_Bank();
				for (BindBankBean ban : bankList) {

					// With neither WCYM nor gateway pay allowed, every card is disabled.
					if (!IPOSApplication.STORE_BEAN.supportWCYM && !IPOSApplication.STORE_BEAN.isCanGateWayPay) {
						ban.setEnable(false);
						continue;
					}
					// A card is enabled when its Bnkno matches an entry of the limit array; a null
					// or empty array enables every card. Example: with {"A","B"}, a card with
					// Bnkno "B" is enabled and one with "C" is disabled.
					boolean isenable = false;
					// 当限制支付银行个数为空时，所有银行都可用

					if (arr != null && arr.length > 0) {
						for (String s : arr) {
							if (ban.getBnkno().equals(s)) {
								isenable = true;
								break;
							}
						}
						if (isenable)
							ban.setEnable(true);
						else
							ban.setEnable(false);
					} else {
						ban.setEnable(true);
					}
				}
				setImage();
				no_support_bankList = new ArrayList<BindBankBean>();
				support_bankList = new ArrayList<BindBankBean>();
				// Each sublist keeps the order in which the cards came back in the reply.
				for (BindBankBean ban : bankList) {
					if(ban.isEnable()){
						support_bankList.add(ban);
					}else{
						no_support_bankList.add(ban);
					}
				}
				// Building the rows and creating the adapter are deferred to call() via
				// Load_WebView.
				runCallFunctionInHandler(Load_WebView, null);
				return true;

			} else if (bean.getRequestKey().equals("801571")) {
				if(bean.isOk()){
					// On success, REMOVE_CARD_SUCCESS removes removeBean from the lists and
					// redraws; on failure the server message is shown.
					runCallFunctionInHandler(REMOVE_CARD_SUCCESS, null);
				} else{
					showMessageDialog(bean.getResponseMsg());
				}
			}
		}
		return false;

	}

	private void setImage() {
		// Starts one background fetch per card that still lacks a bitmap.
		for (int i = 0; i < bankList.size(); i++) {
			setImage(i);
		}
	}

	@Override
	public void call(int notifyID, Object[] param) {
		// The base class handles the ID first; this method then dispatches on the notify IDs
		// declared above.
		super.call(notifyID, param);
		if(notifyID == FLASH_SHOW_UPDATE){
			goToFlashInInit();
		}else if (notifyID==Load_WebView) {
			// Builds the display rows first, then attaches the header and the adapter.
			setShowBankList();
			loadBankList();
		}else if (notifyID == SHOW_BANKLIST_CHANGE){
			adp.notifyDataSetChanged();
			bank_list_view.postInvalidate();
		}else if(notifyID == SHOW_REMOVE_CARD){
			// The confirm button sends a RemoveBankCard request with operation type "1", the
			// gateway flag, the order session and the card's agreement, mobile and card numbers;
			// the reply comes back to onDone under 801571. The cancel button does nothing.
			removeBean = (BindBankBean) param[0];
            new ConfirmDialog(WCYMWebActivity.this, getResources().
			getString(Resource.getStringByName(getApplicationContext(), "authenticationactivity_prompt")), "确认删除该银行卡?",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RemoveBankCard removeReq = new RemoveBankCard();
                    removeReq.setOPRTYP("1");
					removeReq.setIS_WG(true);
                    removeReq.setOrderSession(IPOSApplication.STORE_BEAN.orderBean.getOrderSessionId());
                    removeReq.setBNKAGRCD(removeBean.getBNKAGRCD());
                    removeReq.setBNKMBLNO(removeBean.getBNKMBLNO());
					removeReq.setCAPCRDNO(removeBean.getCAPCRDNO());
                    WCYMWebActivity.this.showProgressDialog("正在解绑银行卡");
                    addProcess(removeReq);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();

		}else if(notifyID == REMOVE_CARD_SUCCESS){
			// Removes the card from all three source lists, then rebuilds the rows and redraws;
			// setImage fetches only for the cards that still lack a bitmap.
			bankList.remove(removeBean);
			if(support_bankList.indexOf(removeBean) != -1){
				support_bankList.remove(removeBean);
			}
			if(no_support_bankList.indexOf(removeBean) != -1){
				no_support_bankList.remove(removeBean);
			}
			setImage();
			setShowBankList();
			runCallFunctionInHandler(SHOW_BANKLIST_CHANGE, null);

		}
		else if(notifyID == SET_SHOW_BANKLIST){
			// Both branches rebuild and redraw; the only difference is the new value of isChecked.
			if(isChecked){
				isChecked = false;

				setShowBankList();
				runCallFunctionInHandler(SHOW_BANKLIST_CHANGE, null);
			}else{
				isChecked = true;

				setShowBankList();
				runCallFunctionInHandler(SHOW_BANKLIST_CHANGE, null);

			}
		} else if(notifyID == SHOW_NOTICE_ANIM){
			// Animates only when the banner is not already visible, so a repeat resume does not
			// restart the animation.
			if(notice_bg.getVisibility() == View.GONE || notice_bg.getVisibility() == View.INVISIBLE){
				Animation showAnim = AnimationUtils.loadAnimation(this, Resource.getAnimByName(getApplicationContext(), "show_notice_anim"));
				notice_bg.startAnimation(showAnim);
				notice_bg.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initSuccessMethod(InitRespbean reb) {
		// Stored first because getBindBankList reads the order id from initRespBean. An Existnew
		// of "2" goes to FlashActivity and finishes this screen; any other value, including null,
		// requests the bound cards.
		this.initRespBean = reb;
		Global.debug("initRespbean:" + reb);
		if (null != reb.getExistnew() && !"".equals(reb.getExistnew())
				&& "2".equals(reb.getExistnew())) {
			// 由Handler调用，跳转后结束当前Activity
			runCallFunctionInHandler(FLASH_SHOW_UPDATE,
					new Object[] { reb });
		} else {
			getBindBankList(true);
		}
	}

	private void setShowBankList() {
		// Rows are beans whose TYPE picks the click action: 0 is the generic bank-card row, 3 the
		// other-account row (added only for no-password login), and 4 the expand/collapse row.
		showbankList.clear();

		BindBankBean account = new BindBankBean();
		account.setTYPE(2);

		BindBankBean anotheraccount = null;

		BindBankBean bank = new BindBankBean();
		bank.setBankname("银行卡支付");
		bank.setTYPE(0);

        if (IPOSApplication.STORE_BEAN.isCanNoPwdLogin) { // 免密登录用户
			account.setBankname("使用账户" + (getIdNumByPwd(IPOSApplication.STORE_BEAN.authenticationPhone)) + "支付");
			anotheraccount = new BindBankBean();
			anotheraccount.setTYPE(3);
			anotheraccount.setBankname("其它和包账户支付");
		}

		// Expanded with WCYM or gateway pay: supported cards, unsupported cards, the generic row,
		// then the other-account row. Without either: the other-account row first, then the cards,
		// and no generic row.
		if (isChecked) {
			if (bankList.size() > 0) {
				// The generic row is relabelled as "other bank card" once the user has any bound
				// card.
				bank.setBankname("其它银行卡支付");
			}

			if (IPOSApplication.STORE_BEAN.supportWCYM || IPOSApplication.STORE_BEAN.isCanGateWayPay) {
				showbankList.addAll(support_bankList);
				if(no_support_bankList!=null){
					showbankList.addAll(no_support_bankList);
				}
				showbankList.add(bank);
				if (anotheraccount != null) {
					showbankList.add(anotheraccount);
				}
			} else {
				if (anotheraccount != null) {
					showbankList.add(anotheraccount);
				}
				showbankList.addAll(support_bankList);
				if(no_support_bankList!=null){
					showbankList.addAll(no_support_bankList);
				}
			}
		} else {

			if (IPOSApplication.STORE_BEAN.supportWCYM || IPOSApplication.STORE_BEAN.isCanGateWayPay) {

				// Collapsed view: at most the first two supported cards, or the generic row when
				// none are supported. Example: three supported cards show only the first two.
				if (support_bankList.size() >= 2) {
					showbankList.addAll(support_bankList.subList(0, 2));
				} else {
					if(support_bankList.size()==0){
						showbankList.add(bank);
					}else{
						showbankList.addAll(support_bankList);
					}
				}

			}

			// The toggle row appears when any card exists or the user is authenticated.
			if (bankList.size() > 0 || IPOSApplication.STORE_BEAN.isAuthentication) {
				BindBankBean it = new BindBankBean();
				it.setTYPE(4);
				showbankList.add(it);
			}

		}

	}

	private void getBindBankList(boolean isInput) {
		showProgressDialog("加载中...");
		GetBindBankListReq lreq = new GetBindBankListReq();
		// 获取绑定银行卡
		lreq.setMBLNO(IPOSApplication.STORE_BEAN.orderBean.getUserToken());
		lreq.setORDNO(initRespBean.getCmpayOrderId()); // 订单号
		addProcess(lreq);
	}

	@SuppressLint("NewApi")
	private void loadBankList() {
		// The header and adapter are attached only when there is at least one row to show.
		if(showbankList.size()>0){
			Global.debug("银行卡列表数目:" + showbankList.size());
			adp = new WG_BankItem_Adapter(showbankList, this);
			bank_list_view.addHeaderView(headView);
			bank_list_view.setAdapter(adp);
		}

	}

	private void sendInitRequest() {
		showProgressDialog("加载中...");
		// Clears the session id before the init request. The order session is added only for MERC
		// or SWT order types, or for business type "1" or "2".
		IPOSApplication.STORE_BEAN.SESSION_ID = null;
		// 先进行初始化
		InitReqBean reqbean = new InitReqBean();
		reqbean.setOrderType(IPOSApplication.STORE_BEAN.orderBean.getOrderType());
		if (Global.CONSTANTS_ORDERTYPE_MERC.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
				|| Global.CONSTANTS_ORDERTYPE_SWT.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
				|| "1".equals(IPOSApplication.STORE_BEAN.orderBean.getBusinessType())
				|| "2".equals(IPOSApplication.STORE_BEAN.orderBean.getBusinessType())) {
			reqbean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
			reqbean.setOrderSession(IPOSApplication.STORE_BEAN.orderBean.getOrderSessionId());
		} else {
			reqbean.setOrdNo(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
		}
		addProcess(reqbean);
	}

	/**
	 * 支持网关快捷支付
	 */
	private boolean isSupportWGKJ(InitRespbean rep) {

		// Reads the characters at indexes 5 and 6 of getPayWayGW as the debit and credit flags;
		// any value other than "0" counts as support. Example: "00000100" gives debit "1" and
		// credit "0", so debit is supported, credit is not, gateway pay is allowed and the method
		// returns true. A value of 7 characters or fewer disables gateway pay and leaves both
		// flags unchanged.
		String debit = "0";
		String credit = "0";
		boolean isSupport = false;
		if (rep.getPayWayGW() != null && rep.getPayWayGW().length() > 7 ) {
			debit = rep.getPayWayGW().substring(5, 6);
			credit = rep.getPayWayGW().substring(6, 7);

			if (debit.equals("0")) {

				IPOSApplication.STORE_BEAN.supportDebitKJ = false;
			} else {

				IPOSApplication.STORE_BEAN.supportDebitKJ = true;
			}
			if (credit.equals("0")) {

				IPOSApplication.STORE_BEAN.supportCreditKJ = false;
			} else {

				IPOSApplication.STORE_BEAN.supportCreditKJ = true;
			}

			if (debit.equals("0") && credit.equals("0")) {
				IPOSApplication.STORE_BEAN.isCanGateWayPay = false;
				isSupport = false;
			} else {

				IPOSApplication.STORE_BEAN.isCanGateWayPay = true;
				isSupport = true;
			}
		} else {
			IPOSApplication.STORE_BEAN.isCanGateWayPay = false;
		}

		return isSupport;
	}

	private void goToFlashInInit() {
		cancelProgressDialog();
		// Same extras as goToFlashActivity, but also finishes this activity, so the update path
		// does not return here.
		Intent intent = new Intent(this, FlashActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("initRespBean", initRespBean);
		bundle.putString("from","FROM_WCYM");
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	private void goToFlashActivity() {
		cancelProgressDialog();
		// Dismisses the progress dialog, then starts FlashActivity while this screen stays in the
		// back stack.
		Intent intent = new Intent(this, FlashActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("initRespBean", initRespBean);
		bundle.putString("from","FROM_WCYM");
		intent.putExtras(bundle);
		startActivity(intent);
	}

    private void goToWGBankListActivity() {
        // Sends the same extras as goToFlashActivity but leaves any progress dialog open.
        Intent intent = new Intent(this, FlashActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("from", "FROM_WCYM");
		bundle.putSerializable("initRespBean", initRespBean);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void goToWGBankInfoActivity() {
		Intent intent = new Intent(this, FlashActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("from","FROM_WCYM");
		bundle.putSerializable("initRespBean", initRespBean);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private boolean isFirstEnter(Context context, String className) {
		// className is only checked for null or empty. Returns true, and records VERSION, whenever
		// the stored value differs from it case-insensitively, including the first run, when the
		// stored value defaults to "".
		if (context == null || className == null
				|| "".equalsIgnoreCase(className))
			return false;
		// 取得上次记录的版本号
		String mResultStr = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).getString(
				KEY_GUIDE_ACTIVITY, "");
		if (IPOSApplication.STORE_BEAN.VERSION.equalsIgnoreCase(mResultStr))
			return false;
		else {
			SharedPreferences sp = getSharedPreferences(SHAREDPREFERENCES_NAME,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(KEY_GUIDE_ACTIVITY, IPOSApplication.STORE_BEAN.VERSION);
			editor.commit();
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		// Back is consumed and opens the give-up dialog instead of closing the screen; every other
		// key goes to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			bRet = true;
			showGiveupDialog();
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}

	/**
	 * 供网页调用的接口
	 */
	public class WebAppInterface {

		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}

		/**
		 * 显示等待对话框
		 */
		@JavascriptInterface
		public void showWaitDialog() {

			showProgressDialog("请稍候...");

		}

		/**
		 * 选择联系人
		 */
		@JavascriptInterface
		public void openContacts() {
			// Opens the system contact picker; the result comes back with request code
			// OPENCONTACTS.
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, OPENCONTACTS);
		}

		/**
		 * 通过号码获取联系人名称
		 */
		@JavascriptInterface
		public void getContactNameByPhoneNumber(String phoneNum) {
			String name = StringUtil.getContactNameByPhoneNumber(mContext,
					phoneNum);
			if (name != null) {
				// Names of four characters or fewer pass unchanged. A longer name whose first
				// character is Chinese becomes "*" plus its last two characters. A non-Chinese
				// name longer than six becomes its first six characters plus "*", so "abcdefgh"
				// becomes "abcdef*"; a non-Chinese name of five or six characters is kept.
				if (name.length() > 4) {
					boolean isChinese = false;
					String chin = name.substring(0, 1);
					if (name.length() > 6) {
						isChinese = ValidateUtil.isChinese(chin);
						if (!isChinese) {
							name = name.substring(0, 6) + "*";
						} else {
							name = "*"
									+ name.substring(
											name.length() - 2, name
													.length());
						}
					} else {
						isChinese = ValidateUtil.isChinese(chin);
						if (isChinese) {
							name = "*"
									+ name.substring(
											name.length() - 2, name
													.length());
						}

					}

				}
				// 转义后再拼入脚本，防止联系人名称中的引号破坏脚本
				String escapedName = name.replace("\\", "\\\\").replace("'", "\\'");
				// Backslashes are doubled before quotes are escaped, so the backslashes added in
				// front of quotes are not doubled again; for example, O'Neil reaches setName as
				// O\'Neil.
				jc_webview.loadUrl("javascript:setName('" + escapedName + "')");
			}
		}
	}

}
