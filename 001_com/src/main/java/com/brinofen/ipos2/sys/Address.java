/*
 * Builds request URLs for the server's business codes. A static initializer picks BASE_URL once,
 * when the class loads. Release builds use the production host. Debug builds check two flag files
 * on external storage: the first one found chooses production or pre-production, and with neither
 * present a third host is used. getUrl then appends a path segment chosen by the code's group,
 * followed by the code and a .dor suffix. The page constants are fixed, except WCYM_CHOOSEPAYMENT,
 * whose host also follows the DEBUG flag.
 */
package com.brinofen.ipos2.sys;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.util.Global;

import java.io.File;

/**
 * URL地址实体类
 */
public class Address {
	static {
		// DEBUG is read only here, at class load, so changing it later does not move BASE_URL. If
		// both flag files exist, the production flag wins.
		if (IPOSApplication.STORE_BEAN.DEBUG) {

			File ptc = new File("/mnt/sdcard/ipos2ptcflag");
			File preptc = new File("/mnt/sdcard/ipos2preptcflag");
			if (ptc.exists()) {
				Global.debug("envcheck ipos2ptcflag exists");
				BASE_URL = "https://api.paysite.example/ccaweb/";// 生产环境
			} else if (preptc.exists()) {
				Global.debug("envcheck ipos2preptcflag exists");
				BASE_URL = "http://203.0.113.10/ccaweb/";
			} else {
				Global.debug("envcheck no ptcfiles exists only request uat");
				BASE_URL = "http://203.0.113.20:28700/ccaweb/";
			}

		} else {// 上线包
			BASE_URL = "https://api.paysite.example/ccaweb/";// 生产环境

		}
	}

	/**
	 * Declared without an initializer so the value set by the static block above is kept; an
	 * initializer here would run after that block in source order and overwrite it.
	 */
	public static String BASE_URL;

	/**
	 * 拼接url
	 * 
	 * @param codeNum
	 *            业务代码
	 * @return url 请求url
	 */
	public static String getUrl(String codeNum) {

		String url = null;
		// A null code, or one that belongs to none of the groups, yields null.
		if (codeNum != null) {
			if (codeNum.equals("801500") // 刷卡首次签到

					|| codeNum.equals("801512") // 刷卡刷卡掌兜更新二维码

					|| codeNum.equals("801202") // 刷卡查询余额

					|| codeNum.equals("801510") // 刷卡查询刷卡掌兜绑卡信息

					|| codeNum.equals("801230") // 刷卡查询订单信息

					|| codeNum.equals("801580") // 刷卡刷卡掌兜绑定银行账户

					|| codeNum.equals("801520") // 刷卡刷卡掌兜下单

					|| codeNum.equals("801400") // 刷卡消费

					|| codeNum.equals("801410") // 刷卡消费撤销

					|| codeNum.equals("801600") // 刷卡无卡下单(放开2.0已掉)

					|| codeNum.equals("801200") // 刷卡签到

					|| codeNum.equals("801100") // 刷卡密钥查询

					|| codeNum.equals("801300") // 刷卡IC核心密钥查询

					|| codeNum.equals("801590") // 刷卡-支付密码初始化

					|| codeNum.equals("801220") // 刷卡-修改手机号

					|| codeNum.equals("801222") // 刷卡-获取支付密码初始化接口所需的参数

					|| codeNum.equals("801225") // 刷卡-修改手机号

					|| codeNum.equals("801226") // 刷卡-修改手机号

					|| codeNum.equals("801240") // 刷卡-二代大额下单产品

					|| codeNum.equals("801210") // 刷卡-退款

					|| codeNum.equals("801204") // 刷卡-历史交易

					|| codeNum.equals("801206") // 刷卡-日终对账

					|| codeNum.equals("801208") // 刷卡-变更绑定手机号

					|| codeNum.equals("801506") // 刷卡-首次绑定手机号

					|| codeNum.equals("801508") // 刷卡-签约一账通

					|| codeNum.equals("801504") // 刷卡-绑定手机号登陆

					|| codeNum.equals("801514") // 刷卡-登陆设置支付密码

					|| codeNum.equals("801212") // 刷卡-二维码交易查询订单状态

					|| codeNum.equals("801582") // 刷卡-二维码交易支付二清查询

					|| codeNum.equals("801583") // 刷卡-二维码交易支付二清消费撤销

					|| codeNum.equals("800000")

					|| codeNum.equals("8020014")

					|| codeNum.equals("8020016") // 微信开放平台支付扩展

					|| codeNum.equals("8020015") // 微信开放平台支付消费

					|| codeNum.equals("801223") // 刷卡-支付密码修改

					|| codeNum.equals("803103") // 刷卡-一键支付绑卡发送短信验证码

					|| codeNum.equals("803101") // 刷卡-一键支付绑卡查询

					|| codeNum.equals("801570") // 刷卡-设备重新签到

					|| codeNum.equals("801102") // 刷卡-分讯密钥查询

					|| codeNum.equals("801581") // 刷卡-IC核心卡密钥

					|| codeNum.equals("801215") // 刷卡-业务下载

					|| codeNum.equals("801572") // 刷卡-IC公钥查询

					|| codeNum.equals("801571") // 刷卡-分讯密钥轮询

					|| codeNum.equals("801243") // 刷卡-二代卡扫码扣款

					|| codeNum.equals("801214") // 刷卡-短码查询

					|| codeNum.equals("801591") // 刷卡-重置密码(需经过手机号验证)

					|| codeNum.equals("801203") // 刷卡-消息实时下载

					|| codeNum.equals("801207") // 刷卡-消息下载反馈

					|| codeNum.equals("801205") // 刷卡-消息查询

					|| codeNum.equals("801141")) {// 刷卡-消费撤销
				// Example: code 801400 gives BASE_URL + "CCLIIPS1/801400.dor".
				Global.debug(codeNum+"   "+BASE_URL + "CCLIIPS1/" + codeNum + ".dor");
				url = BASE_URL + "CCLIIPS1/" + codeNum + ".dor";
			}
			
			// This is a separate if rather than an else-if, so a code matched above is tested
			// again here; the groups share no code, so at most one branch assigns url.
			if (codeNum.equals("700000") // 扫码开始下载

					|| codeNum.equals("701000") // 扫码下载反馈

					|| codeNum.equals("702000") // 扫码下载查询

					|| codeNum.equals("703010") // 实时下载pos版本

					|| codeNum.equals("701001")) {

				// Download and version codes such as 700000 go under CCLIIPS3.
				url = BASE_URL + "CCLIIPS3/" + codeNum + ".dor";
			} 
			else if (codeNum.equals("601002") // NFC淘代码 易付通    易宝手机控件

					|| codeNum.equals("604000") // 统一下载

					|| codeNum.equals("604002") // 实时banner

					|| codeNum.equals("602002") // 统一查询

					|| codeNum.equals("603002") // 统一反馈

					|| codeNum.equals("601003")){

				url = BASE_URL + "CCLIIPS4/" + codeNum + ".dor";
			} else if (codeNum.equals("2100020")) {// 重庆
				// Only code 2100020 maps to CCLIMCA2.
				url = BASE_URL + "CCLIMCA2/" + codeNum + ".dor";
			}
		}
		return url;
	}


	/**
	 * Returns true for every code; the argument is never examined.
	 */
	public static boolean isLog(String codeNum) {
		boolean isLog = true;
		return isLog;
	}

	public static final String HB_REGISTER_ARGREEMENT = "https://terms.carrier.example/touchpad/common/touchpad_zfxy.html";

	public static final String WCYM_ARGREEMENT = "https://portal.paysite.example/info/wap/xy/bankPayAgree.html";

	/**
	 * The host is picked once at class load from the same DEBUG flag that BASE_URL uses.
	 */
	public static final String WCYM_CHOOSEPAYMENT = (IPOSApplication.STORE_BEAN.DEBUG ? "http://staging.paysite.example" : "https://portal.paysite.example") + "/info/version3/wap/client/EVoucher/html/payMethod.html";

	public static final String FAQ_URL = "http://portal.paysite.example/info/wap/client/menhu/payhelp_faq.html ";
}
