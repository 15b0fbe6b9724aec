/*
 * Holds the reply to a login call: a session id plus account, identity, balance, coupon and
 * bound-card data, nearly all kept as strings exactly as set. Two flags are converted to booleans
 * on the way in: ktOpenFlag from a "Y" code and excepFlag from a "1" code, and each also has a
 * boolean overload. The two lists are created empty on their first read through a getter, while
 * isBindKJCard scans the card list without creating it. toString prints most fields in one line.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.beans.Tickets;
import com.brinofen.ipos2.sys.ResponseBean;

import java.util.ArrayList;

public class LoginRespBean extends ResponseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 业务逻辑成功唯一SessionId
	 */
	private String sessionId;
	
	/**
	 * 用户账户交易统一标识
	 */
	private String usernpFlg;
	
	/**
	 * 用户账户交易生成订单系统号
	 */
	private String sysnpFlg;

	/**
	 * 用户账户交易生成订单系统号限制：1路径；2白名单
	 */
	private String sysnplmt;
	
	/**
	 * 用户账户交易钱包ID标识
	 */
	private String usernpBal;

	/**
	 * 丰付开通标志：0开通
	 */
	private String realFlag;
	
    /**
     * 证件类型：01-身份证，09-其它
     */
    private String idType;
    /**
     * 证件号码
     */
    private String idNo;
    /**
     * 开户日期
     */
    private String opnDt;
    /**
     * 用户中文姓名
     */
    private String usrCnm;
    /**
     * 账户状态：0-正常，1-冻结
     */
    private String accountState;
    /**
     * 注册省份
     */
    private String provCd;
    /**
     * 注册城市
     */
    private String cityCd;
    /**
     * 开户标志
     */
    private boolean ktOpenFlag;
    /**
     * 开通行号
     */
    private String ktBankNo;
    /**
     * 实名绑卡标志
     */
    private boolean ktCradNo;

	/**
	 * 有错误标志：0-无错误，1-有错误
	 */
	private boolean excepFlag;
	
	private String errorMsg;
	
	/**
	 * 订单总金额
	 */
	private String ordAmt;
	
	/**
	 * 是否满足丰付三要素
	 */
	private String isFunPay;
	
	/**
	 * 丰付账户余额
	 */
	private String funtotbal;
	
	/**
	 * 实名认证标志
	 */
	private String ktRealNameFlag;
	 
	/**
	 * 优惠券标志位 
	 */
	private String couponsFlag;
	
	/**
	 * 没有经过认证所剩于额
	 */
	private String acAblAmt;
    
	/**
	 * 没有经过认证丰付账户可用于额
	 */
	private String acFunAblAmt;
	
	private String USRUPDFLG;
	
	private String MBLTYP;
	
	private String NCUUSERNPBA;
	
	private String TXBEFORETIP;
	
	private String USRLEVEL;
	
	public String getOrdAmt() {
		return ordAmt;
	}

	public void setOrdAmt(String ordAmt) {
		this.ordAmt = ordAmt;
	}

	public String getIsFunPay() {
		return isFunPay;
	}

	public void setIsFunPay(String isFunPay) {
		this.isFunPay = isFunPay;
	}

	public String getFuntotbal() {
		return funtotbal;
	}

	public void setFuntotbal(String funtotbal) {
		this.funtotbal = funtotbal;
	}

	public String getCouponsFlag() {
		return couponsFlag;
	}

	public void setCouponsFlag(String couponsFlag) {
		this.couponsFlag = couponsFlag;
	}

	/**
	 * 电子账户当前可用余额
	 */
	private String stlBal;
	
	public String getStlBal() {
		return stlBal;
	}

	public void setStlBal(String stlBal) {
		this.stlBal = stlBal;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUsernpFlg() {
		return usernpFlg;
	}

	public void setUsernpFlg(String usernpFlg) {
		this.usernpFlg = usernpFlg;
	}

	public String getSysnpFlg() {
		return sysnpFlg;
	}

	public void setSysnpFlg(String sysnpFlg) {
		this.sysnpFlg = sysnpFlg;
	}

	public String getUsernpBal() {
		return usernpBal;
	}

	public void setUsernpBal(String usernpBal) {
		this.usernpBal = usernpBal;
	}

	
	/**
	 * YYBindFlag and YYBank are public fields, so these accessors are only one way to reach them;
	 * other code can also read or assign the fields directly.
	 */
	public String getYYBindFlag() {
		return YYBindFlag;
	}

	public void setYYBindFlag(String value) {
		YYBindFlag = value;
	}

	public String getYYBank() {
		return YYBank;
	}

	public void setYYBank(String value) {
		YYBank = value;
	}
	/**
	 * Stores the given list as is, null included; getKtRecItems turns a stored null into a new
	 * empty list on its next call, and isBindKJCard treats it as no cards.
	 */
	public void setKtRecItems(ArrayList<KJRecItem> ktRecItems) {
		this.ktRecItems = ktRecItems;
	}

	/**
	 * Stores the list as given; a null here is replaced with a new empty list on the next
	 * getTicketList call.
	 */
	public void setTicketList(ArrayList<Tickets> ticketList) {
		this.ticketList = ticketList;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	
	
	public String getOpnDt() {
		return opnDt;
	}

	public void setOpnDt(String opnDt) {
		this.opnDt = opnDt;
	}

	public String getUsrCnm() {
		return usrCnm;
	}

	public void setUsrCnm(String usrCnm) {
		this.usrCnm = usrCnm;
	}

	public String getAccountState() {
		return accountState;
	}

	public void setAccountState(String accountState) {
		this.accountState = accountState;
	}

	public String getProvCd() {
		return provCd;
	}

	public void setProvCd(String provCd) {
		this.provCd = provCd;
	}

	public String getCityCd() {
		return cityCd;
	}

	public void setCityCd(String cityCd) {
		this.cityCd = cityCd;
	}

	public boolean isKtOpenFlag() {
		return ktOpenFlag;
	}

	/**
	 * Maps a string code onto the boolean field. A call with a String argument lands here and a
	 * call with a boolean lands on the overload further down; both write the same field.
	 */
	public void setKtOpenFlag(String value) {
		// Null is checked first because calling equals on a null value would throw; a null code
		// reads as not open.
		if (value == null) {
			ktOpenFlag = false;
		}else{
			// The comparison is exact and case-sensitive, so "Y" gives true while "y", "N", "" or
			// "Y " all give false.
			if( value.equals("Y")){
				ktOpenFlag = true;
			}else{
				ktOpenFlag = false;
			}
				
		}
	}

	public String getKtBankNo() {
		return ktBankNo;
	}

	public void setKtBankNo(String ktBankNo) {
		this.ktBankNo = ktBankNo;
	}

	public boolean isKtCradNo() {
		return ktCradNo;
	}

	public void setKtCradNo(boolean ktCradNo) {
		this.ktCradNo = ktCradNo;
	}

	public boolean isExcepFlag() {
		return excepFlag;
	}

	/**
	 * Only the exact string "1" gives true; "0", null, an empty string or any other code gives
	 * false, so an unknown code reads as no error. The boolean overload further down writes the
	 * same field.
	 */
	public void setExcepFlag(String value) {
		if (value == null) {
			excepFlag = false;
		}else{
			if( value.equals("1")){
				excepFlag = true;
			}else{
				excepFlag = false;
			}
				
		}
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Built by plain concatenation, so null fields print as "null" and the two lists print through
	 * their own toString. It reads the list fields directly, so printing never creates them.
	 * Identity number, name and bank data print as stored. isFunPay, funtotbal, couponsFlag,
	 * acFunAblAmt, USRUPDFLG, MBLTYP and TXBEFORETIP are left out.
	 */
	@Override
	public String toString() {
		return "LoginRespBean [ USRLEVEL=" +USRLEVEL+ 
		",sessionId=" + sessionId + 
		", ICCIDbind=" +ICCIDbind+
		",ordAmt" + ordAmt + 
		", usernpFlg="+ usernpFlg + 
		", sysnpFlg="+ sysnpFlg + 
		", sysnplmt=" + sysnplmt + 
		", usernpBal="+ usernpBal + 
		", idType=" + idType + 
		", idNo=" + idNo + 
		", opnDt=" + opnDt + 
		", usrCnm=" + usrCnm + 
		", realFlag=" + realFlag + 
		", accountState=" + accountState + 
		", provCd="+ provCd + 
		", cityCd=" + cityCd + 
		", ktOpenFlag=" + ktOpenFlag + 
		", ktRealNameFlag="+ ktRealNameFlag + 
		", ktBankNo=" + ktBankNo+ 
		", ktCradNo=" + ktCradNo + 
		", drwTolBal="+ drwTolBal + 
		", drwFrzBal=" + drwFrzBal + 
		",stlBal=" + stlBal + 
		", redPackNo=" + redPackNo + 
		", redPackName="+ redPackName + 
		", readAmt=" + readAmt + 
		", readExpDt=" + readExpDt + 
		", excepFlag=" + excepFlag + 
		", errorMsg=" + errorMsg + 
		", useOrderRat=" + useOrderRat+ 
		", bonCountLimit=" + bonCountLimit + 
		", YYBindFlag=" + YYBindFlag + 
		", YYBank=" + YYBank + 
		", ktRecItems="+ ktRecItems + 
		", ticketList=" + ticketList+ 
		", acAblAmt=" + acAblAmt + 
		",NCUUSERNPBA" +NCUUSERNPBA+
		"]";
	}

	/**
	 * 可付总金额
	 */
	private String drwTolBal;

	private String drwFrzBal;

	public String getDrwTolBal() {
		return drwTolBal;
	}

	public void setDrwTolBal(String drwTolBal) {
		this.drwTolBal = drwTolBal;
	}

	public String getDrwFrzBal() {
		return drwFrzBal;
	}

	public void setDrwFrzBal(String drwFrzBal) {
		this.drwFrzBal = drwFrzBal;
	}


	private String redPackNo;

	private String redPackName;

	private String readAmt;

	private String readExpDt;

	public String getRedPackNo() {
		return redPackNo;
	}

	public void setRedPackNo(String redPackNo) {
		this.redPackNo = redPackNo;
	}

	public String getRedPackName() {
		return redPackName;
	}

	public void setRedPackName(String redPackName) {
		this.redPackName = redPackName;
	}

	public String getReadAmt() {
		return readAmt;
	}

	public void setReadAmt(String readAmt) {
		this.readAmt = readAmt;
	}

	public String getReadExpDt() {
		return readExpDt;
	}

	public void setReadExpDt(String readExpDt) {
		this.readExpDt = readExpDt;
	}

	public void setRealFlag(String realFlag) {
		this.realFlag = realFlag;
	}

	/**
	 * Boolean form of the string setter above; the value is stored as given with no code mapping.
	 */
	public void setKtOpenFlag(boolean ktOpenFlag) {
		this.ktOpenFlag = ktOpenFlag;
	}

	/**
	 * Boolean form of the string setter above; bypasses the "1" check.
	 */
	public void setExcepFlag(boolean excepFlag) {
		this.excepFlag = excepFlag;
	}

	/**
	 * 是否有绑定类型为"0"的快捷银行卡
	 */
	public boolean isBindKJCard(){
		// Reads the field directly rather than through getKtRecItems, so checking a bean that has
		// no list leaves the field null. Items with a null BINDTYPE are skipped, and the loop
		// returns at the first exact "0". Example: BINDTYPE values null, "1", "0" give true on the
		// third item.
		if(ktRecItems == null || ktRecItems.size() == 0)
	    	return false;
	    for (KJRecItem kjRecItems : ktRecItems) {
	    	if(kjRecItems.BINDTYPE!=null && kjRecItems.BINDTYPE.equals("0"))
	    		return true;
		}
		// Reached when no item has BINDTYPE "0", for example a list whose codes are "1" and "2".
		return false;
	}
	
	/**
	 * Creates and stores an empty list on the first read when none is set. Callers get a list
	 * rather than null, and items they add to it stay in the bean.
	 */
	public ArrayList<KJRecItem> getKtRecItems() {
		if(ktRecItems == null)
			ktRecItems = new ArrayList<KJRecItem>();
		return ktRecItems;
	}
	
	private ArrayList<Tickets> ticketList;

	/**
	 * Uses the same lazy creation as getKtRecItems, so repeated calls return the same list object.
	 */
	public ArrayList<Tickets> getTicketList() {
		if(ticketList == null)
			ticketList = new ArrayList<Tickets>();
		
		return ticketList;
	}
	
	/**
	 * Public, so code can assign it without the setter; the getter still substitutes a stored
	 * empty list when it is null.
	 */
	public ArrayList<KJRecItem> ktRecItems;

	/**
	 * 捆绑默认银行卡号
	 */
	private String ICCIDbind;

	public String getICCIDbind() {
		return ICCIDbind;
	}

	public void setICCIDbind(String value) {
		ICCIDbind = value;
	}

	public String getKtRealNameFlag() {
		return ktRealNameFlag;
	}

	public void setKtRealNameFlag(String ktRealNameFlag) {
		this.ktRealNameFlag = ktRealNameFlag;
	}

	public String getRealFlag() {
		return realFlag;
	}

	private String bonCountLimit;

	private String useOrderRat;

	public String getUseOrderRat() {
		return useOrderRat;
	}

	public void setUseOrderRat(String useOrderRat) {
		this.useOrderRat = useOrderRat;
	}

	public String getBonCountLimit() {
		return bonCountLimit;
	}

	public void setBonCountLimit(String bonCountLimit) {
		this.bonCountLimit = bonCountLimit;
	}

	public String getSysnplmt() {
		return sysnplmt;
	}

	public void setSysnplmt(String sysnplmt) {
		this.sysnplmt = sysnplmt;
	}

	/**
	 * 捆绑手机是否有绑定银行卡
	 */
	public String YYBindFlag;

	/**
	 * 捆绑手机绑定银行卡
	 */
	public String YYBank;
	
	
	public String getAcAblAmt() {
		return acAblAmt;
	}

	public void setAcAblAmt(String acAblAmt) {
		this.acAblAmt = acAblAmt;
	}

	public String getAcFunAblAmt() {
		return acFunAblAmt;
	}

	public void setAcFunAblAmt(String acFunAblAmt) {
		this.acFunAblAmt = acFunAblAmt;
	}

	public String getUSRLEVEL() {
		return USRLEVEL;
	}

	public void setUSRLEVEL(String value) {
		USRLEVEL = value;
	}

	public String getNCUUSERNPBA() {
		return NCUUSERNPBA;
	}

	public void setNCUUSERNPBA(String value) {
		NCUUSERNPBA = value;
	}

	public String getMBLTYP() {
		return MBLTYP;
	}

	public void setMBLTYP(String value) {
		MBLTYP = value;
	}

	public String getUSRUPDFLG() {
		return USRUPDFLG;
	}

	public void setUSRUPDFLG(String value) {
		USRUPDFLG = value;
	}

	public String getTXBEFORETIP() {
		return TXBEFORETIP;
	}

	public void setTXBEFORETIP(String value) {
		TXBEFORETIP = value;
	}
}
