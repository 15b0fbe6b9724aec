package com.obvalin.redpaper.hebao;

/**
 * 和包收银台支持的接口类型
 *
 */
public enum HebaoInterfaceType {
	
	payOrder, // 支付订单
	recharge, // 充值
	withdrawCash, // 提现
	register, // 注册
	/**
	 * A single entry for cards: it views bound cards or starts binding when none is bound.
	 */
	tiedCard, // 绑卡 ，已绑 查看  ，没绑 设置  的统一入口
	redPacket, // 红包支付
	setPwd,  // 设置支付密码
	resetPwd, // 重置支付密码
	bankCard, // 银行卡管理

}
