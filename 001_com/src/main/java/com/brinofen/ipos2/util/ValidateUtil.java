package com.brinofen.ipos2.util;

import com.brinofen.ipos2.beans.OrderBean;
import com.brinofen.ipos2.sys.StreamsUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * The wallet's input checks. The String checks answer "ok" where the input is good, else the
 * message to show; {@link #checkPasswordsRule} answers null where the password is good.
 */
public class ValidateUtil {
    public static final String OK = "ok";

    /**
     * Eleven digits starting with 1 and then 3 to 9, such as "13800000000".
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");
    private static final Pattern SMS_CODE = Pattern.compile("^\\d{6}$");
    private static final Pattern PAY_PWD = Pattern.compile("^\\d{6}$");
    /**
     * Either 15 digits, or 17 digits followed by a digit or X in either case.
     */
    private static final Pattern ID_NO = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final Pattern CVV2 = Pattern.compile("^\\d{3}$");
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    public static boolean checkNum(String str) {
        return str != null && DIGITS.matcher(str).matches();
    }

    public static boolean checkMobilePhone(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }

    public static String checkPhoneNum(String phone) {
        if (StreamsUtils.isStrBlank(phone)) {
            return "请输入手机号码";
        }
        if (!checkMobilePhone(phone)) {
            return "请输入正确的手机号码";
        }
        return OK;
    }

    public static String checkMsgCode(String code) {
        if (StreamsUtils.isStrBlank(code)) {
            return "请输入验证码";
        }
        if (!SMS_CODE.matcher(code).matches()) {
            return "请输入6位数字验证码";
        }
        return OK;
    }

    private static String checkPayPwd(String pwd) {
        if (StreamsUtils.isStrBlank(pwd)) {
            return "请输入支付密码";
        }
        if (!PAY_PWD.matcher(pwd).matches()) {
            return "支付密码为6位数字";
        }
        return OK;
    }

    public static String checkLoginWithOutSms(String mobileNo, String payPwd) {
        String msg = checkPhoneNum(mobileNo);
        return OK.equals(msg) ? checkPayPwd(payPwd) : msg;
    }

    public static String checkReg(String mobileNo, String payPwd) {
        return checkLoginWithOutSms(mobileNo, payPwd);
    }

    /** Null where the new password keeps the rules: six digits, not all the same, not in a row. */
    public static String checkPasswordsRule(String pwd) {
        String msg = checkPayPwd(pwd);
        if (!OK.equals(msg)) {
            return msg;
        }
        boolean same = true, up = true, down = true;
        for (int i = 1; i < pwd.length(); i++) {
            int d = pwd.charAt(i) - pwd.charAt(i - 1);
            same &= d == 0;
            up &= d == 1;
            down &= d == -1;
        }
        if (same || up || down) {
            return "支付密码不能是相同或连续的数字";
        }
        return null;
    }

    /** The Luhn check of a bank card number (12 to 19 digits). */
    public static boolean checkBankCardNumInfo(String cardNo) {
        if (cardNo == null) {
            return false;
        }
        cardNo = cardNo.replace(" ", "");
        if (!checkNum(cardNo) || cardNo.length() < 12 || cardNo.length() > 19) {
            return false;
        }
        int sum = 0;
        boolean dbl = false;
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int n = cardNo.charAt(i) - '0';
            if (dbl) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    public static String checkPayOrderMsgForKJSavingCard(String cardNo) {
        if (StreamsUtils.isStrBlank(cardNo)) {
            return "请输入银行卡号";
        }
        if (!checkBankCardNumInfo(cardNo)) {
            return "请输入正确的银行卡号";
        }
        return OK;
    }

    public static String checkPayOrderForKJSavingCard(String cardNo, String checkNo) {
        String msg = checkPayOrderMsgForKJSavingCard(cardNo);
        // Messages come in order: the card message wins, and the SMS code is checked only once the
        // card is good.
        return OK.equals(msg) ? checkMsgCode(checkNo) : msg;
    }

    public static String checkPayOrderMsgForKJCreditCard(String cardNo, String month, String year, String cvv2) {
        String msg = checkPayOrderMsgForKJSavingCard(cardNo);
        if (!OK.equals(msg)) {
            return msg;
        }
        // Month must be 1 to 12 and may carry a leading zero ("01"); the year only has to be
        // digits.
        if (!checkNum(month) || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12 || !checkNum(year)) {
            return "请输入正确的有效期";
        }
        if (cvv2 == null || !CVV2.matcher(cvv2).matches()) {
            return "请输入卡背面的3位安全码";
        }
        return OK;
    }

    public static String checkPayOrderForKJCreditCard(String cardNo, String month, String year, String cvv2, String checkNo) {
        String msg = checkPayOrderMsgForKJCreditCard(cardNo, month, year, cvv2);
        return OK.equals(msg) ? checkMsgCode(checkNo) : msg;
    }

    public static String checkPayOrderIDNoForCreaditCard(String idNo) {
        if (StreamsUtils.isStrBlank(idNo)) {
            return "请输入身份证号";
        }
        if (!ID_NO.matcher(idNo).matches()) {
            return "请输入正确的身份证号";
        }
        return OK;
    }

    /** "ok" where the order names its merchant, order number, a positive amount in fen and its signature. */
    public static String checkOrderBean(OrderBean orderBean) {
        if (orderBean == null) {
            return "订单为空";
        }
        if (StreamsUtils.isStrBlank(orderBean.getMercOrderNo())) {
            return "商户订单号为空";
        }
        // Digits only, so "1.00" and "-5" are refused, and so is "0".
        if (!checkNum(orderBean.getTxnAmt()) || Long.parseLong(orderBean.getTxnAmt()) <= 0) {
            return "订单金额错误";
        }
        if (StreamsUtils.isStrBlank(orderBean.getSign())) {
            return "订单签名为空";
        }
        return OK;
    }

    /** An amount in fen as yuan, with two decimals. */
    public static String getMoneyAsYuan(long fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
