/*
 * Answers network queries about the device: a local IP address chosen from the network interfaces,
 * the type of the active connection, and the DNS servers of networks that share the active type.
 * The methods are static and keep no state; those that use ConnectivityManager take their Context
 * from ZpandTimer.sContext, so ZpandTimer.init must have run and destroy must not have. getDnsCnt
 * and getDnsIpAddr each build the same list on their own, so an index below the count stays valid
 * only while network state does not change between the two calls.
 */
package com.zenrimex.cmcc.app.avatar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

public class ZpandNet {
	/** The older callers' form: the IPv4 address. */
	public static String getLocalIP() {
		return getLocalIP(true);
	}

	public static String getLocalIP(boolean isIPv4){
		String eth0Addr = null;
		String eth1Addr = null;			
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();	
			while (interfaces.hasMoreElements()) {
				NetworkInterface networkItem = interfaces.nextElement();
				String displayName  = networkItem.getDisplayName();
				if (displayName.equals("eth0")) {//eth0
					Enumeration<InetAddress> inetAddresses = networkItem.getInetAddresses();
					while (inetAddresses.hasMoreElements()){
						InetAddress inetAddress = inetAddresses.nextElement();
						if (!inetAddress.isLoopbackAddress()){
							if(isIPv4 && (inetAddress instanceof Inet4Address)){
								eth0Addr = inetAddress.getHostAddress();	
							}
							else if(!isIPv4 && inetAddress instanceof Inet6Address){
								eth0Addr = inetAddress.getHostAddress();
							}						
							// Keeps the first matching eth0 address rather than the last.
							if(eth0Addr != null) break;
						}
					}			
				} else if(displayName.equals("eth1")) {//eth1
					Enumeration<InetAddress> inetAddresses = networkItem.getInetAddresses();
					while (inetAddresses.hasMoreElements()){
						InetAddress inetAddress = inetAddresses.nextElement();
						if (!inetAddress.isLoopbackAddress()){
							if(isIPv4 && (inetAddress instanceof Inet4Address)){
								eth1Addr = inetAddress.getHostAddress();
							}
							else if (!isIPv4 && inetAddress instanceof Inet6Address){
								eth1Addr = inetAddress.getHostAddress();
							}							
							if(eth1Addr != null) break;
						}
					}		
				}else if(displayName.equals("wlan0")) {//wlan0
					Enumeration<InetAddress> inetAddresses = networkItem.getInetAddresses();
					while (inetAddresses.hasMoreElements()){
						InetAddress inetAddress = inetAddresses.nextElement();
						if (!inetAddress.isLoopbackAddress()){
							if (isIPv4 && (inetAddress instanceof Inet4Address)){
								return inetAddress.getHostAddress();
							}
							else if (!isIPv4 && (inetAddress instanceof Inet6Address)){
								return inetAddress.getHostAddress();
							}
						}
					}
				} else { 
					Enumeration<InetAddress> inetAddresses = networkItem.getInetAddresses();
					while (inetAddresses.hasMoreElements()){
						InetAddress inetAddress = inetAddresses.nextElement();
						if (!inetAddress.isLoopbackAddress()){
							if (isIPv4 && (inetAddress instanceof Inet4Address)){
								return inetAddress.getHostAddress();
							}
							else if (!isIPv4 && (inetAddress instanceof Inet6Address)){
								return inetAddress.getHostAddress();
							}
						}
					}
				}
			}

			// eth1 wins when it holds a different address than eth0
			if (eth0Addr != null && eth0Addr.length() != 0) {				
				if(eth1Addr != null && !eth0Addr.equals(eth1Addr)){
					return eth1Addr;
				}else {
					return eth0Addr;
				}
			}else if (eth1Addr != null){
				return eth1Addr;
			}
			else
				return "";
		} catch (SocketException e) {
			e.printStackTrace();	
			return "";
		}
		
	}
	
	/**
	 * Puts the active connection's ConnectivityManager type above the low byte: TYPE_WIFI (1)
	 * gives 256 and TYPE_MOBILE (0) gives 0. Returns defVal when there is no active network or it
	 * is not connected.
	 */
	private static int getActiveNetType(int defVal) {
		ConnectivityManager connMgr = (ConnectivityManager) ZpandTimer.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			
			int activeNetType = activeNetInfo.getType();

			return (activeNetType << 8);
		}
		
		return defVal;
	}
	
	// only on android 5.0+
	private static String getDnsIpAddr(int index) {
		if (Build.VERSION.SDK_INT < 21) {
			return null;
		}
		// Collects servers from every network whose type matches the active one, network by
		// network and then in each network's order, keeping duplicates across networks. With
		// servers A and B, index 1 gives B and index 2 gives null; a negative index throws
		// ArrayIndexOutOfBoundsException.
		List<String> dnsServerList = new LinkedList<String>();		
		ConnectivityManager manager = (ConnectivityManager) ZpandTimer.sContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return null;
		}
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isAvailable()) {
			Network[] allNetworks = manager.getAllNetworks();
			for (Network nw : allNetworks) {
				NetworkInfo networkInfo = manager.getNetworkInfo(nw);
				if (networkInfo != null
						&& (networkInfo.getType() == activeNetwork.getType())) {
					LinkProperties linkProps = manager.getLinkProperties(nw);
					if (linkProps != null) {
						List<InetAddress> dnses = linkProps.getDnsServers();
						if (dnses != null) {
							for (InetAddress addr : dnses) {
								if (addr.getHostAddress() != null) {
									dnsServerList.add(addr.getHostAddress());
								}
							}
						}
					}
				}
			}
		} else {
			return null;
		}

		if (dnsServerList.isEmpty()) {
			return null;
		}
		if (index >= dnsServerList.size()) {
			return null;
		}
		String[] dnsServers = dnsServerList.toArray(new String[dnsServerList
				.size()]);
		return dnsServers[index];
	}
	
	/**
	 * Counts the same list that getDnsIpAddr builds; -1 means API below 21, while 0 covers a
	 * missing manager, no available active network, or no servers.
	 */
	private static int getDnsCnt() {
		if (Build.VERSION.SDK_INT < 21) {
			return -1;
		}
		List<String> dnsServers = new LinkedList<String>();
		ConnectivityManager manager = (ConnectivityManager) ZpandTimer.sContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null)
			return 0;
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isAvailable()) {
			Network[] allNetworks = manager.getAllNetworks();
			for (Network nw : allNetworks) {
				NetworkInfo networkInfo = manager.getNetworkInfo(nw);
				if (networkInfo != null
						&& (networkInfo.getType() == activeNetwork.getType())) {
					LinkProperties linkProps = manager.getLinkProperties(nw);
					if (linkProps != null) {
						List<InetAddress> dnses = linkProps.getDnsServers();
						if (dnses != null) {
							for (InetAddress addr : dnses) {
								if (addr.getHostAddress() != null)
									dnsServers.add(addr.getHostAddress());
							}
						}
					}
				}
			}
		} else
			return 0;

		if (dnsServers.isEmpty())
			return 0;
		return dnsServers.size();
	}
}
