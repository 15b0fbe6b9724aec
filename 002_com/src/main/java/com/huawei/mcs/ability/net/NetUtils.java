/*
 * Static helpers for network checks, and for turning network enum values into upper-case labels.
 * The validators only test a port range or a non-empty string. The two probe methods resolve a
 * host and time either a reachability check or a TCP connect, returning elapsed milliseconds or
 * -1. Each label method compares its argument against each constant in turn and falls back to a
 * default for anything unmatched, including null.
 */
package com.huawei.mcs.ability.net;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 跟网络相关的工具方法
 */
public final class NetUtils {
	/**
	 * 验证port是否有效
	 */
	public static boolean isAvaliablePort(int port) {
		// Accepts 1 through 65534; 0, 65535 and negatives all return false.
		return (port > 0 && port < 65535);
	}

	/**
	 * 验证地址是否有效
	 */
	public static boolean isAvaliableAddr(String addr) {
		// True for any non-null, non-empty string: a string of spaces passes, and no host syntax
		// is checked.
		return (addr == null || addr.equals("")) ? false : true;
	}

	/**
	 * 验证Url是否有效
	 */
	public static boolean isAvaliableUrl(String uri) {
		// Only null and the empty string fail; the text is never parsed as a URI.
		return (uri == null || uri.equals("")) ? false : true;
	}

	/**
	 * 尝试ping 主机
	 * 
	 * @return 返回值以ms为单位，小于0表示ping不通
	 */
	public static int tryReachable(String addr, int timeout) {
		int ret = -1;
		try {
			// Resolution happens before t1 is taken, so DNS lookup time is left out of the
			// measured delay.
			InetAddress address = InetAddress.getByName(addr);
			final long t1 = System.currentTimeMillis();
			// An unreachable host and both exceptions all yield -1, so callers cannot tell these
			// cases apart.
			if (!address.isReachable(timeout)) {
				ret = -1;
				Log.w("", "tryReachable, unReachable");
			} else {
				final long t2 = System.currentTimeMillis();
				// Elapsed wall-clock time, e.g. t1 = 1000 and t2 = 1035 give 35.
				ret = (int) (t2 - t1);
			}
		} catch (UnknownHostException e) {
			ret = -1;
			Log.e("","UnknownHostException occurs");
		} catch (IOException e) {
			ret = -1;
			Log.e("","IOException occurs");
		}

		return ret;
	}
	
	/**
	 * 尝试tcp ping
	 * @return 返回值上限控制在2000ms，小于0表示ping不通
	 */
	public static int tryTcpPort(String addr, int port, int timeout) {
		long ret = -1;
		Socket socket = null;
		try {
			// An out-of-range port or a null host makes this constructor throw
			// IllegalArgumentException, which the catch-all turns into -1; an unresolvable name
			// fails later, at connect.
			InetSocketAddress socketAddress = new InetSocketAddress(addr, port);
			socket = new Socket();
			long t1 = System.currentTimeMillis();
			// Per Socket.connect, a timeout of 0 waits without limit; a refused or timed-out
			// connect throws and is reported as -1.
			socket.connect(socketAddress, timeout);
			long t2 = System.currentTimeMillis();
			ret = t2 - t1;
			// Clamps the result into 0..2000: a backwards clock step gives 0, and a connect taking
			// 3500 ms under a 5000 ms timeout reports 2000.
			if (ret < 0) {
				ret = 0;
			}
			
			if (ret > 2000) {
				ret = 2000;
			}
		} catch (Exception ex) {
			ret = -1;
			ex.printStackTrace();
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (Exception ex) {
					// a failed close counts as unreachable
					ret = -1;
					ex.printStackTrace();
				}
			}
		}

		// After clamping, ret is -1 or within 0..2000, so the int cast loses nothing.
		return (int) ret;
	}
	

	/**
	 * 获取网类型的字符描述
	 */
	protected static String getNetTypeDesc(NetConstant.NetType type) {
		String typeDesc = "";
		// None maps to the empty string, while null or an unlisted value maps to "NULL".
		if (NetConstant.NetType.None == type) {
			typeDesc = "";
		} else if (NetConstant.NetType.WIFI == type) {
			typeDesc = "WIFI";
		} else if (NetConstant.NetType.Mobile == type) {
			typeDesc = "MOBILE";
		} else if (NetConstant.NetType.Bluetooth == type) {
			typeDesc = "BLUETOOTH";
		} else if (NetConstant.NetType.Ether == type) {
			typeDesc = "ETHER";
		} else if (NetConstant.NetType.Virtual == type) {
			typeDesc = "VIRTUAL";
		} else if (NetConstant.NetType.Other == type) {
			typeDesc = "OTHER";
		} else if (NetConstant.NetType.Unknow == type) {
			typeDesc = "UNKNOW";
		} else {
			typeDesc = "NULL";
		}
		
		return typeDesc;
	}
	
	/**
	 * 获取移动网络类型字符描述
	 */
	protected static String getNetSubTypeDesc(NetConstant.NetSubType type) {
		String subTypeDesc = "";
		if (NetConstant.NetSubType.GPRS == type) {
			subTypeDesc = "GPRS";
		} else if (NetConstant.NetSubType.EDGE == type) {
			subTypeDesc = "EDGE";
		} else if (NetConstant.NetSubType.HSDPA == type) {
			subTypeDesc = "HSDPA";
		} else if (NetConstant.NetSubType.HSPA == type) {
			subTypeDesc = "HSPA";
		} else if (NetConstant.NetSubType.HSUPA == type) {
			subTypeDesc = "HSUPA";
		} else if (NetConstant.NetSubType.CDMA == type) {
			subTypeDesc = "CDMA";
		} else if (NetConstant.NetSubType.EVDO == type) {
			subTypeDesc = "EVDO";
		} else if (NetConstant.NetSubType.UMTS == type) {
			subTypeDesc = "UMTS";
		} else if (NetConstant.NetSubType.Unknow == type) {
			subTypeDesc = "UNKNOW";
		} else {
			subTypeDesc = "NULL";
		}
		
		return subTypeDesc;
	}
	
	/**
	 * 获取网络状态字符描述
	 */
	protected static String getNetStateDesc(NetConstant.NetState state) {
		String strDesc = "";
		if (NetConstant.NetState.Disconnected == state) {
			strDesc = "DISCONNECTED";
		} else if (NetConstant.NetState.Unstable == state) {
			strDesc = "UNSTABLE";
		} else if (NetConstant.NetState.Stable == state) {
			strDesc = "STABLE";
		} else if (NetConstant.NetState.Unknow == state) {
			strDesc = "UNKNOW";
		} else {
			strDesc = "NULL";
		}
		return strDesc;
	}

	
	/**
	 * 获取网络信号量字符描述
	 */
	protected static String getNetSignalDesc(NetConstant.NetSignal signal) {
		String strDesc = "";
		if (NetConstant.NetSignal.Poor == signal) {
			strDesc = "POOR";
		} else if (NetConstant.NetSignal.Normal == signal) {
			strDesc = "NORMAL";
		} else if (NetConstant.NetSignal.Strong == signal) {
			strDesc = "STRONG";
		} else if (NetConstant.NetSignal.Unknow == signal) {
			strDesc = "UNKNOW";
		} else {
			strDesc = "NULL";
		}
		return strDesc;
	}

	/**
	 * 获取网络质量字符描述
	 */
	protected static String getNetQualityDesc(NetConstant.NetQuality quality) {
		String strDesc = "";
		// Busy1, Busy2 and Busy3 all map to "BUSY", so the level is lost; here an unmatched value
		// or null gives "UNKNOW" rather than "NULL".
		if (NetConstant.NetQuality.Lost == quality) {
			strDesc = "LOST";
		} else if (NetConstant.NetQuality.Bad == quality) {
			strDesc = "BAD";
		} else if (NetConstant.NetQuality.Low == quality) {
			strDesc = "LOW";
		} else if (NetConstant.NetQuality.Busy1 == quality) {
			strDesc = "BUSY";
		} else if (NetConstant.NetQuality.Busy2 == quality) {
			strDesc = "BUSY";
		} else if (NetConstant.NetQuality.Busy3 == quality) {
			strDesc = "BUSY";
		} else if (NetConstant.NetQuality.Normal == quality) {
			strDesc = "NORMAL";
		} else if (NetConstant.NetQuality.Good == quality) {
			strDesc = "GOOD";
		} else if (NetConstant.NetQuality.Fine == quality) {
			strDesc = "FINE";
		} else if (NetConstant.NetQuality.Unknow == quality) {
			strDesc = "UNKNOW";
		} else {
			strDesc = "UNKNOW";
		}
		
		return strDesc;
	}

	/**
	 * 获取网络抖动字符描述
	 */
	protected static String getNetDitherDesc(NetConstant.NetDither type) {
		String strDesc = "";
		if (NetConstant.NetDither.None == type) {
			strDesc = "NONE";
		} else if (NetConstant.NetDither.Some == type) {
			strDesc = "SOME";
		} else if (NetConstant.NetDither.Part == type) {
			strDesc = "PART";
		} else if (NetConstant.NetDither.Many == type) {
			strDesc = "MANY";
		} else if (NetConstant.NetDither.Unknow == type) {
			strDesc = "UNKNOW";
		} else {
			strDesc = "NULL";
		}
		return strDesc;
	}
}
