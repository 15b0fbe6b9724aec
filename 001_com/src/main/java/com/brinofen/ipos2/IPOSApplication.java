/*
 * Keeps one process-wide payment session in static state and works out from server responses which
 * payment methods the current order may use. The init response
 * (initSuccessVariableAssignmentsMethod) or the combined init-and-login response
 * (initAndloginSuccessVaribleAssignmentsMethod) fills STORE_BEAN first. The flags it sets are then
 * narrowed by loginSuccessVaribleAssignmentsMethod, so call order matters. The ticket helpers
 * share two lists in STORE_BEAN: autoSelectTickes creates the selected list, which
 * setTicketSelected and getSelctedTicketsMoney then read. The password helpers encrypt with
 * whichever PUBILC_KEY the most recent assignment left in the store.
 */
package com.brinofen.ipos2;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brinofen.ipos2.beans.HBOrderBean;
import com.brinofen.ipos2.beans.OrderBean;
import com.brinofen.ipos2.beans.Tickets;
import com.brinofen.ipos2.beans.req.StartNoPasswordsPayReq;
import com.brinofen.ipos2.beans.resp.HBInitRespBean;
import com.brinofen.ipos2.beans.resp.InitAndLoginRespbean;
import com.brinofen.ipos2.beans.resp.InitRespbean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.LoginRespBean;
import com.brinofen.ipos2.interf.PayCallback;
import com.brinofen.ipos2.interf.PayResultCallback;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

import org.c.a.a.d;

/**
 * The Android application class; apart from onCreate, everything here is static and works on the
 * shared STORE_BEAN, not on the instance.
 */
public class IPOSApplication extends Application {
	public static PayCallback payCall = null;
	public static PayResultCallback payResultCall = null;

	public String versionName;// 软件版本名称
	public static boolean IsFromHBFlashPage = false;// 是否是从合句宝快捷入口传的支付信息，false-否，true-是。
	/**
	 * A single mutable instance read and written by every static method below; nothing here resets
	 * it, so values from one response stay in place until a later assignment overwrites them.
	 */
	public static Store STORE_BEAN = new Store();

	/**
	 * Used by encyptLoginPwd and encryptPayPwd together with STORE_BEAN.PUBILC_KEY; being final
	 * and initialised here, it is never null.
	 */
	public static final d BRINOFEN_RSA = new d();

	public static String AppId = "YOUR_WECHAT_APP_ID";

	/**
	 * 全局存储
	 */
	public static class Store implements Serializable {
		private static final long serialVersionUID = 1L;
		public HBInitRespBean hbInitRespBean;// 交易信息

		public HBOrderBean hbOrderBean;
		public boolean isAgreeHejubao;// 本次是否同意协议,true:本次同意，false：本次不同意

		/**
		 * Read only in initAndloginSuccessVaribleAssignmentsMethod, where it picks which of two
		 * key strings replaces PUBILC_KEY.
		 */
		public boolean DEBUG = true;
		public InitRespbean initRespBean;
		public String iposVersion;

		public boolean INTENT_GOTOMINI_FORCHOOSEPAYMENT;// 从添加并支付返回支付选择
		public boolean INTENT_RETURNMINI_FORCHOOSEPAYMENT;

		public boolean isBindCard;// 是否已经绑定过银行卡0：未绑卡 1：已绑定一张卡

		public OrderBean orderBean;
		// ==============================以下是需要的变量
		public String USRPWDSETNOTICED = "1";// 短信密码是否发送
		public boolean isRELFLG;
		public String MBL_OS = "";// 手机操作系统类型
		public String MAC = "";// 物理地址
		public String IMSI = "";// 移动用户标识
		public String IMEI = "";// 双卡手机卡信息(双卡的3.0返回 ,双卡5.0以上未知，单卡都返回)
		public String NET_OP = "";// 网络运营商
		public String NetType = "";// 网络类型
		public String Android_ID = "";// 手机唯一标识，设备第一次启动时随机生成的64位的数字,在设备恢复出厂设置的时有可能
		/**
		 * Starting key, used until initSuccessVariableAssignmentsMethod sets it from the
		 * response's pkValue or initAndloginSuccessVaribleAssignmentsMethod replaces it.
		 */
		public String PUBILC_KEY = "30818902818100ACCD90667A78B74B955EB0F0A5D7A63D5A6CA5794D189CF26C3A537CB192E48F95A287C33A776DBFC2893113AC6502FAC6DE9FCB5855F4EDB459F50CB8E7C4C8BEB72DC06E49C8102647E1637D66179BEA57F3B8277A8450F4C239F142A816D7CCBE5A7FE29EDC8E5E5E7B88E31BA7ADF72C9693F36C0E8D185640036B8CA4030203010001";

		public String SESSION_ID = null;// 移动支付平台登陆成功后返回的SESSION_ID
		/**
		 * Incremented by getSerlno, but getSerlno builds its return value from the clock rather
		 * than from this counter.
		 */
		public int SERLNO = 7799;// 交易序列序号
		public String SYSDate;// 系统时间
		// ==================================以下对应customerlevelflag页面
		public String MobilePhone = null;// 通过Android API取得的用户手机号

		public String SHMobilePhone = null;// 通过闪惠服务取得的手机号
		public String ICCIDMobilePhone = null;// 通过ICCID取得的手机号

		public String authenticationPhone = null;// 需要做手机验证应该分别判断是否为过期用户还是普通客户

		public String UPDATE_URL;// 升级下载链接

		public String MBLTYP;// 用户移动类型:手机操作系统类型：1-Android；2-IOS;3-手机网站
		public String VERSION;// 旧版本版本号
		public String NEW_VER_FLAG = "0";// 新增手机端版本号判断：0-按旧规则判断，不强制提示更新；1-最低版本判断，强制提示更新，退出app；当NEW_VER>VERSION时提示更新；
		// ==================================以下对应payinput页面
		public String usePayPsw = null;// 记录用PAYPSW付款时的支付密码

		public String useIdNo = "";// 记录登陆框判断USERIDSTAT后而得到的IDNO
		public String useBnkCardNo = "";// 记录该次支付中使用的银行卡号

		/**
		 * 是否支持单卡
		 */
		public boolean isCanGateWayPay = false;

		/**
		 * 是否是认证用户,判断是用签约的手机号登陆的,如果是,则选择第一张卡时,不限制卡种及卡, True为认证用户,False为非认证用户
		 */
		public boolean isAuthentication = true;// 是否是认证用户.-->true

		public StartNoPasswordsPayReq startNoPassrodsReqBean;// 开工享受免密时需要使用的变量

		/**
		 * 用于快捷登录,判断是否可以用无磁有密登录,默认不可以无密登录
		 */
		public boolean isCanNoPwdLogin = false;

		public boolean isNewUser = false;// 是否新用户
		public boolean isResetPwd = false;// 是否重置密码

		/*------------
		 * 电子券相关
		 *------------*/
		public boolean canUseTicketPayFlag = false;// 是否可以使用电子券来支付订单
		/**
		 * Ticket amount cap in cents, parsed from the login response's readAmt;
		 * getSelctedTicketsMoney never returns more than this.
		 */
		public long ticketCanUse = 0;// 可使用电子券
		public boolean isUseTicketPayFlag = false;// 是否使用电子券
		/**
		 * Upper bound on how many tickets autoSelectTickes picks; at -1 or 0 its idx < count test
		 * fails at once, so nothing is selected.
		 */
		public int ticketCanUseCount = -1;// 最多可使用电子券张数
		/**
		 * Set from the order's txnAmt via Integer.valueOf each time an init or login response
		 * carries an amount, so a non-numeric amount throws NumberFormatException there.
		 */
		public long moneyNeedToAdd = 0;// 需要手工充值用了多少
		private ArrayList<Tickets> TicketList;// 电子券可用列表
		private ArrayList<Tickets> TicketListSelected;// 电子券已选列表

		/*------------
		 * 合句宝相关
		 ------------*/

		/**
		 * 是否首次使用本应用: 本应用
		 */
		public boolean hasMorenPament = false;

		/**
		 * 第一次使用本程序，是否需要到闪惠绑定
		 */
		public boolean needCheckMobile = false;

		/**
		 * 密码与语音是否被允许使用合句宝支付；在立即缴费之后判断
		 */
		public boolean useAccountByAuth = false;

		public Global.FunctionType functionType;// 功能类型

		/**
		 * 充值运营商对应信息
		 */
		public ArrayList<KJRecItem> bankInfo;

		// ===============快捷，含借贷合一
		public boolean supportKJForDebit = false;// 支持借记卡快捷
		public boolean supportKJForCredit = false;// 支持信用卡快捷.

		public boolean supportAmt = false;// 商户是否支持余额支付

		public boolean merchantSupportWCYMForDebit = false;// 商户是否支持无磁有密借记卡
		public boolean merchantSupportWCYMForCredit = false;// 商户是否支持无磁有密信用卡
		public boolean canUsebankPayFlag = false;// 是否可以使用银行卡支付订单
		public boolean cardSupportWCYM = false;// 是否支持无磁有密.-->渠道货币资金表查询返回
		public boolean supportCountMoney = false;// 是否支持用户余额支付

		public boolean checkPwd = false;// 证明本次快捷绑卡是否已经确认密码

		// ====无磁有密预留额度的账号
		public String noPwdAccountFroWCYM = "0";

		public boolean supportCreditKJ;// 作用：快捷绑卡，表明后台支持 卡种为信用卡的 快捷绑卡
		public boolean supportDebitKJ;// 作用：快捷绑卡，表明后台支持 卡种为借记卡的 快捷绑卡
		public boolean supportWCYM;// 作用：快捷绑卡，表明后台支持 无磁有密快捷绑卡
		public boolean responseIsOk;// 作用：第一次点击绑定卡，如果返回码成功就设置为true，做绑第二张卡的异常处理

		public LoginRespBean loginRespBean;// 登陆后返回的信息的响应Bean

		/*存入的是初始化的响应信息*/
		public InitAndLoginRespbean initAndLoginRespbean;
		
		public long moneyInTickets = 0;// 卡券内金额信息
		public long moneyInHeJuBao = 0;// 合句宝信息
		public long moneyInAccount = 0;// 账户内余额.
		public boolean canUseAccountPayFlag;// 是否可以使用账户支付订单
		public boolean canUseHejubaoPayFlag;// 是否可以使用合句宝支付订单

		public boolean phoneNumIsOnly;// 手机号是否唯一绑定

		public boolean isToPay;
		public String smsType;//针对跨库，判断跳转到建码界面时,会先判断商户是否支持断库，如果支持同时会判断卡的所属行，如果是跨库
		//并且登陆的时候userKind=1则先判断是否绑卡，如果绑定去手机短信验证界面，如果没有绑定则直接走跨库流程
		public boolean isBindCardSuc;//判断在login登陆成功后是否绑卡成功，登陆成功后并绑卡成功跳转到结果界面
		public boolean isToResetPwd;//针对跨库，判断60040初始化页面时，是否重点设置支付密码
	}

	@Override
	public void onCreate() {
		// 获取包管理器
		PackageManager pm = getPackageManager();
		try {
			// 通过当前的包名获取包的信息
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			// If the package lookup fails, the exception is printed and versionName stays null.
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 组装消息标识
	 * 
	 * @return
	 */
	public static String getSerlno() {
		// The counter bump is a side effect only; the returned id is the current epoch
		// milliseconds as a decimal string, so two calls in the same millisecond return the same
		// id.
		STORE_BEAN.SERLNO++;
		return "" + System.currentTimeMillis();
	}

	/**
	 * Walks TicketList in its stored order and takes tickets until the running total reaches
	 * ticketCanUse or ticketCanUseCount tickets are taken. Example: cap 500, count 2, tickets 300,
	 * 300, 100 gives total 300 then 600, and the third stops on idx 2, so it returns 600.
	 */
	public static int autoSelectTickes() {
		// A fresh list replaces any earlier manual choices, and it must exist before
		// setTicketSelected can add to it.
		STORE_BEAN.TicketListSelected = new ArrayList<Tickets>();
		int total = 0;
		int idx = 0;

		if (STORE_BEAN.TicketList != null) {
			for (Tickets item : STORE_BEAN.TicketList) {
				// The total is only checked before each ticket is added, so the last ticket taken
				// can push it past ticketCanUse; getSelctedTicketsMoney caps the amount it
				// reports.
				if (total < STORE_BEAN.ticketCanUse
						&& idx < STORE_BEAN.ticketCanUseCount) {
					total += item.getMoney();
					STORE_BEAN.TicketListSelected.add(item);
					idx++;
				} else {
					break;
				}
			}
		}
		// Returns 0 with an empty selected list when TicketList is null.
		return total;
	}

	/**
	 * 选中某张电子券
	 * 
	 * @param ticket
	 * @param setting
	 */
	public static void setTicketSelected(Tickets ticket, boolean setting) {
		// Adding only after isTicketSelected returns false keeps duplicates out of the list. When
		// TicketList or TicketListSelected is null, isTicketSelected reports false, so
		// autoSelectTickes must have created the selected list first.
		if (ticket != null) {
			if (setting) {
				if (!isTicketSelected(ticket)) {
					STORE_BEAN.TicketListSelected.add(ticket);
				}
			} else {
				if (isTicketSelected(ticket)) {
					STORE_BEAN.TicketListSelected.remove(ticket);
				}
			}
		}
	}

	public static ArrayList<Tickets> getTicketList() {
		return STORE_BEAN.TicketList;
	}

	/**
	 * 获取选择使用的电子券金额
	 * 
	 * @return
	 */
	public static long getSelctedTicketsMoney() {
		// Sums the selected tickets' money and caps it at ticketCanUse. Example: 300 + 300 with a
		// cap of 500 returns 500; a null selected list returns 0.
		if (STORE_BEAN.TicketListSelected == null) {
			return 0;
		} else {
			int money = 0;
			for (int i = 0; i < STORE_BEAN.TicketListSelected.size(); i++) {
				money += STORE_BEAN.TicketListSelected.get(i).getMoney();
			}

			if (money > STORE_BEAN.ticketCanUse) {
				return STORE_BEAN.ticketCanUse;
			}
			return money;
		}
	}

	public static void setTicketList(ArrayList<Tickets> list) {
	}

	/**
	 * 判断指定的券号是否已经被选中
	 * 
	 * @param ticket
	 * @return
	 */
	public static boolean isTicketSelected(Tickets ticket) {
		// Reports false unless both lists exist and the ticket is non-null; otherwise membership
		// uses List.contains, which relies on Tickets.equals.
		boolean selected = false;
		if (STORE_BEAN.TicketList != null
				&& STORE_BEAN.TicketListSelected != null) // 存在可用券，已选也要初始化。
		{
			if (ticket != null) {
				selected = STORE_BEAN.TicketListSelected.contains(ticket);
			} else {
				selected = false;
			}
		} else {
			selected = false;
		}
		return selected;
	}

	/**
	 * 获取已经选择了的电子券列表
	 * 
	 * @return
	 */
	public static ArrayList<Tickets> getTicketListSelected() {
		return STORE_BEAN.TicketListSelected;
	}

	/**
	 * Orders tickets by fewer remaining days first and then by smaller money. It returns 0
	 * (treated as equal) when either side is null or a getter throws, so such pairs keep their
	 * relative order in a stable sort.
	 */
	static class TicketsComparator implements Comparator<Tickets> {
		@Override
		public int compare(Tickets t1, Tickets t2) {
			int i = 0;
			if (t1 != null && t2 != null) {
				try {
					// Example: lastDays 3 against 10 gives -7, so the first ticket sorts earlier;
					// on equal days, money 50 against 20 gives 30, so the second sorts earlier.
					i = t1.getLastDays() - t2.getLastDays();
					if (i == 0) {
						i = t1.getMoney() - t2.getMoney();
					}
				} catch (Exception e) {
					Global.error(e);
				}
			}
			return i;
		}
	}

	/**
	 * 生成加密的登录密码
	 * 
	 * @param str
	 * @return
	 */
	public static String encyptLoginPwd(String str) {
		// Returns null only when PUBILC_KEY is null; otherwise it hands the plain text and the
		// current key string to BRINOFEN_RSA.a.
		if (BRINOFEN_RSA != null && STORE_BEAN.PUBILC_KEY != null) {
			return BRINOFEN_RSA.a(str, STORE_BEAN.PUBILC_KEY);
		} else {
			return null;
		}

	}

	/**
	 * 生成正式区加密的支付密码
	 * 
	 * @param str
	 * @return
	 */
	public static String[] encryptPayPwd(String str) {
		// Unlike encyptLoginPwd, this checks nothing and passes the current PUBILC_KEY, null or
		// not, straight to BRINOFEN_RSA.b, which returns an array of strings.
		return BRINOFEN_RSA.b(str, STORE_BEAN.PUBILC_KEY);
	}

	/**
	 * initAndLoginRespbean,意思是这个返回的响应信息是登录和初始化的响应信息合并起来的bean
	 * @param initAndLoginRespbean
	 */
	public static void initAndloginSuccessVaribleAssignmentsMethod(
			InitAndLoginRespbean initAndLoginRespbean) {

		// =====判断是否是手机号码唯一标识，是否是认证用户（来源：通过手机号码取额度信息）==========
		if (StreamsUtils.isStrNotBlank(initAndLoginRespbean.getMblNo())) {
			// The phone counts as uniquely bound only when the response's mblNo exactly matches
			// the phone read from the ICCID. In every case a non-blank mblNo becomes
			// authenticationPhone.
			if (STORE_BEAN.ICCIDMobilePhone != null
					&& STORE_BEAN.ICCIDMobilePhone.equals(initAndLoginRespbean
							.getMblNo())) {
				STORE_BEAN.phoneNumIsOnly = true;
			} else {
				STORE_BEAN.phoneNumIsOnly = false;
			}
			STORE_BEAN.authenticationPhone = initAndLoginRespbean
					.getMblNo();
		} else {
			STORE_BEAN.phoneNumIsOnly = false;
			STORE_BEAN.authenticationPhone = null;
		}
		// getIsBind must be non-null here, since equals is called on it directly; only the exact
		// value "1" marks the user as authenticated.
		if (initAndLoginRespbean.getIsBind().equals("1")) {// 判断是否绑定了手机
			STORE_BEAN.isAuthentication = true;
		} else {
			STORE_BEAN.isAuthentication = false;
		}
		// =========================================================
		STORE_BEAN.initAndLoginRespbean = initAndLoginRespbean;
		// The key is replaced on every call according to DEBUG, so any key set earlier by
		// initSuccessVariableAssignmentsMethod is overwritten.
		if(STORE_BEAN.DEBUG){
			STORE_BEAN.PUBILC_KEY = "30818902818100EE9D3074A90B35A780F0138ADEA6CFD055E77E4480D89755AFE01AE9CE3C0EBB6AF73355A9B269039D0C5E2C6113C75D7ABAE5D3E51E2AF0C8E8F37B2F637638472EF3CB54EB042F6B3814EEA50E3D8919ED96F0E3AAF7BF8E76EBC40C205704C98EA70C0264FB96D0016FD1F0A9B657AE6DF30E48A35EF63B9C5AA20B4AFE390203010001";
		}else{
			STORE_BEAN.PUBILC_KEY = "30818902818100ACCD90667A78B74B955EB0F0A5D7A63D5A6CA5794D189CF26C3A537CB192E48F95A287C33A776DBFC2893113AC6502FAC6DE9FCB5855F4EDB459F50CB8E7C4C8BEB72DC06E49C8102647E1637D66179BEA57F3B8277A8450F4C239F142A816D7CCBE5A7FE29EDC8E5E5E7B88E31BA7ADF72C9693F36C0E8D185640036B8CA4030203010001";
		}
		if (initAndLoginRespbean.getSysDate() != null) {
			STORE_BEAN.SYSDate = initAndLoginRespbean.getSysDate();
		}
		// STORE_BEAN.orderBean has no initialiser in Store, so a caller must have set it before
		// this method runs or these calls throw NullPointerException.
		STORE_BEAN.orderBean.setCmpayOrderId(STORE_BEAN.orderBean.getCmpayOrderId());
		STORE_BEAN.orderBean.setTxnAmt(initAndLoginRespbean.getOrDamt());
		// The amount string must parse as an int, for example "1250" gives 1250.
		STORE_BEAN.moneyNeedToAdd = Integer.valueOf(STORE_BEAN.orderBean
				.getTxnAmt());// 应该充值的数额
		STORE_BEAN.orderBean.setOrderDate(initAndLoginRespbean.getOrDdt());
		// ===========判断支持那些支付方式========
		if (STORE_BEAN.initAndLoginRespbean != null
				&& STORE_BEAN.initAndLoginRespbean.getPayWay() != null
				&& !"".equals(STORE_BEAN.initAndLoginRespbean.getPayWay())) {
			// ==判断是否支持余额支付====
			if ("0".equals(STORE_BEAN.initAndLoginRespbean
					.getPayWay().substring(0, 1))) {
				// The first character of payWay is the balance flag: "0" disables both account and
				// ticket payment. Any other character enables account payment, and tickets then
				// depend on the order type.
				STORE_BEAN.canUseAccountPayFlag = false;
				STORE_BEAN.canUseTicketPayFlag = false;
			} else {
				STORE_BEAN.canUseAccountPayFlag = true;
				// -- 电子券只支持订单支付与消费券支付
				if (Global.CONSTANTS_ORDERTYPE_MERC
						.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_CMPAY
								.equals(STORE_BEAN.orderBean.getOrderType())) {// 电子券只有订单支付和消费券支付才能用
					STORE_BEAN.canUseTicketPayFlag = true;
				} else {
					STORE_BEAN.canUseTicketPayFlag = false;
				}
			}
			// ===判断是否支持银行卡支付=============
			if (!STORE_BEAN.supportKJForDebit
					&& !STORE_BEAN.supportKJForCredit
					&& !STORE_BEAN.merchantSupportWCYMForDebit
					&& !STORE_BEAN.merchantSupportWCYMForCredit) {
				// These four support flags are not taken from this response but from earlier state
				// (normally initSuccessVariableAssignmentsMethod). If none was ever set, they are
				// all false and bank-card payment stays off.
				STORE_BEAN.canUsebankPayFlag = false;
			} else {
				if (Global.CONSTANTS_ORDERTYPE_MERC
						.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_CMPAY
								.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_BILL
								.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_HEJUBAO
								.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_TICKETS
								.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_PAY
								.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_PAYBANK
								.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_SWT
								.equals(STORE_BEAN.orderBean.getOrderType())) {// 只有这些订单类型可以用银行卡支付
					STORE_BEAN.canUsebankPayFlag = true;
				} else {
					STORE_BEAN.canUsebankPayFlag = false;
				}
			}

		} else {
			// With a null or empty payWay, account payment is allowed and the order-type lists
			// decide the rest; this bank-card list omits the SWT type that the non-empty branch
			// accepts.
			STORE_BEAN.canUseAccountPayFlag = true;
			if (Global.CONSTANTS_ORDERTYPE_MERC
					.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_CMPAY
							.equals(STORE_BEAN.orderBean.getOrderType())) {// 电子券只有订单支付和消费券支付才能用
				STORE_BEAN.canUseTicketPayFlag = true;
			} else {
				STORE_BEAN.canUseTicketPayFlag = false;
			}
			if (Global.CONSTANTS_ORDERTYPE_MERC
					.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_CMPAY
							.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_BILL
							.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_HEJUBAO
							.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_TICKETS
							.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_PAY
							.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_PAYBANK
							.equals(STORE_BEAN.orderBean.getOrderType())) {// 只有这些订单类型可以用银行卡支付
				STORE_BEAN.canUsebankPayFlag = true;
			} else {
				STORE_BEAN.canUsebankPayFlag = false;
			}
		}
		// For SWT orders the amount is written a second time, after the payment flags have been
		// worked out.
		STORE_BEAN.SESSION_ID = initAndLoginRespbean.getSessionId();
		if(Global.CONSTANTS_ORDERTYPE_SWT.equals(STORE_BEAN.orderBean.getOrderType())){
			STORE_BEAN.orderBean.setTxnAmt(initAndLoginRespbean.getOrDamt());
		}
	}

	/**
	 * 初始化函数赋值
	 * 
	 * @param initRespBean
	 */
	public static void initSuccessVariableAssignmentsMethod(
			InitRespbean initRespBean) {
		// ==============判断是单择支持无磁有密还是双支持=================
		if (initRespBean.getPayWay() != null) {
			// Reads payWay as a string of per-character flags: index 0 is the balance flag, 5 and
			// 6 are the debit and credit quick-pay flags, and 19 and 20 are the debit and credit
			// WCYM flags. A flag is on only for the character "1".
			String payway = initRespBean.getPayWay();
			// A string needs 21 characters to reach index 20. Example: a 21-character payWay with
			// "1" at index 19 and "0" at index 20 sets debit WCYM to true and credit WCYM to
			// false; a shorter string clears both.
			if (initRespBean.getPayWay().length() >= 21) {
				if (payway.substring(19, 20).equals("1")) {
					STORE_BEAN.merchantSupportWCYMForDebit = true;
					Global.debug("商户支持无磁有密借记卡");
				} else {
					Global.debug("商户不支持无磁有密借记卡");
					STORE_BEAN.merchantSupportWCYMForDebit = false;
				}
				if (payway.substring(20, 21).equals("1")) {
					STORE_BEAN.merchantSupportWCYMForCredit = true;
					Global.debug("商户支持无磁有密信用卡");
				} else {
					Global.debug("商户不支持无磁有密信用卡");
					STORE_BEAN.merchantSupportWCYMForCredit = false;
				}
			} else {
				STORE_BEAN.merchantSupportWCYMForDebit = false;
				STORE_BEAN.merchantSupportWCYMForCredit = false;
			}
			// 判断快捷
			if (initRespBean.getPayWay().length() >= 7) {
				// Needs 7 characters to reach index 6; a shorter string clears both quick-pay
				// flags but leaves supportCountMoney as it was.
				if (payway.substring(5, 6).equals("1")) {
					Global.debug("商户支持借记卡快捷");
					STORE_BEAN.supportKJForDebit = true;
				} else {
					Global.debug("商户不支持借记卡快捷");
					STORE_BEAN.supportKJForDebit = false;
				}
				if (payway.substring(6, 7).equals("1")) {
					Global.debug("商户支持信用卡快捷");
					STORE_BEAN.supportKJForCredit = true;
				} else {
					Global.debug("商户不支持信用卡快捷");
					STORE_BEAN.supportKJForCredit = false;
				}
				if (payway.substring(0, 1).equals("1")) {
					Global.debug("商户余额支付");
					STORE_BEAN.supportCountMoney = true;
				} else {
					Global.debug("商户不支持余额支付");
					STORE_BEAN.supportCountMoney = false;
				}
			} else {
				STORE_BEAN.supportKJForDebit = false;
				STORE_BEAN.supportKJForCredit = false;
			}
		}
		// =========判断是否是手机号码唯一标识，是否是认证用户（来源：通过手机号码取额度信息）==========
		if (StreamsUtils.isStrNotBlank(initRespBean.getMobileNo())) {
			if (STORE_BEAN.MobilePhone != null
					&& STORE_BEAN.MobilePhone.equals(initRespBean.getMobileNo())) {
				STORE_BEAN.phoneNumIsOnly = true;
			} else {
				STORE_BEAN.phoneNumIsOnly = false;
			}
			STORE_BEAN.authenticationPhone = initRespBean.getMobileNo();
		} else {
			STORE_BEAN.phoneNumIsOnly = false;
			STORE_BEAN.authenticationPhone = null;
		}
		// When the phone is not bound, FREELOGFLG "1" allows login without a password and uses the
		// phone obtained from the SH service as authenticationPhone, overriding the value set just
		// above.
		if (initRespBean.getIsBind().equals("1")) {// 判断是否绑定了手机
			STORE_BEAN.isAuthentication = true;
		} else {
			STORE_BEAN.isAuthentication = false;
			// 如果没有绑定手机:FREELOGFLG==1可以无磁有密快捷登录
			if ("1".equals(initRespBean.getFREELOGFLG())) {
				STORE_BEAN.isCanNoPwdLogin = true;
				STORE_BEAN.authenticationPhone = STORE_BEAN.SHMobilePhone;
			} else {
				STORE_BEAN.isCanNoPwdLogin = false;
			}
		}
		// =========================================================
		STORE_BEAN.initRespBean = initRespBean;
		// The key comes from the response, so a null pkValue makes encyptLoginPwd return null
		// afterwards.
		STORE_BEAN.PUBILC_KEY = initRespBean.getPkValue();
		if (STORE_BEAN.initRespBean.getSysdate() != null) {
			STORE_BEAN.SYSDate = STORE_BEAN.initRespBean.getSysdate();
		}
		STORE_BEAN.orderBean.setCmpayOrderId(initRespBean.getCmpayOrderId());
		STORE_BEAN.orderBean.setTxnAmt(initRespBean.getOrderAmt());
		// Needs orderBean already set and an orderAmt that parses as an int, the same as in the
		// combined init-and-login path.
		STORE_BEAN.moneyNeedToAdd = Integer.valueOf(STORE_BEAN.orderBean
				.getTxnAmt());// 应该充值的数额
		// Falls back to CREDT when the response has no order date.
		if (initRespBean.getOrderDt() != null) {
			STORE_BEAN.orderBean.setOrderDate(initRespBean.getOrderDt());
		} else {
			STORE_BEAN.orderBean.setOrderDate(initRespBean.getCREDT());
		}

		STORE_BEAN.orderBean.setMerName(initRespBean.getGoodsNm());
		// ===========判断支持那些支付方式========
		if (STORE_BEAN.initRespBean != null
				&& STORE_BEAN.initRespBean.getPayWay() != null
				&& !"".equals(STORE_BEAN.initRespBean.getPayWay())) {
			// ==判断是否支持余额支付====
			if ("0".equals(STORE_BEAN.initRespBean.getPayWay().substring(0, 1))) {
				STORE_BEAN.canUseAccountPayFlag = false;
				STORE_BEAN.canUseTicketPayFlag = false;
			} else {
				STORE_BEAN.canUseAccountPayFlag = true;
				// -- 电子券只支持订单支付与消费券支付
				if (Global.CONSTANTS_ORDERTYPE_MERC
						.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_CMPAY
								.equals(STORE_BEAN.orderBean.getOrderType())) {// 电子券只有订单支付和消费券支付才能用
					STORE_BEAN.canUseTicketPayFlag = true;
				} else {
					STORE_BEAN.canUseTicketPayFlag = false;
				}
			}
			// ===判断是否支持银行卡支付 =============
			if ("00".equals(STORE_BEAN.initRespBean.getPayWay().substring(5, 7))
					&& !STORE_BEAN.merchantSupportWCYMForDebit
					&& !STORE_BEAN.merchantSupportWCYMForCredit) {
				// Bank-card payment is refused only when both quick-pay characters at 5 and 6 read
				// "00" and neither WCYM flag set above is on. Example: "10" at 5–6 keeps it
				// allowed for the listed order types. payWay needs at least 7 characters to reach
				// this test.
				STORE_BEAN.canUsebankPayFlag = false;
			} else {
				if (Global.CONSTANTS_ORDERTYPE_MERC
						.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_CMPAY
								.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_BILL
								.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_HEJUBAO
								.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_TICKETS
								.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_PAY
								.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_PAYBANK
								.equals(STORE_BEAN.orderBean.getOrderType())
						|| Global.CONSTANTS_ORDERTYPE_SWT
								.equals(STORE_BEAN.orderBean.getOrderType())) {// 只有这些订单类型可以用银行卡支付
					STORE_BEAN.canUsebankPayFlag = true;
				} else {
					STORE_BEAN.canUsebankPayFlag = false;
				}
			}

		} else {
			// Unlike the combined init-and-login path, a missing or empty payWay here disables
			// account payment; tickets and bank cards still follow the order type.
			STORE_BEAN.canUseAccountPayFlag = false;
			if (Global.CONSTANTS_ORDERTYPE_MERC
					.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_CMPAY
							.equals(STORE_BEAN.orderBean.getOrderType())) {// 电子券只有订单支付和消费券支付才能用

				STORE_BEAN.canUseTicketPayFlag = true;
			} else {
				STORE_BEAN.canUseTicketPayFlag = false;
			}
			if (Global.CONSTANTS_ORDERTYPE_MERC
					.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_CMPAY
							.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_BILL
							.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_HEJUBAO
							.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_TICKETS
							.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_PAY
							.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_PAYBANK
							.equals(STORE_BEAN.orderBean.getOrderType())) {// 只有这些订单类型可以用银行卡支付
				STORE_BEAN.canUsebankPayFlag = true;
			} else {
				STORE_BEAN.canUsebankPayFlag = false;
			}
		}
	}

	/**
	 * Builds a LoginRespBean from the stored combined response, so
	 * initAndloginSuccessVaribleAssignmentsMethod must have stored one first or this throws
	 * NullPointerException.
	 */
	public static void setLoginRespBean() {
		STORE_BEAN.loginRespBean = new LoginRespBean();
		// The single card record is appended to the new bean's list only when it exists and its
		// BNKAGRCD is not the empty string.
		if (STORE_BEAN.initAndLoginRespbean.getKtRecItems() != null
				&& !"".equals(STORE_BEAN.initAndLoginRespbean.getKtRecItems().BNKAGRCD)) {
			STORE_BEAN.loginRespBean.getKtRecItems().add(STORE_BEAN.initAndLoginRespbean.getKtRecItems());
		}
		STORE_BEAN.loginRespBean.setUsernpFlg(STORE_BEAN.initAndLoginRespbean.getUserNpflg());
		STORE_BEAN.loginRespBean.setSysnpFlg(STORE_BEAN.initAndLoginRespbean.getSysNpflg());
		STORE_BEAN.loginRespBean.setUsernpBal(STORE_BEAN.initAndLoginRespbean.getUserNpbal());
		STORE_BEAN.loginRespBean.setSysnplmt(STORE_BEAN.initAndLoginRespbean.getSysNplmt());
		STORE_BEAN.loginRespBean.setIdNo(STORE_BEAN.initAndLoginRespbean.getIdNo());
		STORE_BEAN.loginRespBean.setUsrCnm(STORE_BEAN.initAndLoginRespbean.getUsrcnm());
		STORE_BEAN.loginRespBean.setRealFlag(STORE_BEAN.initAndLoginRespbean.getRelflg());
	}

	/**
	 * 登录变量赋值
	 * 
	 * @param loginRespBean
	 *            登录信息响应Bean
	 */
	@SuppressWarnings("static-access")
	public static void loginSuccessVaribleAssignmentsMethod(
			LoginRespBean loginRespBean) {
		// Runs after one of the init assignments: it narrows the ticket, account and HJB flags
		// those set and fills in balances from the login reply.
		STORE_BEAN.loginRespBean = loginRespBean;
		// Logging the card count calls size() on getKtRecItems, so the response must carry a
		// non-null list.
		Global.debug("银行卡张数:" + loginRespBean.getKtRecItems().size());
		STORE_BEAN.SESSION_ID = loginRespBean.getSessionId();
		// The order amount is only replaced when the login reply carries one; otherwise the amount
		// from the init step stays.
		if (loginRespBean.getOrdAmt() != null) {
			STORE_BEAN.orderBean.setTxnAmt(loginRespBean.getOrdAmt());
			STORE_BEAN.moneyNeedToAdd = Integer.valueOf(STORE_BEAN.orderBean
					.getTxnAmt());// 应该充值的数额
		}
		// ==========是否可以使用合句宝支付=========================
		if ("1".equals(loginRespBean.getIsFunPay())) {
			STORE_BEAN.canUseHejubaoPayFlag = true;
		} else {
			STORE_BEAN.canUseHejubaoPayFlag = false;
		}
		// ==========设置电子券==================================
		if (STORE_BEAN.canUseTicketPayFlag) {
			// Tickets are switched off only when couponsFlag exists and its first character is not
			// "1". A null or empty flag keeps them on and goes on to read the amount.
			if ((loginRespBean.getCouponsFlag() != null && loginRespBean
					.getCouponsFlag().length() >= 1)
					&& !"1".equals(loginRespBean.getCouponsFlag()
							.substring(0, 1))) {
				STORE_BEAN.canUseTicketPayFlag = false;
			} else {
				try {
					// readAmt is in cents: "1500" sets both ticketCanUse and moneyInTickets to
					// 1500, while a value that is not a number sets both to 0.
					STORE_BEAN.ticketCanUse = Long.parseLong(loginRespBean
							.getReadAmt());// 单位分
				} catch (NumberFormatException e) {
					e.printStackTrace();
					STORE_BEAN.ticketCanUse = 0;
				}
				STORE_BEAN.moneyInTickets = STORE_BEAN.ticketCanUse;
				Global.debug("可用电子券为:" + STORE_BEAN.ticketCanUse);
			}
		} else {
			// With tickets disabled, the count is set to 0 as well, so autoSelectTickes selects
			// nothing.
			STORE_BEAN.moneyInTickets = 0;
			STORE_BEAN.ticketCanUseCount = 0;
			STORE_BEAN.ticketCanUse = 0;
		}
		// ==账户余额、合句宝==========
		try {

			// These three order types read the account balance from stlBal, and all other types
			// read it from drwTolBal; both read funtotbal for the HJB amount.
			if (Global.CONSTANTS_ORDERTYPE_HEJUBAO
					.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_PAY
							.equals(STORE_BEAN.orderBean.getOrderType())
					|| Global.CONSTANTS_ORDERTYPE_PAYBANK
							.equals(STORE_BEAN.orderBean.getOrderType())) {// 这些订单类型单独取余额
				// Any parse failure is printed and swallowed. If this first parse succeeds and the
				// next one throws, the account balance is updated but the HJB amount keeps its old
				// value.
				STORE_BEAN.moneyInAccount = Long.parseLong(STORE_BEAN.loginRespBean.getStlBal());
				STORE_BEAN.moneyInHeJuBao = Long.parseLong(STORE_BEAN.loginRespBean.getFuntotbal());
			} else {
				STORE_BEAN.moneyInAccount = Long.parseLong(STORE_BEAN.loginRespBean.getDrwTolBal());// 有效余额
				STORE_BEAN.moneyInHeJuBao = Long.parseLong(STORE_BEAN.loginRespBean.getFuntotbal());// 预留额度
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The limit stays at its previous value when the reply has no NCUUSERNPBA.
		if (STORE_BEAN.loginRespBean.getNCUUSERNPBA() != null) {
			STORE_BEAN.noPwdAccountFroWCYM = STORE_BEAN.loginRespBean
					.getNCUUSERNPBA();// 本次可用余额
		}
		Global.debug("无磁有密限额:" + STORE_BEAN.loginRespBean.getNCUUSERNPBA());
		// Runs last, so a USRLEVEL of "0" overrides whatever earlier steps set for account and HJB
		// payment.
		if ("0".equals(loginRespBean.getUSRLEVEL())) {// 过期用户不支持账户支付和合句宝支付
			STORE_BEAN.canUseAccountPayFlag = false;
			STORE_BEAN.canUseHejubaoPayFlag = false;
		}
		Global.debug("是否允许使用账户支付标志:" + STORE_BEAN.canUseAccountPayFlag);
	}
}
