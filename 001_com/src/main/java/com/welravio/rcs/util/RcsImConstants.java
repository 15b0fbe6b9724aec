package com.welravio.rcs.util;

import com.zenrimex.cmcc.app.lemon.MtcImConstants;
import com.zenrimex.cmcc.app.lemon.MtcImLargeConstants;

/**
 * IM constants.
 */
public class RcsImConstants implements MtcImConstants, MtcImLargeConstants {

    /******************************************************************************/
    /********************************** 大类别定义 **********************************/
    /******************************************************************************/
    /** IM内容类型 */   public static final String COMPETE_CASH_BAG                         = "competeCashBag";             //抢现金红包
    /******************************************************************************/
    /** IM内容类型 */   public static final String COMPETE_RED_BAG                          = "competeRedBag";              //抢红包
    /******************************************************************************/
    /** IM内容类型 */   public static final String GENERATE_CASH_BAG                        = "generateCashBag";            //发现金红包
    /******************************************************************************/
    /** IM内容类型 */   public static final String GENERATE_RED_BAG                         = "generateRedBag";             //发红包
    /******************************************************************************/
}
