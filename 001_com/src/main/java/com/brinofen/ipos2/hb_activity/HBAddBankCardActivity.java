/*
 * Lets the user enter their own bank card number and name, checks the number, and asks the server
 * about that card before opening the card-details screen. On start it requests the list of banks
 * that can be added and shows the names of banks whose card type is not "1". Both input fields
 * re-check the card-number length to enable the next button. Server replies arrive in onDone,
 * routed by request key. Work that updates views goes through runCallFunctionInHandler to call,
 * using the ids declared here. A successful card query fills the shared bankInfor and starts
 * HBKJInputCardInformationActivity with it and the entered values.
 */
package com.brinofen.ipos2.hb_activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.HBQueryKJBankListReq;
import com.brinofen.ipos2.beans.req.HBQuicklyOneCardReqBean;
import com.brinofen.ipos2.beans.resp.GetMobileMessageResp;
import com.brinofen.ipos2.beans.resp.HBQueryKJBankListResp;
import com.brinofen.ipos2.beans.resp.HBQuicklyOneCardRespBean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.QueryCVV2KeyResp;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.ValidateUtil;
import com.brinofen.ipos2.view.BankCardEidtText;

import java.util.ArrayList;

public class HBAddBankCardActivity extends BaseActivity
{
	private String support;
	private Button addKjbankcard_return;
	private BankCardEidtText bankcardNo;
	private ImageView nameImg;
	private Button nextBtn;
	private TextView addbankcard_bankTips;
	private EditText addbankcard_userName;
	private TextView addbankcard_depositCard;
	private TextView addbankcard_realflgTips;
	/**
	 * deposit and credit hold the bank names from getCardList, split by CRDTYPE, as
	 * ArrayList.toString text such as "[A, B]"; only deposit is shown on screen.
	 */
	private String deposit;
	private String credit;
	private String RELFLG;
	/**
	 * Created on the first successful card query and reused afterwards, so each later query
	 * overwrites its fields; cardTypeJudgeMethod reads CRDTYPE from it and needs it to be set
	 * first.
	 */
	private KJRecItem bankInfor;// 保存查询返回的银行卡信息
	/**
	 * Message ids for call(): each initializer reads FIRST_VALUE and then increments it, so the
	 * three ids differ from one another.
	 */
	public final static int CARDBIN_SUCCESS	= FIRST_VALUE++;//快捷类查询卡BIN成功
	public final static int QUERYBANKLIST	= FIRST_VALUE++;// 查询快捷类列表
	public final static int MOBILEDETAIL	= FIRST_VALUE++;// 获取快捷银行预留手机号详细说明
	/**
	 * Amount text from the previous screen, sent with the card query and forwarded to the
	 * debit-card screen.
	 */
	private String SPLAMT;
	private String frompage="";
	/**
	 * Passed on to the next screen as "KJType"; it stays 0 here.
	 */
	private int KJType = 0;
	private double ordAmt = 0;// 订单金额
	@Override
	protected void findViews()
	{
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_addkjbankcard"));
		
		bankcardNo = (BankCardEidtText) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_cardnoEdit"));
		nameImg = (ImageView) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_name_img"));
		nextBtn = (Button) findViewById(Resource.getResourceByName(mIdClass, "addkjbankcard_next"));
		addbankcard_bankTips = (TextView) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_bankTips"));
		addbankcard_userName = (EditText) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_userName_edit"));
		addbankcard_realflgTips = (TextView) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_realflgTips"));
		addKjbankcard_return = (Button) findViewById(Resource.getResourceByName(mIdClass, "addKjbankcard_return"));
		addbankcard_depositCard = (TextView) findViewById(Resource.getResourceByName(mIdClass, "addbankcard_depositCard"));
		
		findViewById(Resource.getResourceByName(mIdClass, "userInfo")).setVisibility(View.GONE);
		addbankcard_realflgTips.setVisibility(View.GONE);
	}

	@Override
	protected void addAction()
	{
		// 返回键
		addKjbankcard_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
				
		// 添加按钮
		nextBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
					// The button only becomes clickable once judgedEdit accepts the card-number
					// length.
					cardNoJudge();				
			}
		});

		// 监听用户名输入框
		addbankcard_userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers call judgedEdit, so the button state follows the card-number
                // length whichever field changes.
                judgedEdit();
            }
        });
		
		 // 监听卡号输入框
		bankcardNo.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				judgedEdit();
			}
			
		});

		nameImg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showRemindDialog("为了您的账户资金安全，只能添加持卡人的银行卡");
			}
		});

	}

	private void showRemindDialog(String msg)
	{
		MessageDialog dialog = new MessageDialog(HBAddBankCardActivity.this, 
				getResources().getString(Resource.getResourceByName(mStringClass, "common_tips")),
				msg, new View.OnClickListener()
				{

					@Override
					public void onClick(View arg0)
					{
						
					}
				}, "我知道了");
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * @方法名称 judgedEdit()
	 * @描述  判断卡号长度是否合理
	 * @return void
	 */
	private void judgedEdit()
	{
		String cardNo = bankcardNo.getBankCardNo();
		// The range 15 to 20 is inclusive: 16 digits enables the button, while 14 or 21 disables
		// it.
		if (cardNo.length() >= 15 && cardNo.length() <= 20)
		{
			nextBtn.setEnabled(true);
		}
		else
		{
			nextBtn.setEnabled(false);
		}
	}

	@Override
	protected void initData()
	{
		try
		{
			// If reading the extra throws, for example when there are no extras, SPLAMT falls back
			// to "0". If the extras exist but lack the key, getString returns null and SPLAMT
			// stays null.
			SPLAMT = getIntent().getExtras().getString("SPLAMT");// 接收上个界面获取的SPLAMT
		}
		catch (Exception e)
		{
			SPLAMT = "0";
		}
		addbankcard_bankTips.setText("请填写您本人的银行卡信息");
		frompage = getIntent().getExtras().getString("fromPage");
		// The button starts disabled until judgedEdit sees a valid length. The bank list request
		// then runs under a progress dialog that onDone closes.
		nextBtn.setEnabled(false);
		getBankListReq();
	}

	/**
	 * @方法名称 onDone(ResponseBean responseBean)
	 * @param responseBean
	 * @return
	 * @see com.brinofen.ipos2.sys.BaseActivity#onDone(com.brinofen.ipos2.sys.ResponseBean)
	 */
	@Override
	public boolean onDone(ResponseBean responseBean)
	{
		Global.debug("ondone");
		// Every reply closes the progress dialog first, whichever request it answers.
		cancelProgressDialog();
		// When the base class has already handled the reply, this returns false and none of the
		// branches below run.
		if (super.onDone(responseBean))
		{
			return false;
		}
		else
		{
			// 查询可添卡列表
			if (responseBean.getRequestKey().equals("801223"))
			{
				if (responseBean.isOk())
				{
					HBQueryKJBankListResp resp = (HBQueryKJBankListResp) responseBean;
					getCardList(resp.getKtRecItems());
					RELFLG = resp.getRELFLG();
					// deposit is filled by getCardList before the QUERYBANKLIST call puts it on
					// screen.
					runCallFunctionInHandler(QUERYBANKLIST, null);
					return true;
				}
				else
				{
					if(responseBean.getResponseMsg() != null)
						showMessageDialog(responseBean.getResponseMsg());
					else
						showMessageDialog("查询可绑银行卡列表失败");
					return true;
				}
			}// 查询银行卡信息
			else if ("801570".equals(responseBean.getRequestKey()))
			{
				if (responseBean.isOk())
				{
					HBQuicklyOneCardRespBean resp = (HBQuicklyOneCardRespBean) responseBean;
					querySuccessMethod(resp);
					return true;
				}
				else
				{
					showMessageDialog(responseBean.getResponseMsg());
					return true;
				}
			}
			// 获取加密公钥
			else if (responseBean.getRequestKey().equals("801590"))
			{
				if(responseBean.isOk() )
				{
					QueryCVV2KeyResp resp = (QueryCVV2KeyResp) responseBean;
					cardTypeJudgeMethod(resp);
				}
				else
				{
					showMessageDialog("获取加密公钥失败");
				}
			}
			//查询预留手机号说明
			else if(responseBean.getRequestKey().equals("801215"))
			{
				if(responseBean.isOk())
				{
					GetMobileMessageResp resp=(GetMobileMessageResp) responseBean;
					runCallFunctionInHandler(MOBILEDETAIL, new Object[]{resp.getCapcorgDetail()});
				}
				else
				{
					showMessageDialog("获取快捷银行预留手机号说明失败");
				}
			}
			// The 801590 and 801215 branches, and unknown keys, end here with false. The 801223
			// and 801570 branches return true on both success and failure.
			return false;
		}
	}

	/**
	 * @see com.brinofen.ipos2.sys.BaseActivity#call(int, java.lang.Object[])
	 */
	@Override
	public void call(int id, Object[] objArray)
	{
		if (id == CARDBIN_SUCCESS)
		{
			// Clearing the field fires the text watcher, so judgedEdit disables the next button
			// again.
			bankcardNo.setText("");
		}else if(id == QUERYBANKLIST)
		{
			String str = "支持以下银行：\n"+deposit;
			addbankcard_depositCard.setText(str);
		}else if(id == MOBILEDETAIL)
		{
			String moreMsg = (String) objArray[0];
			if(moreMsg != null && moreMsg.length() > 0)
			{
				// 判断是否为多行内容
				if(moreMsg.contains("；"))
				{
					String[] msgs = moreMsg.split("；");
					Global.debug("moreMsg" + msgs);
					String divMsg = "";
					for(int i = 0; i < msgs.length; ++i)
					{
						divMsg += msgs[i] + "\n";
					}
					showRemindDialog(divMsg);
				}else
				{
					showRemindDialog(moreMsg);
				}
			}else
				showRemindDialog("为了您的账户资金安全，只能添加持卡人的银行卡");
		}
	}

	// 查询成功方法
	private void querySuccessMethod(HBQuicklyOneCardRespBean responseBean)
	{

		Global.debug("HBQuicklyOneCardRespBean "+responseBean);
		// Only the first query creates the object. Later queries overwrite the same instance field
		// by field.
		if (bankInfor == null)
			bankInfor = new KJRecItem();
		Global.debug("卡号:" +bankcardNo.getBankCardNo());
		bankInfor.setCRDNO(bankcardNo.getBankCardNo());
		bankInfor.setBNKAGRCD(responseBean.getBNKAGRCD());
		bankInfor.setBNKNO(responseBean.getBNKNO());
		bankInfor.setBANKNAME(responseBean.getBNKNM());
		bankInfor.setBNKMBLNO(responseBean.getBNKMBLNO());
		bankInfor.setSIGNFLG(responseBean.getSIGNFLG());
		bankInfor.setCRDTYPE(responseBean.getCRDTYPE());
		bankInfor.setMBLNO(responseBean.getMBLNO());
		bankInfor.setUSRNM(responseBean.getUSRNM());
		bankInfor.setUSRID(responseBean.getUSRID());
		bankInfor.setBNKINFFLG(responseBean.getBNKINFFLG());

		bankInfor.setUSRNMFLG(responseBean.getUSRNMFLG());
		bankInfor.setUSRIDFLG(responseBean.getUSRIDFLG());
		bankInfor.setUSRUPDFLG(responseBean.getUSRUPDFLG());
		bankInfor.setBNKMBLTYP(responseBean.getBNKMBLTYP());
		bankInfor.setEXPDTTYP(responseBean.getEXPDTTYP());
		bankInfor.setCVV2TYP(responseBean.getCVV2TYP());
		bankInfor.setCRDPROVTYP(responseBean.getCRDPROVTYP());

		bankInfor.setCRDCITYTYP(responseBean.getCRDCITYTYP());
		bankInfor.setFUNARGTYP(responseBean.getFUNARGTYP());
		bankInfor.setNCUFLG(responseBean.getNCUFLG());
		bankInfor.setKJFLG(responseBean.getKJFLG());
		bankInfor.setCOMPLETIONFLG(responseBean.getCOMPLETIONFLG());
	
		Global.debug("bankInfor "+bankInfor);

		// After copying, this always opens the debit-card input screen, whatever CRDTYPE the reply
		// carries; the credit screen is only reached through cardTypeJudgeMethod.
		gotoDepositInputCardInfor();

	}

	// 获取银行列表
	private void getCardList(ArrayList<KJRecItem> list)
	{
		// A null list returns early and leaves deposit and credit as they were, which is null on
		// the first reply.
		if(list == null)
			return;
		ArrayList<String> dd = new ArrayList<String>();
		ArrayList<String> dc = new ArrayList<String>();
		for (KJRecItem k : list)
		{

			// Only CRDTYPE "1" counts as credit; any other value, including null, adds the name to
			// the deposit list.
			if ("1".equals(k.CRDTYPE))
				dc.add(k.BANKNAME);
			else
				dd.add(k.BANKNAME);
		}

		// 去除重复的银行名称
		for (int i = 0; i < dc.size(); i++)
		{
			for (int j = i + 1; j < dc.size(); j++)
			{
				if (dc.get(i).equals(dc.get(j)))
				{
					dc.remove(j);
					j--;
				}
			}
		}

		for (int i = 0; i < dd.size(); i++)
		{
			for (int j = i + 1; j < dd.size(); j++)
			{
				if (dd.get(i).equals(dd.get(j)))
				{
					dd.remove(j);
					j--;
				}
			}
		}

		// ArrayList.toString gives text like "[A, B]", which call shows after the "支持以下银行："
		// heading.
		deposit = dd.toString();
		credit = dc.toString();
	}

	// 查询可添卡列表
	public void getBankListReq()
	{

		showProgressDialog("获取银行列表中...");
		HBQueryKJBankListReq req = new HBQueryKJBankListReq();
		// addProcess sends the request, and the reply comes back through onDone in the "801223"
		// branch.
		addProcess(req);
	}

	// 卡号判断
	private void cardNoJudge()
	{
		String bankCardNumber = bankcardNo.getBankCardNo();

		String userName = addbankcard_userName.getText().toString();
		// 失败，可直接用字符串取返回信息
		String issusscss = ValidateUtil
				.checkPayOrderMsgForKJSavingCard(bankCardNumber);

		boolean bankverifyScCess = ValidateUtil
				.checkBankCardNumInfo(bankCardNumber);

		// Only "" and a single space count as empty. Tests run in order: empty, then the number
		// check, which also clears the field, then the returned message; only when all pass is the
		// query sent.
		if ("".equals(bankCardNumber) || " ".equals(bankCardNumber))
		{
			showToastText("银行卡号不能为空");
		}
		else if (!bankverifyScCess)
		{

			showToastText("请您输入有效的15-20位银行卡号");
			bankcardNo.setText("");
		}
		else if (!"ok".equals(issusscss))
		{

			showMessageDialog(issusscss);
		}
		else
		{

			sendIsQuickRequest(bankCardNumber);
		}
	}

	// 发送是否快捷银行请求
	private void sendIsQuickRequest(String bankCardNo)
	{
		showProgressDialog("查询银行卡信息中...");
		HBQuicklyOneCardReqBean req1 = new HBQuicklyOneCardReqBean();
		req1.setBankCardNo(bankCardNo);
		// OPRMARK is "1" when the app's current function is tiedCard and "3" otherwise; ORDTYP is
		// always "11".
		if (IPOSApplication.STORE_BEAN.functionType == Global.FunctionType.tiedCard)
			req1.setOPRMARK("1");
		else
			req1.setOPRMARK("3");
		req1.setORDTYP("11");
		req1.setSPLAMT(SPLAMT);
		addProcess(req1);
	}

	/**
	 * @方法名称 cardTypeJudgeMethod(QueryCVV2KeyResp quickPubResp)
	 * @描述 保存加密公钥并按卡类型跳转
	 * @return void
	 */
	private void cardTypeJudgeMethod(QueryCVV2KeyResp quickPubResp)
	{

		// 保存快接类公钥及跳转下一页
		if (quickPubResp.isOk() && quickPubResp.getQuickPubKey() != null)
		{
			Global.CVV2_PK = quickPubResp.getQuickPubKey();
			// CRDTYPE "0" opens the debit path; any other value, including null, opens the credit
			// path.
			if ("0".equals(bankInfor.CRDTYPE))
			{
				Global.debug("借记卡");
				gotoDepositInputCardInfor();// 去借记卡输入银行卡信息页面
			}
			else
			{
				gotoCreditInputCardInfor();
			}
		}
		else
		{
			showToastText("获取加密公钥失败");
		}

	}

	// 去快捷类借记卡输入银行卡信息页面
	private void gotoDepositInputCardInfor()
	{
		// Both paths open the same activity. The debit path also passes SPLAMT, while the credit
		// path does not. The card number travels both inside bankInfor as CRDNO and as
		// "bankcardNo".
		Intent intent = new Intent(this, HBKJInputCardInformationActivity.class);
		intent.putExtra("bankInfor", bankInfor);
		intent.putExtra("bankcardNo", bankcardNo.getBankCardNo());
		intent.putExtra("userName", addbankcard_userName.getText().toString());
		intent.putExtra("KJType", KJType);
		intent.putExtra("SPLAMT", SPLAMT);
		intent.putExtra("support", support);
		startActivity(intent);
	}

	// 去快捷类贷记卡输入银行卡信息页面
		private void gotoCreditInputCardInfor()
		{
			Intent intent = new Intent(this, HBKJInputCardInformationActivity.class);
			intent.putExtra("bankcardNo", bankcardNo.getBankCardNo());
			intent.putExtra("bankInfor", bankInfor);
			intent.putExtra("userName", addbankcard_userName.getText().toString());
			intent.putExtra("KJType", KJType);
			intent.putExtra("support", support);
			startActivity(intent);
		}
	/**
	 * 实现直接按返回键回退到上一次的activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key closes the screen directly and returns false, without passing the event to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.finish();
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	//--------确认放弃支付对话框--------------
		@Override
		public void onBackPressed() {
			showGiveupDialog();
		}
		/**
		 * On confirm, result code "2001" goes to payResultCall when one is registered; otherwise
		 * it is stored in the ResultManager singleton. The activity is then finished and
		 * Global.exit is called.
		 */
		private void GiveupDialog()
		{	
			ConfirmDialog unlockDialog = new ConfirmDialog(this,"提示", "确认放弃支付？", new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					ResultManager mResultManager_fail=new ResultManager();
					if(IPOSApplication.payResultCall != null)
					{
						mResultManager_fail.setResult(new ResultBean("2001"));
						IPOSApplication.payResultCall.payResult(mResultManager_fail.getResult());
					}
					else
						ResultManager.getInstance().setResult(new ResultBean("2001"));
					finish();
					Global.exit();
				}		
			},null
			);
			unlockDialog.show();
		}
}
