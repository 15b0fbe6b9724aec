/*
 * Bound Android service that hands client apps an IRemoteService binder, takes a payment order
 * string through IPay, and records it into the static IPOSApplication.STORE_BEAN along with device
 * details: hashed IMSI, operator, IMEI, MAC, OS, Android ID and a device string. Based on the
 * order's fields, it either asks the client callback to start one of two activities, or queues a
 * create-order request with ProcessManager, whose reply arrives in onDone. registerCallback must
 * run before IPay for any activity to start, because both wake methods do nothing while iRemote is
 * null. IPay returns whatever ResultManager currently holds, so results set by onDone are shared
 * through that singleton.
 */
package com.brinofen.ipos2.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.brinofen.b2c.api.IRemoteService;
import com.brinofen.b2c.api.IRemoteServiceCallback;
import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.OrderBean;
import com.brinofen.ipos2.beans.req.CreateOrderReqBean;
import com.brinofen.ipos2.beans.req.QueryOrderReqBean;
import com.brinofen.ipos2.beans.resp.CreateOrderRespbean;
import com.brinofen.ipos2.sys.ProcessListener;
import com.brinofen.ipos2.sys.ProcessManager;
import com.brinofen.ipos2.sys.ResponseBean;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;

public class RemoteService extends Service implements
		ProcessListener{
	// 远程回调Callback
	private final RemoteCallbackList<IRemoteServiceCallback> mCallbacks = new RemoteCallbackList<IRemoteServiceCallback>();
	/**
	 * Holds only the most recently registered callback. A second registration replaces it, and
	 * unregistering any client clears it, so the wake methods reach the last client registered.
	 */
	private IRemoteServiceCallback iRemote;
	IPOSApplication iposApplication = (IPOSApplication) getApplication();
	private String macAddress = null;
	/**
	 * Order parsed by the latest IPay call; ssoLogin falls back to its session id when it is
	 * passed none.
	 */
	private OrderBean orderBean;

	@Override
	public void onCreate() {

		// Stores the app's own version name in STORE_BEAN.VERSION; if the package lookup fails,
		// the old value stays.
		PackageManager pmManager = getPackageManager();
		String packageName = getPackageName();
		PackageInfo packageInfo;
		try {
			packageInfo = pmManager.getPackageInfo(packageName,
					PackageManager.GET_CONFIGURATIONS);
			IPOSApplication.STORE_BEAN.VERSION = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes device identifiers in STORE_BEAN on each IPay and ssoLogin call. Without a
	 * TelephonyManager all of it is skipped, MAC included. The IMSI is stored only as its
	 * RSAUtil.sha1 digest. A null IMSI or IMEI keeps the previously stored value, while a null
	 * operator is stored as an empty string.
	 */
	private void getWifiMacAddress() {
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			String imsi = telephonyManager.getSubscriberId();
			if (imsi != null) {
				try {
					IPOSApplication.STORE_BEAN.IMSI = RSAUtil.sha1(imsi);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String netOP = telephonyManager.getSimOperator();
			if (netOP != null) {
				IPOSApplication.STORE_BEAN.NET_OP = netOP;
			} else {
				IPOSApplication.STORE_BEAN.NET_OP = "";
			}
			String imei = telephonyManager.getDeviceId();
			if (imei != null) {
				IPOSApplication.STORE_BEAN.IMEI = imei;
			}
			macAddress = getMac();
			IPOSApplication.STORE_BEAN.MAC = macAddress;
		}
	}

	// 实例化接口
	private final IRemoteService.Stub mBinder = new IRemoteService.Stub() {

		@Override
		public void registerCallback(IRemoteServiceCallback cb)
				throws RemoteException {
			// A null callback is not added to mCallbacks but still overwrites iRemote with null.
			if (cb != null)
				mCallbacks.register(cb);
			iRemote = cb;
		}

		@Override
		public void unregisterCallback(IRemoteServiceCallback cb)
				throws RemoteException {
			// iRemote is cleared even when cb is a different client from the one it holds.
			if (cb != null)
				mCallbacks.unregister(cb);
			iRemote = null;
		}

		// 支付接口
		@Override
		public String IPay(String orderData, String token)
				throws RemoteException {
			// Device data, the OS string and Global.UA are refreshed before parsing, so each
			// request carries current values.
			getWifiMacAddress();
			IPOSApplication.STORE_BEAN.MBL_OS = getOS();
			
			Global.UA = getUA();
			OrderDataFromClientUtils orderDataFromClient = new OrderDataFromClientUtils();
			orderBean = orderDataFromClient.parserOrderBean(orderData);
			IPOSApplication.STORE_BEAN.orderBean = orderBean;
			Global.debug("订单="+IPOSApplication.STORE_BEAN.orderBean);

			// 如果是订单信息异常则返回正常并返回错误代码
			String checkOrderBeanErrorCode = ValidateUtil
					.checkOrderBean(orderBean);
			// checkOrderBean returns "ok" on success and otherwise an error text. That text
			// becomes the message of a 6001 result, returned at once without any activity being
			// started.
			if (!"ok".equals(checkOrderBeanErrorCode)) {
				ResultManager.getInstance().setResult(new ResultBean("6001", checkOrderBeanErrorCode));
				return ResultManager.getInstance().getResult();
			}
			// 如果订单数据为空则返回错误
			if (orderBean == null) {
				ResultManager.getInstance().setResult(new ResultBean("6001"));
				return ResultManager.getInstance().getResult();
			}

			// 订单信息中用户标识验证
			if (orderBean != null && orderBean.getUserToken() != null
					&& ValidateUtil.checkMobilePhone(orderBean.getUserToken())) {
				IPOSApplication.STORE_BEAN.ICCIDMobilePhone = orderBean
						.getUserToken();
				IPOSApplication.STORE_BEAN.SHMobilePhone = orderBean
						.getUserToken();
			} else {
				IPOSApplication.STORE_BEAN.ICCIDMobilePhone = null;
				IPOSApplication.STORE_BEAN.SHMobilePhone = null;
			}

			// A business type other than "0" goes to the web activity. Otherwise, an order with a
			// cmpay order id or an order session id goes straight to FlashActivity. An order with
			// neither is first created through ProcessManager, and FlashActivity starts only when
			// onDone gets a successful reply.
			if (orderBean.getBusinessType() != null
					&& !orderBean.getBusinessType().equals("0")) {
				wakeJFCLLActivity();
			} else {
				if (null != orderBean.getCmpayOrderId()) {
					// STORE_BEAN.orderBean is the same object as orderBean (assigned above), so
					// these setters write back onto the parsed bean. Any type not listed becomes
					// MERC; for example, type "X" with a cmpay order id is stored as MERC.
					if (Global.CONSTANTS_ORDERTYPE_MERC.equals(orderBean
							.getOrderType())) {
						IPOSApplication.STORE_BEAN.orderBean
								.setOrderType(Global.CONSTANTS_ORDERTYPE_MERC);
					} else if (Global.CONSTANTS_ORDERTYPE_CMPAY
							.equals(orderBean.getOrderType())) {
						IPOSApplication.STORE_BEAN.orderBean
								.setOrderType(Global.CONSTANTS_ORDERTYPE_CMPAY);
					} else if (Global.CONSTANTS_ORDERTYPE_BILL.equals(orderBean
							.getOrderType())) {
						IPOSApplication.STORE_BEAN.orderBean
								.setOrderType(Global.CONSTANTS_ORDERTYPE_BILL);
					} else if (Global.CONSTANTS_ORDERTYPE_PAY
							.equals(orderBean.getOrderType())) {
						IPOSApplication.STORE_BEAN.orderBean
								.setOrderType(Global.CONSTANTS_ORDERTYPE_PAY);
					} else if (Global.CONSTANTS_ORDERTYPE_HEJUBAO
							.equals(orderBean.getOrderType())) {
						IPOSApplication.STORE_BEAN.orderBean
								.setOrderType(Global.CONSTANTS_ORDERTYPE_HEJUBAO);
					}else if (Global.CONSTANTS_ORDERTYPE_TICKETS
							.equals(orderBean.getOrderType())) {
						IPOSApplication.STORE_BEAN.orderBean
								.setOrderType(Global.CONSTANTS_ORDERTYPE_TICKETS);
					} else if (Global.CONSTANTS_ORDERTYPE_PAYBANK.equals(orderBean.getOrderType())) {
						IPOSApplication.STORE_BEAN.orderBean.setOrderType(Global.CONSTANTS_ORDERTYPE_PAYBANK);
					} else {
						IPOSApplication.STORE_BEAN.orderBean
								.setOrderType(Global.CONSTANTS_ORDERTYPE_MERC);
					}

					IPOSApplication.STORE_BEAN.orderBean
							.setCmpayOrderId(orderBean.getCmpayOrderId());
					IPOSApplication.STORE_BEAN.orderBean
							.setOrderDate(orderBean.getOrderDate());
					IPOSApplication.STORE_BEAN.orderBean
							.setTxnAmt(orderBean.getTxnAmt());
					Global.debug("订单1="+IPOSApplication.STORE_BEAN.orderBean);
					wakeActivityByInvoked();
				} else if (null != orderBean.getOrderSessionId()) {
					// Only SWT and the literal "I" are kept; any other order type becomes MERC.
					if (Global.CONSTANTS_ORDERTYPE_SWT.equals(orderBean
							.getOrderType())) {
						IPOSApplication.STORE_BEAN.orderBean
								.setOrderType(Global.CONSTANTS_ORDERTYPE_SWT);
					} else if ("I".equals(orderBean.getOrderType())) {
						IPOSApplication.STORE_BEAN.orderBean.setOrderType("I");
					} else {
						IPOSApplication.STORE_BEAN.orderBean
								.setOrderType(Global.CONSTANTS_ORDERTYPE_MERC);
					}

					IPOSApplication.STORE_BEAN.orderBean
							.setOrderSessionId(orderBean.getOrderSessionId());
					Global.debug("订单2="+IPOSApplication.STORE_BEAN.orderBean);
					wakeActivityByInvoked();
				} else {
					IPOSApplication.STORE_BEAN.orderBean
							.setOrderType(orderBean.getOrderType());
					// Asynchronous: IPay returns below before onDone handles the reply to this
					// request.
					ProcessManager.getInstance().addProcess(RemoteService.this,
								new CreateOrderReqBean(orderBean),
									RemoteService.this);
				}

			}

			// On the direct-wake paths nothing here sets a result, so this is whatever
			// ResultManager held before the call.
			return ResultManager.getInstance().getResult();
		}

		@Override
		public String ssoLogin(String sessionId, String cmpayId, String token)
				throws RemoteException {
			getWifiMacAddress();
			// Queries the passed session id; without one, falls back to the order session of the
			// last IPay call, if any.
			ProcessManager.getInstance().addProcess(
					RemoteService.this,
					new QueryOrderReqBean(sessionId != null ? sessionId
							: (orderBean != null ? orderBean.getOrderSessionId() : null)),RemoteService.this);
			// The query's outcome reaches onDone, which acts only on network errors and request
			// key "801400"; this method itself returns null.
			return null;
		}

	};

	/*
	 * 服务绑定时调用
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Binds only when the intent action equals the fully qualified IRemoteService name; any
		// other action gets null and no connection.
		if (IRemoteService.class.getName().equals(intent.getAction())) {
			return mBinder;
		} else {
			return null;
		}
	}

	/*
	 * 当服务解绑时调用
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/*
	 * 当服务销毁时调用
	 */
	@Override
	public void onDestroy() {
		// 所有服务关闭时销毁所有回调函数
		mCallbacks.kill();
		// Dropping iRemote after kill() stops later wake calls from reaching a client whose
		// callback was removed.
		iRemote = null;
		Log.d(RemoteService.class.getName(), "onDestroy");
	}

	// 读取网卡MAC地址
	public String getMac() {
		String macSerial = "";
		String str = "";
		try {
			Process pp = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			// str starts as "" so the loop is entered; it ends at the first non-null line or at
			// end of stream.
			for (; null != str;) {
				str = input.readLine();
				if (str != null) {
					macSerial = str.trim();// 去空格
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (macSerial == null || "".equals(macSerial)) {

				String filePath = "/sys/class/net/eth0/address"; // 文件路径
				// substring throws when the file holds fewer than 17 characters; the catch leaves
				// macSerial empty, so the default applies.
				macSerial = loadFileAsString(filePath).toUpperCase()
						.substring(0, 17);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (macSerial == null || "".equals(macSerial)) {
			// 无物理MAC
			macSerial = "02:00:00:00:00:00";
		}
		return macSerial;
	}

	/**
	 * Reads the whole file through loadReaderAsString; any read error propagates to the caller.
	 */
	public static String loadFileAsString(String filePath) throws Exception {
		FileReader reader = new FileReader(filePath);
		String text = loadReaderAsString(reader);
		reader.close();
		return text;
	}

	public static String loadReaderAsString(Reader reader) throws Exception {
		StringBuilder builder = new StringBuilder();
		char[] buffer = new char[4096];
		// read returns -1 at end of stream, which ends the loop; each chunk is at most 4096
		// characters.
		int readLength = reader.read(buffer);
		while (readLength >= 0) {
			builder.append(buffer, 0, readLength);
			readLength = reader.read(buffer);
		}
		return builder.toString();
	}

	/**
	 * 唤醒组件所在包
	 */
	private void wakeActivityByInvoked() {
		// 获取接入应用的进程ID
		int pid = android.os.Process.myPid();
		// Asks the client callback to start FlashActivity in this package, passing this process's
		// pid. With no registered callback, nothing happens and no result is set.
		try {
			// 映射成作为Activity应用
			if (iRemote != null)
				iRemote.startActivity("com.brinofen.ipos2", "com.brinofen.ipos2.activity.FlashActivity", pid, null);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}


    /**
     * Same as wakeActivityByInvoked, but starts JFCLLWebActivity, used for orders whose business
     * type is not "0".
     */
    private void wakeJFCLLActivity() {

        // 获取接入应用的进程ID
        int pid = android.os.Process.myPid();
        try {
            // 映射成作为Activity应用
            if (iRemote != null)
                iRemote.startActivity("com.brinofen.ipos2", "com.brinofen.ipos2.activity.JFCLLWebActivity", pid, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

	/**
	 * ProcessManager calls this with replies to requests queued here. A network error on any
	 * request, or a failed "801400" reply, stores code 1002 or 1001 (with the server message when
	 * present) and then kills this process. A successful "801400" reply starts FlashActivity. Any
	 * other reply returns false.
	 */
	@Override
	public boolean onDone(ResponseBean response) {
		if(response.isNetError()){
			ResultManager.getInstance().setResult(new ResultBean("1002"));

			//全部撤销
			android.os.Process.killProcess(android.os.Process.myPid());
			return true;
		}else if("801400".equals(response.getRequestKey())){
			if(response.isOk()){
				CreateOrderRespbean createOrderRespbean = (CreateOrderRespbean) response;
				Global.debug("下订单:" + createOrderRespbean);
				// 下订单

				// 设置订单为默认商品订单
				IPOSApplication.STORE_BEAN.orderBean = new OrderBean();
				
				IPOSApplication.STORE_BEAN.orderBean.setOrderType(Global.CONSTANTS_ORDERTYPE_MERC);
				IPOSApplication.STORE_BEAN.orderBean.setMerName(createOrderRespbean.getMerName());
				IPOSApplication.STORE_BEAN.orderBean.setOrderDate(createOrderRespbean.getOrderCreatedDate());
				IPOSApplication.STORE_BEAN.orderBean.setCmpayOrderId(createOrderRespbean.getOrderNo());
				Global.debug("订单3="+IPOSApplication.STORE_BEAN.orderBean);
				wakeActivityByInvoked();
				return true;
			}else{
				ResultBean resultBean = null;
				if(response.getResponseMsg() != null){
					resultBean = new ResultBean("1001",
							response.getResponseMsg());
				}else{
					resultBean = new ResultBean("1001");
				}
				ResultManager.getInstance().setResult(resultBean);
				// 全部撤销
				android.os.Process.killProcess(android.os.Process.myPid());
				return true;
			}
		}
		return false;
	}
	
	/**
	 * For example, release "9" gives "Android_9".
	 */
	private String getOS() {
		StringBuilder sb = new StringBuilder();
		sb.append("Android" + "_" + android.os.Build.VERSION.RELEASE);
		Global.debug(sb.toString());
		return sb.toString();
	}

	/**
	 * Builds "Android_<SDK>-<height>*<width>-<model>", with dashes in the model turned into
	 * underscores so dashes stay field separators. For example, SDK 28, a 1920x1080 display and
	 * model "AB-12" give "Android_28-1920*1080-AB_12". Also stores the Android ID, or "" when it
	 * is null.
	 */
	private String getUA () {
		StringBuilder sb = new StringBuilder();

		// Android ID
		String android_id = Settings.System.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		IPOSApplication.STORE_BEAN.Android_ID =  (android_id == null) ? "" : android_id;

		/* OS version */
		sb.append("Android_"); // OS name
		
		int sdkVer = Build.VERSION.SDK_INT;
		sb.append(sdkVer).append("-");

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		sb.append(display.getHeight()).append("*").append(display.getWidth())
				.append("-");
		// get the model version
		sb.append(android.os.Build.MODEL.replace('-', '_'));

		return sb.toString();
	}

}
