/*
 * Hosts a WebView that loads the URL from the EXTRA_URL extra, shows load progress and the page
 * title, and offers to share the page to a circle or forward it as an XML card. After each page
 * finishes loading, injected JavaScript sends the page HTML to InJavaScriptLocalObj. parseHtml
 * scans that HTML on a background thread and fills list with image URLs, and the first entry
 * serves as the share thumbnail. mShareTitle comes from onReceivedTitle and loadUrl from the
 * latest finished page, and both feed shareToCircle and getFrowardXML. The back key walks WebView
 * history before closing the activity.
 */
package com.obvalin.circles.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar.LayoutParams;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.AttachmentDetailManager;
import com.obvalin.circles.manager.SendBroadcastManager;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.model.ShareJsonEntity;
import com.obvalin.circles.ui.view.ShareToCircleDiaLog;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.log.LogF;

import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xmlpull.v1.XmlSerializer;

/**
 * webview的类
 */
public class WebViewActivity extends BaseActivity {
    private WebView mWeb;
    private ProgressBar mProgressBar;
    private TextView mTitle;
    private String mShareTitle;
    /**
     * Intent extra carrying the URL to load; it is read once, in initWebView.
     */
    public static String EXTRA_URL = "extra_url";
    private boolean isFirst = true;
    private Context mContext;
    private SendBroadcastManager manager;
    /**
     * Image URLs found in the last parsed page. The parse thread writes it, and sharing and
     * forwarding read its first entry.
     */
    private List<String> list = new ArrayList<String>();
    private View mMore;
    /**
     * Created on the first menu open and reused on later ones.
     */
    private PopupWindow window;
    /**
     * Starts as the intent URL and is replaced by the URL of each finished page. It is used to
     * resolve root-relative image paths and as the forward card's body and source links.
     */
    private String loadUrl;
    private View customView;
    private boolean isLoadOK = true;

    /**
     * OnCreate
     * 
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mContext = this;
        manager = mCircleContext.getManager(SendBroadcastManager.class);
        setActionBar();
        initView();
        initWebView();
    }
    /**
     * setActionBar
     */
    private void setActionBar(){
        // Replaces the standard action bar contents with a custom layout that holds the title,
        // back and more controls.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        getActionBar().setTitle("");
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        customView = LayoutInflater.from(this).inflate(R.layout.action_bar_webview_acticity,null);
        ImageView back = (ImageView)customView.findViewById(R.id.actionbar_back);
        ImageView close = (ImageView)customView.findViewById(R.id.actionbar_back);
        mMore = customView.findViewById(R.id.action_more);
        mTitle = (TextView)customView.findViewById(R.id.actionbar_title);
        // Finishes the activity directly, without stepping back through WebView history as the
        // back key does.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        getActionBar().setCustomView(customView, layoutParams);
    }
    private void showPopupWindow() {
        View view = View.inflate(this, R.layout.popup_window_webview, null);
        TextView share = (TextView)view.findViewById(R.id.share_to_circle);
        TextView forward = (TextView)view.findViewById(R.id.share_to_forward);
        // The forward option and its divider appear only when Constant.isSDK is true.
        if(!Constant.isSDK){
            forward.setVisibility(View.GONE);
            view.findViewById(R.id.webview_divider).setVisibility(View.GONE);
        }
        // The PopupWindow is built only on the first call and then reused.
        if (window == null) {
            window = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        }
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        // With a background drawable set, outside touches and focus let a tap elsewhere or the
        // back key dismiss the popup.
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        int[] location = new int[2];
        mMore.getLocationOnScreen(location);
        mMore.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mMore.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        int  width=getWindowManager().getDefaultDisplay().getWidth();
        // Drops the popup below the custom action bar view, shifted right by the screen width
        // minus UIUtils.dip2px(160), which places it toward the right edge near the more button.
        window.showAsDropDown(customView, width - UIUtils.dip2px(160), 0);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup before opening the share dialog so the two do not overlap.
                if (window.isShowing()) {
                    window.dismiss();
                }
                showSendShareDialog();
            }
        });
        final AttachmentDetailManager attManager = mCircleContext.getManager(AttachmentDetailManager.class);
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                // Builds the forward card XML from the current title, first image and page URL.
                // When the manager returns no intent, nothing is launched.
                Intent intent = attManager.getForwardAttachmentIntent(getFrowardXML());
                if (intent != null) {
                    try {
                        // Request code 1130 is matched in onActivityResult to report the forward
                        // outcome.
                        startActivityForResult(intent, 1130);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1130:
                    // 转发到联系人成功后给出提示
                    int result = data.getIntExtra("result_state", 1);
                    if (result == 1) {
                        Toast.makeText(mContext, R.string.transpond_success, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
    
    /**
     * showSendShareDialog
     */
    private void showSendShareDialog(){
        // Passes the current page title and image list to the dialog. Its send callback supplies
        // the comment text and the image width and height used by shareToCircle.
        new ShareToCircleDiaLog(this,new ShareToCircleDiaLog.CustomDiaLogClickListener(){
            @Override
            public void send(String content,int width,int height){
                shareToCircle(content,width,height);
            }
        },mShareTitle,list).show();
    }
    /**
     * shareToCircle
     */
    private void shareToCircle(String commentcontent,int width,int height){
        ShareJsonEntity content= new ShareJsonEntity();
        content.type=0;
        content.range=0;
        content.sharetype=4;
        // The shared URL is the WebView's current URL, read at send time rather than taken from
        // loadUrl.
        content.url=mWeb.getUrl();
        content.content=mShareTitle;
        content.commentcontent=commentcontent;
        Attachment att=new Attachment();
        // When at least one image was parsed, the first one serves as thumbnail and data URI,
        // together with the size from the dialog. Otherwise empty strings are sent and width and
        // height are left unset.
        if(list!=null&&list.size()>0){
            att.thumburi_m = list.get(0);
            att.thumburi_s = list.get(0);
            att.type = 1;
            att.datauri = list.get(0);
            att.width = width;
            att.height = height;
        }else{
            att.thumburi_m = "";
            att.thumburi_s = "";
            att.datauri = "";
        }
        // This assignment applies in both branches and replaces the type set inside the branch
        // above.
        att.type=4;
        Attachment[] attlist = new Attachment[1];
        attlist[0]=att;
        content.attlist=attlist;
        manager.share(content);
    }
    /**
     * initWebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
      WebSettings webSettings = mWeb.getSettings();
      // Exposes InJavaScriptLocalObj to page scripts as window.local_obj; the script injected in
      // onPageFinished depends on that name.
      mWeb.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
      // 设置WebView支持缩放
      webSettings.setSupportZoom(true);
      webSettings.setBuiltInZoomControls(true);

      // 设置是否启用 JavaScript
      webSettings.setJavaScriptEnabled(true);
      webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
      webSettings.setUseWideViewPort(true);

      webSettings.setLoadWithOverviewMode(true);
      // The WebView stays hidden until progress reaches 100, so a partly drawn page is never
      // shown; the progress bar stands in for it meanwhile.
      mWeb.setVisibility(View.GONE);

      // 设置WebChromeClient类
      mWeb.setWebChromeClient(new WebChromeClient() {

        // 获取WebView加载进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
          super.onProgressChanged(view, newProgress);
          // At 100 the loading dialog is dismissed and the page is revealed. Any lower value keeps
          // the bar visible and moves it to the new percentage.
          if (newProgress == 100) {
            dismissLoadingDialog();
            mWeb.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
          } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(newProgress);
          }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
          // The latest title becomes both the action bar text and the title used for sharing and
          // forwarding.
          mShareTitle = title;
          mTitle.setText(title);

          if (isFirst) {
            isFirst = false;
          }

        }

      });

      loadUrl = getIntent().getStringExtra(EXTRA_URL);
      LogF.d("hdhd", "getIntent url = " + loadUrl);
      mWeb.loadUrl(loadUrl);

      mWeb.setWebViewClient(new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

          super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          // Injects a script that sends the html element's inner markup, wrapped in head tags, to
          // local_obj.showSource, which starts parseHtml. Because this runs on every finished
          // page, list follows the latest page.
          view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
              + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
          // The more menu becomes visible only after a page has finished loading.
          mMore.setVisibility(View.VISIBLE);
          // Keeps loadUrl on the page actually shown after redirects or link clicks, so
          // root-relative images and the forward card use that page.
          loadUrl = url;
          Log.d("hdhd", "onPageFinished url = "+loadUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // Returning true cancels any URL that is not http or https, so the WebView does not load
          // it and no other app is opened. http and https links load inside this WebView.
          if (!url.startsWith("http:") && !url.startsWith("https:")) {
            return true;
          }
          return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
          super.onReceivedError(view, errorCode, description, failingUrl);
          LogF.e("hdhd", "onReceivedError failingUrl = " + failingUrl + "   errorCode = "
                + errorCode + "   description = " + description);
                showToast("网络出错啦 ");
                // After a load error the more button stops accepting clicks and focus, so the
                // share menu cannot be opened.
                isLoadOK = false;
                mMore.setClickable(false);
                mMore.setFocusable(false);
        }
      });

    mWeb.requestFocus();
  }

    /**
     * parseHtml
     * 
     * @param html
     */
    private void parseHtml(final String html) {
        // Parsing runs off the main thread, so the log line after start() is written before
        // parsing has finished.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    if (!TextUtils.isEmpty(html)) {

                        Document doc = Jsoup.parse(html);
                        Elements elements = doc.getElementsByTag("img");
                        StringBuffer sb = new StringBuffer();
                        // Each parse starts from an empty list, dropping images from the previous
                        // page.
                        list.clear();
                        for (Element ele : elements) {
                            String imgStr = ele.attr("src");
                            if (!imgStr.isEmpty()) {
                                // The first src containing "log" wins: it replaces everything
                                // collected so far and ends the scan, so list holds only that URL.
                                // Without such a match, every non-empty src is kept in page order.
                                if (imgStr.contains("log")) {
                                    if (imgStr.startsWith("//")) {
                                        // A protocol-relative src, one starting with two slashes,
                                        // gets an http: prefix in front of it.
                                        imgStr = sb.append("http:").append(imgStr).toString();

                                        list.clear();
                                        list.add(imgStr);
                                        return;
                                    } else if (imgStr.startsWith("/")) {
                                        Uri base = Uri.parse(loadUrl);
                                        imgStr =
                                                sb.append(base.getScheme()).append("://")
                                                        .append(base.getEncodedAuthority())
                                                        .append(imgStr).toString();
                                        Log.e("attr", imgStr);
                                        list.clear();
                                        list.add(imgStr);
                                        return;
                                    }

                                    list.clear();
                                    list.add(imgStr);
                                    return;
                                }
                                list.add(imgStr);
                            }
                        }
                        LogF.e("hdhd", "ImageParseUrl=" + list.get(0));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        
        LogF.d("hdhd", "parse html complete");
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {

            LogF.d("hdhd", "start parse html =" + html);
            parseHtml(html);

        }
    }
    
    /**
     * Serializes a resource-lists document describing the page as a card. Title, author and main
     * text all use mShareTitle; the thumbnail and original links use the first parsed image, or
     * empty text when there is none; body and source links use loadUrl; pa_uuid gets a fresh
     * random UUID. An IOException is only printed, and whatever was written up to that point is
     * returned.
     */
    private String getFrowardXML() {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", false);
            serializer.startTag(null, "resource-lists");
            serializer.attribute(null, "xmlns", "urn:ietf:params:xml:ns:resource-lists");
            serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute(null, "xmlns:cp", "urn:ietf:params:xml:ns:capacity");
            serializer.startTag(null, "msg_content");
            
            serializer.startTag(null, "media_type");
            serializer.text("176");
            serializer.endTag(null, "media_type");
            
            // The +8:00 suffix is literal text in the pattern, and the formatter is set to the
            // GMT+08:00 zone below, so the written offset matches the formatted time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+8:00", Locale.CHINA);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            Date curDate = new Date(System.currentTimeMillis());
            String dateStr = sdf.format(curDate);
            serializer.startTag(null, "create_time");
            serializer.text(dateStr);
            serializer.endTag(null, "create_time");
            
            serializer.startTag(null, "activeStatus");
            serializer.text("0");
            serializer.endTag(null, "activeStatus");
            
            serializer.startTag(null, "forwardable");
            serializer.text("0");
            serializer.endTag(null, "forwardable");
            
            serializer.startTag(null, "card");
            
            serializer.startTag(null, "title");
            serializer.text(mShareTitle);
            serializer.endTag(null, "title");
           
            serializer.startTag(null, "author");
            serializer.text(mShareTitle);
            serializer.endTag(null, "author");
            
            serializer.startTag(null, "main_text");
            serializer.text(mShareTitle);
            serializer.endTag(null, "main_text");
            
            String imgUrl = "";
            // The card falls back to empty image links when parsing has found no images yet.
            if(list!=null&&list.size()>0){
                imgUrl = list.get(0);
            }

            serializer.startTag(null, "thumb_link");
            serializer.text(imgUrl);
            serializer.endTag(null, "thumb_link");
            
            serializer.startTag(null, "original_link");
            serializer.text(imgUrl);
            serializer.endTag(null, "original_link");
            
            serializer.startTag(null, "body_link");
            serializer.text(loadUrl);
            serializer.endTag(null, "body_link");
            
            serializer.startTag(null, "source_link");
            serializer.text(loadUrl);
            serializer.endTag(null, "source_link");
            
            serializer.startTag(null, "media_uuid");
            serializer.text("");
            serializer.endTag(null, "media_uuid");
            
            serializer.endTag(null, "card");
            
            serializer.startTag(null, "pa_uuid");
            serializer.text(java.util.UUID.randomUUID().toString());
            serializer.endTag(null, "pa_uuid");
            
            serializer.endTag(null, "msg_content");
            serializer.endTag(null, "resource-lists");
            serializer.endDocument();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return writer.toString();
    }

    /**
     * initView
     */
    private void initView() {
        mWeb = (WebView)findViewById(R.id.webview_acivity_webview);
        mProgressBar = (ProgressBar)findViewById(R.id.webviewProgress);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key first steps through WebView history and closes the activity only from
            // the first page. Returning true stops the system from also handling the key.
            if (mWeb.canGoBack()) {
                mWeb.goBack(); // goBack()表示返回WebView的上一页面

            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the WebView along with the activity's lifecycle.
        mWeb.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWeb.onResume();
    }
}
