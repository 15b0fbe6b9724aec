/*
 * Fetches the quick-payment bank list, sorts it into credit and debit lists and shows one list at
 * a time, chosen by the radio group. initData fills the order summary from STORE_BEAN, keeps the
 * payOrderReqBean and moneyNeedtoAdd extras, and sends the list request. onDone handles the
 * "801210" reply and posts the credit list to call through the handler. Tapping a bank routes by
 * BINDFLAG and SUPCRDTYP: a credit-card route first requests a CVV2 public key ("801590"), stores
 * it in Global.CVV2_PK and only then opens the credit form. Other routes open the debit form or
 * the signed-card SMS page, and every next page receives the same three extras.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.adapter.KJBankListAdapter;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.req.QueryCVV2KeyReq;
import com.brinofen.ipos2.beans.req.QueryKJBankListReq;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.QueryCVV2KeyResp;
import com.brinofen.ipos2.beans.resp.QueryKJBankListResp;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ValidateUtil;

import java.util.ArrayList;

/**
 * 快捷支付银行列表选择
 */
public class QueryKJBankListActivity extends BaseActivity {
	
	
	/**
	 * Takes the current FIRST_VALUE and increments it, giving call() a message code for the CVV2
	 * key reply.
	 */
	public final static int QUERY_CVV2_KEY_SUCCESS = FIRST_VALUE ++;
	
	private ListView kjBankList;
	
	private RadioGroup bankType;
	
	private RadioButton radioButtonDebit;
	
	private RadioButton radioButtonCredit;
	
	/**
	 * Starts true, matching the credit list that onDone posts first; the SUPCRDTYP "3" route reads
	 * it.
	 */
	private boolean isChooseCreditCard = true;
	/**订单信息*/
	private TextView textMerName,textAmout,textOrderNo;
	
	private KJBankListAdapter kjBankListAdapter;
	
	/**
	 * Both lists stay null until a successful bank-list reply fills them in onDone.
	 */
	ArrayList<KJRecItem> creditKJBankInfos = null;
	
	ArrayList<KJRecItem> debitKJBankInfos = null;
	
	private KJRecItem recItem;
	
	private PayOrderReqBean payOrderReqBean;
	
	private String moneyNeedtoAdd;


	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_bank_list"));
		
		kjBankList = (ListView) findViewById(Resource.getResourceByName(mIdClass, "kjbank_list_listview"));
		bankType = (RadioGroup) findViewById(Resource.getResourceByName(mIdClass, "bank_list_banktype"));
		radioButtonDebit = (RadioButton) findViewById(Resource.getResourceByName(mIdClass, "bank_list_debit_confrim"));
		radioButtonCredit = (RadioButton) findViewById(Resource.getResourceByName(mIdClass, "bank_list_credit_confrim"));
		textMerName = (TextView)findViewById(Resource.getResourceByName(mIdClass,"bank_list_shopName"));
		textAmout = (TextView)findViewById(Resource.getResourceByName(mIdClass,"bank_list_payAmout"));
		textOrderNo = (TextView)findViewById(Resource.getResourceByName(mIdClass,"bank_list_orderNo"));
	}

	@Override
	protected void addAction() {
		kjBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Kept in a field because the CVV2 reply handler and the goto methods read it
				// later; position indexes whichever list the adapter currently holds.
				recItem = kjBankListAdapter.getRecItems().get(position);
				// BINDFLAG "2" with SUPCRDTYP "2", or SUPCRDTYP "3" while the credit tab is
				// chosen, fetches the CVV2 key first; any other SUPCRDTYP opens the debit form,
				// and any other BINDFLAG opens the signed-card page. Both fields must be non-null
				// because equals is called on them.
				if(recItem.BINDFLAG.equals("2")) {
					/**2代表快捷信用卡*/
					if(recItem.SUPCRDTYP.equals("2")) {
						showProgressDialog("正在获取银行安全信息");
						addProcess(new QueryCVV2KeyReq(recItem.BNKNO,"1"));
					}
					/**3代表3合1，isChooseCreditCard为true 代表用户选择的是信用卡，否则代表用户选择的是储蓄卡*/
					else if(recItem.SUPCRDTYP.equals("3") && isChooseCreditCard) {
						showProgressDialog("正在获取银行安全信息");
						addProcess(new QueryCVV2KeyReq(recItem.BNKNO,"1"));
					} else {
						gotoDebitCardFillActivity();
					}
				} else {
					gotoSignedCardActivity();
				}
			}

		});
		bankType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Switching tabs swaps the adapter's list and flips isChooseCreditCard, which
				// changes where a SUPCRDTYP "3" bank leads.
				if(checkedId == radioButtonDebit.getId()){//借记卡
					showToastText("储蓄卡");
					isChooseCreditCard = false;
					if(kjBankList != null){
						kjBankListAdapter.setRecItems(debitKJBankInfos);
						kjBankListAdapter.notifyDataSetChanged();
					}
				}else if(checkedId == radioButtonCredit.getId()){//信用卡
					showToastText("信用卡");
					isChooseCreditCard = true;
					kjBankListAdapter.setRecItems(creditKJBankInfos);
					kjBankListAdapter.notifyDataSetChanged();
				}
					
			}
		});
	}

	@Override
	protected void initData() {
		textMerName.setText(IPOSApplication.STORE_BEAN.orderBean.getMerName());
		// Unlike the choose page, there is no null check here, so the order amount must be present
		// and numeric.
		textAmout.setText("订单金额：" + ValidateUtil.getMoneyAsYuan(Long.parseLong(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt())) +"元");
		textOrderNo.setText("订单编号：" + IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
		
		moneyNeedtoAdd =  getIntent().getStringExtra("moneyNeedtoAdd");
		// Neither extra is used here; both are only passed on to the next page.
		payOrderReqBean = (PayOrderReqBean)getIntent().getSerializableExtra("payOrderReqBean");
		
		// The adapter is created before the request at 266 so that onDone and call can fill it.
		kjBankListAdapter = new KJBankListAdapter(this);
		kjBankList.setAdapter(kjBankListAdapter);
		
		sendGetBankListRequest();
	}
	
	
	//获取银行列表时显示信用卡
	private void sendGetBankListRequest() {
		showProgressDialog("正在获取银行列表...");
		addProcess(new QueryKJBankListReq() );
	}

	
	/**
	 * 跳转到信用卡信息填写框
	 */
	private void gotoCreditCardFillActivity() {
		// The bank's SMS type is stored in the shared STORE_BEAN before the form opens.
		IPOSApplication.STORE_BEAN.smsType = recItem.SMSTYP;
		Intent intent = new Intent(this, KJCreditCardInfoFillActivity.class);
		intent.putExtra("recItem",recItem);
		intent.putExtra("payOrderReqBean",payOrderReqBean);
		intent.putExtra("moneyNeedtoAdd",moneyNeedtoAdd);//当前用户在（确认支付）页面所需要的充值的金额
		startActivity(intent);
	}
	/**
	 * 储蓄卡填写框
	 */
	private void gotoDebitCardFillActivity() {	
		IPOSApplication.STORE_BEAN.smsType = recItem.SMSTYP;
		Intent intent = new Intent(this, KJDebitCardInfoFillActivity.class);
		intent.putExtra("recItem",recItem);
		intent.putExtra("payOrderReqBean",payOrderReqBean);
		intent.putExtra("moneyNeedtoAdd",moneyNeedtoAdd);//当前用户在（确认支付）页面所需要的充值的金额
		startActivity(intent);
	}
	
	

	/**
	 *已签约刷卡支付 
	 */
	private void gotoSignedCardActivity() {
		Intent intent = new Intent(this, KJInputMsgCodeActivity.class);
		intent.putExtra("recItem",recItem);
		intent.putExtra("payOrderReqBean",payOrderReqBean);
		intent.putExtra("moneyNeedtoAdd",moneyNeedtoAdd);//当前用户在（确认支付）页面所需要的充值的金额
		startActivity(intent);
		
	}
	

	@Override
	public boolean onDone(ResponseBean result) {
		cancelProgressDialog();
		// "801210" is the key of the bank-list request sent by sendGetBankListRequest.
		if(result.getRequestKey().equals("801210")){
			if(result.isOk()){
				ArrayList<KJRecItem> ktRecItems = ((QueryKJBankListResp) result).getKtRecItems();
				creditKJBankInfos = new ArrayList<KJRecItem>();
				debitKJBankInfos = new ArrayList<KJRecItem>();
				
				for (KJRecItem item : ktRecItems) {
					// Example: BINDFLAG "0" with CRDTYPE "1" goes only to credit, and with CRDTYPE
					// "0" only to debit. A bound item with SUPCRDTYP "3" goes to both lists. A
					// bound item with blank SUPCRDTYP, or an unbound one with any other CRDTYPE,
					// is dropped.
					if(item.BINDFLAG.equals("0")){//0代表支持快捷支付，但是未绑定,不需要判断名卡还是标准借记卡类型
						if(item.CRDTYPE.equals("1")){//信用卡
							/**标准信用卡*/
							creditKJBankInfos.add(item);
						}else if(item.CRDTYPE.equals("0")){//借记卡
							/**标准借记卡*/
							debitKJBankInfos.add(item);
						}
					}else{//1代表支持快捷支付，已绑定 2代表标准信用卡「快捷支持、已绑定」,3代表标准借记卡「快捷支持、已绑定」，不需要判断
						if(StreamsUtils.isStrNotBlank(item.SUPCRDTYP)){
							/**名卡--信用卡*/
							if(item.SUPCRDTYP.equals("2")){
								creditKJBankInfos.add(item);
							}else if(item.SUPCRDTYP.equals("1")){/**名卡--储蓄卡*/
								debitKJBankInfos.add(item);
							}else{/**有的银行两者都是*/
								creditKJBankInfos.add(item);
								debitKJBankInfos.add(item);
							}
						}
					}
				}
				// Only the credit list is posted; the debit list appears when the debit tab is
				// chosen. With no credit entries, the adapter keeps what it already had.
				if(creditKJBankInfos != null && creditKJBankInfos.size() > 0){
					runCallFunctionInHandler(UPDATE_BANK_LIST, new Object[]{creditKJBankInfos});	
				}
				return true;
			}else{
				showMessageDialog("获取银行列表失败！");
				return true;
			}
		}if(result.getRequestKey().equals("801590")){
			runCallFunctionInHandler(QUERY_CVV2_KEY_SUCCESS, new Object[]{result});
		}
		
		return super.onDone(result);
	}
	
	@Override
	public void call(int what, Object[] objs) {
		if(what == UPDATE_BANK_LIST) {
			kjBankListAdapter.setRecItems((ArrayList<KJRecItem>) objs[0]);
			kjBankListAdapter.notifyDataSetChanged();
		} else if(what == QUERY_CVV2_KEY_SUCCESS) {
			QueryCVV2KeyResp resp = (QueryCVV2KeyResp)objs[0];
				// Both an OK status and a non-null key are required. The key goes into
				// Global.CVV2_PK before the credit form opens; otherwise the user stays on the
				// list and sees a retry toast.
				if(resp.isOk() && resp.getQuickPubKey()!= null) {
					Global.CVV2_PK = resp.getQuickPubKey();
					gotoCreditCardFillActivity();
				} else {
					showToastText("获取银行安全信息失败，请重试");
				}
		}
	}

}
