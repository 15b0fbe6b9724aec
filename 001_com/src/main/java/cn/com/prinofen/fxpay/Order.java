/*
 * Serializable holder for one payment order. Fxpay.pay overwrites merchantId through the
 * package-private setter. prePostOrder reads every field into the signed request: merchantId,
 * token and notifyUrl go directly into requestData, and the remaining twelve fields go into its
 * nested order element under their own names.
 */
package cn.com.prinofen.fxpay;

import java.io.Serializable;

public class Order implements Serializable
{
	/**
	 * An explicit id keeps earlier serialized Order instances readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = -3429457412125249864L;

	/** 开发者帐号 */
	private String merchantId;

	/** 开始后台返回 */
	private String token;

	/** AP Order Id AP内部订单流水号 */
	private String apOrderId;

	/** 号码 */
	private String account;

	/** 业务类型标识 */
	private Integer accountType;
	/**
	 * These fields map one-to-one to identically named elements of the order node built in
	 * prePostOrder.
	 */
	private String apId;
	private String appId;
	private String appName;
	private String serviceCode;
	private String apContentId;
	private String apContentName;
	/**
	 * Boxed types allow unset values; a null is put into the request map unchanged.
	 */
	private Integer count;
	private Long amount;
	private String orderTime;

	/** 通知地址，接收通知的URL */
	private String notifyUrl;

	public String getAccount()
	{
		return account;
	}

	public Integer getAccountType()
	{
		return accountType;
	}

	public Long getAmount()
	{
		return amount;
	}

	public String getApContentId()
	{
		return apContentId;
	}

	public String getApContentName()
	{
		return apContentName;
	}

	public String getApId()
	{
		return apId;
	}

	public String getApOrderId()
	{
		return apOrderId;
	}

	public String getAppId()
	{
		return appId;
	}

	public String getAppName()
	{
		return appName;
	}

	public Integer getCount()
	{
		return count;
	}

	public String getMerchantId()
	{
		return merchantId;
	}

	public String getNotifyUrl()
	{
		return notifyUrl;
	}

	public String getOrderTime()
	{
		return orderTime;
	}

	public String getServiceCode()
	{
		return serviceCode;
	}

	public String getToken()
	{
		return token;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public void setAccountType(Integer accountType)
	{
		this.accountType = accountType;
	}

	public void setAmount(Long amount)
	{
		this.amount = amount;
	}

	public void setApContentId(String apContentId)
	{
		this.apContentId = apContentId;
	}

	public void setApContentName(String apContentName)
	{
		this.apContentName = apContentName;
	}

	public void setApId(String apId)
	{
		this.apId = apId;
	}

	public void setApOrderId(String apOrderId)
	{
		this.apOrderId = apOrderId;
	}

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public void setAppName(String appName)
	{
		this.appName = appName;
	}

	public void setCount(Integer count)
	{
		this.count = count;
	}

	/**
	 * Package-private, so callers outside this package cannot set it; Fxpay.pay fills it from
	 * init.
	 */
	void setMerchantId(String merchantId)
	{
		this.merchantId = merchantId;
	}

	public void setNotifyUrl(String notifyUrl)
	{
		this.notifyUrl = notifyUrl;
	}

	public void setOrderTime(String orderTime)
	{
		this.orderTime = orderTime;
	}

	public void setServiceCode(String serviceCode)
	{
		this.serviceCode = serviceCode;
	}

	public void setToken(String token)
	{
		this.token = token;
	}
}
