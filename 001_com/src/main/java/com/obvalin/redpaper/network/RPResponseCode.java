/*
 * Holds the integer codes the server returns in the code field and checks a parsed response for
 * success. RPJsonObjectRequest compares each incoming code with the token group 30007, 30021,
 * 30022, 30029, 40002, 40004 to 40008 and 40014 to decide whether to refresh the token.
 * isResponseRight treats only 10000 as success.
 */
package com.obvalin.redpaper.network;

import com.obvalin.redpaper.utils.LogF;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求返回的错误码
 *
 */
public class RPResponseCode {

	/**
	 * Tag for the log written when the code field is missing or not a number.
	 */
	private static final String TAG = "RP_SDK_RPResponseCode";
	
	
	
	/**
	 * 正确
	 */
	public static final int response_right = 10000;
	
	/**
	 * 待处理
	 */
	public static final int response_server_todeal = 10002;
	
	/**
	 * mac值错误
	 */
	public static final int response_error_mac = 40007;
	
	
	/**
	 * BTID错误
	 */
	public static final int response_no_btid = 40008;
	/**
	 * KS过期
	 */
	public static final int response_overdue_ks = 40004;
	/**
	 * token重复
	 */
	public static final int response_repeat_token = 40006;
	/**
	 * SQN错误
	 */
	public static final int response_error_sqn = 40014;
	/**
	 * KS错误
	 */
	public static final int response_no_ks = 40005;
	/**
	 * 获取新的token
	 */
	public static final int response_get_new_token = 40002;
	

	/**
	 * sso token超期
	 */
	public static final int response_token_error = 30021;
	/**
	 * sso token没有在redis缓存
	 */
	public static final int response_token_no_cache = 30022;
	/**
	 * sso token不一致
	 */
	public static final int response_token_no_match = 30029;
	
	/**
	 * 签名不合法
	 */
	public static final int response_rechare_fail_qianming_unlegal = 40631;

	/**
	 * 充值码中含有不合规的名字
	 */
	public static final int response_rechare_fail_unlegal = 40632;
	/**
	 * 充值不符合规则
	 */
	public static final int response_rechare_fail_not_rule = 40611;
	
	/**
	 * 群红包充值失败
	 */
	public static final int response_rechare_fail_qun_unlegal = 40633;
	
	
	/**
	 * Msisdn为空(token)
	 */
	public static final int response_rechare_fail_token_empty = 30007;
	
	/**
	 * 红包已过期
	 */
	 public static final int response_outDate = 40601;
	/**
	 * 红包还没领完，可以领取
	 */
	 public static final int response_can_grab = 40640;
	
	/**
	 * 红包流量已经被领完
	 */
	 public static final int response_grabFinish = 40602;
	 public static final int response_recharge_fail = 40638;
	 /**
	  * 红包已经领取过，不能重复领取
	  */
	 public static final int response_has_grabed = 40637;
	 /**
	  * 不能领取自己的红包
	  */
	 public static final int response_canot_grab_self = 40639;
	 public static final int response_illegal_num = 40626;
	 public static final int response_not_enought_flow = 40620;
	 /**
	  * 暂停产生红包，这时候所有的充值都要失败
	  */
	 public static final int response_recharge_stop = 40642;



	/**
	 * 判断返回值是否是正确处理
	 */
	public static boolean isResponseRight(JSONObject pObject) {
		// Stays false for a null object, for a missing code and for any value other than 10000;
		// for example, 40601 gives false.
		boolean isRight = false;
		if (pObject != null) {
			try {
				// getInt throws JSONException when code is absent or not numeric; that case is
				// logged and the result stays false.
				int code = pObject.getInt("code");
				if(response_right == code){
					isRight = true;
				}
			} catch (JSONException e) {
				LogF.e(TAG, "isResponseRight JSONException = ", e);
			}
		}
		return isRight;
	}
}
