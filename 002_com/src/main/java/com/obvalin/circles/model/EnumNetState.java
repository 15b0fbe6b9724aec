/*
 * Network connection kinds: Wi-Fi, 2G, 3G, 4G or unknown.
 */
package com.obvalin.circles.model;

/**
 * 网络类型
 */
public enum EnumNetState {
	NET_WIFI, NET_2G, NET_3G, NET_4G, NET_UNKNOWN
}
