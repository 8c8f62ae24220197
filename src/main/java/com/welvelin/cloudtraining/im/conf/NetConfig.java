/*
 * Server host, main and HTTP ports, and connection status codes: 0 idle, 110 connecting, 111
 * connected.
 */
package com.welvelin.cloudtraining.im.conf;

/**
 * 网络配置，以及状态码
 */
public class NetConfig {
	public static final String IP_IM_SERVER = "192.168.1.25";
    public static final int PORT_IM_SERVER = 1883;
    public static final int PORT_IM_HTTP_SERVER = 8081;

    public static final int STATUS_CONNECT_IDLE = 0;
    public static final int STATUS_CONNECTING = 110;
    public static final int STATUS_CONNECTED = 111;
}
