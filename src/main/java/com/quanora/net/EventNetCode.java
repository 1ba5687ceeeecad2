/*
 * Integer event identifiers for network content that arrives or is empty.
 */
package com.quanora.net;

public class EventNetCode {
	/**
	 * 网络数据返回
	 */
	public static final int EVENT_NET_CONTENT = 1001;
	/**
	 * 网络数据为空
	 */
	public static final int EVENT_NET_CONTENT_NULL = 1002;
}
