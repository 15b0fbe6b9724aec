/*
 * Starts the external cashier flows from the com.brinofen.ipos2 library. Each method copies fields
 * from a server response into a new HBOrderBean: token, merchant id, order identity, function type
 * and request time. It adds the phone number from UrlParamsUtils and uses hbTokenSign as both the
 * front sign and SIGKEY. It then asks EnterIposs for an intent, passing the caller's PayCallback
 * and a new PayBack, and starts it from the given Activity. Results come back only through those
 * callbacks. Callers must pass a response whose message body is non-null, since it is read without
 * checks.
 */
package com.obvalin.redpaper.hebao;

import android.app.Activity;

import com.obvalin.redpaper.bean.Response4GenerateRbCash;
import com.obvalin.redpaper.bean.Response4HBCashToken;
import com.obvalin.redpaper.bean.Response4HBOrderAndToken;
import com.obvalin.redpaper.bean.Response4MerchantPayOrderInfo;
import com.obvalin.redpaper.hebao.callback.PayBack;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.brinofen.ipos2.EnterIposs;
import com.brinofen.ipos2.beans.HBOrderBean;
import com.brinofen.ipos2.interf.PayCallback;
import com.brinofen.ipos2.util.Global;

/**
 * 和包SDK
 */
public class HebaoSDK {
    private static final String TAG = "RP_SDK_HebaoSDK";

	/**
	 * 发起订单支付流程
	 */
	public static void startBuyFlow(Activity context,
			Response4HBOrderAndToken response4hbOrder, PayCallback payCallback) {
		// Uses ordId as both order number and session id, and converts the numeric ordType to a
		// string. This is the only method here that sets a back URL.
		HBOrderBean order = new HBOrderBean();
		order.setToken(response4hbOrder.resp_msg.token);
		order.setMercid(response4hbOrder.resp_msg.merchantId);
		order.setOrderNo(response4hbOrder.resp_msg.ordId);
		order.setOrderSessionId(response4hbOrder.resp_msg.ordId);
		order.setOrderType(String.valueOf(response4hbOrder.resp_msg.ordType));
		order.setFunctionType(Global.FunctionType.payOrder);
		order.setBackUrl(response4hbOrder.resp_msg.backUrl);
		order.setMobilePhone(UrlParamsUtils.getMsisdn());
		order.setReqTime(response4hbOrder.resp_msg.reqTime);
		order.setFrontSign(response4hbOrder.resp_msg.hbTokenSign);
		// The same token signature is set as both the front sign and SIGKEY; every method in this
		// class does this.
		order.setSIGKEY(response4hbOrder.resp_msg.hbTokenSign);
		
		// Each launch creates its own PayBack, so no callback state is shared between flows.
		PayBack cb = new PayBack();
		EnterIposs pay = new EnterIposs();
		// The cashier runs as a separate activity, so this method returns before the flow ends.
		context.startActivity(pay.getPayIntent(context, order, payCallback, cb));
	}
	
	/**
	 * 充值
	 */
	public static void startRecharge(Activity context, Response4HBCashToken response, PayCallback payCallback) {
		// Recharge reuses merchantId as order number and session id, because this response carries
		// no order id; no order type or back URL is set.
		HBOrderBean order = new HBOrderBean();
		order.setToken(response.resp_msg.hbToken);
		order.setMercid(response.resp_msg.merchantId);
		order.setOrderNo(response.resp_msg.merchantId);
		order.setOrderSessionId(response.resp_msg.merchantId);
		order.setFunctionType(Global.FunctionType.recharge);
		order.setMobilePhone(UrlParamsUtils.getMsisdn());
		order.setReqTime(response.resp_msg.reqTime);
		order.setFrontSign(response.resp_msg.hbTokenSign);
		order.setSIGKEY(response.resp_msg.hbTokenSign);
		
		PayBack cb = new PayBack();
		EnterIposs pay = new EnterIposs();
		context.startActivity(pay.getPayIntent(context, order, payCallback, cb));
	}

	/**
	 * 提现
	 */
	public static void startWithdraw(Activity context, Response4HBCashToken response, PayCallback payCallback) {
		// Identical to startRecharge except for the withdrawCash function type.
		HBOrderBean order = new HBOrderBean();
		order.setToken(response.resp_msg.hbToken);
		order.setMercid(response.resp_msg.merchantId);
		order.setOrderNo(response.resp_msg.merchantId);
		order.setOrderSessionId(response.resp_msg.merchantId);
		order.setFunctionType(Global.FunctionType.withdrawCash);
		order.setMobilePhone(UrlParamsUtils.getMsisdn());
		order.setReqTime(response.resp_msg.reqTime);
		order.setFrontSign(response.resp_msg.hbTokenSign);
		order.setSIGKEY(response.resp_msg.hbTokenSign);
		
		PayBack cb = new PayBack();
		EnterIposs pay = new EnterIposs();
		context.startActivity(pay.getPayIntent(context, order, payCallback, cb));
	}

	/**
	 * 开通和包通道
	 */
	public static void startRegister(Activity context, Response4HBCashToken response, PayCallback payCallback) {
		// Same token-response mapping as startRecharge, with the register function type.
		HBOrderBean order = new HBOrderBean();
		order.setToken(response.resp_msg.hbToken);
		order.setMercid(response.resp_msg.merchantId);
		order.setOrderNo(response.resp_msg.merchantId);
		order.setOrderSessionId(response.resp_msg.merchantId);
		order.setFunctionType(Global.FunctionType.register);
		order.setMobilePhone(UrlParamsUtils.getMsisdn());
		order.setReqTime(response.resp_msg.reqTime);
		order.setFrontSign(response.resp_msg.hbTokenSign);
		order.setSIGKEY(response.resp_msg.hbTokenSign);
				
		PayBack cb = new PayBack();
		EnterIposs pay = new EnterIposs();
		context.startActivity(pay.getPayIntent(context, order, payCallback, cb));
	}

	/**
	 * 设置支付密码
	 */
	public static void startSetPwd(Activity context, Response4HBCashToken response, PayCallback payCallback) {
		// Same mapping, with the setPwd function type.
		HBOrderBean order = new HBOrderBean();
		order.setToken(response.resp_msg.hbToken);
		order.setMercid(response.resp_msg.merchantId);
		order.setOrderNo(response.resp_msg.merchantId);
		order.setOrderSessionId(response.resp_msg.merchantId);
		order.setFunctionType(Global.FunctionType.setPwd);
		order.setMobilePhone(UrlParamsUtils.getMsisdn());
		order.setReqTime(response.resp_msg.reqTime);
		order.setFrontSign(response.resp_msg.hbTokenSign);
		order.setSIGKEY(response.resp_msg.hbTokenSign);
				
		PayBack cb = new PayBack();
		EnterIposs pay = new EnterIposs();
		context.startActivity(pay.getPayIntent(context, order, payCallback, cb));
	}

	/**
	 * 重置支付密码
	 */
	public static void startResetPwd(Activity context, Response4HBCashToken response, PayCallback payCallback) {
		// Same mapping, with the resetPwd function type.
		HBOrderBean order = new HBOrderBean();
		order.setToken(response.resp_msg.hbToken);
		order.setMercid(response.resp_msg.merchantId);
		order.setOrderNo(response.resp_msg.merchantId);
		order.setOrderSessionId(response.resp_msg.merchantId);
		order.setFunctionType(Global.FunctionType.resetPwd);
		order.setMobilePhone(UrlParamsUtils.getMsisdn());
		order.setReqTime(response.resp_msg.reqTime);
		order.setFrontSign(response.resp_msg.hbTokenSign);
		order.setSIGKEY(response.resp_msg.hbTokenSign);
		
		PayBack cb = new PayBack();
		EnterIposs pay = new EnterIposs();
		context.startActivity(pay.getPayIntent(context, order, payCallback, cb));
	}

	/**
	 * 绑定银行卡
	 */
	public static void startTiedCard(Activity context, Response4HBCashToken response, PayCallback payCallback) {
		// Same mapping, with the tiedCard function type.
		HBOrderBean order = new HBOrderBean();
		order.setToken(response.resp_msg.hbToken);
		order.setMercid(response.resp_msg.merchantId);
		order.setOrderNo(response.resp_msg.merchantId);
		order.setOrderSessionId(response.resp_msg.merchantId);
		order.setFunctionType(Global.FunctionType.tiedCard);
		order.setMobilePhone(UrlParamsUtils.getMsisdn());
		order.setReqTime(response.resp_msg.reqTime);
		order.setFrontSign(response.resp_msg.hbTokenSign);
		order.setSIGKEY(response.resp_msg.hbTokenSign);
		
		PayBack cb = new PayBack();
		EnterIposs pay = new EnterIposs();
		context.startActivity(pay.getPayIntent(context, order, payCallback, cb));
	}
	
	/**
	 * << 现金红包 发布红包 >>
	 * @param response 服务器返回的返回json体
	 */
	public static void sendRedPacket(Activity context, Response4GenerateRbCash.GenerateRbCashInfo response,
			PayCallback payCallback) {
		// Reads the inner info object directly rather than resp_msg. It sets only a session id,
		// from orderSessionId, and no order number.
		HBOrderBean order = new HBOrderBean();
		order.setToken(response.hbToken);
		order.setMercid(response.merchantId);
		order.setFunctionType(Global.FunctionType.redPacket);
		order.setReqTime(response.reqTime);
		order.setOrderSessionId(response.orderSessionId);
		order.setMobilePhone(UrlParamsUtils.getMsisdn());
		
		order.setFrontSign(response.hbTokenSign);
		order.setSIGKEY(response.hbTokenSign);
		
		PayBack cb = new PayBack();
		EnterIposs pay = new EnterIposs();
		context.startActivity(pay.getPayIntent(context, order, payCallback, cb));
	}

	/**
	 * 
	 * << 向商户支付订单 >>
	 * @param merchantId 
	 * @param response4hbcash token返回结果
	 * @param payCallback 
	 */
	public static void payingForMerchant(Activity context, String merchantId,
			Response4MerchantPayOrderInfo response4hbcash, PayCallback payCallback) {
		// The merchant id comes from the argument, not the response. credt fills the request time
		// and tokenid the session id; no order number is set.
		HBOrderBean order = new HBOrderBean();
		
		// 映射到新的HBOrderBean
		order.setToken(response4hbcash.resp_msg.token);
		order.setMercid(merchantId);
		order.setFunctionType(Global.FunctionType.payOrder);
		order.setReqTime(response4hbcash.resp_msg.credt);
		order.setOrderSessionId(response4hbcash.resp_msg.tokenid);
		order.setMobilePhone(UrlParamsUtils.getMsisdn());
		
		// 其他字段
		order.setFrontSign(response4hbcash.resp_msg.hbTokenSign);
		order.setSIGKEY(response4hbcash.resp_msg.hbTokenSign);
		
		PayBack cb = new PayBack();
		EnterIposs pay = new EnterIposs();
		context.startActivity(pay.getPayIntent(context, order, payCallback, cb));
	}
	
	/**
	 * 银行卡管理（查看）
	 */
	public static void bankCardManager(Activity context, Response4HBCashToken response, PayCallback payCallback) {
		// Same mapping as startRecharge, with the bankCard function type.
		HBOrderBean order = new HBOrderBean();
		order.setToken(response.resp_msg.hbToken);
		order.setMercid(response.resp_msg.merchantId);
		order.setOrderNo(response.resp_msg.merchantId);
		order.setOrderSessionId(response.resp_msg.merchantId);
		order.setFunctionType(Global.FunctionType.bankCard);
		order.setMobilePhone(UrlParamsUtils.getMsisdn());
		order.setReqTime(response.resp_msg.reqTime);
		order.setFrontSign(response.resp_msg.hbTokenSign);
		order.setSIGKEY(response.resp_msg.hbTokenSign);
				
		PayBack cb = new PayBack();
		EnterIposs pay = new EnterIposs();
		context.startActivity(pay.getPayIntent(context, order, payCallback, cb));
	}
	
	/**
	 * 第三方业务话费流量充值
	 */
	public static void rechargeFormThirdBusiness(Activity context, Response4HBCashToken response,
			int type, PayCallback payCallback) {
		// Uses hbOrderid as order number and session id. This is the only method that also sets
		// appName.
		HBOrderBean order = new HBOrderBean();
		order.setToken(response.resp_msg.hbToken);
		order.setMercid(response.resp_msg.merchantId);
		order.setOrderNo(response.resp_msg.hbOrderid);
		order.setOrderSessionId(response.resp_msg.hbOrderid);
		// Type 1 maps to payOrder, 12 to phoneBill and 13 to phoneFlow. Any other type sets no
		// function type, leaving whatever HBOrderBean holds by default.
		if (type == 1) {
			order.setFunctionType(Global.FunctionType.payOrder);
		} else if (type == 12) {
			order.setFunctionType(Global.FunctionType.phoneBill);
		} else if (type == 13) {
			order.setFunctionType(Global.FunctionType.phoneFlow);
		}
		order.setMobilePhone(UrlParamsUtils.getMsisdn());
		order.setAppName(response.resp_msg.appName);
		order.setReqTime(response.resp_msg.reqTime);
				
		order.setFrontSign(response.resp_msg.hbTokenSign);
		order.setSIGKEY(response.resp_msg.hbTokenSign);
		
		PayBack cb = new PayBack();
		EnterIposs pay = new EnterIposs();
		context.startActivity(pay.getPayIntent(context, order, payCallback, cb));
	}
}
