/*
 * Sends payment data through a PayServiceClient and turns its reply into a broadcast. pay() passes
 * the data with request code 622890 and resultHandler. The handler runs later on the Looper of the
 * thread that first built the PayManager. It pulls the URL out of a reply containing "URL:" and
 * broadcasts it through the static appContext, which must be set beforehand because nothing here
 * assigns it.
 */
package com.melvalor.cmpayplugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.brinofen.ipos2.util.Global;
import com.melvalor.ucutils.PayServiceClient;

public class PayManager {
	private static PayManager instance = null;
	public static Context appContext = null;
	private static boolean isInit = false;
	public static String  payData;

	private PayServiceClient payService = null;
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				String message = (String) msg.obj;
				Global.debug("UC打开相应网页==" + message);
				switch (msg.what) {
				case 622890: {
					if (message.contains("URL:")) {
						message = message.substring(message.indexOf("http:"),
								message.length() - 1);
						Global.debug(message);

						Intent intent = new Intent(
								"com.melvalor.cmpayplugin.resultURL");
						intent.putExtra("ResultURL", message);
						intent.putExtra("ActivityState", "inactive");
						intent.putExtra("PackageName",
								appContext.getPackageName());
						appContext.sendBroadcast(intent);

					} else if (message.contains("INFO:")) { // 或不包含URL:字段
						Global.debug("错误：" + message);
					}
					break;
				}
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 获取实例
	 * 
	 * @return 实例
	 */
	public static PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	/**
	 * 下发uc支付数据
	 * 
	 * @throws RemoteException
	 */
	public void pay(Context context, String ucPayData) throws RemoteException {
		Global.debug("Acorn::::::Start to Pay ");
		// The client is built once with the first caller's context and reused by later calls.
		if (payService == null) {
			payService = new PayServiceClient(context);
		}
		payService.sendData(ucPayData,622890,resultHandler);
	}
}
