/*
 * Base for mail-service request controls: a subclass supplies the HTTP method, the body node, the
 * parsing of the response's var value and an error message, and this class builds, sends and
 * interprets the request. Callers set body params and optionally a custom URL or GET params,
 * register as Observers, then call sendRequest. If login has lapsed, it first logs in again and
 * sends only once a new sid arrives. The JSON response goes to handleResponse, by default on a new
 * thread, which maps code, errorCode, stats and var onto a Result. Results, progress updates
 * included, reach observers through notifyObservers.
 */
package core.httpmail.control;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import core.LibCommon;
import core.MailCoreMgr;
import core.ThinkMailAppConstant;
import core.helper.Account;
import core.helper.net.BaseJsonRequest;
import core.helper.net.VolleyConnectManager;
import core.httpmail.control.requestbuild.RequestBuilder;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;
import core.httpmail.request.LoginRequest;
import core.httpmail.request.LoginRequestListener;

import java.util.HashMap;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:	 描述业务操作的公共部分
 * <p>
 * 使用方法：
 * </p>
 * 
 * 	建立子类，按需要复写必要的方法
 * (非必要的可不复写，不复写会使用基类)
 */
public abstract class BaseRequestControl extends Observable implements Response.Listener<JSONObject> , com.android.volley.Response.CommonListener{
	
	/**
	 * GET params added through addGetParam, such as the sid after relogin, go to this one builder,
	 * which every addRequest overload also uses to create the request.
	 */
	protected final RequestBuilder rb = new RequestBuilder() ;
	
	public final String tag = BaseRequestControl.class.getSimpleName() ;
	
	/**
	 * Null means no body, and each addRequest overload then skips buildNode. In the no-arg
	 * overload, a first element equal to "getAttrs" selects the fixed attrs XML instead.
	 */
	public Object[] params ;//请求参数
	
	protected Context c ;
	/**
	 * 用户账号
	 */
	protected Account account ;
	       
	/**
	 * false:不允许回调解析数据分发结果的时候新建线程 (本类)<br/>
	 * true: 允许回调解析数据分发结果的时候新建线程 (本类)
	 */
	private boolean isHandleInThread = true ;
	
	/**
	 * 			默认值<br/>
	 * 是否显示上传进度
	 */
	private boolean isShowPostProgress = false ;
    
	
	/***
	 * 查询字符串
	 */
	protected String queryString;
	
	public BaseRequestControl(Context c, Account account){
		this.c = c ;
		this.account = account ;
	}
	
	public BaseRequestControl(Context c, Account account, String queryString){
		this.c = c ;
		this.account = account ;
		this.queryString = queryString;
	}
	
	/**
	 * 当前正在发请求的Request实例
	 */
	private Request currentRequest ;
	
	/**
	 * Returns the last request set by login() or by the two addRequest overloads without a tag.
	 * addRequest(String) does not update it, so handleResponse's getMessageInfo check then sees
	 * the previous request.
	 */
	public Request getCurrentRequest(){
		return this.currentRequest ;
	}
	
	public void addGetParam(String name, String param){
		rb.addGetParam(name, param);
	}
	
	
	/**
	 * 设置请求参数
	 * @param params [0]请求的操作命令字符串<br/>
	 * [1].. 根据业务类型而定<br/>
	 */
	public void setBodyParams(Object... params){
		this.params = params ;
	}
	
	/**
	 * 设置 处理逻辑是否另启线程的标记类型
	 * @param isHandleInThread
	 */
	public void setHandleInThread(boolean isHandleInThread) {
		this.isHandleInThread = isHandleInThread;
	}
	
	/***
	 * 
	 * 设置是否显示上传进度
	 * @param isShowPostProgress
	 */
	public void setIsShowPostProgress(boolean isShowPostProgress) {
		this.isShowPostProgress = isShowPostProgress;
	}
	
	

	/**
	 * 是否支持GZip压缩请求
	 * @return
	 */
	public boolean isShouldGzip() {
		return shouldGzip;
	}

	public void setShouldGzip(boolean shouldGzip) {
		this.shouldGzip = shouldGzip;
	}

	/**
	 * Only stored and exposed here; the gzip flag applied to a request is the argument of
	 * sendRequest(boolean).
	 */
	private boolean shouldGzip = true ;

	/**
	 * 自定义请求地址
	 */
	private String customUrl = null ;

	private String broadcastIntent = "com.evledex.thinkmail.ui.setup.LoginActivity" ;

	/**
	 * Counts relogin attempts for this instance and is never reset, so at most four login requests
	 * are sent over the object's life (counts 0 through 3 pass the check).
	 */
	private int loginCount = 0;

	/**
	 * 自动登录
	 */
	protected void login() {
		// Once the count passes 3, login() does nothing and observers get no Result.
		if(loginCount <= 3){
			loginCount++;
		// The login request replaces currentRequest, so until the retried request is queued
		// getCurrentRequest returns the login request.
		currentRequest = new LoginRequest(c, this.account,new LoginRequestListener() {
			@Override
			public void onLoginResponse(HashMap<String, String> values) {
				String sid = values.get("sid");
				// A login response without a sid leaves the original request unsent and observers
				// unnotified.
				if(!TextUtils.isEmpty(sid)){
					Log.i("!!!...dev...", "alias relogin success");
					// The new sid goes into the shared builder before addRequest() so the retried
					// request carries it; the no-arg overload is used whichever sendRequest
					// variant started the call.
					addGetParam("sid", sid);
					addRequest();
			    }
			}
			
			@Override
			public void onLoginSpNeedVerifyCode(){
			  // Any exception while broadcasting or notifying is swallowed, in which case
			  // observers may receive no Result.
			  try{
			    Context context = MailCoreMgr.getInstance().getApplication().getApplicationContext();
  			   Intent intent = new Intent();
  			   intent.setAction(LibCommon.PASSWORD_CHANGE_ACTION);
  			   intent.putExtra("account", account.getEmail());
  				 context.sendOrderedBroadcast(intent, null);
    			 Result result = new Result();
        	 result.setErrorStatus(Result.REQUEST_ERROR);
        	 result.setSuc(false);
        	 result.setMsg(errorMsg());
        	 setChanged();
        	 notifyObservers(result);
        	} catch( Exception e ){
			  }
			}
		
			@Override
			public void onLoginErrorResponse(VolleyError error) {
				Result result = new Result() ;
				Throwable t = error.getCause();
				// A cause whose text names UnknownHostException, e.g. when the host name cannot be
				// resolved, selects the connectserverfail message; any other failure gets
				// innererror.
				if(t != null && t.toString().contains("java.net.UnknownHostException")){
					result.setMsg(MailCoreMgr.getInstance().getString("connectserverfail"));
				}else{
					result.setMsg(MailCoreMgr.getInstance().getString("innererror"));
				}
				result.setErrorStatus(Result.NET_ERROR);
				result.setSuc(false);
				setChanged();
				notifyObservers(result);	
				Log.e("登录异常", "登录异常可能是密码错误引起的" + error);
				
				// The password-change broadcast follows the observer notification for every login
				// error, network failures included.
				Context context = MailCoreMgr.getInstance().getApplication().getApplicationContext();
				Intent intent = new Intent();
				intent.setAction(LibCommon.PASSWORD_CHANGE_ACTION);
				intent.putExtra("account", BaseRequestControl.this.account.getEmail());
				context.sendOrderedBroadcast(intent, null);
			}
		}, "0");
		// HTTPS trust for the account is set up before the request is queued, the same order each
		// addRequest overload keeps.
		LibCommon.addHttpsTrust(account, c);
		VolleyConnectManager.addRequest(currentRequest);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Failure of the main request at network level: the same host-lookup check as for login
		// errors, reported as NET_ERROR with no broadcast and no relogin.
		if(ThinkMailAppConstant.DEBUG){
			Log.d("devlog", "onErrorResponse:"+error.getMessage());
		}
		Result result = new Result() ;
		Throwable t = error.getCause();
		if(t != null && t.toString().contains("java.net.UnknownHostException")){
			result.setMsg(MailCoreMgr.getInstance().getString("connectserverfail"));
		}else{
			result.setMsg(MailCoreMgr.getInstance().getString("innererror"));
		}
		result.setSuc(false);
		result.setErrorStatus(Result.NET_ERROR);
		// java.util.Observable skips its observers unless setChanged is called before
		// notifyObservers, so every notification here is paired with it.
		setChanged();
		notifyObservers(result);
	}

	@Override
	public void onResponse(final JSONObject response) {
		// With the default true, parsing and observer notification run on a fresh thread per
		// response, so observers must not assume they are called on the thread that queued the
		// request.
		if (this.isHandleInThread) {
			Thread t = new Thread(new Runnable() {
				
				@Override
				public void run() {	
					handleResponse(response);
				}
			}) ;
			t.start();
		}else {
			handleResponse(response);
		}
	}
	
	/***
	 * 进度条
	 * 上传文件的已发送进度
	 */
  @Override
  public void onProccessPost( int amout, int sended )
  {
  	// Upload progress is forwarded only when enabled. Observers get a successful Result with no
  	// data and msg "process:" plus sended, e.g. "process:2048", and must tell it apart from the
  	// final Result by that msg.
  	if( this.isShowPostProgress ){
    	Result result = new Result() ;
    	result.setMsg("process:"+sended);
    	result.setSuc(true);
    	setChanged();
    	notifyObservers(result);
  	}
      
  }

	/***
	 * 进度条
	 * 服务器返回的进度
	 */
	@Override
	public void onProccessResponse(int amout){
	  	// Response progress is always forwarded, in the same "process:N" form built from amout.
	  	Result result = new Result() ;
    	result.setMsg("process:" + amout);
    	result.setSuc(true);
    	setChanged();
    	notifyObservers(result);
	}
    
	/**
	 * Session and password error codes are handled first and may return early. Otherwise the code
	 * field decides success, and a missing code throws JSONException, which is reported as
	 * REQUEST_ERROR with the exception message.
	 */
	public void handleResponse(JSONObject response) {
		Result result = new Result() ;
		Log.e("devlog", "response == " + response.toString());
		try {
			if(response.has("code")){
				// Copied before the errorCode checks so the Result sent on the password path below
				// already carries the code.
				result.setCode(response.getString("code"));
			}
			if(response.has("errorCode")){
			    Object object = response.get("errorCode");
			    // An errorCode of "" is skipped. A numeric string such as "2012" is coerced by
			    // getInt, while a non-numeric one throws JSONException and ends in the catch
			    // below.
			    if(object != null && !"".equals(object)){
			    	int errCode = response.getInt("errorCode");
			    	result.setErrorCode(errCode);
					if(ThinkMailAppConstant.DEBUG){
						Log.d(tag, "errorCode-->"+errCode);
					}
			    	Context context = MailCoreMgr.getInstance().getApplication().getApplicationContext();
					switch (errCode) {
					// Invalid-session codes (the literal values of FA_INVALID_SESSION, SID_FAIL
					// and INVALID_SID) only send the EMAIL_INVALID_SESSION broadcast and return,
					// so observers get no Result for this response.
					case 2200002:
					case 2012:
					case 2026:
						Intent intent = new Intent();
						intent.setAction("EMAIL_INVALID_SESSION");
						context.sendOrderedBroadcast(intent, null);
						return;
					case Code.ERROR_PASSWORD:
					case Code.FA_SP_NEED_VERIFY_CODE:
					  // Password or verify-code errors broadcast a password change for the account
					  // and report failure. If anything here throws, the method returns without
					  // notifying.
					  try
					  {  
					    intent = new Intent();
					    intent.setAction(LibCommon.PASSWORD_CHANGE_ACTION);
  					  intent.putExtra("account", account.getEmail());
  						context.sendOrderedBroadcast(intent, null);
					    result.setErrorStatus(Result.REQUEST_ERROR);
	          	result.setSuc(false);
	          	result.setMsg(errorMsg());
	          	setChanged();
	          	notifyObservers(result);
	          	return ;
	          }
	        	catch (Exception e)
	        	{
	        	  return ;
	          }
					// Other error codes fall through to the normal code check, and errorCode stays
					// set in the Result.
					default:
						break;
			    	}
				}
			}
			// 获取接口返回结果摘要
			if(response.has("summary")){
				result.setSummary(response.getString("summary"));
			}
			if(ThinkMailAppConstant.DEBUG){
				Log.d(tag, response.toString());
			}
			// getString throws JSONException when code is absent.
			String code = response.getString("code") ;
			
			// Success is S_OK or FA_REDUNDANT_REQUEST for any request, or S_PARTIAL_OK only when
			// the current request URL contains mbox:getMessageInfo; e.g. S_PARTIAL_OK for any
			// other URL is a failure.
			if (code.equals(Code.S_OK) || code.equals(Code.FA_REDUNDANT_REQUEST) || ( getCurrentRequest() != null && getCurrentRequest().getUrl() != null && getCurrentRequest().getUrl().contains("mbox:getMessageInfo") && code.equals(Code.S_PARTIAL_OK) )) { // 正常数据处理
				// 处理摘要信息
				if (response.has("stats")) {
					JSONObject stats = response.getJSONObject("stats");
					if (stats.has("messageCount")) {
						result.setMessageCount(stats.getInt("messageCount"));
					}
					if (stats.has("unreadMessageCount")) {
						result.setUnreadMessageCount(stats.getInt("unreadMessageCount"));
					}
				}
				// 处理正常数据
				if (response.has("var")) {
					// getString hands the subclass the var value as text, so a JSON array or
					// object arrives as its serialized string. Exceptions from parseData other
					// than JSONException are not caught here.
					result.setData(parseData(response.getString("var"))) ;
				}
				result.setSuc(true);
				result.setMsg(MailCoreMgr.getInstance().getString("success"));
			}else { // 请求错误
				// The failure text comes from the subclass's errorMsg.
				result.setErrorStatus(Result.REQUEST_ERROR);
				result.setSuc(false);
				result.setMsg(errorMsg());
			}
			
		} catch (JSONException e) { // 数据异常
			result.setErrorStatus(Result.REQUEST_ERROR);
			result.setSuc(false);
			result.setMsg(e.getMessage());
			e.printStackTrace();
		}
		
		setChanged();
		notifyObservers(result);
	}
	
	
	/**
	 * 发送网络请求
	 * @param shouldPostGzip 控制上传文件时是否使用HTTP GZIP编码
	 */
	public void sendRequest( boolean shouldPostGzip ) {
    /* 登录超时 */
    if ( LibCommon.isNevelLogin( c, account.getEmail()) )
    {
      // The relogin starts asynchronously; the request is sent through addRequest() only after a
      // successful relogin.
      judgeReLoginPattern();
    }
    else
    {
      // Only this path applies shouldPostGzip; a request sent after relogin goes through the
      // no-arg addRequest, which does not set it.
      addRequest( shouldPostGzip );
    }

  }
	
	
	/**
	 * 发送网络请求
	 */
	public void sendRequest( ) {
      /* 登录超时 */
		  if ( LibCommon.isNevelLogin( c, account.getEmail()) )
		  {
		      judgeReLoginPattern();
		  }
		  else
		  {
	      // The no-arg overload is the one that honours the getAttrs body and queues under the
	      // mailCore tag.
	      addRequest( );
		  }
	}
	
	/**
	 * 发送网络请求
	 */
	protected Request addRequest( boolean shouldPostGzip ) {
		 // Returns null and sends nothing when url stays null.
		 BaseJsonRequest respReq = null ;
		String url = null ;
		// A null or empty customUrl falls back to the account's URL.
		if(TextUtils.isEmpty(customUrl)){
			 url =LibCommon.getHttpUrlByAccount(account);  
		}else{
			url = customUrl ;
		}
		
		String requestBody = null ;
		if (this.params != null) {
			
			// buildNode must return non-null whenever params is set, since its result is converted
			// with toString.
			requestBody = buildNode(this.params).toString() ;
		}
		if (url != null)
		{
		  respReq = rb.newRequest(url, requestMethod(), this, this, LibCommon.buildHttpHeader(c, account.getEmail()), requestBody );
		  // Stored before queueing so that handleResponse and getCurrentRequest see this request.
		  currentRequest = respReq ;
		  currentRequest.setShouldPostGZip( shouldPostGzip );
		  LibCommon.addHttpsTrust( account, c );
		  VolleyConnectManager.addRequest(currentRequest);
		}
		return respReq;
	}

  /**
   * 发送网络请求
   */
	protected Request addRequest( ) {
		  BaseJsonRequest respReq = null ;
		  String url = null ;
		  String requestBody = null ;
		  if(TextUtils.isEmpty(customUrl)){
			 url =LibCommon.getHttpUrlByAccount(account);  
		  }else{
			 url = customUrl ;
		  }
		
		  if(this.params != null)
		  {
		  	  // Only the exact String "getAttrs" as first param bypasses buildNode; e.g. params
		  	  // ("getAttrs") on AttrsControl sends buildGetAttrsXml() instead of its opType node.
		  	  if(this.params[0] instanceof String && ((String) this.params[0]).equals("getAttrs") )
		  	  {
		  	   			requestBody = buildGetAttrsXml();
		  	  }
			  else
			  {
			  		  requestBody = buildNode( this.params ).toString() ;
			  }
			  
		  	  Log.e("devlog", "request requestBody =" + requestBody);
		  }
		
		
		  if (url != null)
		  {
        respReq = rb.newRequest(url, requestMethod(), this, this, LibCommon.buildHttpHeader(c, account.getEmail()), requestBody );
        currentRequest = respReq ;
        LibCommon.addHttpsTrust( account, c );
			 // Queued under the mailCore tag, unlike the boolean overload, which passes no tag.
			 VolleyConnectManager.addRequest( currentRequest, "mailCore" );
		  }
		  
		  return respReq ;
  }
  
	/**
	 * Fixed body: an object element holding one empty attrs element.
	 */
	public static String buildGetAttrsXml( )
	{
	    return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+" <object> "
				+" <attrs></attrs>"
				+"</object>" ;
		
	}

	public void sendRequest(final String tag) {
		if (LibCommon.isNevelLogin(c, account.getEmail())) {
			// Like the other overloads, this one does not send the request when login has
			// lapsed; it is sent only after a successful relogin, through addRequest().
			judgeReLoginPattern();
        } else {
			addRequest(tag);
        }
    }
	
	/**
	 * The caller's tag is set on the request and passed to the queue. Unlike the other overloads,
	 * this one does not update currentRequest.
	 */
	protected void addRequest(final String tag) {
		BaseJsonRequest respReq = null ;
		String url = null ;
		if(TextUtils.isEmpty(customUrl)){
			 url =LibCommon.getHttpUrlByAccount(account);  
		}else{
			url = customUrl ;
		}
		
		String requestBody = null ;
		if (this.params != null) {
			requestBody = buildNode( params ).toString();
		}
		Log.e("devlog", "request requestBody =" + requestBody); 
        respReq = rb.newRequest(url, requestMethod(), this, this, LibCommon.buildHttpHeader(c, account.getEmail()), requestBody );
        respReq.setTag(tag);
        //强制https认证
    	LibCommon.addHttpsTrust(account, c);
        VolleyConnectManager.addRequest(respReq, tag);
    }	
	
	/**
	 * @param url 请求地址
	 */
	public void useCustomHostUrl(String url){
		// A non-empty url overrides the account URL for every later addRequest; null or an empty
		// string restores the account URL.
		this.customUrl = url ;
	}
	

	
	/**
	 * 错误消息
	 * @return
	 */
	public abstract String errorMsg() ;

	/**
	 * if {@link #handleResponse(JSONObject)}'s data 'var':value <br/>
	 * This method the value paramter<br/>
	 * @param value
	 * @return 解析后的模型数据
	 */
	public abstract Object parseData(String value);

	/**
	 * 请求的method<br>
	 * 0: GET<br>
	 * or<br>
	 * 1: POST<br>
	 * @return
	 */
	public abstract int requestMethod() ;
	
	/**
	 * 重新登录
	 */
	public void judgeReLoginPattern(){
		// Only delegates to login(); subclasses may override it to change how relogin starts.
		login();
	}
	
	
	/**
	 * Called only when params is non-null, with those params; the toString of the returned node
	 * becomes the request body.
	 */
	public abstract BodyNode buildNode(Object... params) ;
	
	/**
	 * One outcome sent to observers. Fields left unset keep Java defaults, so a successful Result
	 * has errorStatus 0, the same value as NET_ERROR; check isSuc first.
	 */
	public class Result{

		public final static int NET_ERROR = 0;
        public final static int REQUEST_ERROR = 1;
        /**
         * handleResponse reports JSON parse failures with REQUEST_ERROR, not this value.
         */
        public final static int JSON_ERROR = 2;
        
		//0: net_error; 
		//1: 请求异常，并解析了error中的具体code，message;解析json json 异常
        private int errorStatus ;
        
        public int getErrorStatus() {
			return errorStatus;
		}

		public void setErrorStatus(int errorStatus) {
			this.errorStatus = errorStatus;
		}

		public Object getData() {
			return data;
		}

		public void setData(Object data) {
			this.data = data;
		}

		public boolean isSuc() {
			return isSuc;
		}

		public void setSuc(boolean isSuc) {
			this.isSuc = isSuc;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}
		
		public int getMessageCount(){
			return this.messageCount;
		}
		
		public void setMessageCount(int messageCount){
			this.messageCount = messageCount;
		}

		public int getUnreadMessageCount(){
			return this.unreadMessageCount;
		}
		
		public void setUnreadMessageCount(int unreadMessageCount){
			this.unreadMessageCount = unreadMessageCount;
		}
		
		
		/**
	     * 用于表示业务状态
	     */
	    private String code;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
        
		// 具体的数据
        private Object data ;
        // 是否成功
        private boolean isSuc ;
        // 消息
        private String msg ;
        
        /**
         * Filled from stats on success; both counts stay 0 when stats or the key is absent.
         */
        private int messageCount;
        
        private int unreadMessageCount;
        
        /**
         * Set from errorCode even when the response then succeeds, because unmatched codes fall
         * through to the code check.
         */
        private int errorCode ;
        
        /***
         * 摘要信息
         */
        private String summary;
        
		public int getErrorCode() {
			return errorCode;
		}

		public void setErrorCode(int errorCode) {
			this.errorCode = errorCode;
		}
		
		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}
	}
	
	/**
	 * Int values are matched against the errorCode field, string values against the code field.
	 */
	public class Code{
		
		/**
		 * 2200002, 2012 and 2026 also appear as literals in handleResponse's session case; keep
		 * the two in step.
		 */
		final static int FA_INVALID_SESSION = 2200002 ;
		final static int ERROR_PASSWORD = 2200019 ;
		final static int SID_FAIL = 2012 ;
		final static int INVALID_SID = 2026 ;
		final static int FA_SP_NEED_VERIFY_CODE = 2200023 ;
		/**
		 * 会话过期
		 */
		final static String INVALID_SESSION = "session" ;
		
		final static String S_OK = "S_OK" ;
		
		final static String S_PARTIAL_OK = "S_PARTIAL_OK" ;
		
		final static String FA_REDUNDANT_REQUEST = "FA_REDUNDANT_REQUEST";
	}
	
}
