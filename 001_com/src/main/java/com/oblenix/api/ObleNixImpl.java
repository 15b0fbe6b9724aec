/*
 * Wraps XML-over-HTTP calls that follow, unfollow, list, recommend and complain about public
 * accounts, and that fetch their details, menus, earlier messages and service lists. Each public
 * method builds an XML body from a generalinfo block plus its own fields. It creates a Handler on
 * the calling thread and passes both to post, which hands the request to RcsHttpClient. The
 * RcsResponse reply is wrapped in a ResultBean and sent as a Message to that Handler, whose
 * callback parses the XML with DOM and calls the caller's OnHttpResponse with a code, a
 * description and the parsed value. The other post overload performs the HTTP POST itself on a new
 * thread, maps status, headers and exceptions to ResultCode values, and records each 200 body in
 * lastXml.
 */
package com.oblenix.api;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welravio.rcs.util.LogF;
import com.galvenor.rcspublicaccountapi.bean.MenuList;
import com.oblenix.api.bean.MsgContent;
import com.galvenor.rcspublicaccountapi.bean.PublicDetail;
import com.oblenix.api.bean.PublicList;
import com.galvenor.rcspublicaccountapi.bean.PublicService;
import com.galvenor.rcspublicaccountapi.bean.ResultCode;
import com.oblenix.api.tools.MenuListBuilder;
import com.oblenix.api.tools.MsgContentBuilder;
import com.oblenix.api.tools.PublicDetailBuilder;
import com.oblenix.api.tools.PublicListBuilder;
import com.oblenix.api.tools.PublicServiceBuilder;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ObleNixImpl implements ObleNix {
	/**
	 * Holds the body of the most recent HTTP 200 response with newlines removed. It is written by
	 * the worker thread in the RcsResponse post overload and replaced by every such response, so
	 * it is shared across all instances and requests.
	 */
	public static String lastXml = "";

	/**
	 * The Handler is bound to the calling thread's Looper, so this must be called on a thread that
	 * has one, and the callback then runs on that same thread. pa_uuid and updatetime are
	 * concatenated into the body without escapeXml, so they must not contain XML markup
	 * characters.
	 */
	@Override
	public void addSubscribe(String pa_uuid, String updatetime,
			final OnHttpResponse<String> callback) {
		String url = ObleNixFactory.getInstance().getUrl_addsubscribe();
		LogF.d(TAG, "添加关注的更新时间 = " + updatetime);
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<body>");
		sb.append(getGeneralinfo("addsubscribe"));
		sb.append("<pa_uuid>" + pa_uuid + "</pa_uuid>");
		sb.append("<updatetime>" + updatetime + "</updatetime>");
		sb.append("</body>");

		// Parsing happens only for the success code with a non-empty body; otherwise the callback
		// gets the server's code and description, with uuid still "".
		Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				ResultBean bean = (ResultBean) msg.obj;
				String uuid = "";
				try {
					if (bean.code == ResultCode._000000 && !bean.xml.isEmpty()) {
						StringReader sr = new StringReader(bean.xml);
						InputSource is = new InputSource(sr);
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder builder = factory
								.newDocumentBuilder();
						Document document = builder.parse(is);
						// 取得根元素
						Element root = document.getDocumentElement();
						// getElementsByTagName searches the whole tree and the loop keeps
						// overwriting uuid, so the last pa_uuid element in document order wins;
						// with none, uuid stays "".
						NodeList nodeList = root.getElementsByTagName("pa_uuid");
						for (int i = 0; i < nodeList.getLength(); i++) {
							Node node = nodeList.item(i);
							uuid = node.getTextContent();
						}
					}
					callback.onHttpResponse(bean.code, bean.desc, uuid);
				} catch (SAXException e) {
					// A malformed body reports 200009 with a null value, while any other failure,
					// such as a null xml reaching isEmpty, reports 200000, also with null.
					callback.onHttpResponse(ResultCode._200009, "消息解析失败",
							null);
					e.printStackTrace();
				} catch (Exception e) {
					callback.onHttpResponse(ResultCode._200000, "未知错误", null);
					e.printStackTrace();
				}
				// Returning true tells the Handler the message was consumed.
				return true;
			}
		});
		post(url, "addsubscribe", sb.toString(), handler);
	}

	/**
	 * Request and reply handling are the same as in addSubscribe, differing only in URL and
	 * msgname; the delivered value is the last pa_uuid in a successful reply, or "".
	 */
	@Override
	public void cancelSubscribe(String pa_uuid, String updatetime,
			final OnHttpResponse<String> callback) {
		String url = ObleNixFactory.getInstance().getUrl_cancelsubscribe();
		LogF.d(TAG, "取消关注的更新时间 = " + updatetime);
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<body>");
		sb.append(getGeneralinfo("cancelsubscribe"));
		sb.append("<pa_uuid>" + pa_uuid + "</pa_uuid>");
		sb.append("<updatetime>" + updatetime + "</updatetime>");
		sb.append("</body>");

		Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				ResultBean bean = (ResultBean) msg.obj;
				String uuid = "";
				try {
					if (bean.code == ResultCode._000000 && !bean.xml.isEmpty()) {
						StringReader sr = new StringReader(bean.xml);
						InputSource is = new InputSource(sr);
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder builder = factory
								.newDocumentBuilder();
						Document document = builder.parse(is);
						// 取得根元素
						Element root = document.getDocumentElement();
						NodeList nodeList = root.getElementsByTagName("pa_uuid");
						for (int i = 0; i < nodeList.getLength(); i++) {
							Node node = nodeList.item(i);
							uuid = node.getTextContent();
						}
					}
					callback.onHttpResponse(bean.code, bean.desc, uuid);
				} catch (SAXException e) {
					callback.onHttpResponse(ResultCode._200009, "消息解析失败",
							null);
					e.printStackTrace();
				} catch (Exception e) {
					callback.onHttpResponse(ResultCode._200000, "未知错误", null);
					e.printStackTrace();
				}
				return true;
			}
		});
		post(url, "cancelsubscribe", sb.toString(), handler);
	}

	/**
	 * keyword is escaped before insertion, so "A&B" is sent as <keyword>A&amp;B</keyword>. A null
	 * keyword becomes the literal text "null", because escapeXml returns null and string
	 * concatenation prints it.
	 */
	@Override
	public void getPublicList(String keyword, int order, int pagesize,
			int pagenum, final OnHttpResponse<List<PublicList>> callback) {
		String url = ObleNixFactory.getInstance().getUrl_getpubliclist();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<body>");
		sb.append(getGeneralinfo("getpubliclist"));
		sb.append("<keyword>" + escapeXml(keyword) + "</keyword>");
		sb.append("<order>" + order + "</order>");
		sb.append("<pagesize>" + pagesize + "</pagesize>");
		sb.append("<pagenum>" + pagenum + "</pagenum>");
		sb.append("</body>");

		Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				ResultBean bean = (ResultBean) msg.obj;
				// The list is created before parsing so every path, including both error branches,
				// hands the callback a non-null list, possibly empty.
				List<PublicList> list = new ArrayList<PublicList>();
				try {
					if (bean.code == ResultCode._000000 && !bean.xml.isEmpty()) {
						StringReader sr = new StringReader(bean.xml);
						InputSource is = new InputSource(sr);
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder builder = factory
								.newDocumentBuilder();
						Document document = builder.parse(is);
						// 取得根元素
						Element root = document.getDocumentElement();
						NodeList nodeList = root
								.getElementsByTagName("publicaccounts");
						// Each publicaccounts element anywhere in the reply becomes one
						// PublicList, in document order.
						for (int i = 0; i < nodeList.getLength(); i++) {
							Node node = nodeList.item(i);
							list.add(new PublicListBuilder().builder(node));
						}
					}
					callback.onHttpResponse(bean.code, bean.desc, list);
				} catch (SAXException e) {
					callback.onHttpResponse(ResultCode._200009, "消息解析失败",
							list);
					e.printStackTrace();
				} catch (Exception e) {
					callback.onHttpResponse(ResultCode._200000, "未知错误", list);
					e.printStackTrace();
				}
				return true;
			}
		});
		post(url, "getpubliclist", sb.toString(), handler);
	}

	/**
	 * Sends msgname getpublicrecommend with type, page size and page number to the same URL
	 * getPublicList uses, and parses publicaccounts the same way.
	 */
	@Override
	public void getPublicRecommend(int type, int pagesize, int pagenum,
			final OnHttpResponse<List<PublicList>> callback) {
		String url = ObleNixFactory.getInstance().getUrl_getpubliclist();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<body>");
		sb.append(getGeneralinfo("getpublicrecommend"));
		sb.append("<type>" + type + "</type>");
		sb.append("<pagesize>" + pagesize + "</pagesize>");
		sb.append("<pagenum>" + pagenum + "</pagenum>");
		sb.append("</body>");

		Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				ResultBean bean = (ResultBean) msg.obj;
				List<PublicList> list = new ArrayList<PublicList>();
				try {
					// This handler has no empty-body test, so a success code with an empty reply
					// reaches the parser. The parser throws SAXException, and the callback gets
					// 200009 with an empty list.
					if (bean.code == ResultCode._000000) {
						StringReader sr = new StringReader(bean.xml);
						InputSource is = new InputSource(sr);
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder builder = factory
								.newDocumentBuilder();
						Document document = builder.parse(is);
						// 取得根元素
						Element root = document.getDocumentElement();
						NodeList nodeList = root
								.getElementsByTagName("publicaccounts");
						for (int i = 0; i < nodeList.getLength(); i++) {
							Node node = nodeList.item(i);
							list.add(new PublicListBuilder().builder(node));
						}
					}
					callback.onHttpResponse(bean.code, bean.desc, list);
				} catch (SAXException e) {
					callback.onHttpResponse(ResultCode._200009, "消息解析失败",
							list);
					e.printStackTrace();
				} catch (Exception e) {
					callback.onHttpResponse(ResultCode._200000, "未知错误", list);
					e.printStackTrace();
				}
				return true;
			}
		});
		post(url, "getpublicrecommend", sb.toString(), handler);
	}

	/**
	 * Only the first publicaccount element of a successful, non-empty reply is read and given to
	 * PublicDetailBuilder; in every other case pd stays null.
	 */
	@Override
	public void getPublicDetail(String pa_uuid, String updatetime,
			final OnHttpResponse<PublicDetail> callback) {
		String url = ObleNixFactory.getInstance()
				.getUrl_getpublicdetail();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<body>");
		sb.append(getGeneralinfo("getpublicdetail"));
		sb.append("<pa_uuid>" + pa_uuid + "</pa_uuid>");
		sb.append("<updatetime>" + updatetime + "</updatetime>");
		sb.append("</body>");

		Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				ResultBean bean = (ResultBean) msg.obj;
				PublicDetail pd = null;
				try {
					if (bean.code == ResultCode._000000 && !bean.xml.isEmpty()) {
						StringReader sr = new StringReader(bean.xml);
						InputSource is = new InputSource(sr);
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder builder = factory
								.newDocumentBuilder();
						Document document = builder.parse(is);
						// 取得根元素
						Element root = document.getDocumentElement();
						NodeList nodeList = root
								.getElementsByTagName("publicaccount");
						// item(0) yields null when there is no publicaccount element, and that
						// null is what the builder receives.
						Node node = nodeList.item(0);
						pd = new PublicDetailBuilder().builder(node);
					}
					callback.onHttpResponse(bean.code, bean.desc, pd);
				} catch (SAXException e) {
					callback.onHttpResponse(ResultCode._200009, "消息解析失败", pd);
					e.printStackTrace();
				} catch (Exception e) {
					callback.onHttpResponse(ResultCode._200000, "未知错误", pd);
					e.printStackTrace();
				}
				return true;
			}
		});
		post(url, "getpublicdetail", sb.toString(), handler);
	}
	
	/**
	 * Log tag used by the LogF calls in this class.
	 */
	public static String TAG = "ObleNixImpl";
	/**
	 * This is the only request that uses the timestamp overload of getGeneralinfo, so the caller's
	 * timestamp travels inside generalinfo rather than as a body field. The full request XML is
	 * logged before sending.
	 */
	@Override
	public void queryUserSub(int order, int pagesize, int pagenum,
			String timestamp, final OnHttpResponse<List<PublicList>> callback) {
		String url = ObleNixFactory.getInstance().getUrl_queryusersub();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<body>");
		sb.append(getGeneralinfo("queryusersub", timestamp));
		sb.append("<order>" + order + "</order>");
		sb.append("<pagesize>" + pagesize + "</pagesize>");
		sb.append("<pagenum>" + pagenum + "</pagenum>");
		sb.append("</body>");
		LogF.d(TAG, "请求数据 = " + sb.toString());
		Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				ResultBean bean = (ResultBean) msg.obj;
				List<PublicList> list = new ArrayList<PublicList>();
				try {
					if (bean.code == ResultCode._000000 && !bean.xml.isEmpty()) {
						LogF.d(TAG, "bean.xml = " + bean.xml);
						StringReader sr = new StringReader(bean.xml);
						InputSource is = new InputSource(sr);
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder builder = factory
								.newDocumentBuilder();
						Document document = builder.parse(is);
						// 取得根元素
						Element root = document.getDocumentElement();
						// Only the children of the root's first child node are scanned, and the
						// first one named timestamp is used. getFirstChild can return a text node,
						// in which case no timestamp child is found and timeStamp stays "0".
						NodeList timestampNode = root.getFirstChild().getChildNodes();
						String timeStamp = "0";
						for (int i = 0; i < timestampNode.getLength(); i++) {
							Node node = timestampNode.item(i);
							if(node.getNodeName().equals("timestamp")){
								timeStamp = node.getTextContent();
								// An empty text becomes "0", so <timestamp></timestamp> gives "0"
								// and <timestamp>1500</timestamp> gives "1500".
								if(timeStamp == null || timeStamp.equals("")){
									timeStamp = "0";
								}
								break;
							}
						}
						NodeList nodeList = root
								.getElementsByTagName("publicaccounts");
						
						// Every account in the page is stamped with the same reply-level
						// timestamp, so callers can read it from any element of a non-empty list;
						// an empty list carries none.
						for (int i = 0; i < nodeList.getLength(); i++) {
							Node node = nodeList.item(i);
							PublicList builder2 = new PublicListBuilder().builder(node);
							builder2.setTimestamp(timeStamp);
							list.add(builder2);
						}
					}
					callback.onHttpResponse(bean.code, bean.desc, list);
				} catch (SAXException e) {
					callback.onHttpResponse(ResultCode._200009, "消息解析失败",
							list);
					e.printStackTrace();
				} catch (Exception e) {
					callback.onHttpResponse(ResultCode._200000, "未知错误", list);
					e.printStackTrace();
				}
				return true;
			}
		});
		post(url, "queryusersub", sb.toString(), handler);
	}

	/**
	 * Sends the account id with the caller's menutimestamp, and returns a MenuList that holds
	 * every menu entry plus the reply's menu timestamp.
	 */
	@Override
	public void getPublicMenu(String pa_uuid, String menutimestamp,
			final OnHttpResponse<MenuList> callback) {
		String url = ObleNixFactory.getInstance().getUrl_getpublicmenu();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<body>");
		sb.append(getGeneralinfo("getpublicmenu"));
		sb.append("<pa_uuid>" + pa_uuid + "</pa_uuid>");
		sb.append("<menutimestamp>" + menutimestamp + "</menutimestamp>");
		sb.append("</body>");

		Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				ResultBean bean = (ResultBean) msg.obj;
				// The MenuList is created up front so that error paths also return a non-null,
				// possibly empty object.
				MenuList ml = new MenuList();
				try {
					if (bean.code == ResultCode._000000 && !bean.xml.isEmpty()) {
						StringReader sr = new StringReader(bean.xml);
						InputSource is = new InputSource(sr);
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder builder = factory
								.newDocumentBuilder();
						Document document = builder.parse(is);
						// 取得根元素
						Element root = document.getDocumentElement();
						NodeList menulistNodeList = root
								.getElementsByTagName("menulist");
						for (int i = 0; i < menulistNodeList.getLength(); i++) {
							Node node = menulistNodeList.item(i);
							// Every child node of each menulist, text nodes included, goes to its
							// own MenuListBuilder and is appended, so entries keep document order
							// across several menulist elements.
							NodeList menuNodeList = node.getChildNodes();
							for (int j = 0; j < menuNodeList.getLength(); j++) {
								MenuListBuilder builder2 = new MenuListBuilder();
								ml.getMenuList().add(
										builder2.builder(menuNodeList.item(j)));
							}
						}
						// 有多个menutimestamp时取最后一个
						NodeList menutimestampNodeList = root
								.getElementsByTagName("menutimestamp");
						for (int i = 0; i < menutimestampNodeList.getLength(); i++) {
							Node node = menutimestampNodeList.item(i);
							ml.setMenuTimestamp(node.getTextContent());
						}
					}
					callback.onHttpResponse(bean.code, bean.desc, ml);
				} catch (SAXException e) {
					callback.onHttpResponse(ResultCode._200009, "消息解析失败", ml);
					e.printStackTrace();
				} catch (Exception e) {
					callback.onHttpResponse(ResultCode._200000, "未知错误", ml);
					e.printStackTrace();
				}
				return true;
			}
		});
		post(url, "getpublicmenu", sb.toString(), handler);
	}

	/**
	 * Pages through earlier messages of one account starting at timestamp, with order, page size
	 * and page number passed through unchanged. Each msg_content element anywhere in a successful
	 * reply becomes one MsgContent, and errors deliver the list built so far.
	 */
	@Override
	public void getPreMessage(String pa_uuid, String timestamp, int order,
			int pagesize, int pagenum,
			final OnHttpResponse<List<MsgContent>> callback) {
		String url = ObleNixFactory.getInstance().getUrl_getpremessage();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<body>");
		sb.append(getGeneralinfo("getpremessage"));
		sb.append("<pa_uuid>" + pa_uuid + "</pa_uuid>");
		sb.append("<timestamp>" + timestamp + "</timestamp>");
		sb.append("<order>" + order + "</order>");
		sb.append("<pagesize>" + pagesize + "</pagesize>");
		sb.append("<pagenum>" + pagenum + "</pagenum>");
		sb.append("</body>");

		Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				ResultBean bean = (ResultBean) msg.obj;
				List<MsgContent> mcs = new ArrayList<MsgContent>();
				try {
					if (bean.code == ResultCode._000000 && !bean.xml.isEmpty()) {
						StringReader sr = new StringReader(bean.xml);
						InputSource is = new InputSource(sr);
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder builder = factory
								.newDocumentBuilder();
						Document document = builder.parse(is);
						// 取得根元素
						Element root = document.getDocumentElement();
						NodeList msgContentNodeList = root
								.getElementsByTagName("msg_content");
						for (int i = 0; i < msgContentNodeList.getLength(); i++) {
							Node node = msgContentNodeList.item(i);
							mcs.add(new MsgContentBuilder().builder(node));
						}
					}
					callback.onHttpResponse(bean.code, bean.desc, mcs);
				} catch (SAXException e) {
					callback.onHttpResponse(ResultCode._200009, "消息解析失败",
							mcs);
					e.printStackTrace();
				} catch (Exception e) {
					callback.onHttpResponse(ResultCode._200000, "未知错误", mcs);
					e.printStackTrace();
				}
				return true;
			}
		});
		post(url, "getpremessage", sb.toString(), handler);
	}

	/**
	 * reason and description are escaped but pa_uuid and data are not, so data must already be
	 * valid XML text. On success the whole root element, not a child, is passed to
	 * PublicListBuilder.
	 */
	@Override
	public void complainPublic(String pa_uuid, int type, String reason,
			String data, String description,
			final OnHttpResponse<PublicList> callback) {
		String url = ObleNixFactory.getInstance().getUrl_complainpublic();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<body>");
		sb.append(getGeneralinfo("complainpublic"));
		sb.append("<pa_uuid>" + pa_uuid + "</pa_uuid>");
		sb.append("<type>" + type + "</type>");
		sb.append("<data>" + data + "</data>");
		sb.append("<reason>" + escapeXml(reason) + "</reason>");
		sb.append("<description>" + escapeXml(description) + "</description>");
		sb.append("</body>");

		Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				ResultBean bean = (ResultBean) msg.obj;
				// A non-success reply delivers this blank PublicList, but both catch branches
				// deliver null instead, so callers must handle both.
				PublicList pl = new PublicList();
				try {
					if (bean.code == ResultCode._000000 && !bean.xml.isEmpty()) {
						StringReader sr = new StringReader(bean.xml);
						InputSource is = new InputSource(sr);
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder builder = factory
								.newDocumentBuilder();
						Document document = builder.parse(is);
						// 取得根元素
						Element root = document.getDocumentElement();
						NodeList nodelist = root.getElementsByTagName("body");
						pl = new PublicListBuilder().builder(root);
					}
					callback.onHttpResponse(bean.code, bean.desc, pl);
				} catch (SAXException e) {
					callback.onHttpResponse(ResultCode._200009, "消息解析失败", null);
					e.printStackTrace();
				} catch (Exception e) {
					callback.onHttpResponse(ResultCode._200000, "未知错误", null);
					e.printStackTrace();
				}
				return true;
			}
		});
		post(url, "complainpublic", sb.toString(), handler);
	}

	/**
	 * acceptStatus is sent as an integer element. Reply handling matches addSubscribe: the
	 * delivered value is the last pa_uuid in a successful reply, or "".
	 */
	@Override
	public void setAcceptStatus(String pa_uuid, int acceptStatus,
			final OnHttpResponse<String> callback) {
		String url = ObleNixFactory.getInstance()
				.getUrl_setacceptstatus();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<body>");
		sb.append(getGeneralinfo("setacceptstatus"));
		sb.append("<pa_uuid>" + pa_uuid + "</pa_uuid>");
		sb.append("<acceptStatus>" + acceptStatus + "</acceptStatus>");
		sb.append("</body>");

		Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				ResultBean bean = (ResultBean) msg.obj;
				String uuid = "";
				try {
					if (bean.code == ResultCode._000000 && !bean.xml.isEmpty()) {
						StringReader sr = new StringReader(bean.xml);
						InputSource is = new InputSource(sr);
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder builder = factory
								.newDocumentBuilder();
						Document document = builder.parse(is);
						// 取得根元素
						Element root = document.getDocumentElement();
						NodeList nodeList = root.getElementsByTagName("pa_uuid");
						for (int i = 0; i < nodeList.getLength(); i++) {
							Node node = nodeList.item(i);
							uuid = node.getTextContent();
						}
					}
					callback.onHttpResponse(bean.code, bean.desc, uuid);
				} catch (SAXException e) {
					callback.onHttpResponse(ResultCode._200009, "消息解析失败",
							null);
					e.printStackTrace();
				} catch (Exception e) {
					callback.onHttpResponse(ResultCode._200000, "未知错误", null);
					e.printStackTrace();
				}
				return true;
			}
		});
		post(url, "setacceptstatus", sb.toString(), handler);
	}

	/**
	 * Sends msgname getpublicservicevis with updatetime to the URL from getUrl_complainpublic. A
	 * successful reply yields a PublicService built from the first publicservicevis element, a
	 * non-success reply yields an empty PublicService, and the error paths yield null.
	 */
	@Override
	public void getPublicServices(String updatetime,
			final OnHttpResponse<PublicService> callback) {
		String url = ObleNixFactory.getInstance()
				.getUrl_complainpublic();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<body>");
		sb.append(getGeneralinfo("getpublicservicevis"));
		sb.append("<updatetime >" + updatetime + "</updatetime >");
		sb.append("</body>");

		Handler handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				ResultBean bean = (ResultBean) msg.obj;
				PublicService ps = new PublicService();
				try {
					if (bean.code == ResultCode._000000 && !bean.xml.isEmpty()) {
						StringReader sr = new StringReader(bean.xml);
						InputSource is = new InputSource(sr);
						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder builder = factory
								.newDocumentBuilder();
						Document document = builder.parse(is);
						// 取得根元素
						Element root = document.getDocumentElement();
						NodeList itemNodeList = root
								.getElementsByTagName("publicservicevis");
						NodeList childNodeList = itemNodeList;
						Node node = childNodeList.item(0);
						ps = new PublicServiceBuilder().builder(node);
					}
					callback.onHttpResponse(bean.code, bean.desc, ps);
				} catch (SAXException e) {
					callback.onHttpResponse(ResultCode._200009, "消息解析失败", null);
					e.printStackTrace();
				} catch (Exception e) {
					callback.onHttpResponse(ResultCode._200000, "未知错误", null);
					e.printStackTrace();
				}
				return true;
			}
		});
		post(url, "getpublicservicevis", sb.toString(), handler);
	}

	/**
	 * Replaces the five XML special characters with entities, and & goes first so the ampersands
	 * of entities added later are not escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c",
	 * whereas replacing < first would produce "a&amp;lt;b&amp;c". Null input returns null.
	 */
	private String escapeXml(String str) {
		if (str == null) {
			return null;
		}
		return str.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * Scans from the last character down and fails on the first non-digit, so "12a" and "-1" are
	 * rejected. An empty string has nothing to fail on and returns true, as does a digit string
	 * too long for int. In both cases the caller's Integer.valueOf then throws and ends in the
	 * unknown-error branch.
	 */
	private boolean isNumeric(String str) {
		int i = str.length();
		while (--i >= 0) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Adapts RcsHttpClient's RcsResponse reply into a Message for the given Handler. The public
	 * methods' parsing and callbacks therefore run on the Handler's thread rather than on whatever
	 * thread invokes rcsResponse.
	 */
	private void post(String url, String msgname, String body,
			final Handler handler) {
		RcsHttpClient.getInstance().post(url, msgname, body, new RcsResponse() {
			@Override
			public void rcsResponse(int code, String desc, String xml) {
				// obtainMessage takes a Message already targeted at this handler, and the three
				// reply values travel together as one ResultBean in msg.obj.
				Message msg = handler.obtainMessage();
				ResultBean object = new ResultBean();
				object.code = code;
				object.desc = desc;
				object.xml = xml;
				msg.obj = object;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Carries code, description and body from the network layer to a Handler callback; as a
	 * non-static inner class, each instance references its ObleNixImpl.
	 */
	class ResultBean {
		public int code;
		public String desc;
		public String xml;
	}

	/**
	 * Reply callback: result is a ResultCode value or the server's numeric result header,
	 * resultdesc is its text, and xml is the response body, or "" on failure.
	 */
	interface RcsResponse {
		void rcsResponse(int result, String resultdesc, String xml);
	}

	/**
	 * Builds the generalinfo block that opens a request body, inserting msgname, timestamp and the
	 * factory's user id without escaping. For example, ("queryusersub", "0") gives
	 * <generalinfo><msgname>queryusersub</msgname><version>1.0.0</version><timestamp>0</timestamp><userid>…</userid></generalinfo>.
	 */
	private String getGeneralinfo(String msgname, String timestamp) {
		String str = "<generalinfo>";
		str += "<msgname>" + msgname + "</msgname>";
		str += "<version>1.0.0</version>";
		str += "<timestamp>" + timestamp + "</timestamp>";
		str += "<userid>"+ObleNixFactory.getInstance().getUserId()+"</userid>";
		str += "</generalinfo>";
		return str;
	}

	/**
	 * Builds the same block without the timestamp element; every request except queryUserSub uses
	 * this form.
	 */
	private String getGeneralinfo(String msgname) {
		String str = "<generalinfo>";
		str += "<msgname>" + msgname + "</msgname>";
		str += "<version>1.0.0</version>";
		str += "<userid>"+ObleNixFactory.getInstance().getUserId()+"</userid>";
		str += "</generalinfo>";
		return str;
	}

	/**
	 * Starts a new thread for every call, so the method returns at once and callback.rcsResponse
	 * always runs on that worker thread, never on the caller's.
	 */
	private void post(final String url, final String msgname,
			final String xml, final RcsResponse callback) {
		Log.d("http post(" + msgname + "):url", url);
		Log.d("http post(" + msgname + "):request", xml);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 1. 建立一个 org.apache.http.client.HttpClient 实例 。
				HttpClient httpclient = new DefaultHttpClient();
				// 2. 建立一个 HttpPost 实例，参数是目标的 URL 。
				HttpPost httppost = new HttpPost(url);
				// The msgname, version and userid headers repeat values that are also inside the
				// generalinfo block of the body.
				httppost.addHeader("msgname", msgname);
				httppost.addHeader("Accept-Encoding", "gzip");
				httppost.addHeader("Content-Type", "text/xml");
				httppost.addHeader("version", "1.0.0");
				httppost.addHeader("userid",
						ObleNixFactory.instance.getUserId());
				httppost.addHeader("realm", ObleNixFactory
						.instance.getRealm());
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 5000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				// The timeouts are set on this request's own params, so they apply to this request
				// only.
				httppost.setParams(httpParameters);

				// 3. 调用 setEntity 方法来设置 请求消息参数 。
				try {
					StringEntity xmlEntity = new StringEntity(xml, "UTF-8");
					httppost.setEntity(xmlEntity);
				} catch (java.nio.charset.UnsupportedCharsetException e1) {
					e1.printStackTrace();
				}
				try {
					// 4. 调用 HttpClient 的 execute 方法执行 请求消息参数 。
					HttpResponse response = httpclient.execute(httppost);
					// Only HTTP 200 is examined further. Every other status reports 100000 with an
					// empty body, so the handlers skip parsing.
					switch (response.getStatusLine().getStatusCode()) {
					case 200: {
						String resultdesc = "";
						// 5. 获得服务器响应消息。
						String responseBody = EntityUtils.toString(
								response.getEntity(), "UTF-8");
						// Only \n is removed; carriage returns, tabs and spaces remain in the body
						// handed to the parsers.
						responseBody = responseBody.replaceAll("\n", "");
						lastXml = responseBody;
						Log.d("http post(" + msgname + "):response xml",
								responseBody + " ");
						// 6. 处理服务器响应结果。
						if (response.containsHeader("resultdesc")) {
							try {
								resultdesc = response.getLastHeader(
										"resultdesc").getValue();
								resultdesc = URLDecoder.decode(resultdesc,
										"utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						// A 200 reply without a result header still passes its body along, but
						// under code 100000, so the handlers do not parse it.
						if (!response.containsHeader("result")) {
							callback.rcsResponse(ResultCode._100000, "服务器未返回执行状态", responseBody);
							return;
						}
						String _result = response.getLastHeader("result")
								.getValue();
						// For example, result "0" passes and becomes 0, while "0x1" fails
						// isNumeric and is reported as 100000 with the body.
						if (isNumeric(_result) == false) {
							callback.rcsResponse(ResultCode._100000, "服务器返回执行状态非标准编码",responseBody);
							return;
						}
						int result = Integer.valueOf(_result);
						Log.d("http post(" + msgname + "):response result",
								result + " ");
						Log.d("http post(" + msgname + "):response resultdesc",
								resultdesc + " ");
						// The server's numeric result goes through unchanged as the code the
						// handlers compare with ResultCode._000000.
						callback.rcsResponse(result, resultdesc, responseBody);
					}
						break;
					default:
						callback.rcsResponse(ResultCode._100000, "未知错误", "");
						break;
					}
				} catch (Exception  e) {
						// Exceptions are matched by exact class through getClass rather than
						// instanceof, so a subclass of any listed type falls through to 100000.
						// Refused connections map to 100003, read timeouts to 100002, and protocol
						// errors or connect and pool timeouts to 100001.
						if(e.getClass()==HttpHostConnectException.class){
							callback.rcsResponse(ResultCode._100003, "网络连接异常", "");
						}
						else if(e.getClass()==SocketTimeoutException.class){
							callback.rcsResponse(ResultCode._100002, "操作超时", "");
						}
						else if(e.getClass()==ClientProtocolException.class||e.getClass()==ConnectTimeoutException.class||e.getClass()==ConnectionPoolTimeoutException.class){
							callback.rcsResponse(ResultCode._100001, "系统忙", "");
						}
						else {
							callback.rcsResponse(ResultCode._100000, "未知错误", "");
						}
				}
			}
		}).start();

	}
}
