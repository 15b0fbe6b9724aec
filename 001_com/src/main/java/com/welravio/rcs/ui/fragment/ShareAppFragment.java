/*
 * Shares an invitation text for the app in three ways: forwarding it as a message to contacts,
 * sending it to a WeChat chat, or sharing it to QQ. initData creates the QQ (Tencent) client and,
 * when the manifest holds WX_APPID meta-data, registers a WeChat API handle. The root view is
 * inflated once and reused across view recreations. Each share tap first logs an analytics event
 * and then starts its channel. QQ results come back through onActivityResult, which passes them to
 * the Tencent SDK so baseUiListener can show a toast.
 */
package com.welravio.rcs.ui.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.model.BaseContact;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareAppFragment extends BaseFragment implements OnClickListener{
    
    /**
     * Cached so getContentView inflates only once for the fragment's lifetime.
     */
    private View mRootView;
    private View layout_wechat;
    /**
     * Stays null when meta-data is absent or the package lookup fails, and then the WeChat row
     * does nothing.
     */
    private IWXAPI api;
    private EditText share_edit;
    private Tencent mTencent;
    protected static final int REQUEST_CODE_FOR_ADD_CONTACT = 1;
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    MessageForwardUtil mMessageForwardUtil;

    @Override
    public void initData() {
      //QQ注册
        String APP_ID = "YOUR_QQ_APP_ID";
        // The client is bound to the host activity and used only by Share2QQ.
        mTencent = Tencent.createInstance(APP_ID,baseActivity);
      //微信注册
        PackageManager pm = baseActivity.getPackageManager();
        try {
            // Reads this app's own manifest meta-data; toString lets WX_APPID be stored as either
            // a number or a string.
            ApplicationInfo appInfo = pm.getApplicationInfo(baseActivity.getPackageName(), PackageManager.GET_META_DATA);
            if(appInfo != null && appInfo.metaData != null) {
                 Object app_num = appInfo.metaData.get("WX_APPID");
                 api = WXAPIFactory.createWXAPI(baseActivity, app_num.toString(), false);
                 api.registerApp(app_num.toString()); 
            }
           
        } catch (NameNotFoundException e) {
        }
        // Built with a null first argument and the activity; the contacts row uses it only when it
        // is non-null.
        mMessageForwardUtil = new MessageForwardUtil(null, getActivity());
    }
    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_share_app_layout, container, false);
            View layout_contact = mRootView.findViewById(R.id.layout_contact);
            layout_wechat = mRootView.findViewById(R.id.layout_wechat);
            View layout_QQ = mRootView.findViewById(R.id.layout_QQ);
            share_edit = (EditText)mRootView.findViewById(R.id.share_edit);
            layout_contact.setOnClickListener(this);
            layout_wechat.setOnClickListener(this);
            layout_QQ.setOnClickListener(this);
            initTitle();
        }
        // A view can have only one parent, so the cached root is detached from the old container
        // before it is returned; re-adding it otherwise throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
       }
       
       return mRootView;
    }
    
    private void initTitle() {
        TextView titleView = (TextView)mRootView.findViewById(R.id.textview_action_bar_title);
        ImageButton imageButton = (ImageButton)mRootView.findViewById(R.id.btn_action_bar_base_back);
        titleView.setText(R.string.share_app);
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button closes the whole host activity.
                getActivity().finish();
            }
        });
    }
    
    @Override
    public void onResume() {
    	// Hides the keyboard for the share text field and re-enables the WeChat row, which is
    	// disabled after each send.
    	AndroidUtil.hideSoftInput(baseActivity, share_edit);
    	layout_wechat.setEnabled(true);
    	super.onResume();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.layout_contact:
	        	YoushuUtil.onEventVersionNew(getActivity(), "set", "000268");
	            if(mMessageForwardUtil != null){
	                Message mMessage = new Message();
	                mMessage.setBody(getString(R.string.share_app_content));
	                // The share text is wrapped in a fresh Message and forwarded with mode 2.
	                mMessageForwardUtil.doStart(2, mMessage);
	            }
	            break;
	        case R.id.layout_wechat:
	        	YoushuUtil.onEventVersionNew(getActivity(), "set", "000277");
	        	if (api != null) {
		    		if (!api.isWXAppInstalled()) {
		    			ToastHelper.show(baseActivity, "未安装微信");
		    			return;
		    		}
		    		
		    		WXTextObject textObject = new WXTextObject();
		    		textObject.text = getString(R.string.share_app_content);
		    		
		    		WXMediaMessage msg = new WXMediaMessage();
		    		msg.mediaObject = textObject;
		    		msg.description = getString(R.string.share_app_content);
		    		
		    		SendMessageToWX.Req req = new SendMessageToWX.Req();
		    		// A timestamp suffix gives each request its own transaction id.
		    		req.transaction = "text" + System.currentTimeMillis();
		    		req.message = msg;
		    		// WXSceneSession sends to a chat rather than to the timeline.
		    		req.scene = SendMessageToWX.Req.WXSceneSession;
		    		// 调用api接口发送数据到微信
		    		api.sendReq(req);
		    		// Blocks repeat sends until the fragment resumes again.
		    		layout_wechat.setEnabled(false);
		    	}
	            break;
	        case R.id.layout_QQ:
	        	YoushuUtil.onEventVersionNew(getActivity(), "set", "000278");
	            Share2QQ();
	            break;
        }
    }
    

    //侦听QQ分享的回调
    IUiListener baseUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            ToastHelper.show(baseActivity,getString(R.string.errcode_success));
        }
        @Override
        public void onError(UiError e) {
        	ToastHelper.show(baseActivity,"onError  code:" + e.errorCode + ", msg:"+
                    e.errorMessage + ", detail:" + e.errorDetail);
        }
        @Override
        public void onCancel() {
        	ToastHelper.show(baseActivity,getString(R.string.errcode_cancel));

        }
    };
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code is handed to Tencent.onActivityResultData so the SDK can deliver the
        // share result to baseUiListener.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
            return;
        } else if(requestCode == REQUEST_CODE_FOR_ADD_CONTACT) {
        	// The contact-picker result arrives as a serialized list under BASECONTACT_LIST_KEY.
        	// It is turned into a bundle with isCreate, the share text and contact lists.
        	if (data != null) {
				Serializable serializable = data
						.getSerializableExtra("BASECONTACT_LIST_KEY");
				if (null != serializable) {
					ArrayList<BaseContact> baseContactList = (ArrayList<BaseContact>) serializable;
					String number = null;
					Bundle bundle = new Bundle();
					bundle.putBoolean("isCreate", true);
					String fragmentName = MessageEditorFrament.class.getName();
					final Intent intent1 = new Intent(baseActivity,
					        MessageDetailActivity.class);
					bundle.putString("sms_body", getString(R.string.share_app_content));
					bundle.putString("fragmentName", fragmentName);
					ArrayList<String> contactNameList = new ArrayList<String>();
					ArrayList<String> contactNumberList = new ArrayList<String>();;
					for (int i = 0; i < baseContactList.size(); i++) {
						BaseContact baseContact = baseContactList.get(i);
						// Null entries are skipped, so both lists stay parallel; three picked
						// entries with one null give two names and two numbers.
						if (baseContact != null) {
							number = baseContact.getNumber();
							contactNameList.add(baseContact.getName());
							contactNumberList.add(number);
						}
					}
					bundle.putStringArrayList("contactNames",
							contactNameList);
					bundle.putStringArrayList("contactNumbers", contactNumberList);
					intent1.putExtras(bundle);
				}
			}
        }

    }
    
    private void Share2QQ() {
    	// Without the QQ app installed, only a toast is shown.
    	if (!checkApkExist("com.tencent.mobileqq")) {
			ToastHelper.show(baseActivity,"未安装QQ");
			return;
		}
        final Bundle bundle = new Bundle();
        // Share bundle passed to shareToQQ with request type 1, title, summary, target link and
        // app name.
        bundle.putInt("req_type", 1);
        bundle.putString("title", "和飞信");
        bundle.putString("summary", "我正在使用示例公司和飞信客户端...");
        bundle.putString("targetUrl", "http://share.example/");
        bundle.putString("imageUrl", "");
        bundle.putString("appName", "和飞信");
        mTencent.shareToQQ(baseActivity, bundle, baseUiListener);
    }
    
    /** 
     * 判断包名的App是否存在 
     */  
    public boolean checkApkExist(String str_pkg_name) {  
        // Null or empty names return false. Otherwise getApplicationInfo throws
        // NameNotFoundException when no such package is known, and that also returns false.
        if (str_pkg_name != null && !"".equals(str_pkg_name)) {  
            try {  
                baseActivity.getPackageManager()
                        .getApplicationInfo(str_pkg_name, PackageManager.GET_UNINSTALLED_PACKAGES);  
                return true;  
            } catch (NameNotFoundException e) {  
                return false;  
            }  
        } else {  
            return false;  
        }  
    }
    
    @Override
	public boolean onBackPressed() {
    	// Logs an analytics event, then leaves the result to the base class.
    	YoushuUtil.onEventVersionNew(getActivity(), "set", "000267");
		return super.onBackPressed();
	}
 
}
