/*
 * Holds one payment session in static fields and reports its progress through a single shared
 * Listener. init stores the signing key and merchant id. pay stores the activity, order and
 * listener, validates them and posts the start of the payment web page to the main handler.
 * getToken and prePostOrder each build a signed XML envelope with the same layout and send it
 * through HttpUtil. Every outcome reaches the listener through the send helpers. Because the state
 * is static, a new pay or getToken call replaces the previous listener and order.
 */
package cn.com.prinofen.fxpay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.com.prinofen.fxpay.util.FxUtil;
import cn.com.prinofen.fxpay.util.HttpUtil;
import cn.com.prinofen.fxpay.util.Logger;
import cn.com.prinofen.fxpay.util.SignUtil;
import cn.com.prinofen.fxpay.util.XmlUtil;

import java.security.InvalidKeyException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 飞信支付
 */

public class Fxpay {

	/** 开发者私钥 */
	static String key;
	/** 开发者账号 */
	static String merchantId;

	/**
	 * toPay proceeds only when all eight of these fields are non-null.
	 */
	static String innerId;
	static String aptrid;
	static String random;
	static String ch;
	static String ex;
	static String bu;
	static String aptid;
	static String apco;
	
	/** 手机号 */
	static String mobileNo;

	/** 订单 */
	static Order order;

	/** 状态监听 */
	static Listener listener;
	
	/** 运行于UI主线程 */
	static Handler handler = new Handler();

	/** activity */
	static FragmentActivity activity;
	
	/** 支付成功 */
	public static int success = 1;
	
	/**飞信支付页面 or 网关页面*/
	public static int  isFxpayPage = 0;

	/**
	 * All state and entry points are static, so the class is never instantiated.
	 */
	private Fxpay() {}

	/**
	 * <p>
	 * 初始化 key 及 merchantId
	 *
	 * @param key
	 *            开发者私钥
	 * @param merchantId
	 *            开发者帐号
	 */

	public static void init(String key, String merchantId) {
		// getToken rejects a null key or merchant id through checkInit. pay does not check them;
		// it copies merchantId into the order as is.
		Fxpay.key = key;
		Fxpay.merchantId = merchantId;
	}

	/**
	 * <p>
	 * 支付
	 *
	 * @param activity
	 *            conntext 实例
	 * @param order
	 *            订单
	 * @param listener
	 *            状态监听
	 */

	public static void pay(FragmentActivity activity, Order order, Listener listener) 
	{
		// These are assigned before sendStart, so the new listener gets onStart. It also gets the
		// -601 error below even when activity or order is null.
		Fxpay.activity = activity;
		Fxpay.order = order;
		Fxpay.listener = listener;

		sendStart();
		try 
		{
			if (activity == null) 
			{
				// The message embeds the offending argument, which is always null here.
				throw new NullPointerException(MessageFormat.format("parameter error for \u3010{0}\u3011", new Object[] { activity }));
			}
			if (order == null) 
			{
				throw new NullPointerException(MessageFormat.format("parameter error for \u3010{0}\u3011", new Object[] { order }));
			}
		} 
		catch (Exception e) 
		{
			// Validation failures become a -601 response with onFinsh and onResponse, and the UI
			// is left untouched.
			Logger.printStackTrace(e);
			sendResultAndFinsh(new Response(-601, e.getMessage(), e));
			return;
		}

		// The caller's Order is mutated: any merchantId it held is overwritten with the one from
		// init.
		UI.reset(activity);
		Fxpay.order.setMerchantId(Fxpay.merchantId);
		// Posting defers the page start until after pay returns, on the handler's thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				new FxpayWebPage4_4().start();
			}
		});
	}
	
	/**
	 * The listener hears the result only when the positive button is pressed. Closing the dialog
	 * any other way sends nothing.
	 */
	static void alertAndFinsh(final Response response)
	{
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				new AlertDialog.Builder(UI.contextActivity)
				.setTitle("错误")
				.setMessage(response.getMessage())
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendResultAndFinsh(response);
					}
				})
				.create().show();
			}
		});
	}



	/**
	 * Throws an unchecked exception rather than returning a flag; getToken catches it and converts
	 * it into a -602 response.
	 */
	static void checkInit() 
	{
		if (Fxpay.key == null || Fxpay.merchantId == null) 
		{
			throw new RuntimeException("fxpay 没有初始化");
		}
	}



	/**
	 * <p>
	 * 设置支付页面切换动画
	 *
	 * @param leftEnter
	 *            从左进入动画
	 * @param leftExit
	 *            从左退出动画
	 * @param rightEnter
	 *            从右进入动画
	 * @param rightExit
	 *            从右退出动画
	 */

	public static void setCustomAnimations(
			int leftEnter, int leftExit, int rightEnter, int rightExit) 
	{
		// Stored in UI's static fields; setting animable makes later page switches use these four
		// animation ids.
		UI.leftEnter = leftEnter;
		UI.leftExit = leftExit;
		UI.rightEnter = rightEnter;
		UI.rightExit = rightExit;
		UI.animable = true;
	}

	public static void setProgressDailogClass(Class<? extends ProgressDialog> progressDialogClass) 
	{
		UI.progressDialogClass = progressDialogClass;
	}

	public static void setToastClass(Class<? extends Toast> toastClass) 
	{
		UI.toastClass = toastClass;
	}

	/**
	 * 返回
	 */
	public static void back() 
	{
		// State 0 makes this a cancel-confirmation dialog; its confirm button pops the UI back
		// stack (see FxpayDialog.onClick).
		FxpayDialog dialog = new FxpayDialog(UI.contextActivity,0);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * <p>
	 * 获取 Token
	 */

	public static void getToken(Listener listener) 
	{
		// Replaces any listener left by an earlier pay call.
		Fxpay.listener = listener;
		
		sendStart();
		try 
		{
			checkInit();
			
		} 
		catch (Throwable e){
			Logger.printStackTrace(e);
			sendResultAndFinsh(new Response(-602,e.getMessage(),e));
			return;
		}

		String bodyXmlStr;

		try {
			Map<String, Object> map = new HashMap<String, Object>();
			Map<String, Object> stream = new HashMap<String, Object>();
			Map<String, String> header = new HashMap<String, String>();
			Map<String, Object> requestData = new HashMap<String, Object>();

			header.put("action", "GETTOKEN ");
			requestData.put("merchantId", merchantId);

			stream.putAll(header);
			// The signature covers only the serialized requestData node, signed with the private
			// key. It sits beside requestData in stream, and the header's action entry is merged
			// into the top level of stream.
			stream.put("signChiper", SignUtil.signEncrypt(XmlUtil.assembleNode("requestData", requestData), key));
			stream.put("requestData", requestData);

			map.put("stream", stream);
			bodyXmlStr = XmlUtil.assembleXmlBody(map);
		}
		catch (InvalidKeyException e) 
		{
            Logger.printStackTrace(e);
            sendResultAndFinsh(new Response(-400,e.getMessage(),e));
			return;
		} 
		catch (SignatureException e) 
		{
            Logger.printStackTrace(e);
            sendResultAndFinsh(new Response(-401,e.getMessage(),e));
			return;
		} 
		catch (InvalidKeySpecException e) 
		{
            Logger.printStackTrace(e);
            sendResultAndFinsh(new Response(-400,e.getMessage(),e));
			return;
		}
		catch (Exception e) 
		{
            Logger.printStackTrace(e);
            sendResultAndFinsh(new Response(-900,e.getMessage(),e));
			return;
		}
		// The inner listener only logs start and finish. Its onResponse turns the reply into one
		// final result for Fxpay.listener.
		HttpUtil.requestPostEntity("http://cashier.epay.feixin.10086.cn/fcgate/ap.do?action=GETTOKEN", bodyXmlStr,new Listener() {
			private static final long serialVersionUID = -5679949690300159902L;

			public void onFinsh()
			{
				Logger.t("inner request get token onFinsh");
			}

			public void onResponse(Response response) 
			{
				Logger.t("inner request get token onResponse");

				int sc = response.getStatusCode();
				Object data = response.getData();

				// A negative status is passed through with its message and no data.
				if(sc<0){
					sendResultAndFinsh(new Response(sc,response.getMessage(),null));
				}else{
					try{
						// With status 200, resultCode "200" yields Response(200, token as data).
						// Any other numeric code, for example "500", yields Response(500,
						// resultDesc, null). A missing resultCode or a null body yields -600.
						if(sc ==200){
							String xmlStr = (String) data;
							if(xmlStr!=null){
								String result = XmlUtil.getNodeContentFromXml(xmlStr, "resultCode");
								String token = XmlUtil.getNodeContentFromXml(xmlStr, "token");
								String desc = XmlUtil.getNodeContentFromXml(xmlStr, "resultDesc");
								if(result==null){
									sendResultAndFinsh(new Response(-600,"返回结果有误",null));
								}else{
									// A non-numeric resultCode throws NumberFormatException, which
									// the catch below turns into -900.
									int resultCode = Integer.valueOf(result);
									if(resultCode==200){
										sendResultAndFinsh(new Response(200,"success ",token));
									}else{
										sendResultAndFinsh(new Response(resultCode,desc,null));
									}
								}
							}else{
								sendResultAndFinsh(new Response(-600,"返回结果为空",null));
							}
						}else{
							sendResultAndFinsh(new Response(sc,response.getMessage(),null));
						}
						
					}catch(Exception e){
						// The -900 response carries the HTTP response's message, with the
						// exception attached as data.
						sendResultAndFinsh(new Response(-900,response.getMessage(),e));
					}
				}

			}

			public void onStart() 
			{
				Logger.t("inner request get token onStart");
			}
		});
	}

	/**
	 * Builds the same signed envelope as getToken, with the order nested inside requestData. The
	 * envelope is sent as a GET parameter. The reply's content is not inspected: any response
	 * starts the web page. A progress dialog spans the request.
	 */
	static void prePostOrder() 
	{
		// Every catch returns, so this null never reaches assembleUrl.
		String bodyXmlStr = null;

		try 
		{
			Map<String, Object> map = new HashMap<String, Object>();
			Map<String, Object> stream = new HashMap<String, Object>();
			Map<String, String> header = new HashMap<String, String>();
			Map<String, Object> requestData = new HashMap<String, Object>();
			Map<String, Object> orderXmlStr = new HashMap<String, Object>();

			header.put("action", "POSTPAYORDER");

			requestData.put("merchantId", order.getMerchantId());
			requestData.put("token", order.getToken());
			requestData.put("notifyUrl", order.getNotifyUrl());

			orderXmlStr.put("apOrderId", order.getApOrderId());
			orderXmlStr.put("account", order.getAccount());
			orderXmlStr.put("accountType", order.getAccountType());
			orderXmlStr.put("apId", order.getApId());
			orderXmlStr.put("appId", order.getAppId());
			orderXmlStr.put("appName", order.getAppName());
			orderXmlStr.put("serviceCode", order.getServiceCode());
			orderXmlStr.put("apContentId", order.getApContentId());
			orderXmlStr.put("apContentName", order.getApContentName());
			orderXmlStr.put("count", order.getCount());
			orderXmlStr.put("amount", order.getAmount());
			orderXmlStr.put("orderTime", order.getOrderTime());

			// The order map is nested inside requestData, so the signature computed next covers
			// the order fields.
			requestData.put("order", orderXmlStr);

			stream.putAll(header);
			stream.put("signChiper", SignUtil.signEncrypt(XmlUtil.assembleNode("requestData", requestData), key));
			stream.put("requestData", requestData);

			map.put("stream", stream);
			bodyXmlStr = XmlUtil.assembleXmlBody(map);

		} 
		catch (InvalidKeyException e) 
		{
			Logger.printStackTrace(e);
			sendResultAndFinsh(new Response(-400, e.getMessage(), e));
			return;
		} 
		catch (SignatureException e) 
		{
			Logger.printStackTrace(e);
			sendResultAndFinsh(new Response(-401, e.getMessage(), e));
			return;
		} 
		catch (InvalidKeySpecException e) 
		{
			Logger.printStackTrace(e);
			sendResultAndFinsh(new Response(-400, e.getMessage(), e));
			return;
		} 
		catch (Exception e) 
		{
			Logger.printStackTrace(e);
			sendResultAndFinsh(new Response(-900, e.getMessage(), e));
			return;
		}

		// The whole XML envelope travels as the orderXmlStr query parameter.
		String url = FxUtil.assembleUrl("http://cashier.epay.feixin.10086.cn/fcgate/ap/webpay.do?action=POSTPAYORDER","orderXmlStr",bodyXmlStr);

		HttpUtil.requestGet(url, new Listener() 
		{
			private static final long serialVersionUID = 1L;

			public void onFinsh() {
				UI.hideProgressDialog();
			}

			public void onResponse(Response response) 
			{
				// onResponse may run off the main thread, so the page start is posted to the main
				// handler.
				handler.post(new Runnable() 
				{
					@Override
					public void run() 
					{
						// 执行 飞信支付
						new FxpayWebPage4_4().start();
					}
				});
			}
			
			public void onStart() 
			{
				UI.showProgressDialog("正在受理订单...");
			}
		});
	}

	/**
	 * The web page starts only when every one of the eight session fields is set; otherwise the
	 * listener gets -600.
	 */
	static void toPay() {
		if (
			innerId!=null&&
			aptrid!=null&&
			random!=null&&
			ch!=null&&
			ex!=null&&
			bu!=null&&
			aptid!=null&&
			apco!=null
			)
		{
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					new FxpayWebPage4_4().start();
				}
			});
			
		} 
		else 
		{
			Fxpay.sendResultAndFinsh(new Response(-600,"error ",null));
		}
	}


	/**
	 * Each send helper checks the listener for null, so calls before pay or getToken set one do
	 * nothing.
	 */
	static void sendFinsh() 
	{
		if (Fxpay.listener != null) 
		{
			Fxpay.listener.onFinsh();
		}
	}

	static void sendResult(Response response) {
		if (Fxpay.listener != null) {
			Fxpay.listener.onResponse(response);
		}
	}

	/**
	 * onFinsh always fires before onResponse, so listeners tear down progress UI before handling
	 * the result.
	 */
	static void sendResultAndFinsh(Response response) {
		if (Fxpay.listener != null) {
			Fxpay.listener.onFinsh();
			Fxpay.listener.onResponse(response);
		}
	}

	static void sendStart() {
		if (Fxpay.listener != null) {
			Fxpay.listener.onStart();
		}
	}
}
