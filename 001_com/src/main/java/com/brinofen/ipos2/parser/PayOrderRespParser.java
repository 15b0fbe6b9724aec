/*
 * Turns the XML reply to a pay-order request into a PayOrderRespbean, checking ROOT, HEAD and BODY
 * strictly in order with a pull parser. HEAD gives the response code, BODY text elements fill
 * order and account fields by tag name, and each REC container becomes a Tickets collected in a
 * local list. The list is attached to the bean only after the document end is confirmed. Any
 * structural mismatch or read error is caught, and null is returned instead.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.Tickets;
import com.brinofen.ipos2.beans.resp.PayOrderRespbean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PayOrderRespParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String xml) {

		PayOrderRespbean result = null;
		XmlPullParser pullPaser = getXmlPullParser(xml);
		if (pullPaser != null) {
			try {
				PayOrderRespbean resp = new PayOrderRespbean();
				// Tickets gather here rather than on the bean, so a parse that fails partway
				// attaches nothing. The list is empty, not null, when the reply has no REC.
				List<Tickets> list = new ArrayList<Tickets>();

				// 去根
				pullPaser.next();
				pullPaser.require(XmlPullParser.START_TAG, null, "ROOT");

				// 去head
				pullPaser.next();
				pullPaser.require(XmlPullParser.START_TAG, null, "HEAD");

				// 解析head
				while (pullPaser.next() == XmlPullParser.START_TAG) {
					// Each HEAD child must hold only text. nextText leaves the parser on its
					// END_TAG for the require below, only RSPCD is stored, and the loop ends at
					// the HEAD end tag.
					String tagName = pullPaser.getName();
					if (tagName != null && tagName.equals("RSPCD"))
						resp.setResponseCode(pullPaser.nextText());
					else
						pullPaser.nextText();

					pullPaser.require(XmlPullParser.END_TAG, null, tagName);
				}

				pullPaser.require(XmlPullParser.END_TAG, null, "HEAD");
				// Nothing may sit between the HEAD close and BODY: whitespace would come back from
				// next() as TEXT, and the require would throw.
				pullPaser.next();
				pullPaser.require(XmlPullParser.START_TAG, null, "BODY");

				// 解析body
				while (pullPaser.next() == XmlPullParser.START_TAG) {
					// Tags are matched by exact, case-sensitive name, and a repeated tag
					// overwrites the earlier value.
					String tagName = pullPaser.getName();
					if (tagName != null && tagName.equals("ERRORINFO"))
						resp.setResponseMsg(pullPaser.nextText());

					else if (tagName != null && tagName.equals("MBLNO"))
						resp.setMBLNO(pullPaser.nextText());

					else if (tagName != null && tagName.equals("AMOUNT"))
						resp.setAMOUNT(pullPaser.nextText());

					else if (tagName != null && tagName.equals("ORDERID"))
						resp.setORDERID(pullPaser.nextText());

					else if (tagName != null && tagName.equals("STATUS"))
						resp.setSTATUS(pullPaser.nextText());

					else if (tagName != null && tagName.equals("VERSION"))
						resp.setVERSION(pullPaser.nextText());

					else if (tagName != null && tagName.equals("MERCHANTID"))
						resp.setMERCHANTID(pullPaser.nextText());

					else if (tagName != null && tagName.equals("MERCHORDERID"))
						resp.setMERCHORDERID(pullPaser.nextText());

					else if (tagName != null && tagName.equals("TRADETIME"))
						resp.setTRADETIME(pullPaser.nextText());

					else if (tagName != null && tagName.equals("SIGN"))
						resp.setSIGN(pullPaser.nextText());

					else if (tagName != null && tagName.equals("TRADECODE"))
						resp.setTRADECODE(pullPaser.nextText());// 交易码

					else if (tagName != null && tagName.equals("RPMORDERNO"))
						resp.setRPMORDERNO(pullPaser.nextText());// RPM系统临时订单号

					else if (tagName != null && tagName.equals("PWID"))
						resp.setPwid(pullPaser.nextText());// 外部支付网关号

					else if (tagName != null && tagName.equals("USRPAYDT"))
						resp.setUsrPayDt(pullPaser.nextText());// 客户付款日期

					else if (tagName != null && tagName.equals("USRPAYTM")) {
						resp.setUsrPayTm(pullPaser.nextText());
					} else if (tagName != null && tagName.equals("ORDAMT")) {
						resp.setOrdAmt(pullPaser.nextText());
					} else if (tagName != null && tagName.equals("DRWTOTBAL")) { // 账户总金额
						resp.setDrwTolBal(pullPaser.nextText());

					} else if (tagName != null && tagName.equals("DRWFRZBAL")) { // 冻结金额
						resp.setDrwFrzBal(pullPaser.nextText());
					} else if (tagName != null && tagName.equals("BACKURL")) {
						resp.setCallbackUrl(pullPaser.nextText());
					} else if (tagName != null && tagName.equals("NCUFLG")) {
						resp.setNCUFLG(pullPaser.nextText());
					} else if (tagName != null && tagName.equals("RRCAUTHFLG")) {
						resp.setRRCAUTHFLG(pullPaser.nextText());
					} else if (tagName != null && tagName.equals("RRCAUTHFLGINF")) {
						resp.setRRCAUTHFLGINF(pullPaser.nextText());
					} else if (tagName != null && tagName.equals("BACKDATA")) {
						resp.setCallbackData(pullPaser.nextText());
					} else if (tagName != null && tagName.equals("RSTOPRTYP")) {
						resp.setRSTOPRTYP(pullPaser.nextText());
					} else if (tagName != null && tagName.equals("REC")) {
						// REC has child elements, so its children are read one by one up to the
						// REC end tag. Children other than the four ticket tags, ORDAMT included,
						// are read and dropped.
						Tickets ticket = new Tickets();
						while (pullPaser.next() == XmlPullParser.START_TAG) {
							String tagName2 = pullPaser.getName();
							String value2 = pullPaser.nextText();
							if (tagName2 != null && value2 != null && tagName2.equals("REDPACKNO")) {
								ticket.setId(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("REDPACKNM")) {
								ticket.setName(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("REDAMT")) {
								ticket.setMoney(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("REDEXPDT")) {
								ticket.setLasttime(value2);
							}
							pullPaser.require(XmlPullParser.END_TAG, null, tagName2);
						}
						// An empty REC still adds a Tickets with no fields set.
						list.add(ticket);
					} else
						pullPaser.nextText();

					// Unhandled text-only elements are skipped by the else branch above. An
					// unhandled element with child elements makes nextText throw, so the method
					// returns null.
					pullPaser.require(XmlPullParser.END_TAG, null, tagName);
				}
				pullPaser.require(XmlPullParser.END_TAG, null, "BODY");

				pullPaser.next();
				pullPaser.require(XmlPullParser.END_TAG, null, "ROOT");
				pullPaser.next();
				pullPaser.require(XmlPullParser.END_DOCUMENT, null, null);

				// Reached only after END_DOCUMENT is confirmed, so the bean carries tickets only
				// from a reply that parsed completely.
				resp.setTicketList(list);
				result = resp;
			} catch (Exception ioE) {
				// The error is printed and swallowed, and result stays null.
				ioE.printStackTrace();
			}
		}
		return result;
	}

}
