package com.obvalin.onlinehall.common;

/**
 * 埋点id
 */

public class BuriedPointId {

    /**
     * 点击菜单栏的首页（我）
     */
    public static final String Onlinehall_Me_Click_Home = "000001";

    /**
     * 点击首页余额
     */
    public static final String Onlinehall_Home_Click_Balance = "000002";

    /**
     * 点击首页话费充值
     */
    public static final String Onlinehall_Home_Click_Charges = "000003";

    /**
     * 点击首页预约上门服务
     */
    public static final String Onlinehall_Home_Click_Schedule_Service = "000004";

    /**
     * 点击首页最近账单
     */
    public static final String Onlinehall_Home_Click_Bill = "000005";

    /**
     * 点击首页套餐余量
     */
    public static final String Onlinehall_Home_Click_Package_Margin = "000007";

    /**
     * 从首页返回APP首页
     */
    public static final String Onlinehall_Home_Click_Return = "000009";

    /**
     * 点击余额的充值
     */
    public static final String Onlinehall_Balance_Click_Charges = "000010";

    /**
     * 从余额页面返回
     */
    public static final String Onlinehall_Balance_Click_Return = "000011";

    /**
     * 从充值话费返回
     */
    public static final String Onlinehall_Charges_Click_Return = "000014";

    //点击账单页面返回
    public static final String Onlinehall_Bill_Click_Return = "000017";

    //点击账单箭头进入详情
    public static final String Onlinehall_Bill_Click_Arrow = "000018";

    //从预约服务页面返回
    public static final String Onlinehall_Schedule_Service_Click_Return = "000016";

    //点击话费充值页面的通讯录
    public static final String Onlinehall_Charges_Click_Phone_Book = "000013";

    //点击充值按钮
    public static final String Onlinehall_Charges_Click_Charge_Btn = "000012";

    /**
     * 点击首页余量、流量
     */
    public static final String Onlinehall_Home_Click_Flow = "000050";

    /**
     * 点击流量余量的充值
     */
    public static final String Onlinehall_Home_Click_Charge_Flow = "000051";


    /**
     * 点击余额页面的账单
     */
    public static final String Onlinehall_Balance_Click_Bill = "000052";


    /**
     * 从流量页面返回
     */
    public static final String Onlinehall_Flow_Click_Return = "000045";


    //点击流量页面箭头进入详情
    public static final String Onlinehall_Flow_Click_Arrow = "000043";

    //点击流量页面的充值按钮
    public static final String Onlinehall_Flow_Click_Charge_Btn = "000053";


    //点击套餐余量箭头跳转二级菜单
    public static final String Onlinehall_Package_Margin_Click_Arrow = "000054";

    //点击二级菜单预约上门服务
    public static final String Onlinehall_Package_Margin_Click_Schedule_Service = "000055";


    //二级菜单返回
    public static final String Onlinehall_Package_Margin_Click_Return = "000056";
}
