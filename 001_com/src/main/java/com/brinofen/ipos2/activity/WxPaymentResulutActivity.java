/*
 * Finds out the outcome of a WeChat payment, records it as a result code and exits. If the intent
 * extra WX_PAY_RESULT is "-2", it records that at once; otherwise it waits three seconds on a
 * background thread and sends a query for the current order session. onDone turns each reply or
 * error into a handler message, and call() acts on it. While the reply's ISPAYED is "0", call()
 * queries again, up to three more times. Every path ends in callback(), which stores a ResultBean
 * and calls Global.exit().
 */
package com.brinofen.ipos2.activity;

import android.view.View;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.WxPayResultReqBean;
import com.brinofen.ipos2.beans.resp.WxPayResultRespBean;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;

public class WxPaymentResulutActivity extends BaseActivity {

	/**
	 * Number of repeat queries sent so far; with the limit of 3 in call(), at most four queries go
	 * out in total.
	 */
	private int count = 0;
	/**
	 * Each constant takes the next value of the inherited FIRST_VALUE counter; call() compares the
	 * incoming what against these values.
	 */
	private final static int WXPAY_SELECT_RESULT_FAILD = FIRST_VALUE++;
	private final static int WXPAY_SELECT_RESULT_SUCC = FIRST_VALUE++;
	private final static int NETERR = FIRST_VALUE++; 
	private final static int PARSERERR = FIRST_VALUE++; 
	private final static int TIMEOUT = FIRST_VALUE++; 

	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_wxpayresult"));
	}

	@Override
	protected void addAction() {
	}

	@Override
	protected void initData() {

		// "-2" skips the query entirely and records "2001".
		if("-2".equals(getIntent().getStringExtra("WX_PAY_RESULT"))){
			callback("-2");
		}else{
			showProgressDialog("正在查询结果,请稍候...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The sleep runs on the worker thread, so the three-second delay does not
						// block the screen while the progress dialog is shown.
						Thread.sleep(3 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					WxPayResultReqBean bean = new WxPayResultReqBean();
					bean.setSESS_ID(IPOSApplication.STORE_BEAN.orderBean.getOrderSessionId());
					// The reply to this request comes back through onDone.
					addProcess(bean);
				}
			}).start();
		}
	}

	@Override
	public void onBackPressed() {
		// Back is treated like a failure: "0" maps to "5001", and the activity exits.
		callback("0");
	}

	@Override
	public boolean onDone(ResponseBean bean) {
		// Replies whose request key is not "803103" and that carry no error are ignored; true is
		// returned in every case.
		if (bean.isNetError()) {
			runCallFunctionInHandler(NETERR, null);
		}else if(bean.isParserError()){
			runCallFunctionInHandler(PARSERERR, null);
		}else if(bean.isTimeOut()){
			runCallFunctionInHandler(TIMEOUT, null);
		}else if("803103".equals(bean.getRequestKey())){
			if(bean.isOk()){
				//成功
				runCallFunctionInHandler(WXPAY_SELECT_RESULT_SUCC, new Object[]{bean});
			}else{
				//失败
				runCallFunctionInHandler(WXPAY_SELECT_RESULT_FAILD, new Object[]{bean.getResponseMsg(), bean.getResponseCode()});
			}
		}
		return true;
	}

	private void callback(String result){
		// "1" maps to "0000", "0" to "5001" and "-2" to "2001"; any other string sets no result
		// here, but exit still happens.
		if("1".equals(result)){
			ResultManager.getInstance().setResult(new ResultBean("0000"));
		}else if("0".equals(result)){
			ResultManager.getInstance().setResult(new ResultBean("5001"));
		}
		
		if("-2".equals(result)){
			ResultManager.getInstance().setResult(new ResultBean("2001"));
		}
		
		Global.debug("支付结果返回成功");
		Global.exit();
	}
	
	private void showFailDialog(String msg){
		new MessageDialog(WxPaymentResulutActivity.this, "提示", msg, new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				// Confirming any failure dialog records "5001" and exits.
				callback("0");
			}
		}, "确认").show();
	}
	
	@Override
	public void call(int what, Object[] params) {
		super.call(what, params);
		
		if(what == WXPAY_SELECT_RESULT_FAILD){
			cancelProgressDialog();
			String msg = (String) params[0];
			@SuppressWarnings("unused")
			String code = null;
			if(params.length > 1){
				code = (String) params[1];
			}

			showFailDialog(msg == null ? "微信支付订单结果查询失败" : msg);
		}else if(what == WXPAY_SELECT_RESULT_SUCC){
			WxPayResultRespBean bean = (WxPayResultRespBean)params[0];

			// Example: the replies say "0" at count 0, 1 and 2, so count reaches 3 and three more
			// queries go out; a fourth "0" falls through to callback("0").
			if("0".equals(bean.getISPAYED()) && count < 3){
				count++;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(3 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						WxPayResultReqBean bean = new WxPayResultReqBean();
						bean.setSESS_ID(IPOSApplication.STORE_BEAN.orderBean.getOrderSessionId());
						addProcess(bean);
					}
				}).start();

				Global.debug("轮询次数:" + count);
			}else{
				cancelProgressDialog();
				// ISPAYED is passed straight through, so only "1", "0" or "-2" set a result code.
				callback(bean.getISPAYED());
			}
		}else if(what == NETERR){
			cancelProgressDialog();
			showFailDialog("您的网络连接可能存在问题,请检查网络设置");
		}else if(what == PARSERERR){
			cancelProgressDialog();
			showFailDialog("解析异常");
		}else if(what == TIMEOUT){
			cancelProgressDialog();
			showFailDialog("查询超时");
		}
	}
}
