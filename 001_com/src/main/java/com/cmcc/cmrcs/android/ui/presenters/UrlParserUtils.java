/*
 * Fetches the web page behind a URL held in a message, extracts a share title, description and
 * image, and writes them back into the stored message. There are three ways in: parseUrl downloads
 * with Jsoup on a new thread, parseUrlByWebview loads the page in an off-screen WebView and runs
 * EVALUATE_JS, and parseUrl2 uses OkHttp and retries with Jsoup on failure. The HTML-based paths
 * go through getShareBean, which reads the title tag, the description meta tag and a first image.
 * For URLs containing one listed host, values pulled by regex from inline script replace those
 * fields. A non-empty title leads to updateMessage, an empty one or an error to setNothing.
 * updateMessage itself falls back to setNothing when the database save reports failure.
 */
package com.cmcc.cmrcs.android.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcc.cmrcs.android.ui.bean.ShareBean;
import com.cmcc.cmrcs.android.ui.utils.EnterpriseShareUtil;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.cmcc.cmrcs.android.ui.utils.YYUtils;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UrlParserUtils {
	public static final String TAG = "UrlParserUtils";

	public static final String STATE_TRUE = "true";
	/**
	 * Parse state written by setNothing when no preview could be built.
	 */
	public static final String STATE_NOTING = "noting";
	public static final String EVALUATE_JS = "(function () {\n" +
			"\tfunction isEmpty(str){  \n" +
			"\t\tif(str == null || typeof str == \"undefined\" || str == \"\"){  \n" +
			"\t\t\treturn true;  \n" +
			"\t\t}  \n" +
			"\t\treturn false;  \n" +
			"\t};  \n" +
			"\tvar title = \"null\";\n" +
			"\tvar description = \"null\";\n" +
			"\tvar imgUrl = \"null\";\n" +
			"\tvar split = \"#####\"\n" +
			"\tif (document.title !== null) {\n" +
			"\t\ttitle = document.title;\n" +
			"\t\tif(isEmpty(title)){\n" +
			"\t\t\ttitle = \"null\"\n" +
			"\t\t}\n" +
			"\t}\n" +
			"\n" +
			"\tvar meta = document.getElementsByTagName('meta');\n" +
			"\tfor (i in meta) {\n" +
			"\t\tif (typeof meta[i].name != \"undefined\" && meta[i].name.toLowerCase() == \"description\") {\n" +
			"\t\t\tdescription = meta[i].content;\n" +
			"\t\t\tif(isEmpty(description)){\n" +
			"\t\t\t\tdescription = \"null\"\n" +
			"\t\t\t}\n" +
			"\t\t\n" +
			"\t\t}\n" +
			"\t}\n" +
			"\tvar images = document.getElementsByTagName(\"img\");\n" +
			"\tif (images.length > 0) {\n" +
			"\t\tfor (var i = 0; i < images.length; i++) {\n" +
			"\t\t\timgUrl = images[i].src;\n" +
			"\t\t\tif(isEmpty(imgUrl)){\n" +
			"\t\t\t\timgUrl = \"null\"\n" +
			"\t\t\t}\n" +
			"\t\t\tbreak;\n" +
			"\t\t}\n" +
			"\t}\n" +
			"\n" +
			"    var shareImg = document.getElementById(\"shareImage\");\n" +
			"    if(shareImg !=null && (shareImg.tagName === \"IMG\")){\n" +
			"        imgUrl = shareImg.src;\n" +
			"    }\n" +
			"\n" +
			"\n" +
			"    if(imgUrl.startsWith(\"//\")){\n" +
			"        imgUrl = \"http:\"+imgUrl;\n" +
			"    }\n" +
			"\tvar together = document.documentElement.outerHTML + \"split_out_whole_doc_andfetion\" + title + split + description + split + imgUrl;\n" +
			"\treturn together;\n" +
			"})();";

	/**
	 * Returns at once; the Jsoup download (8 s timeout) and parsing run on a new background
	 * thread. Any exception there, network or parsing, ends in setNothing.
	 */
	public static void parseUrl(final Context context, final String orignUrl, final Message msg, final int msgType) {
		String loadurl = orignUrl;
		if (!loadurl.startsWith("http") && !loadurl.startsWith("ftp") && !loadurl.startsWith("https")) {
			loadurl = "https://" + loadurl;
		}
		final String finalLoadurl = loadurl;
		LogF.i(TAG, "startDownload");

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Document document = Jsoup.connect(finalLoadurl).timeout(8000).get();
					// The bean keeps orignUrl as the user sent it, not the prefixed finalLoadurl.
					final ShareBean param = getShareBean(document, orignUrl);

					LogF.i(TAG, "param.toString() = " + param.toString());

					if (TextUtils.isEmpty(param.imageUrl)) {
						param.imageUrl = getUrlHead(finalLoadurl) + "/favicon.ico";
					} else {
						if (param.imageUrl.startsWith("/")){
							param.imageUrl = getUrlHead(finalLoadurl) + param.imageUrl;
						}
					}
					// An empty title counts as a failed parse, even when a description or image
					// was found.
					if (TextUtils.isEmpty(param.title)) {
						setNothing(context, msg);
					} else{
						// updateMessage is posted to the UI thread only when the context is an
						// Activity. Any other context gets setNothing even though a title exists.
						if (context instanceof Activity){

							((Activity)context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									LogF.i(TAG, "instanceof Activity");
									updateMessage(context, msg, param, msgType);
								}
							});
						}else{
							setNothing(context, msg);
						}
					}
				} catch (Exception e) {
					setNothing(context, msg);
				}
			}
		}).start();
	}

	public static String getUrlHead(String url) {
		String head = "";
		String host = "";
		try {
			URL mUrl = new URL(url);
			host = mUrl.getHost();
			if (url.endsWith(host)) {
				url+="/";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		try {
			String domain;
			if (url.contains("https://")) {
				domain = YYUtils.getMatchString(url, "https://(.*?)/");
				head = "https://" + domain;
			} else {
				domain = YYUtils.getMatchString(url, "http://(.*?)/");
				head = "http://" + domain;
			}
		} catch (Exception e) {
			if (!TextUtils.isEmpty(host)){
				if (url.contains("https://")) {
					head = "https://" + host;
				} else {
					head = "http://" + host;
				}
			}
		}
		return head;
	}

	/**
	 * 用webview的方式来解析URL里面的title meta img三个内容
	 */
	public static void parseUrlByWebview(final Context context, final String orignUrl, final Message msg, final int msgType) {
		// The WebView loads the page, runs EVALUATE_JS from onPageFinished and is destroyed inside
		// the script callback, so it lives only until the first result arrives.
		final WebView webView = new WebView(context);
		WebSettings s = webView.getSettings();
		// EVALUATE_JS depends on JavaScript being enabled.
		s.setJavaScriptEnabled(true);//启用js代码

		String loadurl = orignUrl;
		if (!loadurl.startsWith("http") && !loadurl.startsWith("ftp") && !loadurl.startsWith("https")) {
			loadurl = "https://" + loadurl;
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				LogF.i(TAG, "onPageFinished");
				// onPageFinished can fire more than once, for example after redirects, but the
				// WebView is destroyed once the first script result arrives.
				webView.evaluateJavascript(EVALUATE_JS, new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String html) {
						LogF.d(TAG, "tracer onReceiveValue01: html = " + html);
						// evaluateJavascript delivers the script's string as a JSON literal, so
						// the surrounding quotes are stripped here. Escapes inside, such as \" or
						// \n, are left as they are.
						if (html.indexOf("\"") == 0 && html.lastIndexOf("\"") == html.length() - 1) {
							html = html.substring(1);
							html = html.substring(0, html.length() - 1);
						}
						LogF.d(TAG, "tracer onReceiveValue02: html = " + html);
						if (TextUtils.isEmpty(html)) {
							setNothing(context, msg);
						} else {
							// Exactly two parts are required. A page whose HTML or metadata itself
							// contains the marker text splits into more and falls to setNothing.
							String[] from = html.split("split_out_whole_doc_andfetion");
							if (from.length == 2) {
								String doc = from[0];
								html = from[1];

								String title = "";
								String content = "";
								String imgUrl = "";

								// Fields equal to the script's "null" placeholder stay empty. Any
								// part count other than three leaves all three empty, and the
								// empty title then leads to setNothing; a title containing "#####"
								// causes this.
								String[] strings = html.split("#####");
								if (strings != null && strings.length == 3) {
									if (!strings[0].equals("null")) {
										title = strings[0];
									}

									if (!strings[1].equals("null")) {
										content = strings[1];
									}

									if (!strings[2].equals("null")) {
										imgUrl = strings[2];
									}
								}

								// Here url is the page actually finished loading, which may differ
								// from orignUrl after redirects. For the listed host, indexes 1, 2
								// and 3 from SharePresenter.getWxHtmlShareStrings replace title,
								// description and image, with index 0 as the image fallback.
								if (!TextUtils.isEmpty(url)) {
									if(url.contains("mp.weixin.qq.com")){
										List<String> wxHtmlShareStrings = SharePresenter.getWxHtmlShareStrings(doc);
										if (wxHtmlShareStrings != null && wxHtmlShareStrings.size() >= 4) {
											if (!TextUtils.isEmpty(wxHtmlShareStrings.get(1))) {
												title = wxHtmlShareStrings.get(1);
											}

											if (!TextUtils.isEmpty(wxHtmlShareStrings.get(2))) {
												content = wxHtmlShareStrings.get(2);
											}

											if (!TextUtils.isEmpty(wxHtmlShareStrings.get(3))) {
												imgUrl = wxHtmlShareStrings.get(3);
											} else if (!TextUtils.isEmpty(wxHtmlShareStrings.get(0))) {
												imgUrl = wxHtmlShareStrings.get(0);
											}
										}
									}
								}

								ShareBean param = new ShareBean();
								param.url = orignUrl;
								param.title = title;
								param.description = content;
								param.imageUrl = imgUrl;

								if (TextUtils.isEmpty(param.title)) {
									setNothing(context, msg);
								} else {
									updateMessage(context, msg, param, msgType);
								}
							} else {
								setNothing(context, msg);
							}
						}
						// Reached on every branch of the callback, after the message has been
						// saved.
						webView.destroy();
					}
				});
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}

			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
			}
		});

		final WebChromeClient wcc = new WebChromeClient() {
			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				LogF.i(TAG, "title= " + title);
			}
		};

		webView.setWebChromeClient(wcc);
		webView.loadUrl(loadurl);

	}

	/**
	 * 用软件包okhttp3来解析URL里面的title meta img三个内容
	 */
	public static void parseUrl2(final Context context, final String orignUrl, final Message msg, final int msgType) {
		// Uses the same prefix rule as parseUrl; orignUrl stays the URL stored in the message.
		final String loadurl;
		if (orignUrl.startsWith("http") || orignUrl.startsWith("ftp") || orignUrl.startsWith("https")) {
			loadurl = orignUrl;
		} else {
			loadurl = "https://" + orignUrl;
		}
		final Request request = new Request.Builder().url(loadurl).build();
		LogF.i(TAG, "startDownload");
		// The request is enqueued, so both callbacks below run on OkHttp's background threads, not
		// the UI thread.
		OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(loadurl);
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogF.i(TAG, "okhttp onFailure");

				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Document document = Jsoup.connect(orignUrl).timeout(5000).get();
							final ShareBean param = getShareBean(document, orignUrl);
							LogF.i(TAG, "okhttp onFailure title = " + param.title);
							LogF.i(TAG, "okhttp onFailure param.toString() = " + param.toString());
							if (TextUtils.isEmpty(param.title)) {
								setNothing(context, msg);
							} else if (context instanceof Activity) {
								((Activity)context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										updateMessage(context, msg, param, msgType);
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							LogF.e(TAG, "okhttp onFailure", e);

							setNothing(context, msg);
						}
					}
				}).start();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				LogF.i(TAG, "okhttp onResponse");
				int code = response.code();
				// Only 200 and 201 are parsed; any other status code goes to setNothing. The whole
				// body is read into memory as one string, and updateMessage runs directly on this
				// OkHttp thread.
				if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED) {
					String html = response.body().string();

					LogF.i(TAG, "okhttp onResponse html = " + html);
					// getShareBean returns null for an empty body; the check below handles that
					// case.
					ShareBean param = getShareBean(html, orignUrl);

					if (param == null || TextUtils.isEmpty(param.title)) {
						setNothing(context, msg);
					} else {
						updateMessage(context, msg, param, msgType);
					}
				} else {
					LogF.i(TAG, "okhttp onResponse fail");
					setNothing(context, msg);
				}
			}
		});
	}

	/**
	 * Builds the share XML, switches msg to msgType and copies the bean into the sub-fields. It
	 * then saves with the call picked by box type: 1 uses updateMessage, 8 uses
	 * updateGroupMessage, and any other value uses updateMessageByMsgId.
	 */
	private static void updateMessage(Context context, Message msg, ShareBean param, int msgType) {
		String xmlContent = EnterpriseShareUtil.createEnterpriseShareXML(context, param.title, param.description, param.url, param.imageUrl);
		int origintype = msg.getType();
		msg.setType(msgType);
		msg.setSubSourceUrl(param.url);
		msg.setSubOriginUrl(param.url);
		msg.setSubTitle(param.title);
		msg.setSubBody(param.description);
		msg.setSubImgPath(param.imageUrl);
		msg.setXml_content(xmlContent);

		boolean b;
		int type = msg.getBoxType();
		LogF.d(TAG, "updateMessage: type = " + type);
		if (type == 1) {
			b = MessageUtils.updateMessage(context, msg);
		} else if (type == 8) {
			b = MessageUtils.updateGroupMessage(context, msg);
		} else {
			b = MessageUtils.updateMessageByMsgId(context, msg);
		}
		LogF.d(TAG, "updateMessage: b = " + b);
		// On a failed save, only the type is restored; the sub-fields set above remain on the
		// object when setNothing saves it again.
		if (!b) {
			msg.setType(origintype);
			setNothing(context, msg);
		}
	}

	/**
	 * Marks msg as having no preview and saves it with the same box-type dispatch as
	 * updateMessage. The save result is only logged.
	 */
	private static void setNothing(Context context, Message msg) {
		msg.setUrlParseState(STATE_NOTING);

		boolean b;
		int type = msg.getBoxType();
		if (type == 1) {
			b = MessageUtils.updateMessage(context, msg);
		} else if (type == 8) {
			b = MessageUtils.updateGroupMessage(context, msg);
		} else {
			b = MessageUtils.updateMessageByMsgId(context, msg);
		}
		LogF.d(TAG, "updateMessage: b = " + b);
	}

	/**
	 * Takes the text between the first "var ori_head_img_url" and the last "var msg_link" (the
	 * group is greedy). It strips tabs and line breaks, restores the start marker and unescapes
	 * \". Each `= "value";` then yields its value in page order, and callers map indexes 0 to 3 by
	 * that order. Without the markers the list comes back empty.
	 */
	private static List<String> getWxHtmlShareStrings(String html) {
		String start = "var ori_head_img_url";
		String end = "var msg_link";
		String rex1 = start + "([\\s\\S]*)" + end;
		String rex2 = " = \"(.*?)\";";
		String s = getFirstMatchString(html, rex1);
		s = replaceBlank(s);
		s = start + s;
		s = s.replace("\\\"", "\"");
		List<String> list = getMatchStrings(s, rex2);
		return list;
	}

	/**
	 * Removes only tab, carriage return and line feed; spaces stay. A null input gives "".
	 */
	private static String replaceBlank(String str) {
		String dest = "";
		if (str!=null) {
			Pattern p = Pattern.compile("\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * Returns group 1 of the first match, or null when nothing matches.
	 */
	private static String getFirstMatchString(String targetString, String rgex) {
		String content = null;
		Pattern pattern = Pattern.compile(rgex);// 匹配的模式
		Matcher m = pattern.matcher(targetString);
		if (m.find()) {
			content = m.group(1);
		}
		return content;
	}

	/**
	 * Collects group 1 of every match in order; the list is empty when there is none.
	 */
	private static List<String> getMatchStrings(String soap, String rgex) {
		List<String> list = new ArrayList<>();
		Pattern pattern = Pattern.compile(rgex);
		Matcher m = pattern.matcher(soap);
		while (m.find()) {
			list.add(m.group(1));
		}
		return list;
	}


	/**
	 * Parses raw HTML into a document; a null or empty string gives null, which callers must
	 * check.
	 */
	private static ShareBean getShareBean(String html, String url){
		ShareBean param = null;
		if (TextUtils.isEmpty(html)){
			param = null;
		} else {
			Document document = Jsoup.parse(html);
			param = getShareBean(document, url);
		}
		return param;
	}

	/**
	 * Fills title, description, first image and the given url from the parsed document. For URLs
	 * containing the listed host, the local getWxHtmlShareStrings overrides them with the same
	 * index rule as the WebView path. A null document yields null.
	 */
	private static ShareBean getShareBean(Document document, String url) {
		ShareBean param = new ShareBean();
		if (document == null) {
			param = null;
		} else {
			String html = document.outerHtml();
			LogF.i(TAG, "getShareBean html = " + html);
			param.title = getTitle(document);
			param.description = getDescription(document);
			param.imageUrl = getImageUrl(document, html);
			param.url = url;

			if (!TextUtils.isEmpty(url)) {
				if(url.contains("mp.weixin.qq.com")){
					List<String> wxHtmlShareStrings = getWxHtmlShareStrings(html);
					if (wxHtmlShareStrings != null && wxHtmlShareStrings.size() >= 4) {
						if (!TextUtils.isEmpty(wxHtmlShareStrings.get(1))) {
							param.title = wxHtmlShareStrings.get(1);
						}

						if (!TextUtils.isEmpty(wxHtmlShareStrings.get(2))) {
							param.description = wxHtmlShareStrings.get(2);
						}

						if (!TextUtils.isEmpty(wxHtmlShareStrings.get(3))) {
							param.imageUrl = wxHtmlShareStrings.get(3);
						} else if (!TextUtils.isEmpty(wxHtmlShareStrings.get(0))) {
							param.imageUrl = wxHtmlShareStrings.get(0);
						}
					}
				}
			}

			LogF.i(TAG, "getShareBean param.title       = " + param.title);
			LogF.i(TAG, "getShareBean param.description = " + param.description);
			LogF.i(TAG, "getShareBean param.imageUrl    = " + param.imageUrl);
			LogF.i(TAG, "getShareBean param.url         = " + param.url);
		}
		return param;
	}

	/**
	 * get title from title tag
	 */
	private static String getTitle(Document document) {
		return document.title();
	}

	/**
	 * get description from meta tag
	 */
	private static String getDescription(Document document) {
		// Only the first meta name=description is used. Jsoup's attr returns "" when content is
		// absent, so the result is never null.
		Elements elements = document.select("meta[name=description]");
		String description = "";
		if (elements == null || elements.size() == 0) {
			return description;
		}
		Element element = elements.get(0);
		if (element == null) {
			return description;
		}
		description = element.attr("content");
		return description;
	}

	/**
	 * get icon and image addresses from link and meta tags in head
	 */
	private static List<String> getIcons(Document document) {
		List<String> iconList = new ArrayList<String>();
		// Only hrefs starting with "http" are collected; relative icon paths are dropped.
		Elements listIcons = document.head().select("link[href*=.*\\.(ico|png)]");
		if (listIcons != null && listIcons.size() > 0) {
			for (Element element : listIcons) {
				String url = element.attr("href");
				if (url.startsWith("http")) {
					iconList.add(url);
				}
			}
		}
		// Head meta itemprop=image contents are appended after the link icons, so link icons come
		// first in the list.
		Elements otherIcons = document.head().select("meta[itemprop=image]");
		if (otherIcons != null && otherIcons.size() > 0) {
			for (Element element : otherIcons) {
				String url = element.attr("content");
				if (url.startsWith("http")) {
					iconList.add(url);
				}
			}
		}
		return iconList;
	}

	/**
	 * get the first image address from img tags, falling back to head icons
	 * and then to a regular expression over the html
	 */
	private static String getImageUrl(Document document, String content) {
		String imageUrl = "";
		List<String> srcList = new ArrayList<String>();

		// The ~= selector applies a case-insensitive regex to src, so any src containing .png,
		// .jpg, .jpeg or .gif matches. Only absolute http(s) URLs are kept.
		Elements images = document.select("img[src~=(?i)\\.(png|jpe?g|gif)]");
		for (Element element : images) {
			String url = element.attr("src");
			if (url.startsWith("http")) {
				srcList.add(url);
			}
		}

		// Fallback order is img tags, then head icons, then a regex scan of the raw HTML. The
		// first URL of the first non-empty list wins, or "" when all three are empty.
		if (srcList.size() == 0) {
			srcList = getIcons(document);
		}
		if (srcList.size() == 0) {
			srcList = getImageURLsByRegex(content);
		}
		if (srcList != null && srcList.size() > 0) {
			imageUrl = srcList.get(0);
			for (String s : srcList) {
				LogF.i(TAG, "getImageUrl imageUrl = " + s);
			}
		}

		return imageUrl;
	}

	/**
	 * 提取html里img标签里src的地址
	 */
	private static List<String> getImageURLsByRegex(String content) {
		List<String> srcList = new ArrayList<>();

		// Group 2 captures the attribute text of each img tag written all lower-case or all
		// upper-case. Inside it, the first src or SRC in single or double quotes gives the URL in
		// group 3, and only http-prefixed URLs are kept.
		String imgReg = "<(img|IMG)(.*?)(>|></img>|/>)";
		Pattern p = Pattern.compile(imgReg);
		Matcher matcher = p.matcher(content);
		boolean hasPic = matcher.find();
		String tag, srcText;

		if (hasPic) {
			while (hasPic) {
				tag = matcher.group(2);
				srcText = "(src|SRC)=(\"|')(.*?)(\"|')";
				p = Pattern.compile(srcText);
				Matcher matcher1 = p.matcher(tag);

				if (matcher1.find()) {
					String url = matcher1.group(3);
					if (url.startsWith("http")) {
						srcList.add(url);
					}
				}
				hasPic = matcher.find();
			}
		}
		System.out.println("匹配到的内容：" + srcList);
		LogF.i(TAG, "getImageURLs srcList = " + srcList);
		return srcList;
	}

}
