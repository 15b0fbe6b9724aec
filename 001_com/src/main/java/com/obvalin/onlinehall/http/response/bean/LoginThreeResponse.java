/*
 * Three-network login reply that bundles remaining resources for the current plan, resources
 * outside it, change stamps for messages, menus and banners, and balance data, plus page-type and
 * signing settings. ReMainBean nests PlanBean for per-plan detail, ExtReMain nests
 * MealInfoUpSource for per-category usage, and ThreeBalance holds money amounts in li, thousandths
 * of a yuan. Quantities are plain strings whose meaning depends on the matching unit code, so
 * totalRes "5" with unit "5" reads as 5 G, while the same number with unit "10" means 5 minutes.
 * toString walks every nested list through the inner toString methods.
 */
package com.obvalin.onlinehall.http.response.bean;

import com.obvalin.onlinehall.sdk.BalanceAndFlow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录(三网登录)
 */
public class LoginThreeResponse implements Serializable {
    /**当前使用的资费计划的余量信息**/
    public List<ReMainBean> resourcesReMain = new ArrayList<ReMainBean>();
    /**不属于当前套餐的余量信息**/
    public List<ExtReMain> resourcesExtReMain = new ArrayList<ExtReMain>();
    /**返回rtx消息有变更的时间，没有变更为空**/
    public String msg_stamp;
    /**返回入口有变更的时间，没有变更为空**/
    public String menu_stamp;
    /**返回banner有变更的时间，没有变更为空**/
    public String adPosition_stamp;
    /** 模拟余额求和与实时余额二者为余额 **/
    public BalanceAndFlow balanceAndFlow =new BalanceAndFlow();
    /**余额**/
    public ThreeBalance balance;
    /**自定义ID**/
    public String phone_id;
    /**转化后URL**/
    public String forward_url;
    /**首页展示类型 1 余额 2 余量 3 借记卡**/
    public int show_page_type;
    /**签名方式 1 不加签名 2 md5 3 rsa**/
    public String sign_type;
    /**入口显示类型 1 全局 2 定向**/
    public String show_type;
    /**
     * 1：补卡办理中
     * 0：否
     */
    public String province_status;

    @Override
    public String toString() {
        // Concatenation calls toString on balance, both lists and balanceAndFlow, so a null
        // balance prints as "null" instead of failing.
        return "LoginThreeResponse [adPosition_stamp=" + adPosition_stamp
                + ", balance=" + balance + ", forward_url=" + forward_url
                + ", menu_stamp=" + menu_stamp + ", msg_stamp=" + msg_stamp
                + ", phone_id=" + phone_id + ", province_status=" + province_status
                + ", resourcesReMain=" + resourcesReMain
                + ", resourcesExtReMain=" + resourcesExtReMain
                + ", show_type=" + show_type
                + ", sign_type=" + sign_type
                + ", show_page_type=" + show_page_type
                + ", balanceAndFlow=" + balanceAndFlow
                + "]";
    }

    /**
     * Non-static inner class; building one by hand needs an enclosing instance, e.g. reply.new
     * ReMainBean().
     */
    public class ReMainBean implements Serializable {
        /**此资源是否为流量加油包  0: 不是流量加油包; 1: 是流量加油包**/
        public String isRecomfuelPakg;
        /**当前使用的资费计划的计划及资费内部描述**/
        public List<PlanBean> planResInfo = new ArrayList<PlanBean>();
        /**每日剩余流量单位MB**/
        public String remainPerDayRes;
        /**剩余流量单位kb**/
        public String remainRes;
        /**流量类型  00 套内  02:免费流量 03:定向流量 04:加油包流量 05:5元无限制包 06:全国流量 07:新全国流量 08:校园定向流量**/
        public String resourcesCode;
        /**名称**/
        public String resourcesName;
        /**总流量**/
        public String totalRes;
        /**计量单位  1:GPRS 4:M 5:G 10:min 20:元**/
        public String unit;
        /**
         * 每日已使用的流量  单位MB
         **/
        public String usedPerDayRes;
        /**已使用流量**/
        public String usedRes;

        @Override
        public String toString() {
            return "ReMainBean [isRecomfuelPakg=" + isRecomfuelPakg
                    + ", planResInfo=" + planResInfo
                    + ", remainPerDayRes=" + remainPerDayRes
                    + ", remainRes=" + remainRes
                    + ", resourcesCode=" + resourcesCode
                    + ", resourcesName=" + resourcesName
                    + ", totalRes=" + totalRes
                    + ", unit=" + unit
                    + ", usedPerDayRes=" + usedPerDayRes
                    + ", usedRes=" + usedRes + "]";
        }

        /**
         * Mirrors ReMainBean's quantity fields for a single plan, and reads them with its own unit
         * code.
         */
        public class PlanBean implements Serializable {
            /**计划及资费内部描述**/
            public String planName;
            /**计划内剩余资源**/
            public String remainRes;
            /**计划内资源名称**/
            public String resName;
            /**计划内总流量**/
            public String totalRes;
            /**计量单位  1:GPRS 4:M 5:G 10:min 20:元**/
            public String unit;
            /**计划内已使用流量**/
            public String usedRes;

            @Override
            public String toString() {
                return "PlanBean [planName=" + planName
                        + ", remainRes=" + remainRes
                        + ", resName=" + resName
                        + ", totalRes=" + totalRes
                        + ", unit=" + unit
                        + ", usedRes=" + usedRes + "]";
            }
        }
    }

    public class ExtReMain implements Serializable {
        /**对应资费ID**/
        public String mealInfoUpCode;
        /**已用总流量**/
        public String usageAmountTotal;
        /**当前资费的单位  1:GPRS 4:M 5:G 10:min 20:元**/
        public String unit;
        /**费用 单位：厘**/
        public String chargingTotal;
        /**
         * Unlike the other lists in this class it has no initializer, so it is null until set and
         * needs a null check before iterating.
         */
        public List<MealInfoUpSource> mealInfoUpSource;

        @Override
        public String toString() {
            return "ExtReMain [mealInfoUpCode=" + mealInfoUpCode
                    + ", usageAmountTotal=" + usageAmountTotal
                    + ", unit=" + unit
                    + ", chargingTotal=" + chargingTotal
                    + ", mealInfoUpSource=" + mealInfoUpSource + "]";
        }

        public class MealInfoUpSource implements Serializable {
            /**流量类型  00 套内  02:免费流量 03:定向流量 04:加油包流量 05:5元无限制包 06:全国流量 07:新全国流量 08:校园定向流量**/
            public String classify;
            /**计量单位**/
            public String unit;
            /**费用**/
            public String charging;
            /**已用流量**/
            public String usageAmount;

            @Override
            public String toString() {
                return "MealInfoUpSource [classify=" + classify
                        + ", unit=" + unit
                        + ", charging=" + charging
                        + ", usageAmount=" + usageAmount + "]";
            }
        }
    }

    /**
     * 余额
     */
    public class ThreeBalance implements Serializable {
        /**账户总额 单位：厘**/
        public String curFee;
        /**余额 单位：厘**/
        public String curFeeTotal;
        /**未出账单 单位：厘**/
        public String oweFee;
        /**实时余额 单位：厘**/
        public String realFee;

        @Override
        public String toString() {
            return "ThreeBalance [curFee=" + curFee
                    + ", curFeeTotal=" + curFeeTotal
                    + ", oweFee=" + oweFee
                    + ", realFee=" + realFee + "]";
        }
    }

}
