package com.welvelin.cloudtraining.socket.bean;

import java.io.Serializable;

/**
 * Params of the logout frame. No present code builds one, so it carries nothing.
 */
public class YxlParamsLogoutRequest implements Serializable {
}
