/*
 * Lists operation identifiers, grouped by the comments into login, red-packet lists and details,
 * recharge, billing, payment, bank-card binding, H5, merchant and activity calls. Many of them
 * have a ForMoney counterpart.
 */
package com.obvalin.redpaper.network;

public enum UrlPath {
    
    // 登录
    userLoginByToken,
    /**
     * Reordering constants changes their ordinal() values and their compareTo order.
     */
    userLoginByTokenForMoney,

    // 收到的红包列表
    getReceivedList,
    // 抢到的流量列表
    getTakenList,
    // 红包详情
    getRedBagDetail,
	// 充值
	rechargeFlows,
	// 流水信息
	getFlowBillList,
	// 用户信息以及状态
	getMyRedBagInfo,
	// 可用余额
	getAvailableFlow,
	// 题词
	getMarkedWord,
    // 生成红包
    generateRedBag,
    // 抢红包
	competeRedBag,
	// 红包明细-根据类型
	getRedBagDetailByStatus,
	getRedBagDetailByStatusForMoney,

    // 支付接口
    getHbPayOrder,
    getMoneyAmount,
    getMarkedWordForMoney,
    generateRedBagForMoney,
    getTakenListForMoney,
    getRedBagDetailForMoney,
    competeRedBagForMoney,
    trademoney,
    getReceivedListForMoney,
    getMoneyBillList,

    //绑卡接口
    getHbTokenForMoneyImpl,
    getBankcardList,
    unbundlingCard,

    //H5接口
    getHjbTokenForH5,

    //实体店
    getMercInfo,
    getMercBenefit,
    getMercPayOrder,

    //热点相关活动列表
    getActivityList;
}
