package com.brinofen.ipos2.util;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.brinofen.ipos2.beans.Tickets;

/**
 * 信息展示类 （支付提示信息格式化）
 */

public class TextUtils {

	/**
	 * 卡券信息展示
	 */
	public static SpannableStringBuilder getTicketsInfoStr(Tickets mticket) {
		SpannableStringBuilder style = null;
		if (mticket != null) {
			String txt = "面额 " + TextUtils.getMoneyAsStr(mticket.getMoney())
					+ "元，剩余有效期 " + mticket.getLastDays() + "天";
			int p0 = 0;
			int p1 = 0;
			int p2 = 0;
			int p3 = 0;
			// Offsets come from the last occurrence of each marker character. The orange span
			// covers the amount through "元", and the green span covers the day count through "天".
			for (int i = 0; i < txt.length(); i++) {
				char c = txt.charAt(i);
				if (c == '额') {
					p0 = i + 1;
				} else if (c == '元') {
					p1 = i + 1;
				} else if (c == '期') {
					p2 = i + 1;
				} else if (c == '天') {
					p3 = i + 1;
				}
			}

			style = new SpannableStringBuilder(txt);
			// If a marker is missing, its offset stays 0 and the span collapses or starts at 0.
			style.setSpan(new ForegroundColorSpan(0xffEE7A05), p0, p1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(0xff41AB00), p2, p3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return style;
	}

	/**
	 * 订单支付提示信息
	 */
	public static SpannableStringBuilder getPayHelpMsg(long hbMoney) {
		SpannableStringBuilder style;
		// An amount of zero or less shows the fixed green confirmation text instead of an amount.
		if (hbMoney > 0) {
			String moneyStr = "";
			String money = getMoneyAsStr(hbMoney) + "元";
			// moneyStr is empty, so the orange span covers the whole amount text.
			String txt = moneyStr + money;

			style = new SpannableStringBuilder(txt);
			style.setSpan(new ForegroundColorSpan(0xffEE7A05), moneyStr
					.length(), txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			String msg = "确认付款，即可完成支付。";
			style = new SpannableStringBuilder(msg);
			style.setSpan(new ForegroundColorSpan(0xff41AB00), 0, msg.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return style;
	}

	/**
	 * 金额转换
	 */
	public static String getMoneyAsStr(long amount) {
		if (amount == 0) {
			return "0.00";
		}
		try {
			// The amount is in fen. For example, 12345 gives "123.45" and 5 gives "0.05". Negative
			// values produce minus signs in each part, so -5 gives "0.0-5".
			long fen = amount % 10;
			long jao = (amount / 10) % 10;
			long yuan = amount / 100;
			return yuan + "." + jao + fen;
		} catch (Exception e) {
			Global.error("TextUtil.getMoneyAsStr Exception：", e);
		}
		return "0";
	}

	/**
	 * 金额转换(取整)
	 */
	public static String getMoneyYuanAsStr(long amount) {
		if (amount == 0) {
			return "0";
		}
		try {
			// Integer division truncates toward zero, so 199 fen gives "1".
			long yuan = amount / 100;
			return yuan + "";
		} catch (Exception e) {
			Global.error("TextUtil.getMoneyAsStr Exception：", e);
		}
		return "0";
	}

	/**
	 * 金额转换
	 */
	public static String getMoneyAsStr(String amount) {
		String yuanAsStr = "0";
		try {
			// Unparsable input or values outside the int range are logged and return "0".
			yuanAsStr = getMoneyAsStr(Integer.parseInt(amount));
		} catch (Exception e) {
			Global.error("TextUtil.getMoneyAsStr Exception：", e);
		}
		return yuanAsStr;
	}

	public static long getMoneyAsLong(String amount) {
		long moneyAsLong = 0;
		try {
			// The amount in fen is converted to whole yuan, truncating toward zero. Bad input is
			// logged and the result is 0.
			moneyAsLong = Long.parseLong(getMoneyYuanAsStr(Integer
					.parseInt(amount)));
		} catch (Exception e) {
			Global.error("TextUtil.getMoneyAsStr Exception：", e);
		}
		return moneyAsLong;
	}

	public static int getMoneyAsInt(String amount) {
		int moneyAsInt = 0;
		try {
			// This goes from yuan to fen with rounding, so "1.005" becomes 100 or 101 depending on
			// its double form. Bad input returns 0.
			moneyAsInt = (int) Math.round(Double.parseDouble(amount) * 100);
		} catch (Exception e) {
			Global.error("TextUtil.getMoneyAsInt Exception：", e);
		}
		return moneyAsInt;
	}


	/** Shows text with the characters from start to end (exclusive) scaled by proportion and in the colour. */
	public static void setTextSizeAndColor(TextView view, String text, int start, int end, float proportion,
			Context context, int colorRes) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		sb.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(sb);
	}
}
