/*
 * Turns the XML reply to a login request into a LoginRespBean by walking ROOT, HEAD and BODY
 * strictly in order with a pull parser. HEAD yields only the response code. BODY text elements
 * fill account, balance and flag fields on the bean by tag name, and three container elements add
 * ticket and card records to the bean's lists. Any element out of place, any unhandled element
 * with child elements, or any read error is caught and turns the whole result into null, so
 * callers get either a fully parsed bean or nothing.
 */
package com.brinofen.ipos2.parser;

import com.brinofen.ipos2.beans.Tickets;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.LoginRespBean;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.util.Global;

import org.xmlpull.v1.XmlPullParser;

public class LoginReqParser extends TextMessageParser {

	@Override
	public ResponseBean parser(String xml) {
		// Stays null unless every step through the END_DOCUMENT check succeeds; it is also
		// returned as null when getXmlPullParser gives no parser.
		LoginRespBean result = null;
		XmlPullParser pullPaser = getXmlPullParser(xml);
		if (pullPaser != null) {
			try {
				// Fields are set on this local bean as tags are read, and it reaches result only
				// at the end, so a failure partway exposes no partly filled bean.
				LoginRespBean resp = new LoginRespBean();

				// 去根
				pullPaser.next();
				pullPaser.require(XmlPullParser.START_TAG, null, "ROOT");

				// 去head
				pullPaser.next();
				// From here on whitespace is not skipped: next() reports whitespace between
				// elements as a TEXT event, so indented markup makes a loop below stop early or a
				// require throw, and the method returns null.
				pullPaser.require(XmlPullParser.START_TAG, null, "HEAD");

				// 解析head
				while (pullPaser.next() == XmlPullParser.START_TAG) {
					// Each HEAD child must hold only text: nextText reads it and leaves the parser
					// on the child's END_TAG, which the require below checks. For example,
					// <RSPCD>X</RSPCD> sets the response code to X, and the loop ends when next()
					// returns the HEAD end tag instead of a start tag.
					String tagName = pullPaser.getName();
					if (tagName != null && tagName.equals("RSPCD"))
						resp.setResponseCode(pullPaser.nextText());

					else
						pullPaser.nextText();

					pullPaser.require(XmlPullParser.END_TAG, null, tagName);
				}

				// The loop stops on any event other than START_TAG, so this confirms that the
				// event was the HEAD close and not stray text.
				pullPaser.require(XmlPullParser.END_TAG, null, "HEAD");
				// 去body
				pullPaser.next();
				// BODY must follow the HEAD close directly, with nothing between them.
				pullPaser.require(XmlPullParser.START_TAG, null, "BODY");

				// 解析body
				while (pullPaser.next() == XmlPullParser.START_TAG) {
					// Text fields are matched by exact, case-sensitive tag name. When a tag
					// appears more than once in BODY, each occurrence overwrites the field, so the
					// last value wins.
					String tagName = pullPaser.getName();
					if (tagName != null && tagName.equals("ERRORINFO"))
						resp.setResponseMsg(pullPaser.nextText());
					else if (tagName != null && tagName.equals("SESSIONID"))
						resp.setSessionId(pullPaser.nextText());
					else if (tagName != null && tagName.equals("USERNPFLG"))
						resp.setUsernpFlg(pullPaser.nextText());
					else if (tagName != null && tagName.equals("SYSNPLMT"))
						resp.setSysnplmt(pullPaser.nextText());
					else if (tagName != null && tagName.equals("USERNPBAL"))
						resp.setUsernpBal(pullPaser.nextText());
					else if (tagName != null && tagName.equals("SYSNPFLG"))
						resp.setSysnpFlg(pullPaser.nextText());
					else if (tagName != null && tagName.equals("COUPONSFLAG"))
						resp.setCouponsFlag(pullPaser.nextText());
					else if (tagName != null && tagName.equals("IDTYP"))
						resp.setIdType(pullPaser.nextText());
					else if (tagName != null && tagName.equals("IDNO"))
						resp.setIdNo(pullPaser.nextText());
					else if (tagName != null && tagName.equals("FUNTOTBAL"))
						resp.setFuntotbal(pullPaser.nextText());
					else if (tagName != null && tagName.equals("ISFUNPAY"))
						resp.setIsFunPay(pullPaser.nextText());
					else if (tagName != null && tagName.equals("OPNDT"))
						resp.setOpnDt(pullPaser.nextText());
					else if (tagName != null && tagName.equals("USRCNM"))
						resp.setUsrCnm(pullPaser.nextText());
					else if (tagName != null && tagName.equals("RELFLG"))
						resp.setRealFlag(pullPaser.nextText());
					else if (tagName != null && tagName.equals("ACSTS"))
						resp.setAccountState(pullPaser.nextText());
					else if (tagName != null && tagName.equals("PROVCD"))
						resp.setProvCd(pullPaser.nextText());
					else if (tagName != null && tagName.equals("CITYCD"))
						resp.setCityCd(pullPaser.nextText());
					else if (tagName != null && tagName.equals("QPNAMEFLG"))
						resp.setKtRealNameFlag(pullPaser.nextText());
					else if (tagName != null && tagName.equals("KTOPNFLG"))
						resp.setKtOpenFlag(pullPaser.nextText());
					else if (tagName != null && tagName.equals("KTBNKNO"))
						resp.setKtBankNo(pullPaser.nextText());
					else if (tagName != null && tagName.equals("DRWTOTBAL"))
						resp.setDrwTolBal(pullPaser.nextText());
					else if (tagName != null && tagName.equals("NCUUSERNPBAL"))
						resp.setNCUUSERNPBA(pullPaser.nextText());
					else if (tagName != null && tagName.equals("DRWTOTBAL"))
						resp.setDrwTolBal(pullPaser.nextText());
					else if (tagName != null && tagName.equals("USRLEVEL"))
						resp.setUSRLEVEL(pullPaser.nextText());
					else if (tagName != null && tagName.equals("STLBAL"))
						resp.setStlBal(pullPaser.nextText());
					else if (tagName != null && tagName.equals("REDPACKNO"))
						resp.setRedPackNo(pullPaser.nextText());
					else if (tagName != null && tagName.equals("REDPACKNM"))
						resp.setRedPackName(pullPaser.nextText());
					else if (tagName != null && tagName.equals("REDAMT"))
						resp.setReadAmt(pullPaser.nextText());
					else if (tagName != null && tagName.equals("REDEXPDT"))
						resp.setReadExpDt(pullPaser.nextText());
					else if (tagName != null && tagName.equals("EXCEPFLAG"))
						resp.setExcepFlag(pullPaser.nextText());
					else if (tagName != null && tagName.equals("ERRMSG"))
						resp.setErrorMsg(pullPaser.nextText());
					else if (tagName != null && tagName.equals("ICCIDBIND"))
						resp.setICCIDbind(pullPaser.nextText());
					else if (tagName != null && tagName.equals("YYBINDFLG"))
						resp.YYBindFlag = pullPaser.nextText();
					else if (tagName != null && tagName.equals("YYBANK"))
						resp.YYBank = pullPaser.nextText();
					else if (tagName != null && tagName.equals("USEORDRAT")) {
						resp.setUseOrderRat(pullPaser.nextText());
					} else if (tagName != null && tagName.equals("BONCNTLMT")) {
						resp.setBonCountLimit(pullPaser.nextText());
					} else if (tagName != null && tagName.equals("ACABLAMT")) {
						resp.setAcAblAmt(pullPaser.nextText());
					} else if (tagName != null && tagName.equals("ORDAMT")) {
						resp.setOrdAmt(pullPaser.nextText());
					} else if (tagName != null && tagName.equals("MBLTYP")) {
						resp.setMBLTYP(pullPaser.nextText());

					} else if (tagName != null && tagName.equals("TXBEFORETIP")) {
						resp.setTXBEFORETIP(pullPaser.nextText());

					} else if (tagName != null && tagName.equals("USRUPDFLG")) {
						resp.setUSRUPDFLG(pullPaser.nextText());

					}
					// 账户红包
					else if (tagName != null && tagName.equals("REC")) {
						// REC holds child elements, so nextText cannot read it. Its children are
						// read one by one until next() returns the REC end tag, and each REC
						// builds one Tickets.
						Tickets ticket = new Tickets();
						while (pullPaser.next() == XmlPullParser.START_TAG) {
							String tagName2 = pullPaser.getName();
							// The value is read before the tag checks, so every child is consumed,
							// and unrecognised children are skipped as long as they hold only
							// text.
							String value2 = pullPaser.nextText();
							if (tagName2 != null && value2 != null && tagName2.equals("REDPACKNO")) {
								ticket.setId(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("REDPACKNM")) {
								ticket.setName(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("REDAMT")) {
								ticket.setMoney(value2);
							} else if (value2 != null && tagName2.equals("ORDAMT")) {
								// ORDAMT inside a REC goes to the bean itself, not to the ticket,
								// and overwrites any ORDAMT read earlier from BODY or from another
								// REC.
								resp.setOrdAmt(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("REDEXPDT")) {
								ticket.setLasttime(value2);
							}

							pullPaser.require(XmlPullParser.END_TAG, null, tagName2);
						}
						// The ticket is appended even if no field matched: an empty <REC></REC>
						// ends the child loop at once and still adds a Tickets with nothing set.
						resp.getTicketList().add(ticket);
					}
					// 快捷卡记录
					else if (tagName != null && tagName.equals("QPREC")) {
						// A QPREC record is read into a KJRecItem child by child, in the same way
						// as REC.
						KJRecItem item = new KJRecItem();

						while (pullPaser.next() == XmlPullParser.START_TAG) {
							String tagName2 = pullPaser.getName();
							String value2 = pullPaser.nextText();

							if (tagName2 != null && value2 != null && tagName2.equals("BNKNOLAST")) {
								item.BNKNOLAST = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("BNKAGRCD")) {
								item.BNKAGRCD = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("BINDTYPE")) {
								item.BINDTYPE = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("BNKNO")) {
								item.BNKNO = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("BANKNAME")) {
								item.BANKNAME = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("BINDFLAG")) {
								item.BINDFLAG = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("DFTCRD")) {
								item.DFTCRD = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("CRDTYPE")) {
								item.CRDTYPE = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("SUPCRDTYP")) {
								item.SUPCRDTYP = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("MCAKTFLAG")) {
								item.MCAKTFLAG = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("BNKNOLAST")) {
								item.BNKNOLAST = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("SMSTYP")) {
								item.SMSTYP = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("SIGNCVV")) {
								item.SIGNCVV = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("SIGNEXPDT")) {
								item.SIGNEXPDT = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("SIGNFLG")) {
								item.SIGNFLG = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("BNKMBLNO")) {
								item.BNKMBLNO = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("DKSUPFLG")) {
								item.DKSUPFLG = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("DKEFFFLG")) {
								item.DKEFFFLG = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("CRDPROVTYP")) {
								item.CRDPROVTYP = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("CRDCITYTYP")) {
								item.CRDCITYTYP = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("DKAMTLMT")) {
								item.DKAMTLMT = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("RSKRT")) {
								item.RSKRT = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("ABLTAM")) {
								item.ABLTAM = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("RSKRTDT")) {
								item.RSKRTDT = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("ABLAMT")) {
								item.ABLAMT = value2;
							}

							pullPaser.require(XmlPullParser.END_TAG, null, tagName2);
						}
						// A card with BINDFLAG 1 is only logged here and is not kept.
						if ("1".equals(item.BINDFLAG)) {
							Global.debug("快捷卡" + item.BANKNAME);
						}
						// Only items whose BINDFLAG is exactly "0" reach the list. An item with
						// any other value, or with no BINDFLAG child, is discarded after parsing.
						if ("0".equals(item.getBINDFLAG())) {
							// 只保留未绑定卡
							resp.getKtRecItems().add(item);
						}
					}

					// 无磁有密卡记录
					else if (tagName != null && tagName.equals("NCUREC")) {
						// NCUREC carries its data under its own tag names. After reading, the
						// KJRecItem fields that QPREC items use are filled from them, so both
						// kinds carry the same fields in the shared list.
						KJRecItem item = new KJRecItem();
						while (pullPaser.next() == XmlPullParser.START_TAG) {
							String tagName2 = pullPaser.getName();
							String value2 = pullPaser.nextText();
							if (tagName2 != null && value2 != null && tagName2.equals("BNKMBLNO")) {
								item.BNKMBLNO = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("BNKIDNO")) {
								item.setBNKIDNO(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("USRNCKNM")) {
								item.setUSRNM(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("CRDTYPE")) {
								item.CRDTYPE = value2;
							} else if (tagName2 != null && value2 != null && tagName2.equals("CAPCRDNO")) {
								item.setCAPCRDNO(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("CAPCORGNM")) {
								item.setCAPCORGNM(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("CAPCORG")) {
								item.setCAPCORG(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("PAYLMTSTR")) {
								item.setPAYLMTSTR(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("PAYLMTSTR1")) {
								item.setPAYLMTSTR1(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("PAYLMTSTR2")) {
								item.setPAYLMTSTR2(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("PAYLMTSTR3")) {
								item.setPAYLMTSTR3(value2);
							} else if (tagName2 != null && value2 != null && tagName2.equals("SIGNDT")) {
								item.setSIGNDT(value2);
							}
							pullPaser.require(XmlPullParser.END_TAG, null, tagName2);
						}
						item.BNKAGRCD = item.getCAPCRDNO(); // 签约协议号
						item.setBNKNO(item.getCAPCORG());// 银行代码
						// Takes the last four characters of CAPCRDNO: for ABCDEFGH (length 8),
						// substring(4, 8) gives EFGH. A value of four characters or fewer, or no
						// CAPCRDNO at all, leaves BNKNOLAST null.
						item.BNKNOLAST = item.getCAPCRDNO() != null && item.getCAPCRDNO().length() > 4
								? item.getCAPCRDNO().substring(item.getCAPCRDNO().length() - 4, item.getCAPCRDNO().length())
								: null;
						item.BANKNAME = item.getCAPCORGNM();// 银行名称
						item.setBINDFLAG("0"); // 无磁卡
						item.MCAKTFLAG = "1";// 无磁有密
						item.setBankPayType("1");// 银行卡支付为主卡支付
						Global.debug("无磁有密卡" + item.BANKNAME);
						// 无磁卡手机号
						Global.debug("银行预留手机号:" + item.BNKMBLNO);
						// Unlike QPREC items, each NCUREC item is appended without a filter,
						// already marked with BINDFLAG 0, so it sits in the list alongside the
						// unbound QPREC cards.
						resp.getKtRecItems().add(item);

					} else {
						// Any other BODY element is skipped with nextText, which only accepts
						// text-only elements. An unhandled element that contains child elements
						// makes nextText throw, and the whole parse returns null.
						pullPaser.nextText();
					}
					// Every branch above leaves the parser on the END_TAG of the element it
					// handled, either through nextText or through a child loop that ends on it.
					// This check confirms that before the next sibling is read.
					pullPaser.require(XmlPullParser.END_TAG, null, tagName);
				}

				pullPaser.require(XmlPullParser.END_TAG, null, "BODY");

				// After BODY, only the ROOT close and then the end of the document may follow; any
				// trailing content throws and yields null.
				pullPaser.next();
				pullPaser.require(XmlPullParser.END_TAG, null, "ROOT");
				pullPaser.next();
				pullPaser.require(XmlPullParser.END_DOCUMENT, null, null);

				result = resp;
			} catch (Exception ioE) {
				// Every exception, including the XmlPullParserException that a failed require
				// throws, is printed and swallowed here, leaving result null.
				ioE.printStackTrace();
			}

		}
		// Null on any failure, so callers must check it before using the bean.
		return result;
	}
}
