/*
 * Shows one quick-pay card passed in by the previous screen and lets the user unbind it. initData
 * reads the serialized card from the intent and fills in the name, card type, masked number, sign
 * date, limits, bank logo and a background chosen by bank name. Unbinding runs in a fixed order. A
 * confirm dialog opens the password page for a result, and a success result from that page queues
 * the removal request. onDone then handles the reply keyed 801572 by returning REMOVE_BANKCARDSUCC
 * to the caller and closing the screen.
 */
package com.brinofen.ipos2.hb_activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.activity.InputPassWordActivity;
import com.brinofen.ipos2.beans.req.RemoveBankCard;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;

/** 快捷卡详情 */
public class HBBankCardDetailActivity extends BaseActivity {
	private TextView bankcard_remove;// 解绑银行卡
	private Button back;// 返回
	/**
	 * Set in initData from the "bankCard" extra; sendRemoveCardReq later reads the card's ids from
	 * it, so it has to be loaded before any unbind.
	 */
	private KJRecItem bankCard;// 当前的快捷卡详细信息

	@Override
	protected void findViews() {
		// The layout and view ids are resolved by string name through Resource, so these strings
		// must match the resource names exactly.
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_bankcard_detail"));
		back = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"back"));
		bankcard_remove = (TextView) findViewById(Resource.getResourceByName(
				mIdClass, "bankcard_remove"));
	}

	@Override
	protected void addAction() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 快捷卡解绑
		bankcard_remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog only gates the flow: its positive listener opens the password page,
				// and its negative listener does nothing, so the card stays bound.
				new ConfirmDialog(
						HBBankCardDetailActivity.this,
						getResources()
								.getString(
										Resource.getStringByName(
												getApplicationContext(),
												"authenticationactivity_prompt")),
						"确认解绑该银行卡吗？", new View.OnClickListener() { // 删除快捷卡
							public void onClick(View v) {
								goToRemoveCard();
							}
						}, new View.OnClickListener() {// 不删除快捷卡
							public void onClick(View v) {
							}
						}).show();
			}
		});
	}

	@Override
	protected void initData() {
		// 接收从上一个activity传送来的快捷卡信息
		bankCard = (KJRecItem) getIntent().getSerializableExtra("bankCard");

		TextView bankcard_name_tv = (TextView) findViewById(Resource
				.getIdByName(Global.context.getApplicationContext(),
						"bankcard_name"));// 银行名称
		TextView bankcard_type_tv = (TextView) findViewById(Resource
				.getIdByName(Global.context.getApplicationContext(),
						"bankcard_type"));// 卡类型(借记卡or信用卡)
		TextView bankcard_num_tv = (TextView) findViewById(Resource
				.getIdByName(Global.context.getApplicationContext(),
						"bankcard_num"));// 银行卡号后四位
		ImageView bankcard_img = (ImageView) findViewById(Resource
				.getIdByName(Global.context.getApplicationContext(),
						"bankcard_img"));// 卡图片
		TextView bankcard_d_tv = (TextView) findViewById(Resource
				.getIdByName(Global.context.getApplicationContext(),
						"bankcard_d"));// 绑定日期
		TextView bankcard_e_tv = (TextView) findViewById(Resource
				.getIdByName(Global.context.getApplicationContext(),
						"bankcard_e"));// 最高限额
		TextView bankcard_db = (TextView) findViewById(Resource.getIdByName(
				Global.context.getApplicationContext(), "bankcard_db"));// 单笔限额
		TextView bankcard_mr = (TextView) findViewById(Resource.getIdByName(
				Global.context.getApplicationContext(), "bankcard_mr"));// 每日限额
		TextView bankcard_my = (TextView) findViewById(Resource.getIdByName(
				Global.context.getApplicationContext(), "bankcard_my"));// 每月限额

		// These row containers are shown or hidden together with their value views, so an absent
		// limit removes its whole row and not just the number.
		LinearLayout bankcard_my_li = (LinearLayout) findViewById(Resource
				.getResourceByName(mIdClass, "bankcard_my_li"));
		LinearLayout bankcard_mr_li = (LinearLayout) findViewById(Resource
				.getResourceByName(mIdClass, "bankcard_mr_li"));
		LinearLayout bankcard_db_li = (LinearLayout) findViewById(Resource
				.getResourceByName(mIdClass, "bankcard_db_li"));
		LinearLayout bankcard_e_li = (LinearLayout) findViewById(Resource
				.getResourceByName(mIdClass, "bankcard_e_li"));

		// 设置银行卡信息
		if (bankCard != null) {

			String name = bankCard.getBANKNAME();
			bankcard_name_tv.setText(name);
			// 单笔限额
			if (bankCard.getPAYLMTSTR1() != null) {
				// Each limit is shown as "：" + value + "元", e.g. PAYLMTSTR1 "5000" gives "：5000元";
				// a null value hides both the text and its row.
				bankcard_db.setText("：" + bankCard.getPAYLMTSTR1() + "元");// 单笔金额
				bankcard_db.setVisibility(View.VISIBLE);
				bankcard_db_li.setVisibility(View.VISIBLE);
			} else {
				bankcard_db.setVisibility(View.GONE);
				bankcard_db_li.setVisibility(View.GONE);
			}
			// 每日限额
			if (bankCard.getPAYLMTSTR2() != null) {
				bankcard_mr.setText("：" + bankCard.getPAYLMTSTR2() + "元");// 每日金额
				bankcard_mr.setVisibility(View.VISIBLE);
				bankcard_mr_li.setVisibility(View.VISIBLE);
			} else {
				bankcard_mr.setVisibility(View.GONE);
				bankcard_mr_li.setVisibility(View.GONE);
			}

			// 每月限额
			if (bankCard.getPAYLMTSTR3() != null) {
				bankcard_my.setText("：" + bankCard.getPAYLMTSTR3() + "元");// 每月金额
				bankcard_my.setVisibility(View.VISIBLE);
				bankcard_my_li.setVisibility(View.VISIBLE);
			} else {
				bankcard_my.setVisibility(View.GONE);
				bankcard_my_li.setVisibility(View.GONE);
			}

			// 3个限额为空时才直接显示总最大限额
			if ((bankCard.getPAYLMTSTR1() == null)
					&& (bankCard.getPAYLMTSTR2() == null)
					&& (bankCard.getPAYLMTSTR3() == null)) {

				if (bankCard.getPAYLMTSTR() == null) {
					bankcard_e_tv.setVisibility(View.GONE);
					bankcard_e_li.setVisibility(View.GONE);
				} else {
					bankcard_e_tv.setText("：" + bankCard.getPAYLMTSTR() + "");// 总金额
					bankcard_e_tv.setVisibility(View.VISIBLE);
					bankcard_e_li.setVisibility(View.VISIBLE);
				}
			} else {
				// If any specific limit is present, the overall value text is hidden.
				bankcard_e_tv.setVisibility(View.GONE);
			}

			// Only an 8-character SIGNDT is split 4-2-2 with dashes, e.g. "12345678" becomes
			// "1234-56-78"; any other length is shown as it is, and null shows empty text.
			if (bankCard.getSIGNDT() == null
					|| bankCard.getSIGNDT().length() != 8) {// 签约日期
				if (bankCard.getSIGNDT() != null) {
					bankcard_d_tv.setText(bankCard.getSIGNDT());
				} else {
					bankcard_d_tv.setText("");
				}
			} else {
				bankcard_d_tv.setText(bankCard.getSIGNDT().substring(0, 4)
						+ "-" + bankCard.getSIGNDT().substring(4, 6) + "-"
						+ bankCard.getSIGNDT().substring(6, 8));
			}
			// 卡类型
			if (bankCard.getCRDTYPE().equals("0")) {
				bankcard_type_tv.setText("储蓄卡");
			} else {
				bankcard_type_tv.setText("信用卡");
			}
			// The tail digits get a fixed masked prefix, e.g. BNKNOLAST "1234" shows "**** ****
			// **** 1234".
			bankcard_num_tv.setText("**** **** **** " + bankCard.getBNKNOLAST());// 银行卡号后四位

			// The logo drawable is looked up by the lowercased BNKNO; a result of -1 means no
			// match and leaves the layout's default image.
			if (Resource.getDrawableByName(Global.context
					.getApplicationContext(), bankCard.BNKNO.toLowerCase()) != -1) {
				bankcard_img.setImageResource(Resource.getDrawableByName(
						Global.context.getApplicationContext(),
						bankCard.BNKNO.toLowerCase()));
			}

			RelativeLayout bank_re = (RelativeLayout) findViewById(Resource
					.getIdByName(Global.context.getApplicationContext(),
							"bank_re"));
			// 按银行名称设置卡片背景
			if (name.equals("中国邮政银行") || name.equals("中国农业银行")
					|| name.equals("民生银行") || name.equals("江西银行")
					|| name.equals("农村信用合作社") || name.equals("江苏江朗农村商业银行")
					|| name.equals("重庆银行")) {
				bank_re.setBackgroundResource(Resource.getDrawableByName(
						Global.context.getApplicationContext(),
						"bankcard_bg_2"));
			} else if (name.equals("东营市银行") || name.equals("江苏省农村信用合作社")
					|| name.equals("平安银行") || name.equals("青海银行")
					|| name.equals("日照银行") || name.equals("驻马店银行")
					|| name.equals("光大银行") || name.equals("包商银行")
					|| name.equals("哈尔滨银行")) {
				bank_re.setBackgroundResource(Resource.getDrawableByName(
						Global.context.getApplicationContext(),
						"bankcard_bg_4"));
			} else if (name.equals("厦门银行") || name.equals("渤海银行")
					|| name.equals("汉口银行") || name.equals("建设银行")
					|| name.equals("江苏银行") || name.equals("交通银行")
					|| name.equals("兰州银行") || name.equals("浦发银行")
					|| name.equals("齐鲁银行") || name.equals("河北银行")
					|| name.equals("乌鲁木齐银行") || name.equals("广州顺德农商银行")) {
				bank_re.setBackgroundResource(Resource.getDrawableByName(
						Global.context.getApplicationContext(),
						"bankcard_bg_3"));
			}

		}

	}

	@Override
	public boolean onDone(ResponseBean bean) {
		// Dismisses the progress dialog from sendRemoveCardReq before any branch, so both the
		// error path and the success path clear it.
		cancelProgressDialog();

		// When the base class reports the response as handled, nothing more is done here.
		if (super.onDone(bean)) {
		} else {

			// Only the unbind reply is handled. On success, the REMOVE_BANKCARDSUCC result makes
			// HBBankCardListActivity reload its list once this screen closes. On failure the
			// screen stays open and shows the server message.
			if ("801572".equals(bean.getRequestKey())) {
				if (bean.isOk()) {
					showToastText("银行卡解绑成功");
					setResult(BaseActivity.REMOVE_BANKCARDSUCC);

					HBBankCardDetailActivity.this.finish();

				} else {
					Global.debug("弹出报错提示款");
					showMessageDialog(bean.getResponseMsg());
				}
			}

		}
		// Returns false whichever branch ran.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so only the result code decides whether the removal
		// request is sent.
		if (resultCode == ACTIVITYFORRESULT_RESULT_SUCCESS) { // 如果是从支付密码页面返回的
			// 发送解绑银行卡请求
			sendRemoveCardReq();
		}

	}

	/** 移除银行卡 */
	private void goToRemoveCard() {
		// Opens the password page for a result; fromPage tells that page which screen called it,
		// and its answer arrives in onActivityResult.
		Intent intent = new Intent(HBBankCardDetailActivity.this,
				InputPassWordActivity.class);
		intent.putExtra("fromPage", Global.HBBankCardDetailActivity);// 跳转到输入密码输入页面
		startActivityForResult(intent, BaseActivity.REMOVE_BANKCARD);
	}

	private void sendRemoveCardReq() {
		showProgressDialog("正在解绑银行卡...");
		RemoveBankCard req = new RemoveBankCard();

		// Cards with bank pay type "1" are identified by CAPCRDNO with operation type "1"; all
		// others are identified by BNKAGRCD with type "0".
		if ("1".equals(bankCard.getBankPayType())) {
			req.setCAPCRDNO(bankCard.getCAPCRDNO());
			req.setOPRTYP("1");
		} else {
			req.setBNKAGRCD(bankCard.BNKAGRCD);
			req.setOPRTYP("0");
		}
		req.setBNKMBLNO(bankCard.BNKMBLNO);
		// The payment password is read from the shared STORE_BEAN, so it has to be set there
		// before this request is built.
		req.setPAYPWD(IPOSApplication.STORE_BEAN.usePayPsw);
		// addProcess hands the request off; onDone checks replies keyed 801572 for the outcome.
		addProcess(req);
	}

}
